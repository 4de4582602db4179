/*
 * Holds the short tag numbers that label items in the TLV packets built and parsed by the model
 * classes, grouped by the packet level they belong to. Tag values repeat across groups: 0 is
 * TLV_VERSION, TLV_DATA_BODY and TLV_REQUEST_BODY, and 1 appears in most groups. A tag therefore
 * only has meaning relative to the packet it is read from. Constants without public are visible
 * only inside this package.
 */
package com.alipay.mytf.sdk.model;

public final class TLVTypeDefination {

    // TAPP所使用的请求消息的定义
    /**
     * envelope items: version, algorithm, auxiliary data, encrypted data
     */
    public static final short TLV_VERSION = 0;
    public static final short TLV_ENVELOPE_ALGO = 1;
    public static final short TLV_ENVELOPE_AUX = 2;
    public static final short TLV_ENVELOPE_DATA = 3;

    /**
     * data of mytee data envelope contains two items: body, proof
     */
    public static final short TLV_DATA_BODY = 0;
    public static final short TLV_DATA_PROOF = 1;

    /**
     * data of request
     */
    public static final short TLV_USER_ENCRYPTIONPUBKEY = 1;
    /**
     * TappExecuteRequest and TappExecuteResponse use this as the outer packet type, not as an item
     * tag.
     */
    public static final short TLV_REQUEST_BODY = 0;

    /**
     * body of request
     */
    static final short TLV_REQ_ID = 1;
    static final short TLV_REQ_VERSION = 2;
    static final short TLV_REQ_EXEC_ENGINE = 3;
    static final short TLV_REQ_BYTECODE = 4;
    static final short TLV_REQ_PROPERTY = 5;

    static final short TLV_REQ_DESC = 6;

    static final short TLV_REQ_METHOD = 7;
    static final short TLV_REQ_ARGS = 8;

    // TAPP 响应消息的TLV中Tag定义

    static final short TLV_RES_REQ_HASH = 1;
    static final short TLV_RES_CODE = 2;
    static final short TLV_RES_MESSAGE = 3;

    // 提供给TAPP使用的定义，用于定义TAPP数据结构

    static final short TLV_TAPP_TRUSTED_PROPERTY = 1;
    static final short TLV_TAPP_MYTF_SIGNATURE = 2;
    static final short TLV_TAPP_MYTF_SIGN_KEY = 3;

    // TAPP的TrustProperty定义

    static final short TLV_TAPP_ID = 1;
    static final short TLV_TAPP_VERSION = 2;
    static final short TLV_TAPP_DESC = 3;
    static final short TLV_TAPP_EXEC_ENGINE = 4;
    static final short TLV_TAPP_CODE_HASH = 5;
    static final short TLV_TAPP_PROPERTY = 6;

    static final short TLV_TAPP_PKS = 7;

    // TAPP 返回值定义
    static final short TLV_RES_TAPP_TYPE = 401;
    public static final short TLV_RES_ENCRYPT_KEYS = 402;
    static final short TLV_RES_SIGN_KEYS = 403;
    static final short TLV_RES_RETURN_VALUE = 501;
    static final short TLV_RES_OUTPUT = 502;

    static final short TLV_MYTF_VERSION = 0;
    static final short TLV_MYTF_DOMAIN_NAME = 1;
    static final short TLV_MYTF_REGION_NAME = 2;
    static final short TLV_MYTF_MRENCLAVE = 3;
    static final short TLV_MYTF_MRSIGNER = 4;
    static final short TLV_MYTF_ISACERT = 5;
    static final short TLV_MYTF_ADMINKEY = 6;
    static final short TLV_MYTF_NODE_PUBKEY = 7;
    static final short TLV_MYTF_GROUP_PUBKEY = 8;


    static final short TLV_ENC_PKS = 0;
    static final short TLV_SIGN_PKS = 1;

}
