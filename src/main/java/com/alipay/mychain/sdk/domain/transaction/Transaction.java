/*
 * Models one chain transaction and its wire form. toRlp writes the fields in a fixed order
 * followed by the signatures, and fromRlp reads them back by position. calcHash hashes the encoded
 * fields, and calcSignature signs that hash. The hash is stored rather than computed on demand, so
 * the order is: set every field, calcHash, calcSignature, then toRlp. Changing a field afterwards
 * leaves the hash and signatures describing the old contents. fieldsRlp alone fixes the field
 * order, and both hashing and encoding use it.
 */
package com.alipay.mychain.sdk.domain.transaction;

import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.crypto.hash.Hash;
import com.alipay.mychain.sdk.crypto.hash.HashFactory;
import com.alipay.mychain.sdk.crypto.hash.HashTypeEnum;
import com.alipay.mychain.sdk.crypto.signer.SignerBase;
import com.alipay.mychain.sdk.domain.account.Identity;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;
import com.alipay.mychain.sdk.rlp.Rlp;
import com.alipay.mychain.sdk.rlp.RlpElement;
import com.alipay.mychain.sdk.rlp.RlpList;
import com.alipay.mychain.sdk.type.BaseFixedSizeUnsignedInteger.Fixed64BitUnsignedInteger;
import com.alipay.mychain.sdk.utils.ByteUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.util.BigIntegers;

/**
 * 交易. Its RLP is the list [type, from, to, timestamp, nonce, gas, value, data, vmType, local,
 * blockNumber, signatures]; the hash is the SHA-256 of the same list without the signatures, and
 * each signature covers that hash. vmType is 0 for a deposit; blockNumber is empty unless a local
 * execution names a block.
 */
public class Transaction {

    /**
     * 交易类型
     */
    public enum TxType {
        /**
         * The ordinal of each constant is its wire code (DEPOSIT_DATA 0, CALL_CONTRACT 1,
         * DEPLOY_CONTRACT 2), and fromRlp maps it back through values(). Reordering or inserting
         * constants changes encoded bytes and hashes.
         */
        DEPOSIT_DATA,
        CALL_CONTRACT,
        DEPLOY_CONTRACT
    }

    private TxType type;
    private Identity from;
    private Identity to;
    private long timestamp;
    /**
     * The nonce stays 0 until setNonce is called. The value and data initialisers are always
     * replaced by the constructor's arguments.
     */
    private Fixed64BitUnsignedInteger nonce = Fixed64BitUnsignedInteger.valueOf(0);
    private long gas;
    private BigInteger value = BigInteger.ZERO;
    private byte[] data = new byte[0];
    private VMTypeEnum vmType;
    /**
     * 本地执行, at blockNumber when that is set, else at the latest block
     */
    private boolean local;
    private BigInteger blockNumber;
    /**
     * Null until calcHash runs. calcSignature reads it, so it must be set before signing.
     */
    private Hash hash;
    private List<byte[]> signatureList = new ArrayList<>();

    public Transaction(TxType type, Identity from, Identity to, BigInteger value, byte[] data, VMTypeEnum vmType) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.value = value;
        this.data = data;
        this.vmType = vmType;
    }

    /**
     * Reads a transaction from the RLP that toRlp gives, and works out its hash again.
     */
    public static Transaction fromRlp(byte[] rlp) {
        RlpList list = Rlp.decodeList(rlp);
        // An empty vmType payload means no VM. This matches the 0 that fieldsRlp writes for a null
        // vmType, because encodeLong(0) is the empty string. A code that matches no VMTypeEnum
        // makes get() throw NoSuchElementException.
        byte[] vmCode = list.get(8).getRlpData();
        // Indices follow the fieldsRlp order: 0 type, 1 from, 2 to, 3 timestamp, 4 nonce, 5 gas, 6
        // value, 7 data, 8 vmType, 9 local, 10 blockNumber, 11 signatures. Type is looked up as a
        // TxType ordinal, so a code of 3 or more throws ArrayIndexOutOfBoundsException.
        Transaction transaction = new Transaction(TxType.values()[(int) ByteUtils.byteArrayToLong(list.get(0).getRlpData())],
                new Identity(list.get(1).getRlpData()), new Identity(list.get(2).getRlpData()),
                new BigInteger(1, list.get(6).getRlpData()), list.get(7).getRlpData(),
                vmCode.length == 0 ? null : Arrays.stream(VMTypeEnum.values())
                        .filter(v -> v.getCode() == ByteUtils.byteArrayToLong(vmCode)).findFirst().get());
        transaction.timestamp = ByteUtils.byteArrayToLong(list.get(3).getRlpData());
        transaction.nonce = Fixed64BitUnsignedInteger.valueOf(ByteUtils.byteArrayToLong(list.get(4).getRlpData()));
        transaction.gas = ByteUtils.byteArrayToLong(list.get(5).getRlpData());
        // Any non-zero payload reads as true, although fieldsRlp only ever writes 1 or 0.
        transaction.local = ByteUtils.byteArrayToLong(list.get(9).getRlpData()) != 0;
        byte[] block = list.get(10).getRlpData();
        transaction.blockNumber = block.length == 0 ? null : new BigInteger(1, block);
        // Element 11 must be a nested list of items; if it is a bare item, the cast throws
        // ClassCastException.
        for (RlpElement signature : (RlpList) list.get(11)) {
            transaction.signatureList.add(signature.getRlpData());
        }
        // The hash is recomputed from the decoded fields, not read from the input. It therefore
        // matches the sender's hash only if fieldsRlp re-encodes those fields to the same bytes.
        transaction.calcHash();
        return transaction;
    }

    /**
     * Works out the hash over every field but the signatures.
     */
    public void calcHash() {
        // Hashes encodeList(fieldsRlp()), which is exactly what toRlp produces without its final
        // signature element.
        this.hash = new Hash(HashFactory.getHash(HashTypeEnum.SHA256).hash(Rlp.encodeList(fieldsRlp())));
    }

    /**
     * Signs the hash with each signer, in order, replacing any earlier signatures.
     */
    public void calcSignature(List<SignerBase> signers) {
        if (signers == null || signers.isEmpty()) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "no signer to sign the transaction");
        }
        List<byte[]> signatures = new ArrayList<>();
        for (SignerBase signer : signers) {
            // Each signer signs the raw hash bytes. The hash must already be set by calcHash, or
            // hash.getValue() throws NullPointerException.
            signatures.add(signer.sign(hash.getValue()));
        }
        // The signatures are collected in a new list and then swapped in. A signer failing partway
        // therefore leaves the previous signatures untouched.
        this.signatureList = signatures;
    }

    public byte[] toRlp() {
        List<byte[]> signatures = new ArrayList<>();
        // Each signature is encoded as an item, and all of them are wrapped as one nested list
        // that becomes element 11.
        signatureList.forEach(s -> signatures.add(Rlp.encodeElement(s)));
        byte[][] fields = fieldsRlp();
        byte[][] all = Arrays.copyOf(fields, fields.length + 1);
        all[fields.length] = Rlp.encodeList(signatures.toArray(new byte[0][]));
        return Rlp.encodeList(all);
    }

    private byte[][] fieldsRlp() {
        // Every field is encoded here, so this order must stay the one fromRlp reads, and from and
        // to must be non-null. A null vmType is written as 0 and a null blockNumber as an empty
        // string; fromRlp turns both back into null.
        return new byte[][] {
                Rlp.encodeLong(type.ordinal()),
                Rlp.encodeElement(from.getValue()),
                Rlp.encodeElement(to.getValue()),
                Rlp.encodeLong(timestamp),
                Rlp.encodeLong(nonce.getValue().longValue()),
                Rlp.encodeLong(gas),
                Rlp.encodeElement(BigIntegers.asUnsignedByteArray(value)),
                Rlp.encodeElement(data),
                Rlp.encodeLong(vmType == null ? 0 : vmType.getCode()),
                Rlp.encodeLong(local ? 1 : 0),
                Rlp.encodeElement(blockNumber == null ? new byte[0] : blockNumber.toByteArray())
        };
    }

    public TxType getType() {
        return type;
    }

    public Identity getFrom() {
        return from;
    }

    public Identity getTo() {
        return to;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Setters do not refresh the hash. Call calcHash, or the request's complete(), after the last
     * one.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(Fixed64BitUnsignedInteger nonce) {
        this.nonce = nonce;
    }

    public long getGas() {
        return gas;
    }

    public void setGas(long gas) {
        this.gas = gas;
    }

    public byte[] getData() {
        return data;
    }

    public VMTypeEnum getVmType() {
        return vmType;
    }

    public boolean isLocal() {
        return local;
    }

    public BigInteger getBlockNumber() {
        return blockNumber;
    }

    /**
     * Both fields are part of the hash, so set them before calcHash. A null blockNumber means
     * execution at the latest block.
     */
    public void setLocal(boolean local, BigInteger blockNumber) {
        this.local = local;
        this.blockNumber = blockNumber;
    }

    public Hash getHash() {
        return hash;
    }

    /**
     * Returns the live list, so changes made through it appear in toRlp.
     */
    public List<byte[]> getSignatureList() {
        return signatureList;
    }
}
