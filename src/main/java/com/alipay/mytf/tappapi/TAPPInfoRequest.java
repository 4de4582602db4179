/*
 * Holds a read-only request message with three text fields (domain, region name, app id) and an
 * unsigned 32-bit version, and converts it to and from the protocol buffer wire format. Callers
 * fill the nested Builder and call build, which copies the builder's field references into a new
 * message. Parsing goes through the static PARSER, whose parsePartialFrom runs the stream-reading
 * constructor. Each string field is held as either a String or a UTF-8 ByteString, and is switched
 * in place to whichever form a getter last asked for. Serialization skips empty strings and a zero
 * version, so a field left at its default costs no bytes.
 */
package com.alipay.mytf.tappapi;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * app 信息查询
 * </pre>
 *
 * Protobuf type {@code tappapigrpcserver.TAPPInfoRequest}
 */
public  final class TAPPInfoRequest extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:tappapigrpcserver.TAPPInfoRequest)
        TAPPInfoRequestOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use TAPPInfoRequest.newBuilder() to construct.
    private TAPPInfoRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Sets every field to its proto3 default, so an absent field reads as an empty string or zero;
     * both DEFAULT_INSTANCE and the parsing constructor start from this state.
     */
    private TAPPInfoRequest() {
        domain_ = "";
        regionName_ = "";
        tappId_ = "";
        version_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    /**
     * Reads fields from the stream until the end tag, assigning each known field as it arrives; if
     * a field number appears twice, the later value overwrites the earlier one. A null extension
     * registry is rejected before any reading.
     */
    private TAPPInfoRequest(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        int mutable_bitField0_ = 0;
        // Collects fields whose numbers this message does not know, so they survive a parse and
        // are written back out by writeTo.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs the field number and wire type as (number << 3) | type; readTag
                // returns 0 at the end of the input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Any other tag is kept as an unknown field; parseUnknownFieldProto3 returns
                    // false on an end-group tag, which also stops the loop.
                    default: {
                        if (!parseUnknownFieldProto3(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2, a length-delimited string: (1 << 3) | 2
                    // = 10. Tags 18 and 26 are fields 2 and 3 in the same way, and
                    // readStringRequireUtf8 rejects bytes that are not valid UTF-8.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        domain_ = s;
                        break;
                    }
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        regionName_ = s;
                        break;
                    }
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        tappId_ = s;
                        break;
                    }
                    // Tag 32 is field 4 with wire type 0, a varint: (4 << 3) | 0 = 32. The
                    // unsigned value lands in a Java int, so values above 2147483647 read back as
                    // negative numbers.
                    case 32: {

                        version_ = input.readUInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this partly filled message lets Builder.mergeFrom recover the fields read
            // before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so callers see one exception type, again carrying the
            // partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so the unfinished message handed out with an
            // exception still has its unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // Returns the shared descriptor held by TAPPAPIGrpcServerOuter, which the reflection-based
        // base class methods use to find field names and numbers.
        return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_TAPPInfoRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to the accessor methods of this class and its Builder on
        // first use; reflective calls such as setField on the builder go through this table.
        return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_TAPPInfoRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        TAPPInfoRequest.class, Builder.class);
    }

    public static final int DOMAIN_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString with the same UTF-8 text; the getters swap it to the
     * requested form and store the result, and volatile makes that swapped reference visible to
     * other threads reading the same message.
     */
    private volatile Object domain_;
    /**
     * <pre>
     * 所属域
     * </pre>
     *
     * <code>string domain = 1;</code>
     */
    public String getDomain() {
        // Decodes the bytes once and stores the String back, so later calls return it without
        // decoding again; a two-byte value holding "ab" is replaced in domain_ by the String "ab".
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
     * <pre>
     * 所属域
     * </pre>
     *
     * <code>string domain = 1;</code>
     */
    public ByteString
    getDomainBytes() {
        // The reverse of getDomain: encodes to UTF-8 once and caches the ByteString; writeTo and
        // getSerializedSize call this to test for an empty value.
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

    public static final int REGIONNAME_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString caching as domain_, for field 2.
     */
    private volatile Object regionName_;
    /**
     * <pre>
     * 所属区域
     * </pre>
     *
     * <code>string regionName = 2;</code>
     */
    public String getRegionName() {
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
     * 所属区域
     * </pre>
     *
     * <code>string regionName = 2;</code>
     */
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

    public static final int TAPPID_FIELD_NUMBER = 3;
    /**
     * Same String-or-ByteString caching as domain_, for field 3.
     */
    private volatile Object tappId_;
    /**
     * <pre>
     * app id
     * </pre>
     *
     * <code>string tappId = 3;</code>
     */
    public String getTappId() {
        Object ref = tappId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            tappId_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * app id
     * </pre>
     *
     * <code>string tappId = 3;</code>
     */
    public ByteString
    getTappIdBytes() {
        Object ref = tappId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            tappId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int VERSION_FIELD_NUMBER = 4;
    /**
     * Stored as a signed int although the wire type is uint32; writeUInt32 and computeUInt32Size
     * treat the bits as unsigned.
     */
    private int version_;
    /**
     * <code>uint32 version = 4;</code>
     */
    public int getVersion() {
        return version_;
    }

    /**
     * -1 means not yet checked and 1 means initialized; the check has nothing to test, so the
     * first call stores 1 and later calls return true from the cache.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in field-number order and only those that differ from the default, then
     * appends unknown fields kept from parsing. Example: domain "ab" alone gives tag 10, length 2,
     * then the two bytes, four bytes in all.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // getDomainBytes also leaves domain_ in ByteString form, so writeString then writes the
        // cached bytes rather than encoding the string again.
        if (!getDomainBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, domain_);
        }
        if (!getRegionNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, regionName_);
        }
        if (!getTappIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, tappId_);
        }
        // A zero version is the default and is omitted, so a reader cannot tell zero from absent.
        if (version_ != 0) {
            output.writeUInt32(4, version_);
        }
        unknownFields.writeTo(output);
    }

    /**
     * Caches the result in memoizedSize, where -1 means not computed; the sum must match exactly
     * what writeTo emits, so a field added to one needs the same condition in the other. For
     * domain "ab" alone: 1 tag byte + 1 length byte + 2 = 4.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getDomainBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, domain_);
        }
        if (!getRegionNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, regionName_);
        }
        if (!getTappIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, tappId_);
        }
        if (version_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(4, version_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares field values through the String getters, so two messages holding the same text in
     * different forms (String versus ByteString) are equal; unknown fields must also match.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other object, including a different message type, goes to the base class comparison.
        if (!(obj instanceof TAPPInfoRequest)) {
            return super.equals(obj);
        }
        TAPPInfoRequest other = (TAPPInfoRequest) obj;

        boolean result = true;
        result = result && getDomain()
                .equals(other.getDomain());
        result = result && getRegionName()
                .equals(other.getRegionName());
        result = result && getTappId()
                .equals(other.getTappId());
        result = result && (getVersion()
                == other.getVersion());
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    /**
     * Mixes the descriptor, each field number and each field value with fixed multipliers, then
     * the unknown fields. The result is cached in memoizedHashCode, where 0 means not computed, so
     * a hash that happens to be 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + DOMAIN_FIELD_NUMBER;
        hash = (53 * hash) + getDomain().hashCode();
        hash = (37 * hash) + REGIONNAME_FIELD_NUMBER;
        hash = (53 * hash) + getRegionName().hashCode();
        hash = (37 * hash) + TAPPID_FIELD_NUMBER;
        hash = (53 * hash) + getTappId().hashCode();
        hash = (37 * hash) + VERSION_FIELD_NUMBER;
        // The version's int bits are added directly, so an unsigned value above 2147483647
        // contributes its negative signed form.
        hash = (53 * hash) + getVersion();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload hands its input to PARSER, which reads the whole input as one
     * message; overloads taking a registry pass it through to the parsing constructor.
     */
    public static TAPPInfoRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static TAPPInfoRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TAPPInfoRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static TAPPInfoRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TAPPInfoRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static TAPPInfoRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream variants go through parseWithIOException so an I/O failure reaches the caller as an
     * IOException rather than wrapped in InvalidProtocolBufferException.
     */
    public static TAPPInfoRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static TAPPInfoRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from the same stream.
     */
    public static TAPPInfoRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static TAPPInfoRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static TAPPInfoRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static TAPPInfoRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public TAPPInfoRequest.Builder newBuilderForType() { return newBuilder(); }
    /**
     * A builder made from the default instance starts with every field empty or zero.
     */
    public static TAPPInfoRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts empty, then copies the prototype's non-default fields through Builder.mergeFrom.
     */
    public static TAPPInfoRequest.Builder newBuilder(TAPPInfoRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public TAPPInfoRequest.Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge; any other message is
        // merged into a fresh builder.
        return this == DEFAULT_INSTANCE
                ? new TAPPInfoRequest.Builder() : new TAPPInfoRequest.Builder().mergeFrom(this);
    }

    /**
     * Used when this message sits inside another builder; the parent is told of changes through
     * onChanged.
     */
    @Override
    protected TAPPInfoRequest.Builder newBuilderForType(
            BuilderParent parent) {
        TAPPInfoRequest.Builder builder = new TAPPInfoRequest.Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * app 信息查询
     * </pre>
     *
     * Protobuf type {@code tappapigrpcserver.TAPPInfoRequest}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<TAPPInfoRequest.Builder> implements
            // @@protoc_insertion_point(builder_implements:tappapigrpcserver.TAPPInfoRequest)
            TAPPInfoRequestOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_TAPPInfoRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_TAPPInfoRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            TAPPInfoRequest.class, TAPPInfoRequest.Builder.class);
        }

        // Construct using TAPPInfoRequest.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (TAPPInfoRequest.alwaysUseFieldBuilders) {
            }
        }
        /**
         * Resets the base class state, including unknown fields, and then each field to the same
         * defaults the message's no-arg constructor uses.
         */
        public TAPPInfoRequest.Builder clear() {
            super.clear();
            domain_ = "";

            regionName_ = "";

            tappId_ = "";

            version_ = 0;

            return this;
        }

        public Descriptors.Descriptor
        getDescriptorForType() {
            return TAPPAPIGrpcServerOuter.internal_static_tappapigrpcserver_TAPPInfoRequest_descriptor;
        }

        public TAPPInfoRequest getDefaultInstanceForType() {
            return TAPPInfoRequest.getDefaultInstance();
        }

        /**
         * The message's isInitialized only returns true, so build returns what buildPartial does;
         * the check would otherwise throw newUninitializedMessageException.
         */
        public TAPPInfoRequest build() {
            TAPPInfoRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the field references as they stand, String or ByteString; later setter calls
         * replace the builder's references without touching the built message.
         */
        public TAPPInfoRequest buildPartial() {
            TAPPInfoRequest result = new TAPPInfoRequest(this);
            result.domain_ = domain_;
            result.regionName_ = regionName_;
            result.tappId_ = tappId_;
            result.version_ = version_;
            onBuilt();
            return result;
        }

        public TAPPInfoRequest.Builder clone() {
            return (TAPPInfoRequest.Builder) super.clone();
        }
        public TAPPInfoRequest.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (TAPPInfoRequest.Builder) super.setField(field, value);
        }
        public TAPPInfoRequest.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return (TAPPInfoRequest.Builder) super.clearField(field);
        }
        public TAPPInfoRequest.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return (TAPPInfoRequest.Builder) super.clearOneof(oneof);
        }
        public TAPPInfoRequest.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return (TAPPInfoRequest.Builder) super.setRepeatedField(field, index, value);
        }
        public TAPPInfoRequest.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (TAPPInfoRequest.Builder) super.addRepeatedField(field, value);
        }
        /**
         * A message of this same type takes the typed path below; any other Message is merged
         * field by field through the base class's reflection.
         */
        public TAPPInfoRequest.Builder mergeFrom(Message other) {
            if (other instanceof TAPPInfoRequest) {
                return mergeFrom((TAPPInfoRequest)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Only fields that differ from their defaults overwrite this builder, so an empty string
         * or zero in other never clears a value already set. Example: builder domain "x" merged
         * with other domain "" and tappId "t" keeps domain "x" and takes tappId "t". Unknown
         * fields are merged, not replaced.
         */
        public TAPPInfoRequest.Builder mergeFrom(TAPPInfoRequest other) {
            // Merging the default instance changes nothing, so it returns early by identity check.
            if (other == TAPPInfoRequest.getDefaultInstance()) return this;
            if (!other.getDomain().isEmpty()) {
                // Copies other's raw reference in whichever form it holds, rather than converting
                // through the getter.
                domain_ = other.domain_;
                onChanged();
            }
            if (!other.getRegionName().isEmpty()) {
                regionName_ = other.regionName_;
                onChanged();
            }
            if (!other.getTappId().isEmpty()) {
                tappId_ = other.tappId_;
                onChanged();
            }
            if (other.getVersion() != 0) {
                setVersion(other.getVersion());
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses a complete message and merges it in; on a parse error, the fields read so far are
         * still merged in the finally block before the unwrapped exception is rethrown.
         */
        public TAPPInfoRequest.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            TAPPInfoRequest parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (TAPPInfoRequest) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Like the message's field, holds a String or a ByteString; starts empty and changes
         * through the setters, clear methods and mergeFrom.
         */
        private Object domain_ = "";
        /**
         * <pre>
         * 所属域
         * </pre>
         *
         * <code>string domain = 1;</code>
         */
        public String getDomain() {
            Object ref = domain_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                domain_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 所属域
         * </pre>
         *
         * <code>string domain = 1;</code>
         */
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
         * <pre>
         * 所属域
         * </pre>
         *
         * <code>string domain = 1;</code>
         */
        public TAPPInfoRequest.Builder setDomain(
                String value) {
            // Null is rejected because an unset string field is represented by the empty string,
            // not null.
            if (value == null) {
                throw new NullPointerException();
            }

            domain_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 所属域
         * </pre>
         *
         * <code>string domain = 1;</code>
         */
        public TAPPInfoRequest.Builder clearDomain() {

            // Resets to the default instance's value, the empty string.
            domain_ = getDefaultInstance().getDomain();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 所属域
         * </pre>
         *
         * <code>string domain = 1;</code>
         */
        public TAPPInfoRequest.Builder setDomainBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them, so the stored bytes
            // decode as text in getDomain.
            checkByteStringIsUtf8(value);

            domain_ = value;
            onChanged();
            return this;
        }

        /**
         * Same representation and setter rules as domain_, for regionName.
         */
        private Object regionName_ = "";
        /**
         * <pre>
         * 所属区域
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        public String getRegionName() {
            Object ref = regionName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                regionName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 所属区域
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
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
         * 所属区域
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        public TAPPInfoRequest.Builder setRegionName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            regionName_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 所属区域
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        public TAPPInfoRequest.Builder clearRegionName() {

            regionName_ = getDefaultInstance().getRegionName();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 所属区域
         * </pre>
         *
         * <code>string regionName = 2;</code>
         */
        public TAPPInfoRequest.Builder setRegionNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            regionName_ = value;
            onChanged();
            return this;
        }

        /**
         * Same representation and setter rules as domain_, for tappId.
         */
        private Object tappId_ = "";
        /**
         * <pre>
         * app id
         * </pre>
         *
         * <code>string tappId = 3;</code>
         */
        public String getTappId() {
            Object ref = tappId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                tappId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * app id
         * </pre>
         *
         * <code>string tappId = 3;</code>
         */
        public ByteString
        getTappIdBytes() {
            Object ref = tappId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                tappId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * app id
         * </pre>
         *
         * <code>string tappId = 3;</code>
         */
        public TAPPInfoRequest.Builder setTappId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            tappId_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * app id
         * </pre>
         *
         * <code>string tappId = 3;</code>
         */
        public TAPPInfoRequest.Builder clearTappId() {

            tappId_ = getDefaultInstance().getTappId();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * app id
         * </pre>
         *
         * <code>string tappId = 3;</code>
         */
        public TAPPInfoRequest.Builder setTappIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            tappId_ = value;
            onChanged();
            return this;
        }

        /**
         * Unsigned on the wire but held as int; setVersion accepts any int, and a negative one is
         * written as an unsigned value above 2147483647.
         */
        private int version_ ;
        /**
         * <code>uint32 version = 4;</code>
         */
        public int getVersion() {
            return version_;
        }
        /**
         * <code>uint32 version = 4;</code>
         */
        public TAPPInfoRequest.Builder setVersion(int value) {

            version_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>uint32 version = 4;</code>
         */
        public TAPPInfoRequest.Builder clearVersion() {

            version_ = 0;
            onChanged();
            return this;
        }
        public final TAPPInfoRequest.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the whole unknown field set using the base class's proto3 handling.
            return super.setUnknownFieldsProto3(unknownFields);
        }

        public final TAPPInfoRequest.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with those already held;
            // mergeFrom(TAPPInfoRequest) uses this to carry over another message's unknown fields.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:tappapigrpcserver.TAPPInfoRequest)
    }

    // @@protoc_insertion_point(class_scope:tappapigrpcserver.TAPPInfoRequest)
    private static final TAPPInfoRequest DEFAULT_INSTANCE;
    static {
        // The shared empty message that getDefaultInstance returns and that toBuilder and
        // Builder.mergeFrom compare against by identity.
        DEFAULT_INSTANCE = new TAPPInfoRequest();
    }

    public static TAPPInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The single parser shared by every static parse method and returned by parser() and
     * getParserForType; each call builds a new message through the stream-reading constructor.
     */
    private static final Parser<TAPPInfoRequest>
            PARSER = new AbstractParser<TAPPInfoRequest>() {
        public TAPPInfoRequest parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new TAPPInfoRequest(input, extensionRegistry);
        }
    };

    public static Parser<TAPPInfoRequest> parser() {
        return PARSER;
    }

    @Override
    public Parser<TAPPInfoRequest> getParserForType() {
        return PARSER;
    }

    public TAPPInfoRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
