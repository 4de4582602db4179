/*
 * Acts as an SDK client for a trusted-execution service: it sends its info, install and execute
 * calls over HTTP to a REST gateway rather than reaching the service directly. After construction,
 * init loads an access secret from a classpath resource and performs a handshake that stores a
 * session token. Each outgoing request carries that token through mytfCall. When a reply fails
 * with code "202", mytfCall repeats the handshake and resends the request once. Replies arrive as
 * JSON BaseResp objects, and their data field is decoded from Base64 TLV or TEE evidence into SDK
 * model types. On any exception the public methods log and return null, or false for startup.
 */
package com.evrifen.mychain.baas.tool.restclient;

import com.alibaba.fastjson.JSON;
import com.alipay.mytf.sdk.client.AbstractSecurityMYTFClient;
import com.alipay.mytf.sdk.client.MYTFClientConfig;
import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.MYTFInfo;
import com.alipay.mytf.sdk.model.TLVTypeDefination;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappExecuteResponse;
import com.alipay.mytf.sdk.model.TappInfo;
import com.alipay.mytf.sdk.model.TappInstallRequest;
import com.alipay.mytf.sdk.model.TappInstallResponse;
import com.alipay.mytf.sdk.model.TappMeasureType;
import com.alipay.mytf.sdk.model.TeeEvidence;
import com.alipay.mytf.tappapi.TAPPResponse;
import com.evrifen.mychain.baas.tool.restclient.model.CallMytfParam;
import com.evrifen.mychain.baas.tool.restclient.model.Method;
import com.evrifen.mychain.baas.tool.restclient.model.RestTappExecuteRequest;
import com.evrifen.mychain.baas.tool.restclient.model.RestTappInstallRequest;
import com.evrifen.mychain.baas.tool.restclient.model.ShakeRequest;
import com.evrifen.mychain.baas.tool.restclient.response.BaseResp;
import com.evrifen.mychain.baas.tool.restclient.utils.CertUtil;

import java.io.InputStream;
import java.net.URI;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.annotation.PostConstruct;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Fills in the SDK client's network methods with REST calls. Trust handling stays with the
 * inherited base class: the trust root loaded in startup, the tapp info cache, and the key lookups
 * and response verification used by the execute methods.
 */
public class MytfClient extends AbstractSecurityMYTFClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestClient.class);

    private RestTemplate restTemplate;

    private RestClientProperties restClientProperties;

    private PrivateKey privateKey;

    private String accessSecret;

    /**
     * Written by shake and read whenever a request is built, so a token renewed on one thread is
     * visible to requests built on others.
     */
    private volatile String restToken;

    /**
     * Instance field initializers run after super(config) returns, so this holds the reference the
     * base constructor stored in its own config field. Domain, region and trust level are read
     * from it throughout.
     */
    protected MYTFClientConfig config = super.config;

    /**
     * Only stores collaborators and makes no network call. The access secret and token stay null
     * until init runs.
     */
    public MytfClient(RestTemplate restTemplate, RestClientProperties restClientProperties, MYTFClientConfig config) {
        super(config);
        this.restTemplate = restTemplate;
        this.restClientProperties = restClientProperties;
    }

    /**
     * Runs once the container has built the bean. The secret must be loaded before shake, because
     * shake signs with it, and the handshake must finish before any request is sent, since each
     * request carries restToken.
     */
    @PostConstruct
    public void init() throws Exception {
        // The property holds a classpath resource name, not the secret itself. The whole resource
        // text becomes the signing secret.
        this.accessSecret = readFromInputStream(
            RestClient.class.getClassLoader().getResourceAsStream(restClientProperties.getAccessSecret()));
        shake();
    }

    /**
     * Builds a new config from the REST properties on each call and does not change the config
     * this client already holds. The IAS CA is stored as the full text of the named classpath
     * resource.
     */
    public MYTFClientConfig getMYTFConfig() throws Exception {
        MYTFClientConfig config = new MYTFClientConfig();
        config.setDomain(restClientProperties.getDomain());
        config.setRegion(restClientProperties.getRegion());
        String trustIASCert = readFromInputStream(
            RestClient.class.getClassLoader().getResourceAsStream(restClientProperties.getTrustIASCert()));
        config.setTrustIASCA(trustIASCert);
        config.setTrustMYTFMREnclave(restClientProperties.getTrustTeeMrEnclave());
        config.setTrustMYTFMRSigner(restClientProperties.getTrustTeeMrSigner());
        config.setMytfTrustLevel(restClientProperties.getMytfTrustLevel());
        return config;
    }

    /**
     * Each chunk of up to 2048 bytes is turned into a String with the platform default charset and
     * appended in order.
     */
    private String readFromInputStream(InputStream inputStream) throws Exception {
        StringBuilder stringBuilder = new StringBuilder();
        byte[] buf = new byte[2048];
        int length = 0;
        // Reads until read() returns -1; a read of zero bytes keeps the loop going. An empty
        // resource gives "". The stream is closed afterwards.
        try (InputStream in = inputStream) {
            while((length = in.read(buf)) >= 0){
                stringBuilder.append(new String(buf, 0, length));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Obtains a fresh gateway token. The signed string is the access id followed directly by the
     * current epoch milliseconds: id "abc" at time 42 signs "abc42". The same millisecond value
     * goes in the request as a decimal string, so the gateway can rebuild the string and check it.
     */
    private void shake() throws Exception {
        LOGGER.info("start shake hand");
        long now = System.currentTimeMillis();
        String secret = CertUtil.sign(restClientProperties.getAccessId() + now, accessSecret);
        ShakeRequest shakeRequest = ShakeRequest.builder().accessId(restClientProperties.getAccessId()).time(now + "").secret(secret).build();
        RequestEntity shakeHandRequestEntity = RequestEntity.post(new URI(restClientProperties.getRestUrl() + "/api/contract/shakeHand"))
                .header("Content-Type", "application/json")
                .body(JSON.toJSONString(shakeRequest));
        ResponseEntity<BaseResp> shakeHandResponseEntity = this.restTemplate.exchange(shakeHandRequestEntity, BaseResp.class);
        // The body's data field is the token itself. It replaces the old token for all later
        // requests.
        this.restToken = shakeHandResponseEntity.getBody().getData();
        LOGGER.info("new rest token obtained");
    }

    /**
     * Fetches service info for the configured domain and region and loads it into the trust root
     * at the configured trust level.
     */
    @Override
    public boolean startup() {
        try {
            LOGGER.info("Security MYTFClient startup.");
            MYTFInfo mytfInfo = getMYTFInfo(this.config.getDomain(), this.config.getRegion());
            // getMYTFInfo reports failure as null rather than by throwing, so it is turned into an
            // exception here and the catch below returns false.
            if (mytfInfo == null) {
                throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_NULL_ERROR, "No MYTFInfo for this Domain and Region.");
            }
            this.mytfTrustRoot.loadMYTFInfo(mytfInfo, this.config.getMytfTrustLevel());
            // Emptying the tapp info cache after a new trust root is loaded means tapp data cached
            // before it is not reused.
            this.tappInfoMap.clear();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Posts one JSON call to the gateway's shared mytfCall endpoint. The Method value inside the
     * param picks the operation.
     */
    private BaseResp mytfCall(CallMytfParam callMytfParam) throws Exception {
        RequestEntity requestEntity = RequestEntity.post(new URI(restClientProperties.getRestUrl() + "/api/contract/mytfCall"))
                .header("Content-Type", "application/json")
                .body(JSON.toJSONString(callMytfParam));
        ResponseEntity<BaseResp> responseEntity = this.restTemplate.exchange(requestEntity, BaseResp.class);
        BaseResp baseResp = responseEntity.getBody();
        // isSuccess is checked first, so a successful reply never reaches getCode. Only a failure
        // with code "202" leads to a retry.
        if (!baseResp.isSuccess() && baseResp.getCode().equals("202")) {
            // After a new handshake the caller's param object is updated in place with the new
            // token. The request is then rebuilt and sent exactly once more. Whatever that second
            // reply holds is returned, even another "202".
            shake();
            callMytfParam.setToken(restToken);
            requestEntity = RequestEntity.post(new URI(restClientProperties.getRestUrl() + "/api/contract/mytfCall"))
                    .header("Content-Type", "application/json")
                    .body(JSON.toJSONString(callMytfParam));
            responseEntity = this.restTemplate.exchange(requestEntity, BaseResp.class);
            baseResp = responseEntity.getBody();
        }
        return baseResp;
    }

    /**
     * The data field is TEE evidence in string form. The raw service info bytes are taken from its
     * remote attestation data and TLV-decoded.
     */
    @Override
    public MYTFInfo getMYTFInfo(String domain, String region) {
        LOGGER.info("Get mytf info : {}-{}", domain, region);

        try {
            CallMytfParam callMytfParam = CallMytfParam.builder()
                    .accessId(restClientProperties.getAccessId())
                    .token(this.restToken)
                    .method(Method.GETMYTFINFO)
                    .domain(domain)
                    .region(region)
                    .build();

            BaseResp resp = mytfCall(callMytfParam);

            if (resp.isSuccess()) {
                TeeEvidence evidence = new TeeEvidence(resp.getData());
                byte[] rawMYTFInfo = evidence.getRaData().getRawMYTFInfo();
                MYTFInfo untrustedMYTFInfo = MYTFInfo.tlvDecode(rawMYTFInfo);
                // The evidence is attached as the trust proof. Nothing is verified here; startup
                // passes the result to the trust root together with the trust level.
                untrustedMYTFInfo.setTeeTrustProof(evidence);
                LOGGER.info("Get mytf info success : {}-{}", domain, region);
                return untrustedMYTFInfo;
            } else {
                LOGGER.info("Get mytf info fail : {}-{} {}-{}", domain, region, resp.getCode(), resp.getData());
                return null;
            }
        } catch (Exception e) {
            LOGGER.error("Get mytf info fail.", e);
            return null;
        }
    }

    /**
     * Same request and decoding as the overload above, using the configured domain and region.
     */
    @Override
    public MYTFInfo getMYTFInfo() {
        final String domain = this.config.getDomain();
        final String region = this.config.getRegion();

        LOGGER.info("Get mytf info : {}-{}", domain, region);

        try {
            CallMytfParam callMytfParam = CallMytfParam.builder()
                    .accessId(restClientProperties.getAccessId())
                    .token(this.restToken)
                    .method(Method.GETMYTFINFO)
                    .domain(domain)
                    .region(region)
                    .build();

            BaseResp resp = mytfCall(callMytfParam);

            if (resp.isSuccess()) {
                // Success is logged before decoding, so a decoding exception after this line still
                // ends in the catch and returns null.
                LOGGER.info("Get mytf info success : {}-{}", domain, region);
                TeeEvidence evidence = new TeeEvidence(resp.getData());
                byte[] rawMYTFInfo = evidence.getRaData().getRawMYTFInfo();
                MYTFInfo untrustedMYTFInfo = MYTFInfo.tlvDecode(rawMYTFInfo);
                untrustedMYTFInfo.setTeeTrustProof(evidence);
                return untrustedMYTFInfo;
            } else {
                LOGGER.info("Get mytf info fail : {}-{} {}-{}", domain, region, resp.getCode(), resp.getData());
                return null;
            }
        } catch (Exception e) {
            LOGGER.error("Get mytf info fail.", e);
            return null;
        }
    }

    /**
     * Looks up one tapp version by domain, region, id and version through the gateway.
     */
    @Override
    public TappInfo getTappInfo(String domain, String region, String tappId, int version) {
        LOGGER.info("Get tapp info : {}-{}-{}-{}", domain, region, tappId, version);

        try {
            CallMytfParam callMytfParam = CallMytfParam.builder().accessId(restClientProperties.getAccessId())
                    .token(this.restToken)
                    .method(Method.GETTAPPINFO)
                    .domain(domain)
                    .region(region)
                    .tappId(tappId)
                    .version(version)
                    .build();

            BaseResp resp = mytfCall(callMytfParam);

            if (resp.isSuccess()) {
                LOGGER.info("Get tapp info success : {}-{}-{}-{}", domain, region, tappId, version);
                // Here the data field is Base64 of the TLV-encoded tapp properties, not TEE
                // evidence.
                byte[] trustProperty = Base64.getDecoder().decode(resp.getData());
                TappInfo tappInfo = TappInfo.tlvDecode(trustProperty);
                // The measure is recomputed locally as SHA-256 over the decoded info's TLV measure
                // bytes, with the type set to TLV_HASH to match.
                tappInfo.setTappMeasureType(TappMeasureType.TLV_HASH);
                tappInfo.setTappInfoMeasure(EncryptTool.sha256(tappInfo.tlvMeasure()));
                return tappInfo;
            } else {
                LOGGER.info("Get tapp info fail : {}-{}-{}-{} {}-{}", domain, region, tappId, version, resp.getCode(), resp.getData());
                return null;
            }

        } catch (Exception e) {
            LOGGER.error("Get tapp info fail.", e);
            return null;
        }
    }

    /**
     * Fills in domain and region from this client's config.
     */
    @Override
    public TappInfo getTappInfo(String tappId, int version) {
        return getTappInfo(this.config.getDomain(), this.config.getRegion(), tappId, version);
    }

    /**
     * Sends an install request unencrypted: the SDK request is TLV-encoded, wrapped in a packet,
     * Base64-encoded, and sent with ifEncrypt false.
     */
    @Override
    public TappInstallResponse installTapp(TappInstallRequest installRequest) {

        LOGGER.info("Install TAPP Request : {}-{}-{}-{}", this.config.getDomain(), this.config.getRegion(), installRequest.getTappId(), installRequest.getTappVersion());

        try {
            byte[] tlvBody = installRequest.tlvEncode();
            String encPublickey = "";
            // The packet holds two items in this order: the encoded request body, then a user
            // encryption key item carrying encPublickey. Both go in a packet of type 0.
            TLVItem tlvBodyItem = TLVItem.fromBytes(TLVTypeDefination.TLV_REQUEST_BODY, tlvBody);
            TLVItem tlvEncPubKey = TLVItem.fromUTF8String(TLVTypeDefination.TLV_USER_ENCRYPTIONPUBKEY, encPublickey);
            List<TLVItem> tlvRawReqItems = new ArrayList<>(2);
            tlvRawReqItems.add(tlvBodyItem);
            tlvRawReqItems.add(tlvEncPubKey);
            TLVPacket tlvBodyPacket = new TLVPacket((short)0, tlvRawReqItems);
            String plainInstallDataPacked = Base64.getEncoder().encodeToString(tlvBodyPacket.encode());

            String domain = this.config.getDomain();
            String region = this.config.getRegion();

            RestTappInstallRequest restTappInstallRequest = RestTappInstallRequest.builder()
                    .domain(domain).region(region).tappId(installRequest.getTappId()).tappVersion(installRequest.getTappVersion())
                    .ifEncrypt(false).installData(plainInstallDataPacked)
                    .build();

            CallMytfParam callMytfParam = CallMytfParam.builder().accessId(restClientProperties.getAccessId())
                    .token(this.restToken)
                    .method(Method.INSTALLTAPP)
                    .domain(domain)
                    .region(region)
                    .requestStr(JSON.toJSONString(restTappInstallRequest))
                    .build();

            BaseResp resp = mytfCall(callMytfParam);
            // The response is built from the gateway reply even on failure, so callers can read
            // the code and message. A code that is not an integer makes parseInt throw, and the
            // catch returns null.
            TappInstallResponse tappInstallResponse = new TappInstallResponse(resp.isSuccess(), Integer.parseInt(resp.getCode()), resp.getData());
            if (resp.isSuccess()) {
                LOGGER.info("install tapp request success : {}-{}-{}-{}", domain, region, installRequest.getTappId(), installRequest.getTappVersion());
            } else {
                // The failure log includes the Base64 install packet that was sent.
                LOGGER.info("install tapp request fail : {}-{}-{}-{}-{}-{}-{}\n{}", domain, region, installRequest.getTappId(), installRequest.getTappVersion()
                        , false, tappInstallResponse.getErrorCode(), tappInstallResponse.getErrorMessage(), plainInstallDataPacked);
            }
            return tappInstallResponse;
        } catch (Exception e) {
            LOGGER.error("install tapp request fail.", e);
            return null;
        }
    }

    /**
     * Runs a tapp in the clear. The signed response is checked before it is decoded.
     */
    @Override
    public TappExecuteResponse executeTapp(TappExecuteRequest executeRequest) {
        LOGGER.info("execute tapp : {}-{}-{}-{}-args(Base64):{}",  this.config.getDomain(), this.config.getRegion(),
                executeRequest.getTappId(), executeRequest.getTappVersion(), Base64.getEncoder().encodeToString(executeRequest.getArgs()));
        try {

            byte[] tlvBody = executeRequest.tlvEncode();
            TLVItem tlvBodyItem = TLVItem.fromBytes(TLVTypeDefination.TLV_REQUEST_BODY, tlvBody);
            List<TLVItem> tlvRawReqItems = new ArrayList<>(1);
            tlvRawReqItems.add(tlvBodyItem);
            TLVPacket tlvBodyPacket = new TLVPacket((short)0, tlvRawReqItems);
            // The packed bytes are kept because their SHA-256 is the request hash that the
            // response signature is checked against.
            byte[] plainExecuteDataPackedByte = tlvBodyPacket.encode();
            String plainExecuteDataPacked = Base64.getEncoder().encodeToString(plainExecuteDataPackedByte);

            String domain = this.config.getDomain();
            String region = this.config.getRegion();

            // The builder's capitalised TappId and TappVersion setters are used as they stand.
            RestTappExecuteRequest restTappExecuteRequest = RestTappExecuteRequest.builder()
                    .domain(domain).region(region).TappId(executeRequest.getTappId()).TappVersion(executeRequest.getTappVersion())
                    .plainExecuteDataPacked(plainExecuteDataPacked)
                    .build();

            CallMytfParam callMytfParam = CallMytfParam.builder().accessId(restClientProperties.getAccessId())
                    .token(this.restToken)
                    .method(Method.EXECUTETAPP)
                    .domain(domain)
                    .region(region)
                    .requestStr(JSON.toJSONString(restTappExecuteRequest))
                    .build();

            BaseResp resp = mytfCall(callMytfParam);
            if (resp.isSuccess()) {
                LOGGER.debug("Eecute tapp request success : {}-{}-{}-{}",this.config.getDomain(), this.config.getRegion(),
                        executeRequest.getTappId(), executeRequest.getTappVersion());

                byte[] tappExecute = Base64.getDecoder().decode(resp.getData());
                // The decoded packet must hold the response body at index 0 and its signature at
                // index 1. With fewer than two items, get throws and the catch returns null.
                List<TLVItem> tlvItems = TLVPacket.decode(tappExecute).getTlvItems();
                byte[] responsebody = tlvItems.get(0).getValue();
                byte[] signature = tlvItems.get(1).getValue();
                // The signature key comes from the inherited lookup for this tapp id and version.
                byte[] signKey = this.getTappSignatureKey(executeRequest.getTappId(), executeRequest.getTappVersion());
                byte[] requestHash = EncryptTool.sha256(plainExecuteDataPackedByte);
                // Verification runs before the body is decoded. If it throws, the catch returns
                // null and no response reaches the caller.
                verifyTappExecuteResponse(responsebody, requestHash, signKey, signature);
                return TappExecuteResponse.tlvDecode(responsebody);
            } else {
                LOGGER.info("Execute tapp request fail : {}-{}-{}-{} {}-{}",  this.config.getDomain(), this.config.getRegion(),
                        executeRequest.getTappId(), executeRequest.getTappVersion(), resp.getCode(), resp.getData());
                return null;
            }
        } catch (Exception e) {
            LOGGER.error("Execute Tapp request fail.", e);
            return null;
        }
    }

    /**
     * Like executeTapp, but the request and reply travel ECDH-encrypted between the caller's key
     * pair and the tapp's encryption key.
     */
    @Override
    public TappExecuteResponse executeTappPrivate(TappExecuteRequest executeRequest, KeyPair encryptKeyPair) {
        LOGGER.info("execute private tapp : {}-{}-{}-{}",  this.config.getDomain(), this.config.getRegion(),
                executeRequest.getTappId(), executeRequest.getTappVersion());

        try {

            byte[] tlvBody = executeRequest.tlvEncode();
            TLVItem tlvBodyItem = TLVItem.fromBytes(TLVTypeDefination.TLV_REQUEST_BODY, tlvBody);
            List<TLVItem> tlvRawReqItems = new ArrayList<>(1);
            tlvRawReqItems.add(tlvBodyItem);
            TLVPacket tlvBodyPacket = new TLVPacket((short)0, tlvRawReqItems);
            byte[] plainExecuteDataPacked = tlvBodyPacket.encode();

            // 获取tapp的公钥
            byte[] tappPubKey = getTappEncryptionKey(executeRequest.getTappId(), executeRequest.getTappVersion());
            // The tapp's raw public key bytes are turned into an EC public key here. That key is
            // used both to encrypt the request and to decrypt the reply.
            ECPublicKey pubKey = ECIESTool.GeneratePubKeyfromBytes(tappPubKey);

            //对argsTLV进行加密，加密方式为ECDH
            byte[] encryptRequestBody = ECIESTool.ECDHEncrypt(pubKey, (ECPrivateKey) encryptKeyPair.getPrivate(), plainExecuteDataPacked);
            String strEncryptRequestBody = Base64.getEncoder().encodeToString(encryptRequestBody);
            // The caller's encoded public key is sent with the ciphertext, so the tapp side can
            // derive the same shared key.
            String publicKey = Base64.getEncoder().encodeToString(encryptKeyPair.getPublic().getEncoded());

            RestTappExecuteRequest restTappExecuteRequest = RestTappExecuteRequest.builder()
                    .domain(config.getDomain()).region(config.getRegion())
                    .TappId(executeRequest.getTappId()).TappVersion(executeRequest.getTappVersion())
                    .encryptReqestBody(strEncryptRequestBody).publicKey(publicKey)
                    .build();

            CallMytfParam callMytfParam = CallMytfParam.builder().accessId(restClientProperties.getAccessId())
                    .token(this.restToken)
                    .method(Method.EXECUTETAPPPRIVATE)
                    .domain(config.getDomain())
                    .region(config.getRegion())
                    .requestStr(JSON.toJSONString(restTappExecuteRequest))
                    .build();

            BaseResp resp = mytfCall(callMytfParam);
            if (resp.isSuccess()) {
                LOGGER.debug("Start decrypt executeTapp response.");
                byte[] tappExecute = Base64.getDecoder().decode(resp.getData());
                // The reply is decrypted with the same pair of keys used to encrypt the request.
                byte[] decodeTappResponse = ECIESTool.ECDHDecrypt(pubKey, (ECPrivateKey) encryptKeyPair.getPrivate(), tappExecute);

                LOGGER.debug("Start verify legality of executeTapp response.");
                List<TLVItem> tlvItems = TLVPacket.decode(decodeTappResponse).getTlvItems();
                byte[] responsebody = tlvItems.get(0).getValue();
                byte[] signature = tlvItems.get(1).getValue();
                byte[] signKey = this.getTappSignatureKey(executeRequest.getTappId(), executeRequest.getTappVersion());
                // Unlike the plain execute path, the request hash here is taken over the encrypted
                // request body, not over the plain packed bytes.
                byte[] requestHash = EncryptTool.sha256(encryptRequestBody);
                verifyTappExecuteResponse(responsebody, requestHash, signKey, signature);

                LOGGER.info("execute private tapp request success : {}-{}", executeRequest.getTappId(), executeRequest.getTappVersion());
                return TappExecuteResponse.tlvDecode(responsebody);
            } else {
                LOGGER.info("Execute tapp request fail : {}-{}-{}-{} {}-{}",  this.config.getDomain(), this.config.getRegion(),
                        executeRequest.getTappId(), executeRequest.getTappVersion(), resp.getCode(), resp.getData());
                return null;
            }
        } catch (Exception e) {
            LOGGER.error("Execute tapp private request fail.", e);
            return null;
        }
    }

    @Override
    public TAPPResponse doExecuteTappRequest(TappExecuteRequest executeRequest) {
        return null;
    }

    @Override
    public TAPPResponse doExecuteTappPrivateRequest(TappExecuteRequest executeRequest, KeyPair encryptKeyPair) {
        return null;
    }

    @Override
    public void doShutdown() {

    }
}
