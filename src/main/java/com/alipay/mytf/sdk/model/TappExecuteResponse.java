/*
 * Holds what a TAPP returns for one request and converts it to and from a five-item TLV packet.
 * The five items are request-hash bytes, a status code and message, the raw return value and an
 * output buffer. tlvDecode requires all five tags and rebuilds the object through the setters;
 * tlvEncode writes them back under packet type TLV_REQUEST_BODY. The query methods interpret the
 * decoded state: the code tells whether the request was accepted, and an empty or absent return
 * value switches the reading of output to an error string.
 */
package com.alipay.mytf.sdk.model;

import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.core.ReturnValues;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TappExecuteResponse {
    /**
     * <pre>
     *     requestHash
     *     responseCode
     *     responseMessage
     *     returnValue
     *     output
     * </pre>
     */

    private static Logger LOGGER = LoggerFactory.getLogger(TappExecuteResponse.class);

    /**
     * Only a code of exactly 0 counts as success; for example, 1 and -1 both yield false.
     */
    public boolean isRequestSuccess() {
        return responseCode == 0;
    }

    /**
     * Success here is judged only by returnValue. Null or zero-length, for example new byte[0],
     * means failure regardless of responseCode.
     */
    public boolean isExecuteSuccess() {
        return returnValue != null && returnValue.length != 0;
    }

    /**
     * Returns null rather than an empty ReturnValues when isExecuteSuccess is false, so callers
     * must test for null or check isExecuteSuccess first.
     */
    public ReturnValues getReturnValue() {
        if (isExecuteSuccess()) {
            return new ReturnValues(returnValue);
        }
        return null;
    }

    /**
     * Mirrors getReturnValue: it returns null on success. Otherwise output is parsed as a
     * ReturnValues and read as a single Utf8String, so output must hold such an encoded string
     * whenever returnValue is empty.
     */
    public String getExecuteException() {
        if (isExecuteSuccess()) {
            return null;
        }
        ReturnValues returnValues = new ReturnValues(output);
        return returnValues.toType(Utf8String.class).getValue();
    }

    private byte[] requestHash;

    private int responseCode;

    private String responseMessage;

    private byte[] returnValue;
    private byte[] output;

    public byte[] getRequestHash() {
        return requestHash;
    }

    public void setRequestHash(byte[] requestHash) {
        this.requestHash = requestHash;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public byte[] getRawReturnValue() {
        return returnValue;
    }

    public void setReturnValue(byte[] returnValue) {
        this.returnValue = returnValue;
    }

    public byte[] getOutput() {
        return output;
    }

    public void setOutput(byte[] output) {
        this.output = output;
    }

    /**
     * Ignores this instance's fields and returns a new object from the static tlvDecode; only
     * TLVEncode is accepted.
     */
    public TappExecuteResponse decode(EncodeType encodeType, byte[] bytes) throws MYTFSdkException {

        if (encodeType == EncodeType.TLVEncode) {
            return tlvDecode(bytes);
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_UNSUPPORT_ENCODING_FAILED);
        }

    }

    /**
     * MYTFSdkException is unchecked here, raised as SDK_DECODE_ERROR for the first missing tag in
     * the order request hash, code, message, return value, output.
     */
    public static TappExecuteResponse tlvDecode(byte[] bytes) {

        List<TLVItem> tlvItems = TLVPacket.decode(bytes).getTlvItems();
        LOGGER.debug("The number of tlvItems is {}", tlvItems.size());
        for (int i = 0; i < tlvItems.size(); i++) {
            LOGGER.debug("item {} type :{}", i, tlvItems.get(i).getType());
        }
        // Duplicate tags keep the last item, and tags other than the five checked below are
        // ignored.
        final Map<Short, TLVItem> tlvItemMap = new HashMap<>(5);
        for (TLVItem tlvItem : tlvItems) {
            tlvItemMap.put(tlvItem.getType(), tlvItem);
        }
        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_RES_REQ_HASH)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error ra data, not requestHash.");
        }
        byte[] requestHash = tlvItemMap.get(TLVTypeDefination.TLV_RES_REQ_HASH).getValue();

        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_RES_CODE)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error ra data, not response code.");

        }
        int responseCode = tlvItemMap.get(TLVTypeDefination.TLV_RES_CODE).getUint32Value();

        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_RES_MESSAGE)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error ra data, not response message.");
        }
        String responseMessage = tlvItemMap.get(TLVTypeDefination.TLV_RES_MESSAGE).getUtf8String();

        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_RES_RETURN_VALUE)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error ra data, not return value.");
        }
        // A return-value item that is present but zero-length is accepted here, and later makes
        // isExecuteSuccess false.
        byte[] returnValue = tlvItemMap.get(TLVTypeDefination.TLV_RES_RETURN_VALUE).getValue();
        if (!tlvItemMap.containsKey(TLVTypeDefination.TLV_RES_OUTPUT)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "error ra data, not output.");
        }
        byte[] output = tlvItemMap.get(TLVTypeDefination.TLV_RES_OUTPUT).getValue();

        TappExecuteResponse tappExecuteResponse = new TappExecuteResponse();
        tappExecuteResponse.setRequestHash(requestHash);
        tappExecuteResponse.setResponseCode(responseCode);
        tappExecuteResponse.setResponseMessage(responseMessage);
        LOGGER.debug("returnValue is {}", returnValue);
        tappExecuteResponse.setReturnValue(returnValue);
        tappExecuteResponse.setOutput(output);
        return tappExecuteResponse;
    }

    public byte[] encode(EncodeType encodeType) throws MYTFSdkException {
        if (encodeType == EncodeType.TLVEncode) {
            return tlvEncode();
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_UNSUPPORT_ENCODING_FAILED);
        }
    }

    public byte[] tlvEncode() {
        List<TLVItem> tlvItems = new ArrayList<>(5);
        TLVItem tlvRequestHash = TLVItem.fromBytes(TLVTypeDefination.TLV_RES_REQ_HASH, requestHash);
        TLVItem tlvResponseCode = TLVItem.fromUint32(TLVTypeDefination.TLV_RES_CODE, responseCode);
        TLVItem tlvResponseMessage = TLVItem.fromUTF8String(TLVTypeDefination.TLV_RES_MESSAGE, responseMessage);
        TLVItem tlvReturnValue = TLVItem.fromBytes(TLVTypeDefination.TLV_RES_RETURN_VALUE, returnValue);
        TLVItem tlvOutput = TLVItem.fromBytes(TLVTypeDefination.TLV_RES_OUTPUT, output);
        tlvItems.add(tlvRequestHash);
        tlvItems.add(tlvResponseCode);
        tlvItems.add(tlvResponseMessage);
        tlvItems.add(tlvReturnValue);
        tlvItems.add(tlvOutput);
        // The packet type is TLV_REQUEST_BODY (0), the same outer type TappExecuteRequest uses;
        // tlvDecode does not check the outer type.
        TLVPacket tlvPacket = new TLVPacket(TLVTypeDefination.TLV_REQUEST_BODY, tlvItems);
        return tlvPacket.encode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TappExecuteResponse { ");
        sb.append("requestHash=").append(Hex.toHexString(requestHash));
        sb.append(", responseCode=").append(responseCode);
        sb.append(", responseMessage='").append(responseMessage).append('\'');
        sb.append(", returnValue=").append(Hex.toHexString(returnValue));
        sb.append(", output=").append(Hex.toHexString(output));
        sb.append('}');
        return sb.toString();
    }
}
