/*
 * Carries a call to a TAPP method (id, version, method name and argument bytes) and converts it to
 * and from a TLV packet of type TLV_REQUEST_BODY. encode and decode dispatch on EncodeType and
 * accept only TLVEncode, so tlvEncode and tlvDecode do the actual conversion. tlvDecode rebuilds
 * an instance through the setters. Both sides agree on the four tags TLV_REQ_ID, TLV_REQ_VERSION,
 * TLV_REQ_METHOD and TLV_REQ_ARGS; the other request-body tags are neither written nor read here.
 */
package com.alipay.mytf.sdk.model;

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

public class TappExecuteRequest {

    private static Logger LOGGER = LoggerFactory.getLogger(TappExecuteRequest.class);

    public String tappId;
    public int tappVersion;
    public String method;
    public byte[] args;

    public String getTappId() {
        return tappId;
    }

    public int getTappVersion() {
        return tappVersion;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getArgs() {
        return args;
    }

    public void setTappId(String tappId) {
        this.tappId = tappId;
    }

    public void setTappVersion(int tappVersion) {
        this.tappVersion = tappVersion;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setArgs(byte[] args) {
        this.args = args;
    }

    /**
     * Any EncodeType other than TLVEncode is rejected with SDK_UNSUPPORT_ENCODING_FAILED; there is
     * no fallback encoding.
     */
    public byte[] encode(EncodeType encodeType) throws MYTFSdkException {
        if (encodeType == EncodeType.TLVEncode) {
            return tlvEncode();
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_UNSUPPORT_ENCODING_FAILED);
        }
    }

    /**
     * Writes the items in the order id, version, method, args. tlvDecode looks them up by tag, so
     * the read side does not depend on this order.
     */
    public byte[] tlvEncode() {
        List<TLVItem> tlvItems = new ArrayList<>(4);
        TLVItem tlvId = TLVItem.fromUTF8String(TLVTypeDefination.TLV_REQ_ID, tappId);
        TLVItem tlvVersion = TLVItem.fromUint32(TLVTypeDefination.TLV_REQ_VERSION, tappVersion);
        TLVItem tlvMethod = TLVItem.fromUTF8String(TLVTypeDefination.TLV_REQ_METHOD, method);
        TLVItem tlvArgs = TLVItem.fromBytes(TLVTypeDefination.TLV_REQ_ARGS, args);
        tlvItems.add(tlvId);
        tlvItems.add(tlvVersion);
        tlvItems.add(tlvMethod);
        tlvItems.add(tlvArgs);
        TLVPacket tlvPacket = new TLVPacket(TLVTypeDefination.TLV_REQUEST_BODY, tlvItems);
        return tlvPacket.encode();
    }

    /**
     * Static counterpart of encode, supporting the same single encoding type.
     */
    public static TappExecuteRequest decode(EncodeType encodeType, byte[] bytes) throws MYTFSdkException {
        if (encodeType == EncodeType.TLVEncode) {
            return tlvDecode(bytes);
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_UNSUPPORT_ENCODING_FAILED);
        }
    }

    /**
     * MYTFSdkException is thrown here without a throws clause, so it is unchecked. Callers receive
     * it as SDK_DECODE_ERROR, with a message naming the first missing tag, checked in the order
     * id, version, method, args.
     */
    public static TappExecuteRequest tlvDecode(byte[] bytes) {
        List<TLVItem> tlvItems = TLVPacket.decode(bytes).getTlvItems();
        LOGGER.debug("The number of tlvItems is {}", tlvItems.size());
        // Items are indexed by tag. If a tag repeats, the later item overwrites the earlier one,
        // and tags other than the four checked below are ignored.
        final Map<Short, TLVItem> tlvItemMap = new HashMap<>(tlvItems.size());
        for (TLVItem tlvItem : tlvItems) {
            tlvItemMap.put(tlvItem.getType(), tlvItem);
        }
        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_ID)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_ID.");
        }

        String tappId = tlvItemMap.get(TLVTypeDefination.TLV_REQ_ID).getUtf8String();

        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_VERSION)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_VERSION.");
        }
        int tappVersion = tlvItemMap.get(TLVTypeDefination.TLV_REQ_VERSION).getUint32Value();

        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_METHOD)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_METHOD.");
        }
        String method = tlvItemMap.get(TLVTypeDefination.TLV_REQ_METHOD).getUtf8String();

        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_REQ_ARGS)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error tlv request, not TLV_REQ_ARGS.");
        }
        byte[] args = tlvItemMap.get(TLVTypeDefination.TLV_REQ_ARGS).getValue();
        TappExecuteRequest tappExecuteRequest = new TappExecuteRequest();
        tappExecuteRequest.setTappId(tappId);
        tappExecuteRequest.setTappVersion(tappVersion);
        tappExecuteRequest.setMethod(method);
        tappExecuteRequest.setArgs(args);
        return tappExecuteRequest;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TappExecuteRequest { ");
        sb.append("tappId='").append(tappId);
        sb.append(", tappVersion=").append(tappVersion);
        sb.append(", method='").append(method);
        // args is rendered as Base64, while the other fields print as they are.
        sb.append(", args=").append(Base64.getEncoder().encodeToString(args));
        sb.append('}');
        return sb.toString();
    }

}
