package com.alipay.mytf.tappapi;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by TAPPInfoRequest and its Builder, so read-only code can accept either.
 * Empty strings and 0 mean the field was not set.
 */
public interface TAPPInfoRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:tappapigrpcserver.TAPPInfoRequest)
        MessageOrBuilder {

    /**
     * <pre>
     * 所属域
     * </pre>
     *
     * <code>string domain = 1;</code>
     */
    String getDomain();
    /**
     * <pre>
     * 所属域
     * </pre>
     *
     * <code>string domain = 1;</code>
     */
    ByteString
    getDomainBytes();

    /**
     * <pre>
     * 所属区域
     * </pre>
     *
     * <code>string regionName = 2;</code>
     */
    String getRegionName();
    /**
     * <pre>
     * 所属区域
     * </pre>
     *
     * <code>string regionName = 2;</code>
     */
    ByteString
    getRegionNameBytes();

    /**
     * <pre>
     * app id
     * </pre>
     *
     * <code>string tappId = 3;</code>
     */
    String getTappId();
    /**
     * <pre>
     * app id
     * </pre>
     *
     * <code>string tappId = 3;</code>
     */
    ByteString
    getTappIdBytes();

    /**
     * <code>uint32 version = 4;</code>
     */
    int getVersion();
}
