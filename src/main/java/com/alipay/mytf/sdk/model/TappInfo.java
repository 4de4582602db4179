/*
 * Models a trusted application's descriptive data (id, version, description, engine, code hash,
 * string properties and two public-key maps) and converts it to and from a nested tag-length-value
 * binary form. tlvEncode writes the trusted-property fields plus a nested key-set packet.
 * tlvDecode reads an outer packet holding trusted-property bytes, a signature and a signing-key
 * item, checks required items and keys, and fills a new instance whose TappEvidence keeps the raw
 * signed bytes. tlvMeasure hashes a keyless, differently ordered field set that also includes
 * tappType. toString renders every field, with binary values as Base64 or hex.
 */
package com.alipay.mytf.sdk.model;

import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.common.ExecEngineType;
import com.alipay.mytf.sdk.common.LVItem;
import com.alipay.mytf.sdk.common.LVS;
import com.alipay.mytf.sdk.common.SortMap;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TappInfo {

    private static Logger LOGGER = LoggerFactory.getLogger(TappInfo.class);

    // outer packet tags
    private static final short TLV_MYTF_TRUSTED_PROPERTY = 1;
    private static final short TLV_MYTF_SIGNATURE = 2;
    private static final short TLV_MYTF_SIGN_PK = 3;

    // trusted property tags
    private static final short TLV_TAPP_ID = 1;
    private static final short TLV_TAPP_VERSION = 2;
    private static final short TLV_TAPP_DESC = 3;
    private static final short TLV_TAPP_EXEC_ENGINE = 4;
    private static final short TLV_TAPP_CODE_HASH = 5;
    private static final short TLV_TAPP_PROPERTY = 6;
    private static final short TLV_TAPP_KEYS_SET = 7;
    /**
     * Only tlvMeasure writes this tag. Neither tlvEncode nor tlvDecode carries the type, so a
     * decoded instance has a null tappType.
     */
    private static final short TLV_TAPP_TYPE = 401;

    // key set tags
    private static final short TLV_ENC_PKS = 0;
    private static final short TLV_SIG_PKS = 1;

    private String               tappId;

    private String               description;

    private String               tappType;

    private int                  version;

    /**
     * Objects built by hand keep WASM unless setExecEngine is called; tlvDecode always overwrites
     * it with the decoded name.
     */
    private ExecEngineType       execEngine = ExecEngineType.WASM;

    private byte[]               bytecode;

    private byte[]               codeHash;

    private Map<String, String>  property;

    /**
     * Only stored and printed here; tlvMeasure returns its digest without writing this field.
     */
    private byte[] tappInfoMeasure;

    private TappMeasureType tappMeasureType;

    /**
     * Both key maps start empty and are never replaced, only merged into by their setters, so
     * tlvEncode writes an empty key list when no keys were added.
     */
    private Map<KeyType, byte[]> encryptionKeys  = new HashMap<>();

    private Map<KeyType, byte[]> verificationKeys = new HashMap<>();

    private TappEvidence         evidence;

    public TappInfo() {
    }

    /**
     * Sets only id and version; the engine stays WASM, the key maps stay empty, and the other
     * references stay null.
     */
    public TappInfo(String tappid, int version) {
        this.tappId = tappid;
        this.version = version;
    }

    public String getTappId() {
        return tappId;
    }

    public TappEvidence getEvidence() {
        return evidence;
    }

    public void setEvidence(TappEvidence evidence) {
        this.evidence = evidence;
    }

    public void setTappId(String tappId) {
        this.tappId = tappId;

    }

    public byte[] getBytecode() {
        return bytecode;
    }

    public void setBytecode(byte[] code) {
        this.bytecode = code;
    }

    public String getTappType() {
        return tappType;
    }

    public void setTappType(String tappType) {
        this.tappType = tappType;
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller show up in later encodes and
     * in toString.
     */
    public Map<KeyType, byte[]> getEncryptionKeys() {
        return encryptionKeys;
    }

    /**
     * Merges into the existing map with putAll rather than replacing it. Entries for other key
     * types survive, and a type already present takes the new bytes.
     */
    public void setEncryptionKeys(Map<KeyType, byte[]> encryptionKeys) {
        this.encryptionKeys.putAll(encryptionKeys);
    }

    public Map<KeyType, byte[]> getVerificationKeys() {
        return verificationKeys;
    }

    /**
     * Same merge behaviour as setEncryptionKeys: old entries for other key types are kept.
     */
    public void setVerificationKeys(Map<KeyType, byte[]> verificationKeys) {
        this.verificationKeys.putAll(verificationKeys);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ExecEngineType getExecEngine() {
        return execEngine;
    }

    /**
     * Sets the engine whose name this is; a name that no ExecEngineType has throws
     * IllegalArgumentException.
     */
    public void setExecEngine(String execEngine) {
        this.execEngine = ExecEngineType.valueOf(execEngine);
    }

    public byte[] getCodeHash() {
        return codeHash;
    }

    public void setCodeHash(byte[] codeHash) {
        this.codeHash = codeHash;
    }

    public Map<String, String> getProperty() {
        return property;
    }

    public void setProperty(Map<String, String> property) {
        this.property = property;
    }

    public byte[] getTappInfoMeasure() {
        return tappInfoMeasure;
    }

    public void setTappInfoMeasure(byte[] tappInfoMeasure) {
        this.tappInfoMeasure = tappInfoMeasure;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTappMeasureType(TappMeasureType tappMeasureType) {
        this.tappMeasureType = tappMeasureType;
    }

    public TappMeasureType getTappMeasureType() {
        return this.tappMeasureType;
    }

    /**
     * Builds id, version, description, engine name and code hash items in that order, then an
     * optional property item, then the key-set item, and encodes them as one packet. The list
     * therefore holds 6 items when property is null and 7 otherwise.
     */
    public byte[] tlvEncode() {

        List<TLVItem> tlvItems = new ArrayList<>(7);

        TLVItem tlvTappId = TLVItem.fromUTF8String(TLV_TAPP_ID, this.tappId);
        TLVItem tlvVersion = TLVItem.fromUint32(TLV_TAPP_VERSION, this.version);
        TLVItem tlvDescription = TLVItem.fromUTF8String(TLV_TAPP_DESC, this.description);
        TLVItem tlvExecEngine = TLVItem.fromUTF8String(TLV_TAPP_EXEC_ENGINE,
                this.execEngine.getEngineType());
        TLVItem tlvCodeHash = TLVItem.fromBytes(TLV_TAPP_CODE_HASH, this.codeHash);

        tlvItems.add(tlvTappId);
        tlvItems.add(tlvVersion);
        tlvItems.add(tlvDescription);
        tlvItems.add(tlvExecEngine);
        tlvItems.add(tlvCodeHash);

        //TappProperty
        if (this.property != null) {
            TLVItem tlvProperty = TLVItem.fromBytes(TLV_TAPP_PROPERTY,
                    LVS.stringMapEncode(SortMap.sortStringMapByKey(this.property)));
            tlvItems.add(tlvProperty);
        }

        //KeyConfig KeyType+PubKey
        Map<Integer, byte[]> encKeyMap = new HashMap<>();
        for (KeyType keyType : this.encryptionKeys.keySet()) {
            encKeyMap.put(keyType.getTypecode(), this.encryptionKeys.get(keyType));
        }
        byte[] lvEncryptionPubKeys = LVS.intByteMapEncode(encKeyMap);
        TLVItem tlvEncryptionPubKeys = TLVItem.fromBytes(TLV_ENC_PKS, lvEncryptionPubKeys);

        Map<Integer, byte[]> signKeyMap = new HashMap<>();
        for (KeyType keyType : this.verificationKeys.keySet()) {
            signKeyMap.put(keyType.getTypecode(), this.verificationKeys.get(keyType));
        }
        byte[] lvSignaturePubKeys = LVS.intByteMapEncode(signKeyMap);
        TLVItem tlvSignaturePubKeys = TLVItem.fromBytes(TLV_SIG_PKS, lvSignaturePubKeys);

        List<TLVItem> keySetItems = new ArrayList<>(2);
        keySetItems.add(tlvEncryptionPubKeys);
        keySetItems.add(tlvSignaturePubKeys);
        // The two key lists are wrapped in their own packet, and that packet's encoded bytes
        // become the value of the TLV_TAPP_KEYS_SET item. This adds a second level of nesting
        // under the trusted-property fields.
        TLVPacket tlvGroupKeyPacket = new TLVPacket((short) 0, keySetItems);
        TLVItem tlvGroupKey = TLVItem.fromBytes(TLV_TAPP_KEYS_SET, tlvGroupKeyPacket.encode());
        tlvItems.add(tlvGroupKey);

        TLVPacket tlvPacket = new TLVPacket((short) 0, tlvItems);

        return tlvPacket.encode();
    }

    /**
     * Decodes the outer packet and then the trusted-property packet nested in it. It requires id,
     * version, description, engine, code hash, properties and the key set, with an
     * ECIES_SECP256K1_KEY encryption key and an ECDSA_SECP256K1_KEY verification key. It also
     * needs a signature item and a signing-key item that contains an ECDSA_SECP256K1_KEY entry.
     * The first missing piece throws MYTFSdkException with SDK_DECODE_ERROR.
     */
    public static TappInfo tlvDecode(byte[] bytes) {
        List<TLVItem> tlvItems = TLVPacket.decode(bytes).getTlvItems();

        // Items are indexed by tag in a HashMap, so when a tag appears twice, the later item
        // silently replaces the earlier one. The same holds for the trusted-property and key-set
        // maps below.
        Map<Short, TLVItem> tlvItemMap = new HashMap<>(tlvItems.size());
        TappInfo tappInfo = new TappInfo();
        for (TLVItem tlvItem : tlvItems) {
            tlvItemMap.put(tlvItem.getType(), tlvItem);
        }

        if (!tlvItemMap.containsKey(TLV_MYTF_TRUSTED_PROPERTY)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV_TRUSTED_PROPERTY");
        }
        // These exact bytes are kept and later handed to TappEvidence, so the evidence reflects
        // the received encoding rather than a re-encoding of the parsed fields.
        byte[] tlvTrustedProperty = tlvItemMap.get(TLV_MYTF_TRUSTED_PROPERTY).getValue();

        List<TLVItem> trustedPropertyItems = TLVPacket.decode(tlvTrustedProperty).getTlvItems();
        Map<Short, TLVItem> trustedPropertyMap = new HashMap<>(trustedPropertyItems.size());
        for (TLVItem tlvItem : trustedPropertyItems) {
            trustedPropertyMap.put(tlvItem.getType(), tlvItem);
        }

        if (!trustedPropertyMap.containsKey(TLV_TAPP_ID)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV_TAPP_ID");
        }
        String tlvID = trustedPropertyMap.get(TLV_TAPP_ID).getUtf8String();

        if (!trustedPropertyMap.containsKey(TLV_TAPP_VERSION)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV_TAPP_VERSION");
        }
        int tlvVersion = trustedPropertyMap.get(TLV_TAPP_VERSION).getUint32Value();

        if (!trustedPropertyMap.containsKey(TLV_TAPP_DESC)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV_TAPP_DESC");
        }
        String tlvDescription = trustedPropertyMap.get(TLV_TAPP_DESC).getUtf8String();

        if (!trustedPropertyMap.containsKey(TLV_TAPP_EXEC_ENGINE)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV_TAPP_EXEC_ENGINE");
        }
        String tlvExecEngine = trustedPropertyMap.get(TLV_TAPP_EXEC_ENGINE).getUtf8String();

        if (!trustedPropertyMap.containsKey(TLV_TAPP_CODE_HASH)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV_TAPP_CODE_HASH");
        }
        byte[] tlvCodeHash = trustedPropertyMap.get(TLV_TAPP_CODE_HASH).getValue();

        if (!trustedPropertyMap.containsKey(TLV_TAPP_PROPERTY)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV_TAPP_PROPERTY");
        }
        // Decoding requires this item even though tlvEncode writes it only when property is
        // non-null.
        byte[] tlvProperty = trustedPropertyMap.get(TLV_TAPP_PROPERTY).getValue();
        List<LVItem> propertyList = LVS.decode(tlvProperty).getlvItems();
        // The TreeMap yields properties in key order. A key present in more than one LV item ends
        // up with the value from the last item.
        Map<String, String> propertyMap = new TreeMap<>();
        for (LVItem property : propertyList) {
            propertyMap.putAll(property.getUTF8StringMap());
        }

        // TLV_TAPP_KEYS_SET 7
        if (!trustedPropertyMap.containsKey(TLV_TAPP_KEYS_SET)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without TLV GROUP KEY");
        }
        TLVItem tlvGroupPubKey = trustedPropertyMap.get(TLV_TAPP_KEYS_SET);

        List<TLVItem> keySetItems = TLVPacket.decode(tlvGroupPubKey.getValue()).getTlvItems();
        Map<Short, TLVItem> keyMap = new HashMap<>(2);
        for (TLVItem tlvItem : keySetItems) {
            keyMap.put(tlvItem.getType(), tlvItem);
        }

        if (!keyMap.containsKey(TLV_ENC_PKS)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without encryption keys.");
        }

        // Each LV item carries a code-to-bytes map. Codes are turned back into KeyType values, and
        // a repeated code keeps the last bytes seen.
        List<LVItem> encKeyList = LVS.decode(keyMap.get(TLV_ENC_PKS).getValue()).getlvItems();
        Map<KeyType, byte[]> encryptionKeys = new TreeMap<>();
        for (LVItem keyItem : encKeyList) {
            Map<Integer, byte[]> encKeyItem = keyItem.getIntByteMap();
            for (Integer key : encKeyItem.keySet()) {
                encryptionKeys.put(KeyType.getKeyTypeByTypeCode(key), encKeyItem.get(key));
            }
        }

        // Only the ECIES_SECP256K1_KEY entry is mandatory; other encryption key types are accepted
        // and kept alongside it.
        if (!encryptionKeys.containsKey(KeyType.ECIES_SECP256K1_KEY)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error ENC_PKS, without ECIES pubKey.");
        }

        tappInfo.setEncryptionKeys(encryptionKeys);

        if (!keyMap.containsKey(TLV_SIG_PKS)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without signature keys.");
        }

        List<LVItem> sigKeyList = LVS.decode(keyMap.get(TLV_SIG_PKS).getValue()).getlvItems();
        Map<KeyType, byte[]> signatureKeys = new TreeMap<>();
        for (LVItem keyItem : sigKeyList) {
            Map<Integer, byte[]> signKeyItem = keyItem.getIntByteMap();
            for (Integer key : signKeyItem.keySet()) {
                signatureKeys.put(KeyType.getKeyTypeByTypeCode(key), signKeyItem.get(key));
            }
        }

        // Mirrors the encryption check: ECDSA_SECP256K1_KEY must be present among the verification
        // keys, while other types may accompany it.
        if (!signatureKeys.containsKey(KeyType.ECDSA_SECP256K1_KEY)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error SIGN_PKS, without ECDSA pubKey.");
        }
        tappInfo.setVerificationKeys(signatureKeys);

        // parse mytf signature.
        if (!tlvItemMap.containsKey(TLV_MYTF_SIGNATURE)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without mytf signature");
        }
        // The signature bytes are copied out as-is; no check of them against the trusted-property
        // bytes happens in this method.
        byte[] signature = tlvItemMap.get(TLV_MYTF_SIGNATURE).getValue();

        if (!tlvItemMap.containsKey(TLV_MYTF_SIGN_PK)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without mytf signPublicKey");
        }

        // The signing-key item uses the same code-to-bytes LV layout as the key sets, but only its
        // ECDSA_SECP256K1_KEY entry is used, as the evidence public key.
        List<LVItem> signPK = LVS.decode(tlvItemMap.get(TLV_MYTF_SIGN_PK).getValue()).getlvItems();
        Map<KeyType, byte[]> signPublicKeys = new TreeMap<>();
        for (LVItem keyItem : signPK) {
            Map<Integer, byte[]> signKeyItem = keyItem.getIntByteMap();
            for (Integer key : signKeyItem.keySet()) {
                signPublicKeys.put(KeyType.getKeyTypeByTypeCode(key), signKeyItem.get(key));
            }
        }

        if (!signPublicKeys.containsKey(KeyType.ECDSA_SECP256K1_KEY)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR,
                    "error TAPP data, without the ECDSA key in mytf signPublicKey.");
        }

        byte[] mytfPubKey = signPublicKeys.get(KeyType.ECDSA_SECP256K1_KEY);

        // Scalar fields are set only after every presence check has passed. Any exception thrown
        // earlier means no TappInfo reaches the caller.
        tappInfo.setTappId(tlvID);
        tappInfo.setVersion(tlvVersion);
        tappInfo.setDescription(tlvDescription);
        // The engine string goes through ExecEngineType.valueOf, so an unmatched name ends the
        // decode with IllegalArgumentException rather than MYTFSdkException.
        tappInfo.setExecEngine(tlvExecEngine);
        tappInfo.setCodeHash(tlvCodeHash);
        tappInfo.setProperty(propertyMap);
        // The evidence bundles the signature, the ECDSA signing key and the untouched
        // trusted-property bytes it was read alongside.
        tappInfo.setEvidence(new TappEvidence(signature, mytfPubKey, tlvTrustedProperty));

        return tappInfo;
    }

    /**
     * Builds a keyless packet in the order id, description, optional type, version, engine, code
     * hash, optional properties, and returns EncryptTool.sha256 of its encoding. Because this
     * order and content differ from tlvEncode, the digest is not a hash of tlvEncode's output.
     */
    public byte[] tlvMeasure() {

        List<TLVItem> tlvItems = new ArrayList<>(7);

        TLVItem tlvTappId = TLVItem.fromUTF8String(TLV_TAPP_ID, this.tappId);
        TLVItem tlvVersion = TLVItem.fromUint32(TLV_TAPP_VERSION, this.version);
        TLVItem tlvExecEngine = TLVItem.fromUTF8String(TLV_TAPP_EXEC_ENGINE,
                this.execEngine.getEngineType());

        TLVItem tlvDescription = TLVItem.fromUTF8String(TLV_TAPP_DESC, this.description);
        tlvItems.add(tlvTappId);
        tlvItems.add(tlvDescription);

        // tappType is included only when non-null, so an instance with a null type hashes over one
        // item fewer.
        if (this.tappType != null) {
            TLVItem tlvType = TLVItem.fromUTF8String(TLV_TAPP_TYPE, this.tappType);
            tlvItems.add(tlvType);
        }
        tlvItems.add(tlvVersion);
        tlvItems.add(tlvExecEngine);

        TLVItem tlvCodeHash = TLVItem.fromBytes(TLV_TAPP_CODE_HASH, this.codeHash);

        tlvItems.add(tlvCodeHash);

        // Properties are sorted the same way as in tlvEncode, so insertion order of the map cannot
        // change the measure.
        if (this.property != null) {
            TLVItem tlvProperty = TLVItem.fromBytes(TLV_TAPP_PROPERTY,
                    LVS.stringMapEncode(SortMap.sortStringMapByKey(this.property)));
            tlvItems.add(tlvProperty);
        }

        TLVPacket tlvPacket = new TLVPacket((short) 0, tlvItems);

        return EncryptTool.sha256(tlvPacket.encode());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TAPPInfo{");
        sb.append("tappId='").append(tappId).append('\'');
        sb.append(", version=").append(version);
        sb.append(", tappType='").append(tappType).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", execEngine='").append(execEngine).append('\'');
        // Bytecode, code hash and properties are printed only when present. Bytecode and key bytes
        // below are Base64, while code hash and measure are hex.
        if (bytecode != null) {
            sb.append(", bytecode='").append(Base64.getEncoder().encodeToString(bytecode)).append('\'');
        }
        if (codeHash != null) {
            sb.append(", codeHash=").append(Hex.toHexString(codeHash));
        }
        if (property != null) {
            sb.append(", property=").append("{");
            // Every entry is followed by a comma, the last one included. For example, {a=1} prints
            // as "property={a=1,}".
            for (String key : property.keySet()) {
                sb.append(key).append("=").append(property.get(key)).append(",");
            }
            sb.append("}");
        }
        if (tappInfoMeasure != null) {
            sb.append(", TAPPInfoMeasure=").append(Hex.toHexString(tappInfoMeasure));
        }
        // Printed even when null, unlike the optional byte fields above.
        sb.append(", tappMeasureType=").append(tappMeasureType);
        sb.append(", encryptionKeys=").append("{");
        for (KeyType key : encryptionKeys.keySet()) {
            sb.append(key).append("=")
                    .append(Base64.getEncoder().encodeToString(encryptionKeys.get(key)))
                    .append(",");
        }
        sb.append("}");
        sb.append(", verificationKeys=").append("{");
        for (KeyType key : verificationKeys.keySet()) {
            sb.append(key).append("=")
                    .append(Base64.getEncoder().encodeToString(verificationKeys.get(key)))
                    .append(",");
        }
        sb.append("}");
        sb.append(", evidence=").append(evidence);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Holds three byte arrays together: a signature, a public key and the trusted-property bytes.
     * tlvDecode is the only place in this class that creates one.
     */
    public static class TappEvidence {
        private byte[] signature;

        private byte[] publicKey;

        private byte[] trustProperty;

        public TappEvidence(byte[] signature, byte[] publicKey, byte[] trustProperty) {
            this.signature = signature;
            this.publicKey = publicKey;
            this.trustProperty = trustProperty;
        }

        public byte[] getTrustProperty() {
            return trustProperty;
        }

        public byte[] getPublicKey() {
            return publicKey;
        }

        public byte[] getSignature() {
            return signature;
        }

        @Override
        public String toString() {
            // Base64.Encoder.encodeToString throws NullPointerException on null input, so all
            // three arrays must be non-null before this is called.
            final StringBuilder sb = new StringBuilder(300);
            sb.append("\nTAPPEvidence{ \nsignature=")
                    .append(Base64.getEncoder().encodeToString(signature));
            sb.append("\n publicKey=").append(Base64.getEncoder().encodeToString(publicKey));
            sb.append("\n trustedProperty=")
                    .append(Base64.getEncoder().encodeToString(trustProperty));
            sb.append('}');
            return sb.toString();
        }
    }
}
