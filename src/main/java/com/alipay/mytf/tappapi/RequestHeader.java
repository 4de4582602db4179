/*
 * Carries a request header as an immutable protobuf message of thirteen scalar fields: ten
 * strings, a uint32 version and two booleans. Bytes become an instance through PARSER, which runs
 * the private streaming constructor. Values set in code go through the nested Builder, whose
 * buildPartial copies every field into a new instance. Each string field holds either a String or
 * a UTF-8 ByteString and is converted lazily, with the result cached in place. writeTo and
 * getSerializedSize omit every field still at its default and append unknown fields kept from
 * parsing. Size and hash code are memoized after their first computation.
 */
package com.alipay.mytf.tappapi;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code tappapigrpcserver.RequestHeader}
 */
public final class RequestHeader extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:tappapigrpcserver.RequestHeader)
        RequestHeaderOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use RequestHeader.newBuilder() to construct.
    private RequestHeader(GeneratedMessageV3.Builder<?> builder) {
        // Passes the builder to the superclass, which takes over the builder's unknown fields;
        // buildPartial assigns the thirteen field values right after this constructor returns.
        super(builder);
    }

    /**
     * Sets the proto3 defaults: empty strings, version 0 and both flags false. DEFAULT_INSTANCE is
     * made this way, and the parsing constructor calls this first so any field missing from the
     * input keeps these values.
     */
    private RequestHeader() {
        domain_ = "";
        regionName_ = "";
        appId_ = "";
        version_ = 0;
        type_ = "";
        requestEncrypted_ = false;
        requestEncoding_ = "";
        requestSignAlgorithm_ = "";
        requestEncAlgorithm_ = "";
        acceptEncrypted_ = false;
        acceptEncoding_ = "";
        acceptSignAlgorithm_ = "";
        acceptEncAlgorithm_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Exposes the fields whose tags this class did not recognise while parsing. writeTo,
        // getSerializedSize, equals and hashCode all include them, so such bytes survive a
        // parse-and-write round trip.
        return this.unknownFields;
    }

    /**
     * Reads one message from the stream tag by tag, filling the fields it knows and collecting the
     * rest. PARSER.parsePartialFrom calls it, and every parseFrom overload and Builder.mergeFrom
     * reach it through PARSER.
     */
    private RequestHeader(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from the defaults, so a field absent from the input reads back as "", 0 or false;
        // an empty input therefore yields a message equal to the default instance.
        this();
        // A null registry is refused up front, even though every case below reads plain scalars.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        int mutable_bitField0_ = 0;
        // Collects every tag that no case below handles; the finally block freezes it into
        // this.unknownFields.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            // Loops until the stream ends or an end-group tag is met. Tags may arrive in any
            // order, and a field seen twice simply takes its last value.
            while (!done) {
                // A tag is (field number << 3) | wire type, and readTag returns 0 once the input
                // is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means end of input, so the loop stops with whatever fields were read.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognised tags are copied into unknownFields, including a known field
                        // number sent with an unexpected wire type, because its tag then matches
                        // no case. A false return signals an end-group tag, which also ends this
                        // message.
                        if (!parseUnknownFieldProto3(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 = (1 << 3) | 2: field 1 as a length-delimited value.
                    case 10: {
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8, so a parsed string field always holds a
                        // decoded String.
                        String s = input.readStringRequireUtf8();

                        // Overwrites any earlier occurrence, so with two domain entries in the
                        // input the later one wins.
                        domain_ = s;
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2: field 2, length-delimited.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        regionName_ = s;
                        break;
                    }
                    // Tag 26 = (3 << 3) | 2: field 3, length-delimited.
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        appId_ = s;
                        break;
                    }
                    // Tag 32 = (4 << 3) | 0: field 4 as a varint.
                    case 32: {

                        // Keeps the low 32 bits as a Java int, so an unsigned value above
                        // 2147483647 reads as negative; a wire value of 4294967295 becomes -1.
                        version_ = input.readUInt32();
                        break;
                    }
                    // Tag 42 = (5 << 3) | 2: field 5, length-delimited.
                    case 42: {
                        String s = input.readStringRequireUtf8();

                        type_ = s;
                        break;
                    }
                    // Tag 48 = (6 << 3) | 0: field 6 as a varint.
                    case 48: {

                        // readBool maps any nonzero varint to true and 0 to false.
                        requestEncrypted_ = input.readBool();
                        break;
                    }
                    // Tag 58 = (7 << 3) | 2: field 7, length-delimited.
                    case 58: {
                        String s = input.readStringRequireUtf8();

                        requestEncoding_ = s;
                        break;
                    }
                    // Tag 66 = (8 << 3) | 2: field 8, length-delimited.
                    case 66: {
                        String s = input.readStringRequireUtf8();

                        requestSignAlgorithm_ = s;
                        break;
                    }
                    // Tag 74 = (9 << 3) | 2: field 9, length-delimited.
                    case 74: {
                        String s = input.readStringRequireUtf8();

                        requestEncAlgorithm_ = s;
                        break;
                    }
                    // Tag 80 = (10 << 3) | 0: field 10, the second boolean.
                    case 80: {

                        acceptEncrypted_ = input.readBool();
                        break;
                    }
                    // Tag 90 = (11 << 3) | 2: field 11, length-delimited.
                    case 90: {
                        String s = input.readStringRequireUtf8();

                        acceptEncoding_ = s;
                        break;
                    }
                    // Tag 98 = (12 << 3) | 2: field 12, length-delimited.
                    case 98: {
                        String s = input.readStringRequireUtf8();

                        acceptSignAlgorithm_ = s;
                        break;
                    }
                    // Tag 106 = (13 << 3) | 2: field 13, the highest field number this class
                    // reads.
                    case 106: {
                        String s = input.readStringRequireUtf8();

                        acceptEncAlgorithm_ = s;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled instance to the exception, so a caller such as
            // Builder.mergeFrom can still recover the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Any other I/O failure is wrapped the same way, so callers of this constructor only
            // ever see InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even the unfinished message handed out with an
            // exception carries the unknown fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held by TAPPAPIGrpcServerOuter and shared by this class and its
        // Builder; hashCode mixes its hash in first.
        return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_RequestHeader_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective accessors for this class and Builder on first use. Reflection-based
        // calls such as Builder.setField and clearField depend on this table, as does the
        // superclass equality used for foreign message types.
        return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_RequestHeader_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RequestHeader.class, Builder.class);
    }

    /**
     * Field numbers are public constants. hashCode mixes each one in ahead of the field's value,
     * so the same value contributes differently depending on which field holds it.
     */
    public static final int DOMAIN_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString, and each getter below converts to the form it needs
     * and stores the result back. It is volatile so a converted value written by one thread is
     * seen whole by another; two threads converting at once only repeat the work, since both forms
     * carry the same text.
     */
    private volatile Object domain_;

    /**
     * <code>string domain = 1;</code>
     */
    @Override
    public String getDomain() {
        // When the field currently holds a ByteString, for example after getDomainBytes ran during
        // writeTo, it is decoded as UTF-8 and the String is cached, so later calls skip the
        // decoding.
        Object ref = domain_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            domain_ = s;
            return s;
        }
    }

    /**
     * <code>string domain = 1;</code>
     */
    @Override
    public ByteString
    getDomainBytes() {
        // A held String is encoded once and the ByteString replaces it; this is how writeTo and
        // getSerializedSize obtain the bytes without encoding them on every call.
        Object ref = domain_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            domain_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 2, read and written under tag 18.
     */
    public static final int REGIONNAME_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString cache as domain_; the two getters below each swap the stored form
     * to the one they return.
     */
    private volatile Object regionName_;

    /**
     * <pre>
     * 区域名称
     * </pre>
     *
     * <code>string regionName = 2;</code>
     */
    @Override
    public String getRegionName() {
        // Returns "" when field 2 was absent from the input, since the constructor's default is
        // kept.
        Object ref = regionName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            regionName_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 区域名称
     * </pre>
     *
     * <code>string regionName = 2;</code>
     */
    @Override
    public ByteString
    getRegionNameBytes() {
        // For the default "" this yields an empty ByteString, which writeTo and getSerializedSize
        // treat as absent.
        Object ref = regionName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            regionName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 3, read and written under tag 26.
     */
    public static final int APPID_FIELD_NUMBER = 3;
    private volatile Object appId_;

    /**
     * <pre>
     * 应用ID
     * </pre>
     *
     * <code>string appId = 3;</code>
     */
    @Override
    public String getAppId() {
        // equals and hashCode call this getter, so comparing or hashing a message whose appId is
        // held as bytes decodes and caches the String as a side effect.
        Object ref = appId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 应用ID
     * </pre>
     *
     * <code>string appId = 3;</code>
     */
    @Override
    public ByteString
    getAppIdBytes() {
        Object ref = appId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4, tag 32; this is the only integer field, compared with == in equals and added as-is
     * in hashCode.
     */
    public static final int VERSION_FIELD_NUMBER = 4;
    /**
     * A uint32 kept in a signed int: the bit pattern is preserved, so values above 2147483647 show
     * up negative here but travel on the wire unchanged.
     */
    private int version_;

    /**
     * <pre>
     * API接口版本
     * </pre>
     *
     * <code>uint32 version = 4;</code>
     */
    @Override
    public int getVersion() {
        return version_;
    }

    /**
     * Field 5, read and written under tag 42.
     */
    public static final int TYPE_FIELD_NUMBER = 5;
    private volatile Object type_;

    /**
     * <pre>
     * 请求类型
     * </pre>
     *
     * <code>string type = 5;</code>
     */
    @Override
    public String getType() {
        Object ref = type_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            type_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 请求类型
     * </pre>
     *
     * <code>string type = 5;</code>
     */
    @Override
    public ByteString
    getTypeBytes() {
        Object ref = type_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            type_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 6, read and written under tag 48.
     */
    public static final int REQUESTENCRYPTED_FIELD_NUMBER = 6;
    /**
     * Defaults to false, and writeTo never writes false, so a reader cannot tell an explicit false
     * from an absent field.
     */
    private boolean requestEncrypted_;

    /**
     * <pre>
     * requestBody是否加密
     * </pre>
     *
     * <code>bool requestEncrypted = 6;</code>
     */
    @Override
    public boolean getRequestEncrypted() {
        return requestEncrypted_;
    }

    /**
     * Field 7, read and written under tag 58.
     */
    public static final int REQUESTENCODING_FIELD_NUMBER = 7;
    private volatile Object requestEncoding_;

    /**
     * <pre>
     * requestBody的序列化方式
     * </pre>
     *
     * <code>string requestEncoding = 7;</code>
     */
    @Override
    public String getRequestEncoding() {
        // Decodes only if the field holds bytes, as happens after getRequestEncodingBytes has run,
        // for example during writeTo.
        Object ref = requestEncoding_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            requestEncoding_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * requestBody的序列化方式
     * </pre>
     *
     * <code>string requestEncoding = 7;</code>
     */
    @Override
    public ByteString
    getRequestEncodingBytes() {
        Object ref = requestEncoding_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            requestEncoding_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 8, read and written under tag 66.
     */
    public static final int REQUESTSIGNALGORITHM_FIELD_NUMBER = 8;
    private volatile Object requestSignAlgorithm_;

    /**
     * <pre>
     * 客户端请求时签名算法
     * </pre>
     *
     * <code>string requestSignAlgorithm = 8;</code>
     */
    @Override
    public String getRequestSignAlgorithm() {
        Object ref = requestSignAlgorithm_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            requestSignAlgorithm_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 客户端请求时签名算法
     * </pre>
     *
     * <code>string requestSignAlgorithm = 8;</code>
     */
    @Override
    public ByteString
    getRequestSignAlgorithmBytes() {
        Object ref = requestSignAlgorithm_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            requestSignAlgorithm_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 9, read and written under tag 74.
     */
    public static final int REQUESTENCALGORITHM_FIELD_NUMBER = 9;
    private volatile Object requestEncAlgorithm_;

    /**
     * <pre>
     * 客户端请求时加密算法
     * </pre>
     *
     * <code>string requestEncAlgorithm = 9;</code>
     */
    @Override
    public String getRequestEncAlgorithm() {
        Object ref = requestEncAlgorithm_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            requestEncAlgorithm_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 客户端请求时加密算法
     * </pre>
     *
     * <code>string requestEncAlgorithm = 9;</code>
     */
    @Override
    public ByteString
    getRequestEncAlgorithmBytes() {
        Object ref = requestEncAlgorithm_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            requestEncAlgorithm_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 10, tag 80; like field 6, false is the default and is left off the wire.
     */
    public static final int ACCEPTENCRYPTED_FIELD_NUMBER = 10;
    private boolean acceptEncrypted_;

    /**
     * <pre>
     * 服务端返回是否加密
     * </pre>
     *
     * <code>bool acceptEncrypted = 10;</code>
     */
    @Override
    public boolean getAcceptEncrypted() {
        return acceptEncrypted_;
    }

    /**
     * Field 11, read and written under tag 90.
     */
    public static final int ACCEPTENCODING_FIELD_NUMBER = 11;
    private volatile Object acceptEncoding_;

    /**
     * <pre>
     * 服务端返回的序列化方式
     * </pre>
     *
     * <code>string acceptEncoding = 11;</code>
     */
    @Override
    public String getAcceptEncoding() {
        Object ref = acceptEncoding_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            acceptEncoding_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 服务端返回的序列化方式
     * </pre>
     *
     * <code>string acceptEncoding = 11;</code>
     */
    @Override
    public ByteString
    getAcceptEncodingBytes() {
        Object ref = acceptEncoding_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            acceptEncoding_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 12, read and written under tag 98.
     */
    public static final int ACCEPTSIGNALGORITHM_FIELD_NUMBER = 12;
    private volatile Object acceptSignAlgorithm_;

    /**
     * <pre>
     * 服务端返回时签名算法
     * </pre>
     *
     * <code>string acceptSignAlgorithm = 12;</code>
     */
    @Override
    public String getAcceptSignAlgorithm() {
        Object ref = acceptSignAlgorithm_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            acceptSignAlgorithm_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 服务端返回时签名算法
     * </pre>
     *
     * <code>string acceptSignAlgorithm = 12;</code>
     */
    @Override
    public ByteString
    getAcceptSignAlgorithmBytes() {
        Object ref = acceptSignAlgorithm_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            acceptSignAlgorithm_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 13, read and written under tag 106.
     */
    public static final int ACCEPTENCALGORITHM_FIELD_NUMBER = 13;
    private volatile Object acceptEncAlgorithm_;

    /**
     * <pre>
     * 服务端返回时加密算法
     * </pre>
     *
     * <code>string acceptEncAlgorithm = 13;</code>
     */
    @Override
    public String getAcceptEncAlgorithm() {
        Object ref = acceptEncAlgorithm_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            acceptEncAlgorithm_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 服务端返回时加密算法
     * </pre>
     *
     * <code>string acceptEncAlgorithm = 13;</code>
     */
    @Override
    public ByteString
    getAcceptEncAlgorithmBytes() {
        Object ref = acceptEncAlgorithm_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            acceptEncAlgorithm_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Caches the isInitialized answer: -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // Read once into a local, so both tests see the same value.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field here is required, so the check always succeeds and is recorded as 1.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes the non-default fields in ascending field number, 1 through 13, then the unknown
     * fields. The byte count matches getSerializedSize, which applies the same tests.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // getDomainBytes both tests for the empty default and swaps domain_ to its cached
        // ByteString, so writeString writes those bytes without encoding the String again.
        if (!getDomainBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, domain_);
        }
        if (!getRegionNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, regionName_);
        }
        if (!getAppIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, appId_);
        }
        // 0 is the default and is skipped; a negative int is still written, as its unsigned value
        // in a five-byte varint.
        if (version_ != 0) {
            output.writeUInt32(4, version_);
        }
        if (!getTypeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, type_);
        }
        // Only true is written, as tag 48 followed by the single byte 1.
        if (requestEncrypted_ != false) {
            output.writeBool(6, requestEncrypted_);
        }
        if (!getRequestEncodingBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 7, requestEncoding_);
        }
        if (!getRequestSignAlgorithmBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, requestSignAlgorithm_);
        }
        if (!getRequestEncAlgorithmBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, requestEncAlgorithm_);
        }
        if (acceptEncrypted_ != false) {
            output.writeBool(10, acceptEncrypted_);
        }
        if (!getAcceptEncodingBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, acceptEncoding_);
        }
        if (!getAcceptSignAlgorithmBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 12, acceptSignAlgorithm_);
        }
        if (!getAcceptEncAlgorithmBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 13, acceptEncAlgorithm_);
        }
        // Unknown fields go last, so tags this class does not know are passed on unchanged rather
        // than dropped.
        unknownFields.writeTo(output);
    }

    /**
     * Counts the bytes writeTo will produce, using the same default tests field by field.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation; afterwards the stored value is returned,
        // which is sound because an instance's fields do not change once it is built or parsed.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // A string field costs tag + length varint + UTF-8 bytes: domain "ab" adds 1 + 1 + 2 = 4,
        // and a 200-byte value adds 1 + 2 + 200 = 203.
        if (!getDomainBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, domain_);
        }
        if (!getRegionNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, regionName_);
        }
        if (!getAppIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, appId_);
        }
        if (version_ != 0) {
            // Tag byte plus varint: version 1 adds 2, version 300 adds 1 + 2 = 3, and a negative
            // version adds 1 + 5 = 6.
            size += CodedOutputStream
                    .computeUInt32Size(4, version_);
        }
        if (!getTypeBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, type_);
        }
        if (requestEncrypted_ != false) {
            // A true flag always adds 2 bytes: one tag byte and one value byte.
            size += CodedOutputStream
                    .computeBoolSize(6, requestEncrypted_);
        }
        if (!getRequestEncodingBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(7, requestEncoding_);
        }
        if (!getRequestSignAlgorithmBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(8, requestSignAlgorithm_);
        }
        if (!getRequestEncAlgorithmBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(9, requestEncAlgorithm_);
        }
        if (acceptEncrypted_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(10, acceptEncrypted_);
        }
        if (!getAcceptEncodingBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, acceptEncoding_);
        }
        if (!getAcceptSignAlgorithmBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(12, acceptSignAlgorithm_);
        }
        // Tag 106 is still below 128, so each of the thirteen fields uses a one-byte tag.
        if (!getAcceptEncAlgorithmBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(13, acceptEncAlgorithm_);
        }
        // Unknown fields are counted too, since writeTo emits them.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // The same reference is equal without looking at any field.
        if (obj == this) {
            return true;
        }
        // Any other Message type falls back to the superclass comparison instead of failing the
        // cast.
        if (!(obj instanceof RequestHeader)) {
            return super.equals(obj);
        }
        RequestHeader other = (RequestHeader) obj;

        // Fields are compared through the String getters, so a message holding a field as a
        // ByteString equals one holding the same text as a String; the && chain stops converting
        // at the first difference.
        boolean result = true;
        result = result && getDomain()
                .equals(other.getDomain());
        result = result && getRegionName()
                .equals(other.getRegionName());
        result = result && getAppId()
                .equals(other.getAppId());
        result = result && (getVersion()
                == other.getVersion());
        result = result && getType()
                .equals(other.getType());
        result = result && (getRequestEncrypted()
                == other.getRequestEncrypted());
        result = result && getRequestEncoding()
                .equals(other.getRequestEncoding());
        result = result && getRequestSignAlgorithm()
                .equals(other.getRequestSignAlgorithm());
        result = result && getRequestEncAlgorithm()
                .equals(other.getRequestEncAlgorithm());
        result = result && (getAcceptEncrypted()
                == other.getAcceptEncrypted());
        result = result && getAcceptEncoding()
                .equals(other.getAcceptEncoding());
        result = result && getAcceptSignAlgorithm()
                .equals(other.getAcceptSignAlgorithm());
        result = result && getAcceptEncAlgorithm()
                .equals(other.getAcceptEncAlgorithm());
        // Unknown fields are part of equality, so two headers with the same known fields but
        // different extra tags from parsing are not equal.
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed; once computed, the value is cached in
        // memoizedHashCode.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Seeds with 41 and the descriptor hash: 19 * 41 = 779 plus the descriptor's hash. Each
        // field then mixes in its number times 37 and its value times 53, with int arithmetic
        // wrapping on overflow.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Field number first, then value, in field order; changing this order changes every hash.
        hash = (37 * hash) + DOMAIN_FIELD_NUMBER;
        hash = (53 * hash) + getDomain().hashCode();
        hash = (37 * hash) + REGIONNAME_FIELD_NUMBER;
        hash = (53 * hash) + getRegionName().hashCode();
        hash = (37 * hash) + APPID_FIELD_NUMBER;
        hash = (53 * hash) + getAppId().hashCode();
        hash = (37 * hash) + VERSION_FIELD_NUMBER;
        // The int itself serves as its hash, negatives included.
        hash = (53 * hash) + getVersion();
        hash = (37 * hash) + TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getType().hashCode();
        hash = (37 * hash) + REQUESTENCRYPTED_FIELD_NUMBER;
        // Internal.hashBoolean gives fixed, distinct values for true and false.
        hash = (53 * hash) + Internal.hashBoolean(
                getRequestEncrypted());
        hash = (37 * hash) + REQUESTENCODING_FIELD_NUMBER;
        hash = (53 * hash) + getRequestEncoding().hashCode();
        hash = (37 * hash) + REQUESTSIGNALGORITHM_FIELD_NUMBER;
        hash = (53 * hash) + getRequestSignAlgorithm().hashCode();
        hash = (37 * hash) + REQUESTENCALGORITHM_FIELD_NUMBER;
        hash = (53 * hash) + getRequestEncAlgorithm().hashCode();
        hash = (37 * hash) + ACCEPTENCRYPTED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getAcceptEncrypted());
        hash = (37 * hash) + ACCEPTENCODING_FIELD_NUMBER;
        hash = (53 * hash) + getAcceptEncoding().hashCode();
        hash = (37 * hash) + ACCEPTSIGNALGORITHM_FIELD_NUMBER;
        hash = (53 * hash) + getAcceptSignAlgorithm().hashCode();
        hash = (37 * hash) + ACCEPTENCALGORITHM_FIELD_NUMBER;
        hash = (53 * hash) + getAcceptEncAlgorithm().hashCode();
        // Unknown fields enter last with multiplier 29, matching equals, which also compares them.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static RequestHeader parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Parses the whole buffer through PARSER, which runs the streaming constructor and then
        // checks isInitialized, always true here; malformed input surfaces as
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static RequestHeader parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry is passed through to the streaming constructor, which only rejects null;
        // each field here is a plain scalar.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RequestHeader parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RequestHeader parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RequestHeader parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RequestHeader parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RequestHeader parseFrom(InputStream input)
            throws IOException {
        // Stream overloads read to the end of the stream and rethrow the IOException underlying a
        // parse failure rather than the wrapper.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static RequestHeader parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static RequestHeader parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and parses only that many bytes, so several headers
        // can follow each other in one stream; it returns null when the stream is already at its
        // end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static RequestHeader parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static RequestHeader parseFrom(
            CodedInputStream input)
            throws IOException {
        // Consumes the stream up to its end or an end-group tag, since the parse loop stops only
        // there.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static RequestHeader parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Every new builder starts from the default instance.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes the cheap path in toBuilder, creating an empty
        // Builder without a merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RequestHeader prototype) {
        // Copies only the prototype's non-default fields, through
        // Builder.mergeFrom(RequestHeader); fields at "", 0 or false already match the fresh
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so only other instances pay for mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Builder tied to a parent builder, which it notifies through onChanged whenever a field
        // is set.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code tappapigrpcserver.RequestHeader}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:tappapigrpcserver.RequestHeader)
            RequestHeaderOrBuilder {
        /**
         * Builder keeps its own mutable copy of the thirteen fields, with the same
         * String-or-ByteString storage for strings. build and buildPartial copy them into a new
         * RequestHeader, so later edits to the builder do not reach messages already built.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_RequestHeader_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Same accessor table as the message class, bound for both types together.
            return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_RequestHeader_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RequestHeader.class, Builder.class);
        }

        // Construct using com.alipay.mytf.tappapi.RequestHeader.newBuilder()
        private Builder() {
            // Standalone builder with no parent, as created by newBuilder and toBuilder.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            // Parent-linked builder; onChanged reports each edit upward.
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // Resets the superclass state, including unknown fields, before the field defaults
            // below.
            super.clear();
            // Each field returns to the default the message's private constructor uses, so build()
            // right after clear() equals getDefaultInstance().
            domain_ = "";

            regionName_ = "";

            appId_ = "";

            version_ = 0;

            type_ = "";

            requestEncrypted_ = false;

            requestEncoding_ = "";

            requestSignAlgorithm_ = "";

            requestEncAlgorithm_ = "";

            acceptEncrypted_ = false;

            acceptEncoding_ = "";

            acceptSignAlgorithm_ = "";

            acceptEncAlgorithm_ = "";

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_RequestHeader_descriptor;
        }

        @Override
        public RequestHeader getDefaultInstanceForType() {
            return RequestHeader.getDefaultInstance();
        }

        @Override
        public RequestHeader build() {
            // buildPartial comes first; isInitialized on the result is always true here, so build
            // never throws newUninitializedMessageException for this type.
            RequestHeader result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public RequestHeader buildPartial() {
            // The constructor hands over the builder's unknown fields. The assignments below copy
            // each field reference, so a String or ByteString form carries over as it is.
            RequestHeader result = new RequestHeader(this);
            result.domain_ = domain_;
            result.regionName_ = regionName_;
            result.appId_ = appId_;
            result.version_ = version_;
            result.type_ = type_;
            result.requestEncrypted_ = requestEncrypted_;
            result.requestEncoding_ = requestEncoding_;
            result.requestSignAlgorithm_ = requestSignAlgorithm_;
            result.requestEncAlgorithm_ = requestEncAlgorithm_;
            result.acceptEncrypted_ = acceptEncrypted_;
            result.acceptEncoding_ = acceptEncoding_;
            result.acceptSignAlgorithm_ = acceptSignAlgorithm_;
            result.acceptEncAlgorithm_ = acceptEncAlgorithm_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setter that dispatches through the field accessor table to the typed
            // setters, so the null and UTF-8 checks in those setters still apply.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A RequestHeader goes to the typed merge below; any other Message takes the
            // reflective path in the superclass, which needs a matching descriptor.
            if (other instanceof RequestHeader) {
                return mergeFrom((RequestHeader) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(RequestHeader other) {
            // Merging the default instance, compared by reference, changes nothing and skips even
            // onChanged.
            if (other == RequestHeader.getDefaultInstance()) return this;
            // Only non-default values overwrite, so a merge can set a field but never clear it: a
            // builder with domain "a" merged with a message whose domain is "" keeps "a".
            if (!other.getDomain().isEmpty()) {
                // The raw field is copied, keeping the other message's String or ByteString form
                // without conversion.
                domain_ = other.domain_;
                onChanged();
            }
            if (!other.getRegionName().isEmpty()) {
                regionName_ = other.regionName_;
                onChanged();
            }
            if (!other.getAppId().isEmpty()) {
                appId_ = other.appId_;
                onChanged();
            }
            // Scalar fields go through their setters, which also call onChanged.
            if (other.getVersion() != 0) {
                setVersion(other.getVersion());
            }
            if (!other.getType().isEmpty()) {
                type_ = other.type_;
                onChanged();
            }
            // A false flag on the other side leaves this builder's flag unchanged, so a merge
            // cannot turn a true flag back to false.
            if (other.getRequestEncrypted() != false) {
                setRequestEncrypted(other.getRequestEncrypted());
            }
            if (!other.getRequestEncoding().isEmpty()) {
                requestEncoding_ = other.requestEncoding_;
                onChanged();
            }
            if (!other.getRequestSignAlgorithm().isEmpty()) {
                requestSignAlgorithm_ = other.requestSignAlgorithm_;
                onChanged();
            }
            if (!other.getRequestEncAlgorithm().isEmpty()) {
                requestEncAlgorithm_ = other.requestEncAlgorithm_;
                onChanged();
            }
            if (other.getAcceptEncrypted() != false) {
                setAcceptEncrypted(other.getAcceptEncrypted());
            }
            if (!other.getAcceptEncoding().isEmpty()) {
                acceptEncoding_ = other.acceptEncoding_;
                onChanged();
            }
            if (!other.getAcceptSignAlgorithm().isEmpty()) {
                acceptSignAlgorithm_ = other.acceptSignAlgorithm_;
                onChanged();
            }
            if (!other.getAcceptEncAlgorithm().isEmpty()) {
                acceptEncAlgorithm_ = other.acceptEncAlgorithm_;
                onChanged();
            }
            // Unknown fields are merged rather than replaced, combining both sets.
            mergeUnknownFields(other.unknownFields);
            // Runs even when no known field changed, so a parent is notified after every
            // non-default merge.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, a builder is always buildable.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses one message from the stream and merges it in with the same non-default rule
            // as mergeFrom(RequestHeader).
            RequestHeader parsedMessage = null;
            try {
                // parsePartialFrom runs the streaming constructor without an isInitialized check.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partly read message is taken from the exception, so the
                // finally block still merges the fields read before the failure.
                parsedMessage = (RequestHeader) e.getUnfinishedMessage();
                // The rethrown exception is the underlying IOException when there is one,
                // otherwise the parse exception itself.
                throw e.unwrapIOException();
            } finally {
                // parsedMessage stays null only if no message, not even a partial one, is
                // available.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Builder-side storage, starting at "" like the message default; it may hold a String or,
         * after setDomainBytes or getDomainBytes, a ByteString.
         */
        private Object domain_ = "";

        /**
         * <code>string domain = 1;</code>
         */
        @Override
        public String getDomain() {
            // Same lazy conversion as the message getter, with the branches in the opposite order.
            Object ref = domain_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                domain_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string domain = 1;</code>
         */
        @Override
        public ByteString
        getDomainBytes() {
            Object ref = domain_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                domain_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string domain = 1;</code>
         */
        public Builder setDomain(
                String value) {
            // null is rejected with NullPointerException and the field is left unchanged;
            // clearDomain is the way to reset it to "".
            if (value == null) {
                throw new NullPointerException();
            }

            // Stored as the String itself; encoding to bytes waits until getDomainBytes, or
            // writeTo on the built message, asks for it.
            domain_ = value;
            // onChanged tells a parent builder, if any, that this builder changed.
            onChanged();
            return this;
        }

        /**
         * <code>string domain = 1;</code>
         */
        public Builder clearDomain() {

            // Takes the value from the default instance, which is "", rather than writing the
            // literal here.
            domain_ = getDefaultInstance().getDomain();
            onChanged();
            return this;
        }

        /**
         * <code>string domain = 1;</code>
         */
        public Builder setDomainBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected with IllegalArgumentException before
            // storing, matching what the parser demands for field 1.
            checkByteStringIsUtf8(value);

            // The ByteString is kept as it is and decoded only when getDomain is called.
            domain_ = value;
            onChanged();
            return this;
        }

        /**
         * Storage for field 2, under the same rules as domain_.
         */
        private Object regionName_ = "";

        /**
         * <pre>
         * 区域名称
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        @Override
        public String getRegionName() {
            Object ref = regionName_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                regionName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 区域名称
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        @Override
        public ByteString
        getRegionNameBytes() {
            Object ref = regionName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                regionName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 区域名称
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        public Builder setRegionName(
                String value) {
            // As in setDomain, null throws NullPointerException and the field keeps its previous
            // value.
            if (value == null) {
                throw new NullPointerException();
            }

            regionName_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 区域名称
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        public Builder clearRegionName() {

            regionName_ = getDefaultInstance().getRegionName();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 区域名称
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        public Builder setRegionNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setDomainBytes.
            checkByteStringIsUtf8(value);

            regionName_ = value;
            onChanged();
            return this;
        }

        private Object appId_ = "";

        /**
         * <pre>
         * 应用ID
         * </pre>
         *
         * <code>string appId = 3;</code>
         */
        @Override
        public String getAppId() {
            Object ref = appId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                appId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 应用ID
         * </pre>
         *
         * <code>string appId = 3;</code>
         */
        @Override
        public ByteString
        getAppIdBytes() {
            Object ref = appId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                appId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 应用ID
         * </pre>
         *
         * <code>string appId = 3;</code>
         */
        public Builder setAppId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 应用ID
         * </pre>
         *
         * <code>string appId = 3;</code>
         */
        public Builder clearAppId() {

            appId_ = getDefaultInstance().getAppId();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 应用ID
         * </pre>
         *
         * <code>string appId = 3;</code>
         */
        public Builder setAppIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            appId_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of the uint32; no range check applies, since every int bit pattern is a
         * valid uint32.
         */
        private int version_;

        /**
         * <pre>
         * API接口版本
         * </pre>
         *
         * <code>uint32 version = 4;</code>
         */
        @Override
        public int getVersion() {
            return version_;
        }

        /**
         * <pre>
         * API接口版本
         * </pre>
         *
         * <code>uint32 version = 4;</code>
         */
        public Builder setVersion(int value) {

            // Any int is accepted: setVersion(-1) is written as unsigned 4294967295 and reads back
            // as -1.
            version_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * API接口版本
         * </pre>
         *
         * <code>uint32 version = 4;</code>
         */
        public Builder clearVersion() {

            // 0 is both the default and the value writeTo skips, so a cleared version leaves no
            // bytes on the wire.
            version_ = 0;
            onChanged();
            return this;
        }

        private Object type_ = "";

        /**
         * <pre>
         * 请求类型
         * </pre>
         *
         * <code>string type = 5;</code>
         */
        @Override
        public String getType() {
            Object ref = type_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                type_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 请求类型
         * </pre>
         *
         * <code>string type = 5;</code>
         */
        @Override
        public ByteString
        getTypeBytes() {
            Object ref = type_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                type_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 请求类型
         * </pre>
         *
         * <code>string type = 5;</code>
         */
        public Builder setType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            type_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 请求类型
         * </pre>
         *
         * <code>string type = 5;</code>
         */
        public Builder clearType() {

            type_ = getDefaultInstance().getType();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 请求类型
         * </pre>
         *
         * <code>string type = 5;</code>
         */
        public Builder setTypeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            type_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 6, false until set.
         */
        private boolean requestEncrypted_;

        /**
         * <pre>
         * requestBody是否加密
         * </pre>
         *
         * <code>bool requestEncrypted = 6;</code>
         */
        @Override
        public boolean getRequestEncrypted() {
            return requestEncrypted_;
        }

        /**
         * <pre>
         * requestBody是否加密
         * </pre>
         *
         * <code>bool requestEncrypted = 6;</code>
         */
        public Builder setRequestEncrypted(boolean value) {

            // Setting false is allowed but produces the same serialized bytes as never setting it.
            requestEncrypted_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * requestBody是否加密
         * </pre>
         *
         * <code>bool requestEncrypted = 6;</code>
         */
        public Builder clearRequestEncrypted() {

            requestEncrypted_ = false;
            onChanged();
            return this;
        }

        private Object requestEncoding_ = "";

        /**
         * <pre>
         * requestBody的序列化方式
         * </pre>
         *
         * <code>string requestEncoding = 7;</code>
         */
        @Override
        public String getRequestEncoding() {
            Object ref = requestEncoding_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                requestEncoding_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * requestBody的序列化方式
         * </pre>
         *
         * <code>string requestEncoding = 7;</code>
         */
        @Override
        public ByteString
        getRequestEncodingBytes() {
            Object ref = requestEncoding_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                requestEncoding_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * requestBody的序列化方式
         * </pre>
         *
         * <code>string requestEncoding = 7;</code>
         */
        public Builder setRequestEncoding(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            requestEncoding_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * requestBody的序列化方式
         * </pre>
         *
         * <code>string requestEncoding = 7;</code>
         */
        public Builder clearRequestEncoding() {

            requestEncoding_ = getDefaultInstance().getRequestEncoding();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * requestBody的序列化方式
         * </pre>
         *
         * <code>string requestEncoding = 7;</code>
         */
        public Builder setRequestEncodingBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            requestEncoding_ = value;
            onChanged();
            return this;
        }

        private Object requestSignAlgorithm_ = "";

        /**
         * <pre>
         * 客户端请求时签名算法
         * </pre>
         *
         * <code>string requestSignAlgorithm = 8;</code>
         */
        @Override
        public String getRequestSignAlgorithm() {
            Object ref = requestSignAlgorithm_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                requestSignAlgorithm_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 客户端请求时签名算法
         * </pre>
         *
         * <code>string requestSignAlgorithm = 8;</code>
         */
        @Override
        public ByteString
        getRequestSignAlgorithmBytes() {
            Object ref = requestSignAlgorithm_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                requestSignAlgorithm_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 客户端请求时签名算法
         * </pre>
         *
         * <code>string requestSignAlgorithm = 8;</code>
         */
        public Builder setRequestSignAlgorithm(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            requestSignAlgorithm_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 客户端请求时签名算法
         * </pre>
         *
         * <code>string requestSignAlgorithm = 8;</code>
         */
        public Builder clearRequestSignAlgorithm() {

            requestSignAlgorithm_ = getDefaultInstance().getRequestSignAlgorithm();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 客户端请求时签名算法
         * </pre>
         *
         * <code>string requestSignAlgorithm = 8;</code>
         */
        public Builder setRequestSignAlgorithmBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            requestSignAlgorithm_ = value;
            onChanged();
            return this;
        }

        private Object requestEncAlgorithm_ = "";

        /**
         * <pre>
         * 客户端请求时加密算法
         * </pre>
         *
         * <code>string requestEncAlgorithm = 9;</code>
         */
        @Override
        public String getRequestEncAlgorithm() {
            Object ref = requestEncAlgorithm_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                requestEncAlgorithm_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 客户端请求时加密算法
         * </pre>
         *
         * <code>string requestEncAlgorithm = 9;</code>
         */
        @Override
        public ByteString
        getRequestEncAlgorithmBytes() {
            Object ref = requestEncAlgorithm_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                requestEncAlgorithm_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 客户端请求时加密算法
         * </pre>
         *
         * <code>string requestEncAlgorithm = 9;</code>
         */
        public Builder setRequestEncAlgorithm(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            requestEncAlgorithm_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 客户端请求时加密算法
         * </pre>
         *
         * <code>string requestEncAlgorithm = 9;</code>
         */
        public Builder clearRequestEncAlgorithm() {

            requestEncAlgorithm_ = getDefaultInstance().getRequestEncAlgorithm();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 客户端请求时加密算法
         * </pre>
         *
         * <code>string requestEncAlgorithm = 9;</code>
         */
        public Builder setRequestEncAlgorithmBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            requestEncAlgorithm_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 10, false until set.
         */
        private boolean acceptEncrypted_;

        /**
         * <pre>
         * 服务端返回是否加密
         * </pre>
         *
         * <code>bool acceptEncrypted = 10;</code>
         */
        @Override
        public boolean getAcceptEncrypted() {
            return acceptEncrypted_;
        }

        /**
         * <pre>
         * 服务端返回是否加密
         * </pre>
         *
         * <code>bool acceptEncrypted = 10;</code>
         */
        public Builder setAcceptEncrypted(boolean value) {

            acceptEncrypted_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 服务端返回是否加密
         * </pre>
         *
         * <code>bool acceptEncrypted = 10;</code>
         */
        public Builder clearAcceptEncrypted() {

            acceptEncrypted_ = false;
            onChanged();
            return this;
        }

        private Object acceptEncoding_ = "";

        /**
         * <pre>
         * 服务端返回的序列化方式
         * </pre>
         *
         * <code>string acceptEncoding = 11;</code>
         */
        @Override
        public String getAcceptEncoding() {
            Object ref = acceptEncoding_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                acceptEncoding_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 服务端返回的序列化方式
         * </pre>
         *
         * <code>string acceptEncoding = 11;</code>
         */
        @Override
        public ByteString
        getAcceptEncodingBytes() {
            Object ref = acceptEncoding_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                acceptEncoding_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 服务端返回的序列化方式
         * </pre>
         *
         * <code>string acceptEncoding = 11;</code>
         */
        public Builder setAcceptEncoding(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            acceptEncoding_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 服务端返回的序列化方式
         * </pre>
         *
         * <code>string acceptEncoding = 11;</code>
         */
        public Builder clearAcceptEncoding() {

            acceptEncoding_ = getDefaultInstance().getAcceptEncoding();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 服务端返回的序列化方式
         * </pre>
         *
         * <code>string acceptEncoding = 11;</code>
         */
        public Builder setAcceptEncodingBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            acceptEncoding_ = value;
            onChanged();
            return this;
        }

        private Object acceptSignAlgorithm_ = "";

        /**
         * <pre>
         * 服务端返回时签名算法
         * </pre>
         *
         * <code>string acceptSignAlgorithm = 12;</code>
         */
        @Override
        public String getAcceptSignAlgorithm() {
            Object ref = acceptSignAlgorithm_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                acceptSignAlgorithm_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 服务端返回时签名算法
         * </pre>
         *
         * <code>string acceptSignAlgorithm = 12;</code>
         */
        @Override
        public ByteString
        getAcceptSignAlgorithmBytes() {
            Object ref = acceptSignAlgorithm_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                acceptSignAlgorithm_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 服务端返回时签名算法
         * </pre>
         *
         * <code>string acceptSignAlgorithm = 12;</code>
         */
        public Builder setAcceptSignAlgorithm(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            acceptSignAlgorithm_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 服务端返回时签名算法
         * </pre>
         *
         * <code>string acceptSignAlgorithm = 12;</code>
         */
        public Builder clearAcceptSignAlgorithm() {

            acceptSignAlgorithm_ = getDefaultInstance().getAcceptSignAlgorithm();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 服务端返回时签名算法
         * </pre>
         *
         * <code>string acceptSignAlgorithm = 12;</code>
         */
        public Builder setAcceptSignAlgorithmBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            acceptSignAlgorithm_ = value;
            onChanged();
            return this;
        }

        /**
         * Storage for field 13, the last field, under the same rules as the other strings.
         */
        private Object acceptEncAlgorithm_ = "";

        /**
         * <pre>
         * 服务端返回时加密算法
         * </pre>
         *
         * <code>string acceptEncAlgorithm = 13;</code>
         */
        @Override
        public String getAcceptEncAlgorithm() {
            Object ref = acceptEncAlgorithm_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                acceptEncAlgorithm_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 服务端返回时加密算法
         * </pre>
         *
         * <code>string acceptEncAlgorithm = 13;</code>
         */
        @Override
        public ByteString
        getAcceptEncAlgorithmBytes() {
            Object ref = acceptEncAlgorithm_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                acceptEncAlgorithm_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 服务端返回时加密算法
         * </pre>
         *
         * <code>string acceptEncAlgorithm = 13;</code>
         */
        public Builder setAcceptEncAlgorithm(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            acceptEncAlgorithm_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 服务端返回时加密算法
         * </pre>
         *
         * <code>string acceptEncAlgorithm = 13;</code>
         */
        public Builder clearAcceptEncAlgorithm() {

            acceptEncAlgorithm_ = getDefaultInstance().getAcceptEncAlgorithm();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 服务端返回时加密算法
         * </pre>
         *
         * <code>string acceptEncAlgorithm = 13;</code>
         */
        public Builder setAcceptEncAlgorithmBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            acceptEncAlgorithm_ = value;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // The proto3 variant of the superclass setter replaces the builder's unknown fields
            // with the given set.
            return super.setUnknownFieldsProto3(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given set with the builder's existing unknown fields;
            // mergeFrom(RequestHeader) relies on this to keep both.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:tappapigrpcserver.RequestHeader)
    }

    // @@protoc_insertion_point(class_scope:tappapigrpcserver.RequestHeader)
    private static final RequestHeader DEFAULT_INSTANCE;

    static {
        // The shared default, built once by the no-argument constructor when the class loads;
        // toBuilder and mergeFrom compare against it, and the clear methods read their defaults
        // from it.
        DEFAULT_INSTANCE = new RequestHeader();
    }

    public static RequestHeader getDefaultInstance() {
        // The same object is returned on every call, which the reference comparisons in toBuilder
        // and mergeFrom rely on.
        return DEFAULT_INSTANCE;
    }

    /**
     * Single shared parser; AbstractParser supplies the parseFrom overloads and calls
     * parsePartialFrom below.
     */
    private static final Parser<RequestHeader>
            PARSER = new AbstractParser<RequestHeader>() {
        @Override
        public RequestHeader parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse builds a fresh instance through the streaming constructor, so the parser
            // keeps no state between calls.
            return new RequestHeader(input, extensionRegistry);
        }
    };

    /**
     * Static access to the same parser that getParserForType returns.
     */
    public static Parser<RequestHeader> parser() {
        return PARSER;
    }

    @Override
    public Parser<RequestHeader> getParserForType() {
        return PARSER;
    }

    @Override
    public RequestHeader getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
