/*
 * Builds ABI call data incrementally. Each add method appends one entry to the parallel lists
 * heads and tails: a static value as a head word with an empty tail, a dynamic one as a null head
 * with its whole tail. getEncodedData only assembles these lists, so it can be called at any time
 * and reflects every argument added so far. Add methods return this for chaining.
 */
package com.alipay.mychain.sdk.vm;

import com.alipay.mychain.sdk.common.Parameters;
import com.alipay.mychain.sdk.crypto.hash.HashFactory;
import com.alipay.mychain.sdk.crypto.hash.HashTypeEnum;
import com.alipay.mychain.sdk.domain.account.Identity;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.util.BigIntegers;

/**
 * Solidity合约调用参数, encoded by the Solidity ABI: the first 4 bytes of the Keccak-256 of the
 * method signature as given, then a 32-byte head per argument, then the tails of the dynamic ones
 * (string, bytes, arrays), each a length word followed by its content padded to 32 bytes.
 */
public class EVMParameter extends Parameters {

    private static final int WORD = 32;

    /**
     * Empty for the no-argument constructor, so the encoded data then starts directly with the
     * heads.
     */
    private final byte[] methodId;

    /**
     * Per argument: a head word (static values) or null, and the tail (dynamic values).
     */
    private final List<byte[]> heads = new ArrayList<>();
    /**
     * Index i here matches index i of heads; static entries keep an empty array so the two lists
     * stay aligned.
     */
    private final List<byte[]> tails = new ArrayList<>();

    /**
     * No method id and no arguments, as a deployment without constructor input has.
     */
    public EVMParameter() {
        this.methodId = new byte[0];
    }

    public EVMParameter(String methodSignature) {
        // The signature text is hashed exactly as passed, so any change in spacing or spelling
        // gives a different 4-byte selector.
        this.methodId = Arrays.copyOf(HashFactory.getHash(HashTypeEnum.Keccak)
                .hash(methodSignature.getBytes(StandardCharsets.UTF_8)), 4);
    }

    public EVMParameter addInt(BigInteger value) {
        // signedWord keeps the sign of negative values by filling with 0xff.
        return addStatic(signedWord(value));
    }

    public EVMParameter addUint(BigInteger value) {
        return addStatic(unsignedWord(value));
    }

    public EVMParameter addBool(boolean value) {
        return addStatic(unsignedWord(value ? BigInteger.ONE : BigInteger.ZERO));
    }

    public EVMParameter addIdentity(Identity value) {
        // Cloned so later changes to the identity's array do not alter the queued argument. It is
        // written unchanged as the head, so the offsets assume it is 32 bytes long.
        return addStatic(value.getValue().clone());
    }

    public EVMParameter addString(String value) {
        return addBytes(value.getBytes(StandardCharsets.UTF_8));
    }

    public EVMParameter addBytes(byte[] value) {
        ByteArrayOutputStream tail = new ByteArrayOutputStream();
        tail.writeBytes(unsignedWord(BigInteger.valueOf(value.length)));
        // Content is padded up to a multiple of 32: 5 bytes give a length word of 5 and
        // (5+31)/32*32 = 32 content bytes, the last 27 of them zero. An empty array gives only the
        // length word.
        tail.writeBytes(Arrays.copyOf(value, (value.length + WORD - 1) / WORD * WORD));
        return addDynamic(tail.toByteArray());
    }

    public EVMParameter addIntArray(List<BigInteger> values) {
        List<byte[]> words = new ArrayList<>();
        values.forEach(v -> words.add(signedWord(v)));
        return addArray(words);
    }

    public EVMParameter addUintArray(List<BigInteger> values) {
        List<byte[]> words = new ArrayList<>();
        values.forEach(v -> words.add(unsignedWord(v)));
        return addArray(words);
    }

    public EVMParameter addBooleanArray(List<Boolean> values) {
        List<byte[]> words = new ArrayList<>();
        values.forEach(v -> words.add(unsignedWord(v ? BigInteger.ONE : BigInteger.ZERO)));
        return addArray(words);
    }

    /**
     * Each element is right-padded (or cut) to 32 bytes, as bytes32 is.
     */
    public EVMParameter addBytes32Array(List<byte[]> values) {
        List<byte[]> words = new ArrayList<>();
        // copyOf pads short values with zeros and drops bytes past the 32nd.
        values.forEach(v -> words.add(Arrays.copyOf(v, WORD)));
        return addArray(words);
    }

    @Override
    public byte[] getEncodedData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(methodId);
        // Offsets count from the first head, after the method id, and start just past all heads,
        // so with 3 arguments the first tail sits at 96.
        int offset = heads.size() * WORD;
        for (int i = 0; i < heads.size(); i++) {
            if (heads.get(i) != null) {
                out.writeBytes(heads.get(i));
            } else {
                out.writeBytes(unsignedWord(BigInteger.valueOf(offset)));
                // Each dynamic argument moves the offset by its tail length. With two string
                // arguments of "abc" (each tail 64 bytes), the offsets written are 64 and 128.
                offset += tails.get(i).length;
            }
        }
        // Tails follow in argument order, matching the offsets written above; static entries add
        // nothing because their tails are empty.
        tails.forEach(out::writeBytes);
        return out.toByteArray();
    }

    private EVMParameter addStatic(byte[] word) {
        heads.add(word);
        tails.add(new byte[0]);
        return this;
    }

    private EVMParameter addDynamic(byte[] tail) {
        heads.add(null);
        tails.add(tail);
        return this;
    }

    private EVMParameter addArray(List<byte[]> words) {
        ByteArrayOutputStream tail = new ByteArrayOutputStream();
        // The leading word is the element count, not a byte length.
        tail.writeBytes(unsignedWord(BigInteger.valueOf(words.size())));
        words.forEach(tail::writeBytes);
        return addDynamic(tail.toByteArray());
    }

    /**
     * Zero-pads on the left to 32 bytes; Bouncy Castle throws for a value that needs more than 32
     * bytes.
     */
    private static byte[] unsignedWord(BigInteger value) {
        return BigIntegers.asUnsignedByteArray(WORD, value);
    }

    /**
     * Two's complement in 32 bytes: negative values are filled with 0xff.
     */
    private static byte[] signedWord(BigInteger value) {
        // toByteArray gives the shortest two's complement form including a sign bit, so 255 is
        // {0x00, 0xff} and -1 is {0xff}.
        byte[] raw = value.toByteArray();
        byte[] word = new byte[WORD];
        // Filling the leading bytes with the sign extends the value: -1 becomes 32 bytes of 0xff.
        // If raw is longer than 32 bytes, the range is reversed and Arrays.fill throws
        // IllegalArgumentException.
        Arrays.fill(word, 0, WORD - raw.length, (byte) (value.signum() < 0 ? 0xff : 0));
        System.arraycopy(raw, 0, word, WORD - raw.length, raw.length);
        return word;
    }
}
