package com.alipay.mytf.sdk.model;

import com.alipay.mytf.sdk.common.ExecEngineType;
import com.alipay.mytf.sdk.common.LVItem;
import com.alipay.mytf.sdk.common.LVS;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Install request for a tapp, carried as a TLV packet of type 0. encode and decode handle only
 * EncodeType.TLVEncode.
 */
public class TappInstallRequest {
    private static Logger LOGGER = LoggerFactory.getLogger(TappInstallRequest.class);
    public String tappId;
    public int tappVersion;
    /**
     * Defaults to WASM.
     */
    public ExecEngineType tappExecEngine = ExecEngineType.WASM;
    public byte[] bytecode;
    public Map<String, String> property;
    public String description;

    public String getTappId() {
        return tappId;
    }

    public int getTappVersion() {
        return tappVersion;
    }

    public ExecEngineType getTappExecEngine() {
        return tappExecEngine;
    }

    public byte[] getBytecode() {
        return bytecode;
    }

    public Map<String, String> getProperty() {
        return property;
    }

    public String getdescription() {
        return description;
    }

    public void setTappId(String tappId) {
        this.tappId = tappId;
    }

    public void setTappVersion(int tappVersion) {
        this.tappVersion = tappVersion;
    }

    public void setTappExecEngine(String tappExecEngine) {
        LOGGER.debug("tappExecEngine is " + tappExecEngine);
        this.tappExecEngine = ExecEngineType.valueOf(tappExecEngine);
    }

    public void setBytecode(byte[] bytecode) {
        this.bytecode = bytecode;
    }

    public void setProperty(final Map<String, String> property) {
        this.property = property;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Any type other than TLVEncode, including null, raises SDK_UNSUPPORT_ENCODING_FAILED.
     */
    public byte[] encode(EncodeType encodeType) throws MYTFSdkException {
        if (encodeType == EncodeType.TLVEncode) {
            return tlvEncode();
        }
        throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_UNSUPPORT_ENCODING_FAILED);
    }

    /**
     * Encodes the request as a TLV packet of packet type 0x00.
     * The TLV item types are:
     * Item                Type        Value
     * Tapp ID             0x01        UTF-8 string
     * Tapp Version        0x02        uint32
     * Execute engine type 0x03        UTF-8 string
     * Bytecode            0x04        byte stream
     * Property            0x05        LV of string map, only present if property is set
     * Description         0x06        UTF-8 string
     * @return a fully encoded TLV byte array of the tapp install request
     */
    public byte[] tlvEncode() {
        List<TLVItem> tlvItems = new ArrayList<>(6);
        TLVItem tlvId = TLVItem.fromUTF8String(TLVTypeDefination.TLV_REQ_ID, tappId);
        TLVItem tlvVersion = TLVItem.fromUint32(TLVTypeDefination.TLV_REQ_VERSION, tappVersion);
        TLVItem tlvExecEngine = TLVItem.fromUTF8String(TLVTypeDefination.TLV_REQ_EXEC_ENGINE, tappExecEngine.getEngineType());
        TLVItem tlvDescription = TLVItem.fromUTF8String(TLVTypeDefination.TLV_REQ_DESC, description);
        TLVItem tlvBytecode = TLVItem.fromBytes(TLVTypeDefination.TLV_REQ_BYTECODE, bytecode);
        // A null property map leaves item 5 out of the packet entirely instead of encoding an
        // empty map.
        if (property != null) {
            TLVItem tlvProperty = TLVItem.fromBytes(TLVTypeDefination.TLV_REQ_PROPERTY, LVS.stringMapEncode(property));
            tlvItems.add(tlvProperty);
        }
        // Items go in as 5 (when present), 1, 2, 3, 4, 6. tlvDecode looks items up by type, so
        // decoding does not depend on this order.
        tlvItems.add(tlvId);
        tlvItems.add(tlvVersion);
        tlvItems.add(tlvExecEngine);
        tlvItems.add(tlvBytecode);
        tlvItems.add(tlvDescription);
        TLVPacket tlvPacket = new TLVPacket(TLVTypeDefination.TLV_REQUEST_BODY, tlvItems);
        return tlvPacket.encode();
    }

    /**
     * Decode a tapp install request byte array into a tapp install request object
     * @param encodeType encode type of the byte array, it should be consisted with the encode type of the encode method
     * @param bytes tapp install request byte array
     * @return the decoded tapp install request
     * @throws MYTFSdkException if encode type is not {@link EncodeType#TLVEncode}
     */
    public static TappInstallRequest decode(final EncodeType encodeType, byte[] bytes) throws MYTFSdkException {
        if (encodeType == EncodeType.TLVEncode) {
            return tlvDecode(bytes);
        }
        throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_UNSUPPORT_ENCODING_FAILED);
    }

    /**
     * Decode an input tlv format tapp install request byte into tapp install request.
     * @param data data need decode
     * @return the tapp install request object which decoding from input.
     */
    public static TappInstallRequest tlvDecode(final byte[] data) {
        TLVPacket tlvPacket = TLVPacket.decode(data);
        List<TLVItem> tlvItems = tlvPacket.getTlvItems();
        LOGGER.debug("The number of tlvItems is {}", tlvItems.size());
        // Items are keyed by type. If a type appears more than once, the last occurrence wins.
        Map<Short, TLVItem> tlvItemMap = new HashMap<>(tlvItems.size());
        for (TLVItem tlvItem : tlvItems) {
            tlvItemMap.put(tlvItem.getType(), tlvItem);
        }

        String tappId;
        // Each missing item but the property (item 5, left out for a null map; read as an empty
        // one) raises SDK_DECODE_ERROR.
        if (tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_ID)) {
            tappId = tlvItemMap.get(TLVTypeDefination.TLV_REQ_ID).getUtf8String();
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_ID.");
        }
        int tappVersion;
        if (tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_VERSION)) {
            tappVersion = tlvItemMap.get(TLVTypeDefination.TLV_REQ_VERSION).getUint32Value();
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_VERSION.");
        }
        String tappExecEngine;
        if (tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_EXEC_ENGINE)) {
            tappExecEngine = tlvItemMap.get(TLVTypeDefination.TLV_REQ_EXEC_ENGINE).getUtf8String();
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_EXEC_ENGINE.");
        }
        byte[] bytecode;
        if (tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_BYTECODE)) {
            bytecode = tlvItemMap.get(TLVTypeDefination.TLV_REQ_BYTECODE).getValue();
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_BYTECODE.");
        }
        byte[] tlvProperty;
        if (tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_PROPERTY)) {
            tlvProperty = tlvItemMap.get(TLVTypeDefination.TLV_REQ_PROPERTY).getValue();
        } else {
            tlvProperty = new byte[0];
        }
        // The property value is itself an LV sequence, and each LV item yields a string map.
        // Because putAll is used, a key in a later item overwrites the same key from an earlier
        // one.
        List<LVItem> lvItems = LVS.decode(tlvProperty).getlvItems();
        Map<String, String> property = new HashMap<>(lvItems.size());
        for (int i = 0; i < lvItems.size(); ++i) {
            LVItem keyValue = lvItems.get(i);
            property.putAll(keyValue.getUTF8StringMap());
        }

        String description;
        if (tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_DESC)) {
            description = tlvItemMap.get(TLVTypeDefination.TLV_REQ_DESC).getUtf8String();
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_VERSION.");
        }
        TappInstallRequest tappInstallRequest = new TappInstallRequest();
        tappInstallRequest.setTappId(tappId);
        tappInstallRequest.setTappVersion(tappVersion);
        // The engine is passed as a string and set as the ExecEngineType of that name.
        tappInstallRequest.setTappExecEngine(tappExecEngine);
        tappInstallRequest.setBytecode(bytecode);
        tappInstallRequest.setProperty(property);
        tappInstallRequest.setDescription(description);
        return tappInstallRequest;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TappInstallRequest { tappId='");
        sb.append(tappId);
        sb.append(", tappVersion=").append(tappVersion);
        sb.append(", tappExecEngine='").append(tappExecEngine);
        sb.append(", bytecode=").append(Base64.getEncoder().encodeToString(bytecode));
        sb.append(", property=").append(property);
        sb.append(", description='").append(description);
        sb.append('}');
        return sb.toString();
    }
}
