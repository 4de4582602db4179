/*
 * Base for clients that run TApp requests and accept a result only after checking it against trust
 * roots. startup fetches the MYTFInfo for the configured domain and region, loads it into the MYTF
 * trust root and empties the TappInfo cache. Later calls fetch a TApp's info once per id and
 * version, pass it through the TApp trust root together with that MYTF trust root, and cache it.
 * Both execute paths send the request through subclass hooks, split the reply into a body and a
 * signature, and check the echoed request hash and the TApp's signature. The private path decrypts
 * the reply first and hashes the encrypted request instead of the plain one.
 */
package com.alipay.mytf.sdk.client;

import com.alipay.mytf.sdk.common.ECDSA;
import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.core.MYTFTrustRoot;
import com.alipay.mytf.sdk.core.TappTrustRoot;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.KeyType;
import com.alipay.mytf.sdk.model.MYTFInfo;
import com.alipay.mytf.sdk.model.TLVTypeDefination;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappExecuteResponse;
import com.alipay.mytf.sdk.model.TappInfo;
import com.alipay.mytf.tappapi.TAPPResponse;
import com.google.common.collect.Maps;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Security MYTF Client，MYTF连接客户端基类。
 */
public abstract class AbstractSecurityMYTFClient implements MYTFClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSecurityMYTFClient.class);

    /**
     * MYTF 配置项。
     */
    protected MYTFClientConfig config;

    /**
     * MYTF 可信根。
     */
    protected MYTFTrustRoot mytfTrustRoot;

    /**
     * Tapp 可信根，用以核对TappInfo是否可信。
     */
    protected TappTrustRoot tappTrustRoot = new TappTrustRoot();

    /**
     * Tapp Info 缓冲区，本地保存的可信 TappInfo
     */
    protected Map<String, TappInfo> tappInfoMap = Maps.newConcurrentMap();

    /**
     * 加载MYTFInfo时使用的可信等级
     */
    private int mytfTrustLevel = 2;

    /**
     * 初始化安全连接客户端。
     */
    public AbstractSecurityMYTFClient(final MYTFClientConfig config) {
        this.config = config;
        // The field's default of 2 is overwritten here, so the configured level is what startup
        // passes to loadMYTFInfo.
        this.mytfTrustLevel = config.getMytfTrustLevel();
        // Only the configured trust anchors go in here; MYTFInfo is loaded into this root later,
        // by startup.
        this.mytfTrustRoot = new MYTFTrustRoot(config.getDomain(), config.getRegion(), config.getTrustIASCA(),
                config.getTrustMYTFMREnclave(), config.getTrustMYTFMRSigner());
    }

    /**
     * 启动安全连接客户端。
     * 启动时会获取当前Domain和Region的MYTFInfo并加载到可信根。
     * @return 启动是否成功。
     */
    @Override
    public boolean startup() {
        // Every failure in this block, including the null check below and any exception from
        // loading, is caught and reported only as false, with nothing logged.
        try {
            LOGGER.info("Security MYTFClient startup.");
            MYTFInfo mytfInfo = this.getMYTFInfo(config.getDomain(), config.getRegion());

            if (mytfInfo == null) {
                throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_NULL_ERROR, "No MYTFInfo for this Domain and Region.");
            }

            this.mytfTrustRoot.loadMYTFInfo(mytfInfo, this.mytfTrustLevel);

            // The cache is emptied only after a new MYTFInfo has loaded, so TApp infos verified
            // against an earlier root are not reused; if loading fails the old entries stay.
            this.tappInfoMap.clear();

        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * 关闭安全连接部分的成员
     */
    abstract public void doShutdown();

    /**
     * 关闭安全连接
     */
    @Override
    public void shutdown() {
        this.doShutdown();
        LOGGER.info("Security MYTFClient closed.");
    }

    /**
     * 根据tappId/ tappVersion 获取可信加密公钥。
     * 返回的加密公钥串必定来自可信验证的AppInfo。
     * @param tappId tapp id
     * @param version tapp版本号
     * @return tapp的对应版本可信加密公钥。
     */
    protected byte[] getTappEncryptionKey(String tappId, int version) {
        LOGGER.debug("get TappEncryptionKeys for ID:{} Version:{}", tappId, version);

        TappInfo tappInfo = this.getTrustedTappInfo(tappId, version);
        if (tappInfo == null) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_NULL_ERROR, "No tappInfo for this tapp");
        }
        // A Map lookup by key type, so a TappInfo without an ECIES secp256k1 entry yields null
        // here rather than an exception.
        return tappInfo.getEncryptionKeys().get(KeyType.ECIES_SECP256K1_KEY);
    }

    /**
     * 根据tappId/tappVersion 获取可信签名公钥。
     * 返回的签名公钥串必定来自可信验证的AppInfo。
     * @param tappId tapp id
     * @param version tapp版本号
     * @return tapp的对应版本可信签名公钥。
     */
    protected byte[] getTappSignatureKey(String tappId, int version) {
        LOGGER.debug("get TappSignatureKeys for ID:{} Version:{}", tappId, version);

        TappInfo tappInfo = this.getTrustedTappInfo(tappId, version);
        if (tappInfo == null) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_NULL_ERROR, "No tappInfo for this tapp");
        }
        // This ECDSA secp256k1 key is the one the execute paths hand to verifyTappExecuteResponse
        // for response signatures.
        return tappInfo.getVerificationKeys().get(KeyType.ECDSA_SECP256K1_KEY);
    }

    /**
     * 根据tappId/tappVersion获取本地保存的可信tappInfo对象，如果本地数据没有，则会发起TappInfo查询请求。
     * @param tappId tapp id
     * @param version tapp版本号
     * @return 本地保存的可信tappInfo对象
     */
    protected TappInfo getTrustedTappInfo(final String tappId, final int version) {

        String separator = "_";
        // Entries are keyed as id, underscore, version, so TApp "demo" version 3 is stored under
        // "demo_3".
        if (!this.tappInfoMap.containsKey(tappId + separator + version)) {
            LOGGER.debug("There are no keys for this app. Try to get TappInfo for ID:{} Version:{}", tappId, version);
            LOGGER.info("Get trusted tappInfo to verify executeTapp request response.");
            TappInfo tappInfo = this.getTappInfo(tappId, version);
            if (tappInfo == null) {
                // A null lookup is not cached, so the next call for the same id and version
                // queries again.
                return null;
            }

            LOGGER.debug("Start to verify this tapp's legality.");
            // The shared tappTrustRoot gets the current MYTF trust root and then the fetched
            // TappInfo; setTappInfo is the only step between fetching and caching, so a TappInfo
            // is cached only when it returns without throwing.
            this.tappTrustRoot.setMytfTrustRoot(this.mytfTrustRoot);
            this.tappTrustRoot.setTappInfo(tappInfo);

            LOGGER.debug("Verification pass. Save this tapp locally.");
            this.tappInfoMap.put(tappId + separator + version, tappInfo);
        }
        return this.tappInfoMap.get(tappId + separator + version);
    }

    /**
     * 发送一个执行TApp的请求，并返回请求回执。
     * @param executeRequest 执行Tapp的请求对象。
     * @return 请求回执。
     */
    abstract protected TAPPResponse doExecuteTappRequest(final TappExecuteRequest executeRequest);

    /**
     * 发送一个执行TApp的请求，并以ECIES加密发送请求，并返回加密的请求回执。
     * @param executeRequest 执行Tapp的请求对象。
     * @param encrptKeyPair 用以加密请求和解密回执的密钥对
     * @return 请求回执。
     */
    abstract protected TAPPResponse doExecuteTappPrivateRequest(final TappExecuteRequest executeRequest,
                                                                final KeyPair encrptKeyPair);

    /**
     * 执行一个Tapp的操作，验证Tapp的执行结果之后返回执行结果。
     * @param executeRequest 执行tapp的请求。
     * @return 执行结果。
     */
    @Override
    public TappExecuteResponse executeTapp(final TappExecuteRequest executeRequest) {
        TAPPResponse tappResponse = this.doExecuteTappRequest(executeRequest);

        if(tappResponse == null){
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_NULL_ERROR, "ExecuteTapp response is null.");
        }

        LOGGER.debug("Start verify legality of executeTapp response.");
        // Decoding the Base64 body yields a TLV packet whose first item is the response body and
        // whose second is the signature over that body.
        byte[] tappExecute =
                Base64.getDecoder().decode(tappResponse.getResponseBody().getRawResponseBody());
        List<TLVItem> tlvItems = TLVPacket.decode(tappExecute).getTlvItems();
        byte[] responsebody = tlvItems.get(0).getValue();
        byte[] signature = tlvItems.get(1).getValue();

        // The key is looked up by the request's own id and version, which on first use triggers a
        // TappInfo query and verification.
        byte[] signKey = this.getTappSignatureKey(executeRequest.getTappId(), executeRequest.getTappVersion());

        // The echoed hash is compared with SHA-256 of the request rebuilt as a one-item TLV
        // packet, so the check passes only when execRequstTlvEncode reproduces the bytes the TApp
        // hashed.
        byte[] plainExecuteDataPacked = execRequstTlvEncode(executeRequest);
        byte[] requestHash = EncryptTool.sha256(plainExecuteDataPacked);
        verifyTappExecuteResponse(responsebody, requestHash, signKey, signature);
        LOGGER.info("execute tapp request success : {}-{}", executeRequest.getTappId(), executeRequest.getTappVersion());
        // Only a body that passed both the hash and the signature check is decoded and returned.
        return TappExecuteResponse.tlvDecode(responsebody);
    }

    /**
     * 执行一个Tapp的操作，验证Tapp的执行结果之后返回执行结果。
     * 本调用的请求和回执都由ECIES加密，返回解密后的执行结果。
     * @param executeRequest 执行tapp的请求。
     * @param encrptKeyPair 用以加密请求和解密回执的密钥对
     * @return 执行结果。
     */
    @Override
    public TappExecuteResponse executeTappPrivate(final TappExecuteRequest executeRequest, final KeyPair encrptKeyPair) {
        TAPPResponse tappResponse = this.doExecuteTappPrivateRequest(executeRequest, encrptKeyPair);
        if(tappResponse == null){
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_NULL_ERROR, "ExecuteTapp response is null.");
        }

        // The TApp's ECIES public key paired with the caller's private key is used both to decrypt
        // the reply and to re-encrypt the request below.
        byte[] tappPubKey = this.getTappEncryptionKey(executeRequest.getTappId(), executeRequest.getTappVersion());
        ECPublicKey pubKey = ECIESTool.GeneratePubKeyfromBytes(tappPubKey);

        LOGGER.debug("Start decrypt executeTapp response.");
        byte[] tappExecute =
                Base64.getDecoder().decode(tappResponse.getResponseBody().getRawResponseBody());
        byte[] decodeTappResponse = ECIESTool.ECDHDecrypt(pubKey, (ECPrivateKey) encrptKeyPair.getPrivate(), tappExecute);
        LOGGER.debug("Decrypt executeTapp response success.");
        // decode
        LOGGER.debug("Start verify legality of executeTapp response.");
        // After decryption the packet has the same body-then-signature layout as in executeTapp.
        List<TLVItem> tlvItems = TLVPacket.decode(decodeTappResponse).getTlvItems();
        byte[] responsebody = tlvItems.get(0).getValue();
        byte[] signature = tlvItems.get(1).getValue();

        byte[] signKey = this.getTappSignatureKey(executeRequest.getTappId(), executeRequest.getTappVersion());

        byte[] plainExecuteDataPacked = execRequstTlvEncode(executeRequest);
        // Here the hash is taken over the encrypted request, not the plain packet, so the check
        // passes only if this encryption reproduces the ciphertext that was sent.
        byte[] encryptRequestBody = ECIESTool.ECDHEncrypt(pubKey, (ECPrivateKey)encrptKeyPair.getPrivate(), plainExecuteDataPacked);
        byte[] requestHash = EncryptTool.sha256(encryptRequestBody);

        verifyTappExecuteResponse(responsebody, requestHash, signKey, signature);
        LOGGER.info("execute private tapp request success : {}-{}", executeRequest.getTappId(), executeRequest.getTappVersion());
        return TappExecuteResponse.tlvDecode(responsebody);
    }

    /**
     * 检验执行tapp的回执是否有效
     * @throws MYTFSdkException
     */
    public void verifyTappExecuteResponse(byte[] data, byte[] requestHash, byte[] signPublicKey, byte[] signature) throws MYTFSdkException {
        // The body is parsed first so its echoed request hash can be compared byte by byte; a
        // mismatch throws SDK_INCONSISTENT_HASH before the signature is checked.
        TappExecuteResponse tappExecuteResponse= TappExecuteResponse.tlvDecode(data);
        if(!Arrays.equals(tappExecuteResponse.getRequestHash(), requestHash)) {
            LOGGER.debug("The requestHash is {}, but in responsebody is {}", requestHash, tappExecuteResponse.getRequestHash());
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INCONSISTENT_HASH);
        }
        // The signature is checked over the raw TLV-encoded body bytes, not the decoded object;
        // failure throws SDK_SIGN_TOOL_VERIFY_ERROR.
        if (!ECDSA.verifySecp256k1(data, signPublicKey, signature)) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_SIGN_TOOL_VERIFY_ERROR,
                    "The signature verification of tapp response fail.");
        }
    }

    public MYTFTrustRoot getMytfTrustRoot() { return mytfTrustRoot; }

    private byte[] execRequstTlvEncode(TappExecuteRequest executeRequest) {
        // TLVItem，对原body进行处理
        byte[] tlvBody = executeRequest.tlvEncode();
        TLVItem tlvBodyItem = TLVItem.fromBytes(TLVTypeDefination.TLV_REQUEST_BODY, tlvBody);
        //TLVPacket打包tlvRawReqItem，这里packet只有一个item
        List<TLVItem> tlvRawReqItems = new ArrayList<>(1);
        tlvRawReqItems.add(tlvBodyItem);
        // Both execute paths hash bytes derived from this packet, so changing the item type or the
        // 0 passed here changes every request hash they compare.
        TLVPacket tlvBodyPacket = new TLVPacket((short) 0, tlvRawReqItems);
        //encode
        return tlvBodyPacket.encode();
    }
}
