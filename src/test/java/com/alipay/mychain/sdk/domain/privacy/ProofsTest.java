/*
 * Exercises Proofs, which holds a pointer to a native object from PrivacyLib; the library is
 * loaded once before all tests. A Proofs is built from commitments, a blind delta and range
 * proofs, then serialized with toBytes. createProofs registers those bytes under a transaction
 * hash. The static verify methods look that record up by hash, while the instance methods check
 * the same data directly. Finally, destroyProofs removes the record, and destory frees an
 * instance's pointer.
 */
package com.alipay.mychain.sdk.domain.privacy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import io.netty.util.internal.NativeLibraryLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProofsTest {

    private static final CommitmentType INPUT = CommitmentType.COMMITMENT_INPUT;

    /**
     * The commitment checks pass this key and encrypted value unchanged, so only the hash and the
     * commitment index vary.
     */
    private static final byte[] PUBKEY = {4, 1};

    private static final byte[] VALUE_ENC = {9};

    /**
     * Runs once for the class, before any Proofs is constructed.
     */
    @BeforeAll
    static void loadLibrary() {
        // the way MychainClient.init loads it
        NativeLibraryLoader.loadFirstAvailable(Proofs.class.getClassLoader(), "PrivacyLib");
    }

    @Test
    void proofsReadBackByTxHashAnswerWhatWasRecorded() {
        Proofs proofs = new Proofs();
        assertTrue(proofs.addCommitment(new PedersenCommitment(11)));
        assertTrue(proofs.addCommitment(new PedersenCommitment(12)));
        proofs.setBlindDelta(new byte[] {1, 2});
        // Range proof 0 covers commitments 0 and 1 with the single value 10, and the two trailing
        // lists carry one entry each.
        assertTrue(proofs.addRangeProof(Arrays.asList(0L, 1L), 10,
            Collections.singletonList(new byte[] {3}), Collections.singletonList(1)));
        // Range proof 1 lists commitments 1 and 0 with one value for each, 5 and 7. The instance
        // check read.verifyRange(1, ...) later matches these values element by element.
        assertTrue(proofs.addRangeProof(Arrays.asList(1L, 0L), Arrays.asList(5L, 7L),
            Collections.emptyList(), Collections.emptyList()));
        // commitment 2 was never added
        assertFalse(proofs.addRangeProof(Collections.singletonList(2L), 0,
            Collections.emptyList(), Collections.emptyList()));
        // Serialized before destory frees the native object. Every later step works from this byte
        // copy.
        byte[] bytes = proofs.toBytes();
        proofs.destory();

        String txHash = "0x5a17";
        // Registers the bytes under txHash. Each static check below finds the record through that
        // hash and answers false for the unregistered "0x0bad".
        Proofs read = Proofs.createProofs(bytes, txHash);
        assertArrayEquals(bytes, read.toBytes());
        assertTrue(Proofs.verifyCommitment(txHash, INPUT, 1, PUBKEY, VALUE_ENC));
        // Index 2 is out of range, because only commitments 0 and 1 were added.
        assertFalse(Proofs.verifyCommitment(txHash, INPUT, 2, PUBKEY, VALUE_ENC));
        assertFalse(Proofs.verifyCommitment("0x0bad", INPUT, 0, PUBKEY, VALUE_ENC));
        assertTrue(Proofs.verifyRange(txHash, 0, 10));
        assertFalse(Proofs.verifyRange(txHash, 0, 11));
        assertTrue(Proofs.verifyRange(txHash, 1, 5));
        assertFalse(Proofs.verifyRange(txHash, 1, 6));
        // Range proof 2 does not exist, because the third addRangeProof was refused.
        assertFalse(Proofs.verifyRange(txHash, 2, 0));
        assertFalse(Proofs.verifyRange("0x0bad", 0, 0));
        assertTrue(Proofs.verifyBalance(txHash, 1));
        assertFalse(Proofs.verifyBalance(txHash, 2));
        assertFalse(Proofs.verifyBalance("0x0bad", 0));

        // the same record through the instance checks, one minimum per commitment
        assertTrue(read.verifyCommitment(INPUT, 0, PUBKEY, VALUE_ENC));
        assertTrue(read.verifyRange(1, Arrays.asList(5L, 7L)));
        assertFalse(read.verifyRange(1, Arrays.asList(5L, 8L)));
        // A list with fewer values than the proof has commitments fails.
        assertFalse(read.verifyRange(1, Collections.singletonList(5L)));
        assertTrue(read.verifyRange(0, 10));
        assertTrue(read.verifyBalance());
        Proofs formed = new Proofs();
        assertTrue(formed.formBytes(bytes));
        assertArrayEquals(bytes, formed.toBytes());
        // Dropping the last byte makes formBytes reject the input.
        assertFalse(formed.formBytes(Arrays.copyOf(bytes, bytes.length - 1)));
        formed.destory();

        // The record survives cancelPreVerify, so the static check still succeeds afterwards.
        Proofs.cancelPreVerify(txHash);
        assertTrue(Proofs.verifyRange(txHash, 0, 10));
        read.destory();
        // destroyProofs removes the record, so the same check now fails.
        Proofs.destroyProofs(txHash);
        assertFalse(Proofs.verifyRange(txHash, 0, 10));
    }

    @Test
    void destoryTwiceIsHarmless() {
        Proofs proofs = new Proofs();
        long ptr = proofs.getPtr();
        proofs.destory();
        proofs.destory();
        // The pointer reads zero after destory, and the second call throws nothing.
        assertEquals(0, proofs.getPtr());
        // the native object is gone
        assertNull(new Proofs(ptr).toBytes());
    }
}
