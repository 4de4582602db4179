/*
 * Checks SM2EnvelopeV1 sealing and opening with freshly generated SM2 keys, and runs its main
 * method as a smoke test. Keys come from BouncyCastle's sm2p256v1 curve and are wrapped in Keypair
 * behind a two-byte prefix. A sealer given several public keys produces one envelope that each
 * matching private key opens. A key that was not among the recipients makes envelopeOpen throw
 * MychainSdkException. The main test captures standard output and checks the lines it prints.
 */
package com.alipay.mychain.sdk.crypto.envelope;

import com.alipay.mychain.sdk.crypto.keypair.Keypair;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.BigIntegers;
import org.junit.jupiter.api.Test;

import static org.bouncycastle.util.Arrays.concatenate;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SM2EnvelopeV1Test {
    /**
     * Prepended unchanged to both the public and the private key bytes by newKeypair.
     */
    private static final byte[] SM2_TAG = {0x00, 0x03};

    /**
     * A fresh SM2 keypair, tagged as SM2EnvelopeV1.main's keys are.
     */
    private static Keypair newKeypair() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(
            new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1")), new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // Uncompressed point encoding: a leading format byte followed by the 32-byte X and Y
        // coordinates, 65 bytes in all.
        byte[] pub = ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false);
        // The private scalar is left-padded to exactly 32 bytes, so a scalar whose top byte is
        // zero still gives a key of fixed length.
        byte[] priv = BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD());
        return new Keypair(concatenate(SM2_TAG, pub), concatenate(SM2_TAG, priv));
    }

    /**
     * Each call uses a new SM2EnvelopeV1 that holds only the given private key, so each recipient
     * is tested in isolation. The second argument to envelopeOpen is passed as null.
     */
    private static byte[] open(byte[] envelope, Keypair keypair) {
        SM2EnvelopeV1 opener = new SM2EnvelopeV1();
        opener.setPrivkey(keypair);
        return opener.envelopeOpen(envelope, null);
    }

    @Test
    void sealedForTwoKeysOpensWithEachAndNotWithAThird() {
        Keypair first = newKeypair();
        Keypair second = newKeypair();
        // 100 random bytes, so a decryption with the wrong length or content cannot match by
        // chance.
        byte[] plaintext = new byte[100];
        new SecureRandom().nextBytes(plaintext);

        SM2EnvelopeV1 sealer = new SM2EnvelopeV1();
        sealer.setPubkeyList(Arrays.asList(first, second));
        byte[] envelope = sealer.envelopeSeal(plaintext, null);

        assertArrayEquals(plaintext, open(envelope, first));
        assertArrayEquals(plaintext, open(envelope, second));
        assertThrows(MychainSdkException.class, () -> open(envelope, newKeypair()));
    }

    @Test
    void mainSealsOpensAndOpensTheFixedEnvelope() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Redirects System.out to an autoflushing buffer. The finally block restores it even if
        // main throws, so later tests print normally.
        System.setOut(new PrintStream(out, true));
        try {
            SM2EnvelopeV1.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // \R matches any line break, so the split works with both Unix and Windows line endings.
        String[] lines = out.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(3, lines.length);
        // The first printed line must be lowercase hex digits only. The second argument shows the
        // line in the failure message.
        assertTrue(lines[0].matches("[0-9a-f]+"), lines[0]);
        // the fixed envelope opens to printable text only when its formats are read right
        assertTrue(lines[2].matches("\\p{Print}+"), lines[2]);
    }
}
