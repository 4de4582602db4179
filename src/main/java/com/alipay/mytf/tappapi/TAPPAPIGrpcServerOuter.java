package com.alipay.mytf.tappapi;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class TAPPAPIGrpcServerOuter {

	private TAPPAPIGrpcServerOuter() {
	}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	static final Descriptors.Descriptor internal_static_tappapigrpcserver_BaseResponse_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_BaseResponse_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_MYTFInfoRequest_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_MYTFInfoRequest_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_MYTFInfo_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_MYTFInfo_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_MYTFInfoResponse_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_MYTFInfoResponse_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPInfoRequest_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPInfoRequest_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPInfo_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPInfo_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPTrustRoot_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPTrustRoot_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_MYTFTrustRoot_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_MYTFTrustRoot_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPEvidence_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPEvidence_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_MYTFTAPPEvidence_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_MYTFTAPPEvidence_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPInfoResponse_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPInfoResponse_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_Key_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_Key_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_Property_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_Property_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPInstallRequest_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPInstallRequest_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPInstallResponse_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPInstallResponse_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPRequest_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPRequest_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_RequestHeader_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_RequestHeader_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_RequestBody_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_RequestBody_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_TAPPResponse_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_TAPPResponse_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_ResponseHeader_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_ResponseHeader_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_tappapigrpcserver_ResponseBody_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_tappapigrpcserver_ResponseBody_fieldAccessorTable;

	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
	static {
		String[] descriptorData = { "\n\rtappapi.proto\u0012\u0011tappapigrpcserver\"J\n\fBaseResponse\u0012\u0011\n\tisSuccess\u0018\u0001 \u0001(\b\u0012\u0011\n\terrorCode\u0018\u0002 \u0001(\u0005\u0012\u0014\n\ferrorMessage\u0018\u0003 \u0001(\t\"5\n\u000fMYTFInfoRequest\u0012\u000e\n\u0006domain\u0018\u0001 \u0001(\t\u0012\u0012\n\nregionName\u0018\u0002 \u0001(\t\"@\n\bMYTFInfo\u0012\u000e\n\u0006domain\u0018\u0001 \u0001(\t\u0012\u0012\n\nregionName\u0018\u0002 \u0001(\t\u0012\u0010\n\bevidence\u0018\u0003 \u0001(\t\"x\n\u0010MYTFInfoResponse\u00125\n\fbaseResponse\u0018\u0001 \u0001(\u000b2\u001f.tappapigrpcserver.BaseResponse\u0012-\n\bmytfInfo\u0018\u0002 \u0001(\u000b2\u001b.tappapigrpcserver.MYTFInfo\"V\n\u000fTAPPInfoRequest\u0012\u000e\n\u0006domain\u0018\u0001 \u0001(\t\u0012\u0012\n\nregionName\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006tappId\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007version\u0018\u0004 \u0001(\r\"\u0097\u0001\n\bTAPPInfo\u0012\f\n\u0004type\u0018\u0001 \u0001(\t\u00123\n\ttrustRoot\u0018\u0002 \u0001(\u000b2 .tappapigrpcserver.TAPPTrustRoot\u0012\u0015\n\rtrustProperty\u0018\u0003 \u0001(\t\u00121\n\bevidence\u0018\u0004 \u0001(\u000b2\u001f.tappapigrpcserver.TAPPEvidence\"H\n\rTAPPTrustRoot\u00127\n\rmytfTrustRoot\u0018\u0001 \u0001(\u000b2 .tappapigrpcserver.MYTFTrustRoot\"q\n\rMYTFTrustRoot\u0012\u0011\n\tmrEnclave\u0018\u0001 \u0001(\t\u0012\u0010\n\bmrSigner\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006domain\u0018\u0003 \u0001(\t\u0012\u0012\n\nregionName\u0018\u0004 \u0001(\t\u0012\u0017\n\u000fverificationKey\u0018\u0005 \u0001(\t\"M\n\fTAPPEvidence\u0012=\n\u0010mytfTAPPEvidence\u0018\u0001 \u0001(\u000b2#.tappapigrpcserver.MYTFTAPPEvidence\")\n\u0010MYTFTAPPEvidence\u0012\u0015\n\rmytfSignature\u0018\u0002 \u0001(\t\"x\n\u0010TAPPInfoResponse\u00125\n\fbaseResponse\u0018\u0001 \u0001(\u000b2\u001f.tappapigrpcserver.BaseResponse\u0012-\n\btappInfo\u0018\u0002 \u0001(\u000b2\u001b.tappapigrpcserver.TAPPInfo\" \n\u0003Key\u0012\f\n\u0004type\u0018\u0001 \u0001(\r\u0012\u000b\n\u0003key\u0018\u0002 \u0001(\t\"&\n\bProperty\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"\u0081\u0001\n\u0012TAPPInstallRequest\u0012\u000e\n\u0006domain\u0018\u0001 \u0001(\t\u0012\u0012\n\nregionName\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006tappId\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007version\u0018\u0004 \u0001(\r\u0012\u0011\n\tifEncrypt\u0018\u0005 \u0001(\b\u0012\u0013\n\u000binstallData\u0018\u0006 \u0001(\t\"L\n\u0013TAPPInstallResponse\u00125\n\fbaseResponse\u0018\u0001 \u0001(\u000b2\u001f.tappapigrpcserver.BaseResponse\"m\n\u000bTAPPRequest\u00120\n\u0006header\u0018\u0001 \u0001(\u000b2 .tappapigrpcserver.RequestHeader\u0012,\n\u0004body\u0018\u0002 \u0001(\u000b2\u001e.tappapigrpcserver.RequestBody\"\u00b9\u0002\n\rRequestHeader\u0012\u000e\n\u0006domain\u0018\u0001 \u0001(\t\u0012\u0012\n\nregionName\u0018\u0002 \u0001(\t\u0012\r\n\u0005appId\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007version\u0018\u0004 \u0001(\r\u0012\f\n\u0004type\u0018\u0005 \u0001(\t\u0012\u0018\n\u0010requestEncrypted\u0018\u0006 \u0001(\b\u0012\u0017\n\u000frequestEncoding\u0018\u0007 \u0001(\t\u0012\u001c\n\u0014requestSignAlgorithm\u0018\b \u0001(\t\u0012\u001b\n\u0013requestEncAlgorithm\u0018\t \u0001(\t\u0012\u0017\n\u000facceptEncrypted\u0018\n \u0001(\b\u0012\u0016\n\u000eacceptEncoding\u0018\u000b \u0001(\t\u0012\u001b\n\u0013acceptSignAlgorithm\u0018\f \u0001(\t\u0012\u001a\n\u0012acceptEncAlgorithm\u0018\r \u0001(\t\";\n\u000bRequestBody\u0012\u0016\n\u000erawRequestBody\u0018\u0001 \u0001(\t\u0012\u0014\n\fencPublicKey\u0018\u0002 \u0001(\t\"\u00b7\u0001\n\fTAPPResponse\u00125\n\fbaseResponse\u0018\u0001 \u0001(\u000b2\u001f.tappapigrpcserver.BaseResponse\u00129\n\u000eresponseHeader\u0018\u0002 \u0001(\u000b2!.tappapigrpcserver.ResponseHeader\u00125\n\fresponseBody\u0018\u0003 \u0001(\u000b2\u001f.tappapigrpcserver.ResponseBody\"\u00c8\u0001\n\u000eResponseHeader\u0012\u000e\n\u0006domain\u0018\u0001 \u0001(\t\u0012\u0012\n\nregionName\u0018\u0002 \u0001(\t\u0012\r\n\u0005appId\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007version\u0018\u0004 \u0001(\r\u0012\f\n\u0004type\u0018\u0005 \u0001(\t\u0012\u0010\n\bencoding\u0018\u0006 \u0001(\t\u0012\u0015\n\rsignAlgorithm\u0018\u0007 \u0001(\t\u0012\u0011\n\tencrypted\u0018\b \u0001(\b\u0012\u0011\n\tsignature\u0018\t \u0001(\t\u0012\u0015\n\rsignPublicKey\u0018\n \u0001(\t\"'\n\fResponseBody\u0012\u0017\n\u000frawResponseBody\u0018\n \u0001(\t2\u00ef\u0002\n\u0007TAPPAPI\u0012X\n\u000bgetMYTFInfo\u0012\".tappapigrpcserver.MYTFInfoRequest\u001a#.tappapigrpcserver.MYTFInfoResponse\"\0\u0012X\n\u000bgetTAPPInfo\u0012\".tappapigrpcserver.TAPPInfoRequest\u001a#.tappapigrpcserver.TAPPInfoResponse\"\0\u0012^\n\u000binstallTAPP\u0012%.tappapigrpcserver.TAPPInstallRequest\u001a&.tappapigrpcserver.TAPPInstallResponse\"\0\u0012P\n\u000brequestTAPP\u0012\u001e.tappapigrpcserver.TAPPRequest\u001a\u001f.tappapigrpcserver.TAPPResponse\"\0BG\n\u0017com.alipay.mytf.tappapiB\u0016TAPPAPIGrpcServerOuterP\u0001\u00a2\u0002\u0011TAPPAPIGrpcServerb\u0006proto3" };
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public com.google.protobuf.ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new com.google.protobuf.Descriptors.FileDescriptor[] {
				}, assigner);
		internal_static_tappapigrpcserver_BaseResponse_descriptor = getDescriptor().getMessageTypes().get(0);
		internal_static_tappapigrpcserver_BaseResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_BaseResponse_descriptor, new String[] { "IsSuccess", "ErrorCode", "ErrorMessage", });
		internal_static_tappapigrpcserver_MYTFInfoRequest_descriptor = getDescriptor().getMessageTypes().get(1);
		internal_static_tappapigrpcserver_MYTFInfoRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_MYTFInfoRequest_descriptor, new String[] { "Domain", "RegionName", });
		internal_static_tappapigrpcserver_MYTFInfo_descriptor = getDescriptor().getMessageTypes().get(2);
		internal_static_tappapigrpcserver_MYTFInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_MYTFInfo_descriptor, new String[] { "Domain", "RegionName", "Evidence", });
		internal_static_tappapigrpcserver_MYTFInfoResponse_descriptor = getDescriptor().getMessageTypes().get(3);
		internal_static_tappapigrpcserver_MYTFInfoResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_MYTFInfoResponse_descriptor, new String[] { "BaseResponse", "MytfInfo", });
		internal_static_tappapigrpcserver_TAPPInfoRequest_descriptor = getDescriptor().getMessageTypes().get(4);
		internal_static_tappapigrpcserver_TAPPInfoRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPInfoRequest_descriptor, new String[] { "Domain", "RegionName", "TappId", "Version", });
		internal_static_tappapigrpcserver_TAPPInfo_descriptor = getDescriptor().getMessageTypes().get(5);
		internal_static_tappapigrpcserver_TAPPInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPInfo_descriptor, new String[] { "Type", "TrustRoot", "TrustProperty", "Evidence", });
		internal_static_tappapigrpcserver_TAPPTrustRoot_descriptor = getDescriptor().getMessageTypes().get(6);
		internal_static_tappapigrpcserver_TAPPTrustRoot_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPTrustRoot_descriptor, new String[] { "MytfTrustRoot", });
		internal_static_tappapigrpcserver_MYTFTrustRoot_descriptor = getDescriptor().getMessageTypes().get(7);
		internal_static_tappapigrpcserver_MYTFTrustRoot_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_MYTFTrustRoot_descriptor, new String[] { "MrEnclave", "MrSigner", "Domain", "RegionName", "VerificationKey", });
		internal_static_tappapigrpcserver_TAPPEvidence_descriptor = getDescriptor().getMessageTypes().get(8);
		internal_static_tappapigrpcserver_TAPPEvidence_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPEvidence_descriptor, new String[] { "MytfTAPPEvidence", });
		internal_static_tappapigrpcserver_MYTFTAPPEvidence_descriptor = getDescriptor().getMessageTypes().get(9);
		internal_static_tappapigrpcserver_MYTFTAPPEvidence_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_MYTFTAPPEvidence_descriptor, new String[] { "MytfSignature", });
		internal_static_tappapigrpcserver_TAPPInfoResponse_descriptor = getDescriptor().getMessageTypes().get(10);
		internal_static_tappapigrpcserver_TAPPInfoResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPInfoResponse_descriptor, new String[] { "BaseResponse", "TappInfo", });
		internal_static_tappapigrpcserver_Key_descriptor = getDescriptor().getMessageTypes().get(11);
		internal_static_tappapigrpcserver_Key_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_Key_descriptor, new String[] { "Type", "Key", });
		internal_static_tappapigrpcserver_Property_descriptor = getDescriptor().getMessageTypes().get(12);
		internal_static_tappapigrpcserver_Property_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_Property_descriptor, new String[] { "Key", "Value", });
		internal_static_tappapigrpcserver_TAPPInstallRequest_descriptor = getDescriptor().getMessageTypes().get(13);
		internal_static_tappapigrpcserver_TAPPInstallRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPInstallRequest_descriptor, new String[] { "Domain", "RegionName", "TappId", "Version", "IfEncrypt", "InstallData", });
		internal_static_tappapigrpcserver_TAPPInstallResponse_descriptor = getDescriptor().getMessageTypes().get(14);
		internal_static_tappapigrpcserver_TAPPInstallResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPInstallResponse_descriptor, new String[] { "BaseResponse", });
		internal_static_tappapigrpcserver_TAPPRequest_descriptor = getDescriptor().getMessageTypes().get(15);
		internal_static_tappapigrpcserver_TAPPRequest_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPRequest_descriptor, new String[] { "Header", "Body", });
		internal_static_tappapigrpcserver_RequestHeader_descriptor = getDescriptor().getMessageTypes().get(16);
		internal_static_tappapigrpcserver_RequestHeader_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_RequestHeader_descriptor, new String[] { "Domain", "RegionName", "AppId", "Version", "Type", "RequestEncrypted", "RequestEncoding", "RequestSignAlgorithm", "RequestEncAlgorithm", "AcceptEncrypted", "AcceptEncoding", "AcceptSignAlgorithm", "AcceptEncAlgorithm", });
		internal_static_tappapigrpcserver_RequestBody_descriptor = getDescriptor().getMessageTypes().get(17);
		internal_static_tappapigrpcserver_RequestBody_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_RequestBody_descriptor, new String[] { "RawRequestBody", "EncPublicKey", });
		internal_static_tappapigrpcserver_TAPPResponse_descriptor = getDescriptor().getMessageTypes().get(18);
		internal_static_tappapigrpcserver_TAPPResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_TAPPResponse_descriptor, new String[] { "BaseResponse", "ResponseHeader", "ResponseBody", });
		internal_static_tappapigrpcserver_ResponseHeader_descriptor = getDescriptor().getMessageTypes().get(19);
		internal_static_tappapigrpcserver_ResponseHeader_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_ResponseHeader_descriptor, new String[] { "Domain", "RegionName", "AppId", "Version", "Type", "Encoding", "SignAlgorithm", "Encrypted", "Signature", "SignPublicKey", });
		internal_static_tappapigrpcserver_ResponseBody_descriptor = getDescriptor().getMessageTypes().get(20);
		internal_static_tappapigrpcserver_ResponseBody_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_tappapigrpcserver_ResponseBody_descriptor, new String[] { "RawResponseBody", });
	}

	// @@protoc_insertion_point(outer_class_scope)

	/**
	 * 返回proto文件定义的元素
	 */
	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

}
