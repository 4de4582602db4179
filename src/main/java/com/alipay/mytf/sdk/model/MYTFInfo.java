/*
 * Decodes the TLV blob of a MYTF service into domain, region, CA certificate and the two group
 * public keys, while the evidence is attached afterwards through setTeeTrustProof. tlvDecode maps
 * the outer packet's items by tag, copies the optional names, requires the certificate and the
 * group key item, then decodes that item's value as a nested packet holding the two keys. The
 * measurement getters read through the evidence, so they work only after setTeeTrustProof has
 * stored a non-null one; before that they throw NullPointerException.
 */
package com.alipay.mytf.sdk.model;

import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;

/**
 * What a MYTF service says of itself, with the evidence that attests it.
 * <pre>
 * [TLV_MYTF_VERSION {
 *     [TLV_MYTF_DOMAIN_NAME] domain, UTF-8
 *     [TLV_MYTF_REGION_NAME] region, UTF-8
 *     [TLV_MYTF_MRENCLAVE] MRENCLAVE, 32 bytes
 *     [TLV_MYTF_MRSIGNER] MRSIGNER, 32 bytes
 *     [TLV_MYTF_ISACERT] attestation CA certificate, PEM
 *     [TLV_MYTF_GROUP_PUBKEY] [0 {
 *         [TLV_ENC_PKS] encryption public key
 *         [TLV_SIGN_PKS] signature public key, X.509 DER secp256k1
 *     }]
 * }]
 * </pre>
 * The MRENCLAVE and MRSIGNER that the getters give are the attested ones, from the quote of the
 * evidence, not the declared items.
 */
public class MYTFInfo {

    /**
     * Null when the blob has no domain item.
     */
    private String domainName;
    /**
     * Null when the blob has no region item.
     */
    private String regionName;
    private String iasCACert;
    /**
     * Raw value of the TLV_ENC_PKS item, kept undecoded.
     */
    private byte[] encryptionPubKeys;
    /**
     * Raw value of the TLV_SIGN_PKS item, kept undecoded.
     */
    private byte[] signaturePubKeys;
    /**
     * Set only through setTeeTrustProof; tlvDecode leaves it null.
     */
    private TeeEvidence teeEvidence;

    /**
     * @throws MYTFSdkException SDK_DECODE_ERROR when an item other than domain or region is missing
     */
    public static MYTFInfo tlvDecode(byte[] bytes) {
        // Only the top-level items of the packet are mapped; nested items are reached by decoding
        // a value again.
        Map<Short, TLVItem> items = itemMap(TLVPacket.decode(bytes).getTlvItems());
        MYTFInfo mytfInfo = new MYTFInfo();
        // Domain and region are optional and are looked up with containsKey, so an absent item
        // leaves the field null instead of failing.
        if (items.containsKey(TLVTypeDefination.TLV_MYTF_DOMAIN_NAME)) {
            mytfInfo.domainName = items.get(TLVTypeDefination.TLV_MYTF_DOMAIN_NAME).getUtf8String();
        }
        if (items.containsKey(TLVTypeDefination.TLV_MYTF_REGION_NAME)) {
            mytfInfo.regionName = items.get(TLVTypeDefination.TLV_MYTF_REGION_NAME).getUtf8String();
        }
        mytfInfo.iasCACert = required(items, TLVTypeDefination.TLV_MYTF_ISACERT).getUtf8String();
        // The group key item's value is itself a TLV packet, and its items go into a second map,
        // so a tag used in both layers cannot collide.
        Map<Short, TLVItem> keys = itemMap(TLVPacket.decode(
                required(items, TLVTypeDefination.TLV_MYTF_GROUP_PUBKEY).getValue()).getTlvItems());
        mytfInfo.encryptionPubKeys = required(keys, TLVTypeDefination.TLV_ENC_PKS).getValue();
        mytfInfo.signaturePubKeys = required(keys, TLVTypeDefination.TLV_SIGN_PKS).getValue();
        return mytfInfo;
    }

    /**
     * For a duplicated tag the last item wins; an empty list gives an empty map.
     */
    private static Map<Short, TLVItem> itemMap(List<TLVItem> tlvItems) {
        Map<Short, TLVItem> map = new HashMap<>(tlvItems.size());
        for (TLVItem tlvItem : tlvItems) {
            map.put(tlvItem.getType(), tlvItem);
        }
        return map;
    }

    /**
     * Throws rather than returning null, so callers can chain getValue or getUtf8String directly;
     * the message prints the tag as a decimal number.
     */
    private static TLVItem required(Map<Short, TLVItem> items, short tag) {
        if (!items.containsKey(tag)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error MYTF info, without tag " + tag);
        }
        return items.get(tag);
    }

    public void setTeeTrustProof(TeeEvidence teeEvidence) {
        this.teeEvidence = teeEvidence;
    }

    public TeeEvidence getTeeEvidence() {
        return teeEvidence;
    }

    public String getIasCACert() {
        return iasCACert;
    }

    /**
     * Goes from report to quote body to report body, so it needs the evidence set first.
     */
    public byte[] getMrEnclave() {
        return teeEvidence.getReport().getIsvEnclaveQuoteBody().getReportBody().getMrEnclave();
    }

    public byte[] getMrSigner() {
        return teeEvidence.getReport().getIsvEnclaveQuoteBody().getReportBody().getMrSigner();
    }

    public byte[] getEncryptionPubKeys() {
        return encryptionPubKeys;
    }

    public byte[] getSignaturePubKeys() {
        return signaturePubKeys;
    }

    @Override
    public String toString() {
        // Keys are printed as hex, and the evidence through its own toString.
        return "MYTFInfo{domainName=" + domainName + ", regionName=" + regionName
                + ", iasCACert=" + iasCACert
                + ", encryptionPubKeys=" + Hex.toHexString(encryptionPubKeys)
                + ", signaturePubKeys=" + Hex.toHexString(signaturePubKeys)
                + ", teeEvidence=" + teeEvidence + "}";
    }
}
