/*
 * Wraps an encrypted payload with an algorithm id and auxiliary bytes, and serializes them as one
 * TLV packet of type TLV_VERSION holding three items. encryptData fills the encrypted-data field
 * through ECIESTool using an EC key pair. decrptData decrypts a ciphertext the caller supplies and
 * leaves the fields untouched. Callers set encAlgo and auxData through the setters, then call
 * encryptData or setEncryptedData before tlvEncode.
 */
package com.alipay.mytf.sdk.model;

import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint32;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.util.encoders.Hex;

public class TappEnvelope {

    /*
     * [TLV_VERSION {
     *     [TLV_ENVELOPE_ALGO] encryption algorithm
     *     [TLV_ENVELOPE_AUX] auxilary data
     *     [TLV_ENVELOPE_DATA] encrypted data
     * }]
     * */

    private Uint32 encAlgo;
    private byte[] encryptedData;
    private byte[] auxData;

    /**
     * Items go in the fixed order algorithm, aux, data. encAlgo must be set beforehand because its
     * value is read unconditionally and narrowed to int through intValue.
     */
    public byte[] tlvEncode() {
        List<TLVItem> tlvItems = new ArrayList<>(9);
        TLVItem encAlgo = TLVItem.fromUint32(TLVTypeDefination.TLV_ENVELOPE_ALGO, this.encAlgo.getValue().intValue());
        TLVItem auxData = TLVItem.fromBytes(TLVTypeDefination.TLV_ENVELOPE_AUX, this.auxData);
        TLVItem encryptedData = TLVItem.fromBytes(TLVTypeDefination.TLV_ENVELOPE_DATA, this.encryptedData);
        tlvItems.add(encAlgo);
        tlvItems.add(auxData);
        tlvItems.add(encryptedData);
        TLVPacket tlvPacket = new TLVPacket(TLVTypeDefination.TLV_VERSION, tlvItems);
        return tlvPacket.encode();
    }

    public Uint32 getEncAlgo() {
        return encAlgo;
    }

    public void setEncAlgo(Uint32 encAlgo) {
        this.encAlgo = encAlgo;
    }

    public byte[] getAuxData() {
        return auxData;
    }

    public void setAuxData(byte[] auxData) {
        this.auxData = auxData;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }

    /**
     * Stores the ciphertext in encryptedData instead of returning it. Any exception from ECIESTool
     * is replaced by an SDK_ENCRYPT_ERROR with no cause attached.
     */
    public void encryptData(ECPublicKey publicKey, ECPrivateKey privateKey, byte[] data) throws MYTFSdkException {
        try {
            encryptedData = ECIESTool.ECDHEncrypt(publicKey, privateKey, data);
        } catch (Exception e) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_ENCRYPT_ERROR);
        }
    }

    /**
     * Parameters arrive as ciphertext, private key, public key, but are passed to ECIESTool as
     * public key, private key, ciphertext. Any failure becomes SDK_DECRYPT_ERROR.
     */
    public byte[] decrptData(byte[] ciphertext, ECPrivateKey ecPrivateKey, ECPublicKey ecPublicKey) throws MYTFSdkException {
        try {
            return ECIESTool.ECDHDecrypt(ecPublicKey, ecPrivateKey, ciphertext);
        } catch (Exception e) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECRYPT_ERROR);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TappEnvelope { ");
        sb.append("encAlgo=").append(encAlgo);
        // auxData is shown as hex, while encryptedData below is shown as a decimal byte array.
        sb.append(", auxData=").append(Hex.toHexString(auxData));
        sb.append(", encryptedData=").append(Arrays.toString(encryptedData));
        sb.append('}');
        return sb.toString();
    }

}
