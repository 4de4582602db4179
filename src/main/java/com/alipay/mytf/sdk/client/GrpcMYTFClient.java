/*
 * Connects to a remote TAPP service through a gRPC blocking stub on a plaintext channel built from
 * the configured host and port. Every operation follows the same steps: build a protobuf request
 * from domain and region (taken from arguments or from config), call the stub, then check the base
 * response. On success it converts or returns the payload; on service failure or any exception it
 * logs and returns null, except installTapp, which returns a failure object when the service says
 * no. Install and execute requests wrap the model's TLV encoding as a TLV_REQUEST_BODY item inside
 * a TLVPacket. The private execute path encrypts that packet against the TAPP's encryption key
 * before sending it. The channel and stub are shared state set up in the constructor and released
 * by doShutdown.
 */
package com.alipay.mytf.sdk.client;

import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.model.MYTFInfo;
import com.alipay.mytf.sdk.model.TLVTypeDefination;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappInfo;
import com.alipay.mytf.sdk.model.TappInstallRequest;
import com.alipay.mytf.sdk.model.TappInstallResponse;
import com.alipay.mytf.sdk.model.TappMeasureType;
import com.alipay.mytf.sdk.model.TeeEvidence;
import com.alipay.mytf.tappapi.MYTFInfoRequest;
import com.alipay.mytf.tappapi.MYTFInfoResponse;
import com.alipay.mytf.tappapi.RequestBody;
import com.alipay.mytf.tappapi.RequestHeader;
import com.alipay.mytf.tappapi.TAPPAPIGrpc;
import com.alipay.mytf.tappapi.TAPPInfoRequest;
import com.alipay.mytf.tappapi.TAPPInfoResponse;
import com.alipay.mytf.tappapi.TAPPInstallRequest;
import com.alipay.mytf.tappapi.TAPPInstallResponse;
import com.alipay.mytf.tappapi.TAPPRequest;
import com.alipay.mytf.tappapi.TAPPResponse;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GrpcMYTFClient extends AbstractSecurityMYTFClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(GrpcMYTFClient.class);
    /**
     * Assigned after super(config) returns, so it refers to the same config object the superclass
     * holds; every request builder below reads domain and region from it.
     */
    protected MYTFClientConfig config = super.config;
    /**
     * Opened by init and closed only by doShutdown; the stub issues every call over this channel.
     */
    protected ManagedChannel channel;
    /**
     * Blocking stub: each RPC holds the calling thread until a response arrives or the call fails
     * with an exception.
     */
    private TAPPAPIGrpc.TAPPAPIBlockingStub stub;

    /**
     * The superclass is built first, then field initializers run, then init opens the channel, so
     * the stub is ready before the constructor returns.
     */
    public GrpcMYTFClient(MYTFClientConfig config){
        super(config);
        init(config.getHost(), config.getPort());
    }

    /**
     * usePlaintext gives a transport without TLS; only doExecuteTappPrivateRequest adds its own
     * payload encryption.
     */
    public void init(String host, int port){
        this.channel = ManagedChannelBuilder.forAddress(host, port)
                .usePlaintext().build();
        stub = TAPPAPIGrpc.newBlockingStub(channel);
    }

    @Override
    public MYTFInfo getMYTFInfo(String domain, String region){
        LOGGER.info("Get mytf info : {}-{}", domain, region);
        try {
            MYTFInfoRequest req = MYTFInfoRequest.newBuilder()
                    .setDomain(domain).setRegionName(region)
                    .build();
            MYTFInfoResponse resp = stub.getMYTFInfo(req);
            if(resp.getBaseResponse().getIsSuccess()){
                LOGGER.info("Get mytf info success : {}-{}", domain, region);
                TeeEvidence teeEvidence = new TeeEvidence(resp.getMytfInfo().getEvidence());
                byte[] mytfInfoBytes = teeEvidence.getRaData().getRawMYTFInfo();
                MYTFInfo mytfInfo = MYTFInfo.tlvDecode(mytfInfoBytes);
                mytfInfo.setTeeTrustProof(teeEvidence);
                return mytfInfo;
            } else {
                LOGGER.info("Get mytf info fail : {}-{} {}-{}",
                        domain, region, resp.getBaseResponse().getErrorCode(),
                        resp.getBaseResponse().getErrorMessage());

            }
        } catch (Exception e){
            // Catches gRPC status exceptions as well as decode failures, so the caller sees only
            // null.
            LOGGER.error("Get mytf info fail.", e);
        }
        // Null stands for both a service-reported failure and an exception; the two cases differ
        // only in the log.
        return null;
    }

    @Override
    public MYTFInfo getMYTFInfo(){
        String domain = config.getDomain();
        String region = config.getRegion();
        LOGGER.info("Get mytf info : {}-{}", domain, region);
        try {
            MYTFInfoRequest req = MYTFInfoRequest.newBuilder()
                    .setDomain(domain).setRegionName(region)
                    .build();
            MYTFInfoResponse resp = stub.getMYTFInfo(req);
            if(resp.getBaseResponse().getIsSuccess()){
                LOGGER.info("Get mytf info success : {}-{}", domain, region);
                TeeEvidence teeEvidence = new TeeEvidence(resp.getMytfInfo().getEvidence());
                byte[] mytfInfoBytes = teeEvidence.getRaData().getRawMYTFInfo();
                MYTFInfo mytfInfo = MYTFInfo.tlvDecode(mytfInfoBytes);
                mytfInfo.setTeeTrustProof(teeEvidence);
                return mytfInfo;
            } else {
                LOGGER.info("Get mytf info fail : {}-{} {}-{}",
                        domain, region, resp.getBaseResponse().getErrorCode(),
                        resp.getBaseResponse().getErrorMessage());
            }
        } catch (Exception e){
            LOGGER.error("Get mytf info fail.", e);
        }
        return null;
    }

    @Override
    public TappInfo getTappInfo(String domain, String region, String tappId, int version){
        LOGGER.info("Get tapp info : {}-{}-{}-{}", domain, region, tappId, version);
        try {
            TAPPInfoRequest req = TAPPInfoRequest.newBuilder()
                    .setDomain(domain).setRegionName(region)
                    .setTappId(tappId).setVersion(version)
                    .build();
            TAPPInfoResponse resp = stub.getTAPPInfo(req);
            if(resp.getBaseResponse().getIsSuccess()){
                LOGGER.info("Get tapp info success : {}-{}-{}-{}", domain, region, tappId, version);
                // A malformed Base64 string raises IllegalArgumentException, which the catch below
                // turns into a null result.
                byte[] trustPropertyBytes = Base64.getDecoder().decode(resp.getTappInfo().getTrustProperty());
                TappInfo tappInfo = TappInfo.tlvDecode(trustPropertyBytes);
                // Trust property 即为 TLV 编码的结果
                tappInfo.setTappMeasureType(TappMeasureType.TLV_HASH);
                // The measure is SHA-256 over the decoded TappInfo's own TLV measure bytes,
                // recomputed locally rather than read from the response.
                tappInfo.setTappInfoMeasure(EncryptTool.sha256(tappInfo.tlvMeasure()));
                return tappInfo;
            } else {
                LOGGER.info("Get tapp info fail : {}-{}-{}-{} {}-{}",
                        domain, region, tappId, version, resp.getBaseResponse().getErrorCode(),
                        resp.getBaseResponse().getErrorMessage());
            }
        } catch (Exception e){
            LOGGER.error("Get tapp info fail.", e);
        }
        return null;
    }

    @Override
    public TappInfo getTappInfo(String tappId, int version){
        // Fills domain and region from config and delegates, so both overloads share one code
        // path.
        return getTappInfo(config.getDomain(), config.getRegion(), tappId, version);
    }

    @Override
    public TappInstallResponse installTapp(TappInstallRequest enclaveInstallRequest){
        LOGGER.info("Install TAPP Request : {}-{}-{}-{}", config.getDomain(), config.getRegion(),
                enclaveInstallRequest.getTappId(), enclaveInstallRequest.getTappVersion());
        try {
            byte[] tlvBody = enclaveInstallRequest.tlvEncode();
            String encPublickey = "";

            // Packet item order is the request body first, then the user-encryption-key item,
            // inside a packet of type (short) 0.
            TLVItem tlvBodyItem = TLVItem.fromBytes(TLVTypeDefination.TLV_REQUEST_BODY, tlvBody);
            TLVItem tlvEncPubKey = TLVItem.fromUTF8String(TLVTypeDefination.TLV_USER_ENCRYPTIONPUBKEY, encPublickey);
            List<TLVItem> tlvRawReqItems = new ArrayList<>(2);
            tlvRawReqItems.add(tlvBodyItem);
            tlvRawReqItems.add(tlvEncPubKey);

            TLVPacket tlvBodyPacket = new TLVPacket((short) 0, tlvRawReqItems);

            // Base64 of the whole encoded packet becomes the installData string field.
            String plainInstallDataPacked = Base64.getEncoder().encodeToString(tlvBodyPacket.encode());


            // 构造安装请求
            TAPPInstallRequest tappRequest = TAPPInstallRequest.newBuilder()
                    .setDomain(config.getDomain())
                    .setRegionName(config.getRegion())
                    .setTappId(enclaveInstallRequest.getTappId())
                    .setVersion(enclaveInstallRequest.getTappVersion())
                    .setIfEncrypt(false)
                    .setInstallData(plainInstallDataPacked)
                    .build();

            // 发送请求
            TAPPInstallResponse resp = stub.installTAPP(tappRequest);

            // 检查结果
            TappInstallResponse enclaveInstallResponse = new TappInstallResponse(resp.getBaseResponse().getIsSuccess(),
                    resp.getBaseResponse().getErrorCode(), resp.getBaseResponse().getErrorMessage());
            // A service refusal is still returned as a TappInstallResponse with isSuccess false;
            // only an exception makes this method return null.
            if(enclaveInstallResponse.isSuccess()){
                LOGGER.info("install tapp request success : {}-{}-{}-{}", tappRequest.getDomain(),
                        tappRequest.getRegionName(), enclaveInstallRequest.getTappId(),
                        enclaveInstallRequest.getTappVersion());
            } else {
                // The failure log includes the full Base64 install data so the rejected payload
                // can be inspected.
                LOGGER.info("install tapp request fail : {}-{}-{}-{}-{}-{}-{}\n{}",
                        tappRequest.getDomain(),
                        tappRequest.getRegionName(), enclaveInstallRequest.getTappId(),
                        enclaveInstallRequest.getTappVersion(),
                        false, resp.getBaseResponse().getErrorCode(),
                        resp.getBaseResponse().getErrorMessage(), tappRequest.getInstallData());
            }
            return enclaveInstallResponse;
        } catch (Exception e){
            LOGGER.error("install tapp request fail.", e);
        }
        return null;
    }

    @Override
    public TAPPResponse doExecuteTappRequest(TappExecuteRequest enclaveExecuteRequest) {
        // This runs before the try block, so a null args array throws from the Base64 encoder
        // straight to the caller instead of returning null.
        LOGGER.info("execute tapp : {}-{}-{}-{}-args(Base64):{}",
                config.getDomain(), config.getRegion(), enclaveExecuteRequest.getTappId(),
                enclaveExecuteRequest.getTappVersion(), Base64.getEncoder().encodeToString(enclaveExecuteRequest.getArgs()));
        try {
            // 编码 Header
            RequestHeader header = RequestHeader.newBuilder().setAppId(enclaveExecuteRequest.getTappId())
                    .setVersion(enclaveExecuteRequest.getTappVersion())
                    .setDomain(config.getDomain())
                    .setRegionName(config.getRegion())
                    .build();

            byte[] tlvBody = enclaveExecuteRequest.tlvEncode();
            TLVItem tlvBodyItem = TLVItem.fromBytes(TLVTypeDefination.TLV_REQUEST_BODY, tlvBody);
            List<TLVItem> tlvRawReqItems = new ArrayList<>(1);
            tlvRawReqItems.add(tlvBodyItem);

            TLVPacket tlvBodyPacket = new TLVPacket((short) 0, tlvRawReqItems);

            // The body is sent as Base64 of the encoded packet, with no encryption public key
            // field set.
            String plainExecuteDataPacked = Base64.getEncoder().encodeToString(tlvBodyPacket.encode());
            RequestBody body = RequestBody.newBuilder().setRawRequestBody(plainExecuteDataPacked).build();
            // 打包 Header 和 Body
            TAPPRequest tappRequest = TAPPRequest.newBuilder().setHeader(header)
                    .setBody(body).build();

            // 发送请求
            TAPPResponse resp = stub.requestTAPP(tappRequest);

            // 检查结果
            if(resp.getBaseResponse().getIsSuccess()){
                LOGGER.debug("grpc execute tapp request success : {}-{}-{}-{}", config.getDomain(),
                        config.getRegion(), enclaveExecuteRequest.getTappId(), enclaveExecuteRequest.getTappVersion());
                // The response is returned undecoded; on success the caller receives the raw
                // TAPPResponse.
                return resp;
            } else {
                LOGGER.info("grpc execute tapp request fail : {}-{}-{}-{} {}-{}",
                        config.getDomain(),
                        config.getRegion(), enclaveExecuteRequest.getTappId(),
                        enclaveExecuteRequest.getTappVersion(),
                        resp.getBaseResponse().getErrorCode(),
                        resp.getBaseResponse().getErrorMessage());
            }
        } catch (Exception e){
            LOGGER.error("grpc execute tapp request fail.", e);
        }
        return null;
    }

    @Override
    public TAPPResponse doExecuteTappPrivateRequest(TappExecuteRequest enclaveExecuteRequest, KeyPair encryptKeyPair){


        LOGGER.info("execute private tapp : {}-{}-{}-{}",
                config.getDomain(), config.getRegion(), enclaveExecuteRequest.getTappId(),
                enclaveExecuteRequest.getTappVersion());
        try {
            // 编码 Header
            RequestHeader header = RequestHeader.newBuilder().setAppId(enclaveExecuteRequest.getTappId())
                    .setVersion(enclaveExecuteRequest.getTappVersion())
                    .setDomain(config.getDomain())
                    .setRegionName(config.getRegion())
                    .setRequestEncrypted(true)
                    .setAcceptEncrypted(true)
                    .build();

            byte[] tlvBody = enclaveExecuteRequest.tlvEncode();
            TLVItem tlvBodyItem = TLVItem.fromBytes(TLVTypeDefination.TLV_REQUEST_BODY, tlvBody);
            List<TLVItem> tlvRawReqItems = new ArrayList<>(1);
            tlvRawReqItems.add(tlvBodyItem);

            TLVPacket tlvBodyPacket = new TLVPacket((short) 0, tlvRawReqItems);

            // Unlike the plain path, the packet bytes are kept raw here so they can be encrypted
            // before Base64.
            byte[] plainExecuteDataPacked = tlvBodyPacket.encode();

            // Looks up the TAPP's encryption public key through the inherited getTappEncryptionKey
            // on every call; a failure there ends in the catch and a null result.
            byte[] tappPubKey = this.getTappEncryptionKey(enclaveExecuteRequest.getTappId(), enclaveExecuteRequest.getTappVersion());

            //构造加密信道
            ECPublicKey pubKey = ECIESTool.GeneratePubKeyfromBytes(tappPubKey);
            // The caller's private key and the TAPP's public key feed ECDH. The cast requires a
            // Bouncy Castle EC private key; any other key type throws ClassCastException, which is
            // caught and yields null.
            byte[] encryptRequestBody  = ECIESTool.ECDHEncrypt(pubKey, (ECPrivateKey) encryptKeyPair.getPrivate(), plainExecuteDataPacked);
            // 编码 Body
            RequestBody body = RequestBody.newBuilder()
                    .setRawRequestBody(Base64.getEncoder().encodeToString(encryptRequestBody))
                    .setEncPublicKey(Base64.getEncoder().encodeToString(encryptKeyPair.getPublic().getEncoded()))
                    .build();

            // 打包 Header 和 Body
            TAPPRequest tappRequest = TAPPRequest.newBuilder().setHeader(header)
                    .setBody(body).build();

            // 发送请求
            TAPPResponse resp = stub.requestTAPP(tappRequest);

            // 检查结果
            if(resp.getBaseResponse().getIsSuccess()){
                LOGGER.debug("grpc execute private tapp request success : {}-{}-{}-{}", config.getDomain(),
                        config.getRegion(), enclaveExecuteRequest.getTappId(), enclaveExecuteRequest.getTappVersion());
                // Returned as-is; any decryption of an encrypted response happens outside this
                // method.
                return resp;
            } else {
                LOGGER.info("grpc execute tapp request fail : {}-{}-{}-{} {}-{}",
                        config.getDomain(),
                        config.getRegion(), enclaveExecuteRequest.getTappId(),
                        enclaveExecuteRequest.getTappVersion(),
                        resp.getBaseResponse().getErrorCode(),
                        resp.getBaseResponse().getErrorMessage());
            }
        } catch (Exception e){
            LOGGER.error("grpc execute tapp private request fail.", e);
        }
        return null;
    }

    @Override
    public void doShutdown() {
        LOGGER.debug("try to close grpcClient.");
        // gRPC shutdown does not block: calls already in flight may finish, new calls are
        // rejected, and the stub is not recreated.
        this.channel.shutdown();
    }

}
