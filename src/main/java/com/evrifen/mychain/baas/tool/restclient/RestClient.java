/*
 * Builds and signs mychain transactions locally and relays them, with unsigned queries, as JSON
 * over HTTP to a REST gateway that expects an access token. The constructor loads the signing key.
 * init runs after injection, reads the access secret and hand-shakes to obtain restToken, which
 * chainCall and chainCallForBiz attach to each request. On gateway code "202" they hand-shake
 * again and throw so the retry template resends. Most create methods return a ClientParam of
 * transaction hash and JSON payload for chainCall, and the receipt methods send, poll the receipt
 * under retry, then decode or reshape its output.
 */
package com.evrifen.mychain.baas.tool.restclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.api.callback.IEventCallback;
import com.alipay.mychain.sdk.api.utils.Utils;
import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.crypto.MyCrypto;
import com.alipay.mychain.sdk.crypto.keyoperator.Pkcs8KeyOperator;
import com.alipay.mychain.sdk.crypto.keypair.Keypair;
import com.alipay.mychain.sdk.crypto.signer.SignerBase;
import com.alipay.mychain.sdk.domain.account.Account;
import com.alipay.mychain.sdk.domain.transaction.Transaction;
import com.alipay.mychain.sdk.domain.transaction.TransactionReceipt;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.message.transaction.AbstractTransactionRequest;
import com.alipay.mychain.sdk.message.transaction.account.DepositDataRequest;
import com.alipay.mychain.sdk.message.transaction.contract.CallContractRequest;
import com.alipay.mychain.sdk.message.transaction.contract.DeployContractRequest;
import com.alipay.mychain.sdk.type.BaseFixedSizeUnsignedInteger;
import com.alipay.mychain.sdk.utils.RandomUtil;
import com.alipay.mychain.sdk.vm.EVMOutput;
import com.alipay.mychain.sdk.vm.EVMParameter;
import com.alipay.mychain.sdk.vm.NativeCallParameters;
import com.alipay.mychain.sdk.vm.WASMOutput;
import com.alipay.mychain.sdk.vm.WASMParameter;
import com.evrifen.mychain.baas.tool.restclient.model.AccountRequest;
import com.evrifen.mychain.baas.tool.restclient.model.BlockchainConfig;
import com.evrifen.mychain.baas.tool.restclient.model.CallContractRequestWithSignature;
import com.evrifen.mychain.baas.tool.restclient.model.CallNativeContractRequestWithSignature;
import com.evrifen.mychain.baas.tool.restclient.model.CallRestBizParam;
import com.evrifen.mychain.baas.tool.restclient.model.CallRestParam;
import com.evrifen.mychain.baas.tool.restclient.model.CallWasmContractRequestWithSignature;
import com.evrifen.mychain.baas.tool.restclient.model.ClientParam;
import com.evrifen.mychain.baas.tool.restclient.model.DeployContractWithSignature;
import com.evrifen.mychain.baas.tool.restclient.model.DepositWithSignature;
import com.evrifen.mychain.baas.tool.restclient.model.FreezeAccountWithSignature;
import com.evrifen.mychain.baas.tool.restclient.model.Method;
import com.evrifen.mychain.baas.tool.restclient.model.QueryBlockHeaderInfosRequest;
import com.evrifen.mychain.baas.tool.restclient.model.ReceiptDecoration;
import com.evrifen.mychain.baas.tool.restclient.model.RestClientReliableEventTask;
import com.evrifen.mychain.baas.tool.restclient.model.ShakeRequest;
import com.evrifen.mychain.baas.tool.restclient.model.UnFreezeAccountWithSignature;
import com.evrifen.mychain.baas.tool.restclient.response.BaseResp;
import com.evrifen.mychain.baas.tool.restclient.response.BlockHeaderInfoResp;
import com.evrifen.mychain.baas.tool.restclient.task.TimerTaskManager;
import com.evrifen.mychain.baas.tool.restclient.utils.CertUtil;
import com.evrifen.mychain.baas.tool.restclient.utils.OssUtil;
import com.evrifen.mychain.baas.tool.utils.AESUtils;
import com.evrifen.mychain.baas.tool.utils.ContractParameterUtils;
import com.evrifen.mychain.baas.tool.utils.NativeContractParameterUtils;
import com.evrifen.mychain.baas.tool.utils.WasmParaUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;

import lombok.NonNull;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.retry.RetryCallback;
import org.springframework.retry.RetryContext;
import org.springframework.retry.support.RetryTemplate;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

/**
 * Instances share only the static timer manager; every other field belongs to one instance. The
 * two field-injected members are still null inside the constructor and become usable from init
 * onward, so the constructor must not touch the retry template or the OSS helper.
 */
public class RestClient {
    static {
        AESUtils.openAESLengthLimitation();
    }

    private static final Logger log = LoggerFactory.getLogger(RestClient.class);

    /**
     * Used for every HTTP exchange: the handshake and each attempt made by chainCall or
     * chainCallForBiz.
     */
    private RestTemplate restTemplate;
    private RestClientProperties restClientProperties;
    /**
     * A one-element list built from the default account key in the constructor; each signing
     * create method passes it to calcSignature as it stands.
     */
    private List<SignerBase> signerBases;
    /**
     * Contents of the secret file read in init, decoded with the platform default charset; shake
     * uses it as the key when signing accessId plus timestamp.
     */
    private String accessSecret;
    /**
     * Replaced by shake, which can run inside retry callbacks on whatever thread called chainCall,
     * and read whenever request parameters are built; volatile makes a new token visible to other
     * threads without locking.
     */
    private volatile String restToken;
    /**
     * Drives resending in chainCall, chainCallForBiz and the receipt polls; a callback asks for
     * another attempt only by throwing, and returning a value ends the loop.
     */
    @Autowired
    private RetryTemplate retryTemplate;
    /**
     * Used only by depositBigfile, to upload file bytes when the endpoint is "oss".
     */
    @Autowired
    private OssUtil ossUtil;

    /**
     * Static so that every RestClient shares one timer manager; it is created lazily and guarded
     * by the RestClient.class lock in the listen and unlisten methods.
     */
    private static TimerTaskManager timerTaskManager;

    /**
     * Both the key name and its password must be non-empty for a signer to be built; otherwise the
     * constructor returns with signerBases unset. The key bytes are loaded through
     * Pkcs8KeyOperator with the password, and any exception on the way, a missing file included,
     * is logged as a warning and swallowed, so the client is still created, only without a signer.
     */
    public RestClient(RestTemplate restTemplate, RestClientProperties restClientProperties) throws IOException {
        this.restTemplate = restTemplate;
        this.restClientProperties = restClientProperties;
        if (StringUtils.isEmpty(restClientProperties.getDefaultAccountKey())
                || StringUtils.isEmpty(restClientProperties.getDefaultAccountPwd())) {
            return;
        }
        try {
            byte[] privateKeyBuf = readFromMultiSource(restClientProperties.getDefaultAccountKey());
            Keypair keypair = new Pkcs8KeyOperator().load(privateKeyBuf, restClientProperties.getDefaultAccountPwd());
            SignerBase signerBase = MyCrypto.getInstance().createSigner(keypair);
            // Arrays.asList gives a fixed-size list, so adding further signers to it later throws
            // UnsupportedOperationException.
            this.signerBases = Arrays.asList(signerBase);
        } catch (Exception e) {
            log.warn("init rest client error:{}",e.getMessage(),e);
        }
    }

    /**
     * Reads in 2048-byte chunks until read returns -1, then closes the stream. A read that returns
     * 0 simply loops again.
     */
    private byte[] readFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[2048];
        int length = 0;
        // try-with-resources closes the caller's stream even when a read throws, so the stream
        // cannot be reused afterwards.
        try (InputStream in = inputStream) {
            while ((length = in.read(buf))>=0) {
                byteArrayOutputStream.write(buf,0,length);
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * When readFileFromExt is false, name is looked up as a classpath resource; when true it is
     * opened as a filesystem path, relative names resolving against the working directory. A
     * classpath name that is not found gives a null stream from getResourceAsStream, which then
     * fails with NullPointerException on the first read.
     */
    private byte[] readFromMultiSource(String name) throws IOException {
        InputStream inputStream;
        if (!restClientProperties.getReadFileFromExt()) {
            inputStream = RestClient.class.getClassLoader().getResourceAsStream(name);
        } else {
            inputStream = new FileInputStream(name);
        }
        return readFromInputStream(inputStream);
    }

    /**
     * Stamps the request with the current millisecond time and a 64-bit nonce from
     * RandomUtil.randomize, seeded with that time plus the transaction's hashCode, then calls
     * complete. Every create method sets gas before this call and runs calcSignature, getHash and
     * toRlp after it, so hash and signature are taken over the finished request.
     */
    private static void completeRequest(AbstractTransactionRequest request) {
        long ts = System.currentTimeMillis();
        request.setTxTimeNonce(ts, BaseFixedSizeUnsignedInteger.Fixed64BitUnsignedInteger.valueOf(RandomUtil
                .randomize(ts + request.getTransaction().hashCode()).longValue()),false);
        request.complete();
    }

    /**
     * Signs accessId concatenated with the current time in milliseconds, e.g. accessId "a1" at
     * time 1234 signs "a11234", then posts the id, the time as text and the signature as JSON. An
     * HTTP error from restTemplate propagates to the caller, which inside a retry callback ends
     * that attempt.
     */
    private void shake() throws Exception {
        log.info("start shake hand");
        long now = System.currentTimeMillis();
        String secret = CertUtil.sign(restClientProperties.getAccessId() + now, accessSecret);
        ShakeRequest shakeRequest = ShakeRequest.builder()
                .accessId(restClientProperties.getAccessId())
                .time(now + "")
                .secret(secret)
                .build();
        RequestEntity shakeHandRequestEntity = RequestEntity
                .post(new URI(restClientProperties.getRestUrl() + "/api/contract/shakeHand"))
                .header("Content-Type", "application/json")
                .body(JSON.toJSONString(shakeRequest));
        ResponseEntity<BaseResp> shakeHandResponseEntity = restTemplate.exchange(shakeHandRequestEntity,
                BaseResp.class);
        // Only code "200" replaces the token with the response data; any other code leaves
        // restToken holding its previous value.
        this.restToken = shakeHandResponseEntity.getBody().getCode().equals("200") ?
                shakeHandResponseEntity.getBody().getData() : this.restToken;
        log.info("rest token refreshed");
    }

    /**
     * Runs after field injection. The secret must be read before shake, which signs with it; a
     * missing secret file or a failed handshake request makes init throw, and Spring then fails to
     * create the bean.
     */
    @PostConstruct
    public void init() throws Exception {
        this.accessSecret = new String(
                readFromMultiSource(restClientProperties.getAccessSecret()));
        this.shake();
    }

    /**
     * Plain JSON object with the keys eventId, blockNumStr and forceUpdate; nothing is signed.
     */
    public String createUpdateEventTopicRequestStr(String eventId, String blockNumStr, boolean forceUpdate){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("eventId",eventId);
        jsonObject.put("blockNumStr",blockNumStr);
        jsonObject.put("forceUpdate",forceUpdate);
        return jsonObject.toJSONString();
    }

    /**
     * Same as the gas overload with gas 0.
     */
    public ClientParam createDepositTransaction(@NonNull String account, @NonNull String content) throws Exception {
        return createDepositTransaction(account, content, 0L);
    }

    /**
     * Builds a deposit whose sender and receiver are both the identity derived from account,
     * carrying content as UTF-8 bytes and a value of zero. The returned ClientParam holds the
     * transaction hash as hex and, as signData, JSON of the RLP bytes, the same hash and the
     * timestamp; callers hand both to chainCall with Method.DEPOSIT, as depositBigfile does.
     */
    public ClientParam createDepositTransaction(@NonNull String account, @NonNull String content, Long gas) throws Exception {
        DepositDataRequest request = new DepositDataRequest(Utils.getIdentityByName(account),
                Utils.getIdentityByName(account), content.getBytes("utf-8"), BigInteger.valueOf(0));
        request.setTxGas(gas);
        RestClient.completeRequest(request);

        Transaction transaction = request.getTransaction();
        transaction.calcSignature(this.signerBases);
        DepositWithSignature depositWithSignature = new DepositWithSignature();
        depositWithSignature.setDepositRaw(request.toRlp());
        depositWithSignature.setHash(transaction.getHash().hexStrValue());
        depositWithSignature.setTimestamp(transaction.getTimestamp());
        ClientParam clientParam = new ClientParam();
        clientParam.setHash(transaction.getHash().hexStrValue());
        clientParam.setSignData(JSON.toJSONString(depositWithSignature));
        return clientParam;
    }

    /**
     * Delegates with gas 0.
     */
    public ClientParam createCallContractTransaction(@NonNull String account, @NonNull String contractName,
                                               String outTypes, @NonNull String methodSignature,
                                               @NonNull String inputParamListStr, Boolean isLocalTransaction, BigInteger blockNumber) {
        return createCallContractTransaction(account,contractName,outTypes,methodSignature,inputParamListStr,isLocalTransaction,blockNumber,0L);
    }

    /**
     * Serialises the three values as the JSON of BlockchainConfig; nothing is signed.
     */
    public String createBlockchainConfigRequestStr(@NonNull String propValue, @NonNull String source, @NonNull int version){
        BlockchainConfig config=BlockchainConfig.builder().propValue(propValue).source(source).version(version).build();
        return JSON.toJSONString(config);
    }

    /**
     * Encodes an EVM call: methodSignature names the function and ContractParameterUtils appends
     * the arguments parsed from inputParamListStr against it. The value sent is zero, and the
     * result has the same shape as a deposit's, packed as CallContractRequestWithSignature.
     */
    public ClientParam createCallContractTransaction(@NonNull String account, @NonNull String contractName,
                                               String outTypes, @NonNull String methodSignature,
                                               @NonNull String inputParamListStr, Boolean isLocalTransaction, BigInteger blockNumber, Long gas) {
        EVMParameter contractParameters = new EVMParameter(methodSignature);
        ContractParameterUtils.addParameter4Contract(contractParameters, methodSignature, inputParamListStr);

        CallContractRequest request = new CallContractRequest(Utils.getIdentityByName(account),
                Utils.getIdentityByName(contractName), contractParameters, BigInteger.ZERO, VMTypeEnum.EVM);
        request.setTxGas(gas);
        //如果需要本地执行,调用request.setLocal();
        if(BooleanUtils.isTrue(isLocalTransaction)){
            if(blockNumber==null|| blockNumber.compareTo(BigInteger.ZERO)<0){
                request.setLocal();
            }else{
                request.setLocal(blockNumber);
            }
        }
        RestClient.completeRequest(request);

        Transaction transaction = request.getTransaction();
        transaction.calcSignature(this.signerBases);
        CallContractRequestWithSignature callContractRequestWithSignature = new CallContractRequestWithSignature();
        callContractRequestWithSignature.setCallContractRaw(request.toRlp());
        callContractRequestWithSignature.setHash(transaction.getHash().hexStrValue());
        callContractRequestWithSignature.setTimestamp(transaction.getTimestamp());
        ClientParam clientParam = new ClientParam();
        clientParam.setHash(transaction.getHash().hexStrValue());
        clientParam.setSignData(JSON.toJSONString(callContractRequestWithSignature));
        return clientParam;
    }

    /**
     * Shared by both native-call overloads once parameters are filled: the request targets the
     * NATIVE VM, follows the same local-execution rule and signing order as the EVM path, and is
     * packed as CallNativeContractRequestWithSignature.
     */
    private ClientParam getClientParamByNativeParameter(String account, String contractName, NativeCallParameters parameters, Boolean isLocalTransaction, BigInteger blockNumber, Long gas) {
        CallContractRequest request = new CallContractRequest(Utils.getIdentityByName(account),
                Utils.getIdentityByName(contractName), parameters, BigInteger.ZERO, VMTypeEnum.NATIVE);
        request.setTxGas(gas);
        //如果需要本地执行,调用request.setLocal();
        if(BooleanUtils.isTrue(isLocalTransaction)){
            if(blockNumber==null|| blockNumber.compareTo(BigInteger.ZERO)<0){
                request.setLocal();
            }else{
                request.setLocal(blockNumber);
            }
        }
        RestClient.completeRequest(request);

        Transaction transaction = request.getTransaction();
        transaction.calcSignature(this.signerBases);
        CallNativeContractRequestWithSignature callNativeContractRequestWithSignature = new CallNativeContractRequestWithSignature();
        callNativeContractRequestWithSignature.setCallNativeContractRaw(request.toRlp());
        callNativeContractRequestWithSignature.setHash(transaction.getHash().hexStrValue());
        callNativeContractRequestWithSignature.setTimestamp(transaction.getTimestamp());
        ClientParam clientParam = new ClientParam();
        clientParam.setHash(transaction.getHash().hexStrValue());
        clientParam.setSignData(JSON.toJSONString(callNativeContractRequestWithSignature));
        return clientParam;
    }

    /**
     * Raw native call data with gas 0.
     */
    public ClientParam createCallNativeContractTransaction(@NonNull String account, @NonNull String contractName,
                                                     @NonNull byte[] parameterData,
                                                     Boolean isLocalTransaction, BigInteger blockNumber) {
        return createCallNativeContractTransaction(account,contractName,parameterData,isLocalTransaction,blockNumber,0L);
    }

    /**
     * parameterData becomes the whole call data as given, with no method-signature encoding.
     */
    public ClientParam createCallNativeContractTransaction(@NonNull String account, @NonNull String contractName,
                                                     @NonNull byte[] parameterData,
                                                     Boolean isLocalTransaction, BigInteger blockNumber, Long gas) {
        NativeCallParameters parameters = new NativeCallParameters();
        parameters.setData(parameterData);
        return getClientParamByNativeParameter(account, contractName, parameters, isLocalTransaction, blockNumber, gas);
    }

    /**
     * Delegates with gas 0.
     */
    public ClientParam createCallNativeContractTransaction(@NonNull String account, @NonNull String contractName,
                                                     @NonNull String methodSignature, @NonNull String nativeContractData,
                                                     Boolean isLocalTransaction, BigInteger blockNumber) {
        return createCallNativeContractTransaction(account,contractName,methodSignature,nativeContractData,isLocalTransaction,blockNumber,0L);
    }


    /**
     * Here NativeContractParameterUtils builds the call data from methodSignature and
     * nativeContractData instead of taking raw bytes.
     */
    public ClientParam createCallNativeContractTransaction(@NonNull String account, @NonNull String contractName,
                                                     @NonNull String methodSignature, @NonNull String nativeContractData,
                                                     Boolean isLocalTransaction, BigInteger blockNumber, Long gas) {

        NativeCallParameters parameters = new NativeCallParameters();
        NativeContractParameterUtils.addParameter4Contract(parameters, methodSignature, nativeContractData);
        return getClientParamByNativeParameter(account, contractName, parameters, isLocalTransaction, blockNumber, gas);
    }

    public ClientParam createCallWasmContractTransaction(@NonNull String account, @NonNull String contractName,
                                                   String outTypes, @NonNull String methodSignature,
                                                   @NonNull String inputParamStr, Boolean isLocalTransaction,
                                                   BigInteger blockNumber) throws Exception {
        return createCallWasmContractTransaction(account,contractName,outTypes,methodSignature,inputParamStr,isLocalTransaction,blockNumber,0L);
    }

    /**
     * The WASM parameter is named by the text before the first '(' of methodSignature, e.g.
     * "transfer(string,uint64)" gives "transfer"; a signature without '(' makes substring throw
     * StringIndexOutOfBoundsException. WasmParaUtils then adds the arguments from inputParamStr,
     * and the rest follows the EVM path with VMTypeEnum.WASM.
     */
    public ClientParam createCallWasmContractTransaction(@NonNull String account, @NonNull String contractName,
                                                   String outTypes, @NonNull String methodSignature,
                                                   @NonNull String inputParamStr, Boolean isLocalTransaction,
                                                   BigInteger blockNumber, Long gas) throws Exception {
        String methodName = methodSignature.substring(0, methodSignature.indexOf('('));
        WASMParameter wasmContractParameters = new WASMParameter(methodName);
        WasmParaUtils.addParameter4Wasm(wasmContractParameters, methodSignature, inputParamStr);
        CallContractRequest request = new CallContractRequest(Utils.getIdentityByName(account),
                Utils.getIdentityByName(contractName), wasmContractParameters, BigInteger.ZERO, VMTypeEnum.WASM);
        request.setTxGas(gas);
        //如果需要本地执行,调用request.setLocal();
        if(BooleanUtils.isTrue(isLocalTransaction)){
            if(blockNumber==null|| blockNumber.compareTo(BigInteger.ZERO)<0){
                request.setLocal();
            }else{
                request.setLocal(blockNumber);
            }
        }
        RestClient.completeRequest(request);

        Transaction transaction = request.getTransaction();
        transaction.calcSignature(this.signerBases);
        CallWasmContractRequestWithSignature callWasmContractRequestWithSignature =
                new CallWasmContractRequestWithSignature();
        callWasmContractRequestWithSignature.setCallWasmContractRaw(request.toRlp());
        callWasmContractRequestWithSignature.setHash(transaction.getHash().hexStrValue());
        callWasmContractRequestWithSignature.setTimestamp(transaction.getTimestamp());
        ClientParam clientParam = new ClientParam();
        clientParam.setHash(transaction.getHash().hexStrValue());
        clientParam.setSignData(JSON.toJSONString(callWasmContractRequestWithSignature));
        return clientParam;
    }

    /**
     * Delegates with gas 0.
     */
    public ClientParam createDeployContractTransaction(@NonNull String account, @NonNull String contractName,
                                                 @NonNull byte[] wasmCode, VMTypeEnum vmTypeEnum) {
        return createDeployContractTransaction(account,contractName,wasmCode,vmTypeEnum,0L);
    }

    /**
     * wasmCode is passed as the contract code whatever vmTypeEnum says, with an empty EVMParameter
     * as constructor arguments and zero value. vmTypeEnum is also written into the signed payload
     * JSON next to the raw bytes.
     */
    public ClientParam createDeployContractTransaction(@NonNull String account, @NonNull String contractName,
                                                 @NonNull byte[] wasmCode, VMTypeEnum vmTypeEnum, Long gas) {
        EVMParameter evmParameter = new EVMParameter();
        // 合约部署
        DeployContractRequest request = new DeployContractRequest(Utils.getIdentityByName(account),
                Utils.getIdentityByName(contractName), wasmCode, vmTypeEnum, evmParameter, BigInteger.ZERO);
        request.setTxGas(gas);
        RestClient.completeRequest(request);

        Transaction transaction = request.getTransaction();
        transaction.calcSignature(this.signerBases);
        DeployContractWithSignature deployContractWithSignature = new DeployContractWithSignature();
        deployContractWithSignature.setDeployContractRaw(request.toRlp());
        deployContractWithSignature.setHash(transaction.getHash().hexStrValue());
        deployContractWithSignature.setTimestamp(transaction.getTimestamp());
        deployContractWithSignature.setVmTypeEnum(vmTypeEnum);
        ClientParam clientParam = new ClientParam();
        clientParam.setHash(transaction.getHash().hexStrValue());
        clientParam.setSignData(JSON.toJSONString(deployContractWithSignature));
        return clientParam;
    }


    /**
     * Nothing is signed here: signData is JSON naming the from and to accounts and the hash is an
     * empty string, so no transaction bytes travel with a freeze.
     */
    public ClientParam createFreezeAccountTransaction(String account, @NonNull String freezeAccount) throws Exception {
        FreezeAccountWithSignature freezeAccountWithSignature = new FreezeAccountWithSignature();
        freezeAccountWithSignature.setFrom(account);
        freezeAccountWithSignature.setTo(freezeAccount);
        ClientParam clientParam = new ClientParam();
        clientParam.setHash("");
        clientParam.setSignData(JSON.toJSONString(freezeAccountWithSignature));
        return clientParam;
    }

    /**
     * Mirror of the freeze builder using the unfreeze payload type; its hash is also empty.
     */
    public ClientParam createUnFreezeAccountTransaction(String account, @NonNull String unFreezeAccount){
        UnFreezeAccountWithSignature unFreezeAccountWithSignature = new UnFreezeAccountWithSignature();

        unFreezeAccountWithSignature.setFrom(account);
        unFreezeAccountWithSignature.setTo(unFreezeAccount);
        ClientParam clientParam = new ClientParam();
        clientParam.setHash("");
        clientParam.setSignData(JSON.toJSONString(unFreezeAccountWithSignature));
        return clientParam;
    }


    /**
     * Only signData is set; createAccountByPublicKeyWithReceipt passes this param's getHash
     * straight to chainCall as the hash.
     */
    public ClientParam createQueryAccountParam(@NonNull String queryAccount){

        AccountRequest queryAccountRequest = new AccountRequest();
        queryAccountRequest.setQueryAccount(queryAccount);
        ClientParam queryAccountParam = new ClientParam();
        queryAccountParam.setSignData(JSON.toJSONString(queryAccountRequest));
        return queryAccountParam;
    }

    /**
     * Returns the request object itself, where createQueryAccountParam returns its JSON inside a
     * ClientParam.
     */
    public AccountRequest createQueryAccountForBiz(String queryAccount){
        AccountRequest queryAccountRequest = new AccountRequest();
        queryAccountRequest.setQueryAccount(queryAccount);
        return queryAccountRequest;
    }


    /**
     * Only maxAmount is required; fastjson leaves null fields out of the JSON by default, so an
     * absent blockNumber, hash or reverse does not appear in the output.
     */
    public String createQUeryBlockHeaderInfosRequestStr(String blockNumber, String hash, @NonNull String maxAmount, String reverse){
        QueryBlockHeaderInfosRequest request=new QueryBlockHeaderInfosRequest();
        request.setBlockNumber(blockNumber);
        request.setHash(hash);
        request.setMaxAmount(maxAmount);
        request.setReverse(reverse);
        return JSON.toJSONString(request);
    }

    /**
     * Wraps a second CallRestParam, carrying secretKey and the token as it is at this moment, into
     * JSON and sends that JSON as the requestStr of an ordinary chainCall. If chainCall
     * re-handshakes, only the outer parameter gets the new token; the inner copy stays as built
     * here.
     */
    public BaseResp chainCallEncrypt(String hash, String bizid, String secretKey, String requestStr, Method method) throws Exception {
        CallRestParam callRestParam = CallRestParam.builder()
                .accessId(restClientProperties.getAccessId())
                .hash(hash)
                .secretKey(secretKey)
                .bizid(bizid)
                .token(this.restToken)
                .requestStr(requestStr)
                .method(method)
                .build();
        return chainCall(hash,bizid,JSON.toJSONString(callRestParam),method);
    }

    /**
     * Uses the bizid from the configuration properties.
     */
    public BaseResp chainCall(String hash, String requestStr, Method method) throws Exception {
        return chainCall(hash,restClientProperties.getBizid(),requestStr,method);
    }

    /**
     * The parameter object is built once and captured by the callback, so a token set after a
     * re-handshake is seen by the next attempt. Each attempt posts to /api/contract/chainCall and
     * returns the body unless it is unsuccessful with code "202"; other failures come back to the
     * caller without a retry. When the retry template runs out of attempts it rethrows the last
     * exception.
     */
    public BaseResp chainCall(String hash, @NonNull String bizid, String requestStr, @NonNull Method method) throws Exception {
        CallRestParam callRestParam = CallRestParam.builder()
                .accessId(restClientProperties.getAccessId())
                .hash(hash)
                .bizid(bizid)
                .token(this.restToken)
                .requestStr(requestStr)
                .method(method)
                .build();
        return (BaseResp) retryTemplate.execute(new RetryCallback<Object, Exception>() {
            @Override
            public Object doWithRetry(RetryContext retryContext) throws Exception {
                RequestEntity requestEntity = RequestEntity
                        .post(new URI(restClientProperties.getRestUrl() + "/api/contract/chainCall"))
                        .header("Content-Type", "application/json;charset=utf-8")
                        .body(JSON.toJSONString(callRestParam));
                ResponseEntity<BaseResp> responseEntity = restTemplate.exchange(requestEntity,
                        BaseResp.class);
                BaseResp baseResp = responseEntity.getBody();
                // Code "202" makes shake run, the new token is copied into the captured parameter,
                // and the throw asks the retry template to resend with it. If shake itself throws,
                // that exception ends this attempt instead.
                if (!baseResp.isSuccess()) {
                    if (baseResp.getCode().equals("202")) {
                        //token失效,重新握手获取token后重试
                        RestClient.this.shake();
                        callRestParam.setToken(restToken);
                        throw new RuntimeException("rest errorCode:["+baseResp.getCode()+"]");
                    }
                }
                return baseResp;
            }
        });
    }

    /**
     * Sends through chainCall and returns its success flag and code, with the response data
     * Base64-decoded into raw bytes.
     */
    public BlockHeaderInfoResp chainCallRawBlockHeaderInfo(String hash, @NonNull String bizid, String requestStr, @NonNull Method method) throws Exception {
        BaseResp baseResp=chainCall(hash,bizid,requestStr,method);
        BlockHeaderInfoResp resp=new BlockHeaderInfoResp();
        resp.setSuccess(baseResp.isSuccess());
        resp.setCode(baseResp.getCode());
        resp.setRawData(Base64.decodeBase64(baseResp.getData()));
        return resp;
    }

    /**
     * Polls the receipt of hash under bizid. The waiting-verify, waiting-execute and no-result
     * codes mean the receipt is not ready yet, so the attempt throws and the retry template tries
     * again; any other response, successful or not, is returned at once. Each attempt goes through
     * chainCall, which has its own retry loop, so one poll may send several requests.
     */
    public BaseResp multipleQueryReceipt(String bizid,String hash) throws Exception {
        return (BaseResp) retryTemplate.execute(new RetryCallback<Object, Exception>() {
            @Override
            public Object doWithRetry(RetryContext retryContext) throws Exception {
                try {
                    BaseResp baseResp = chainCall(hash,bizid,"", Method.QUERYRECEIPT);
                    if (!baseResp.isSuccess()){
                        if (String.valueOf(ErrorCode.SERVICE_TX_WAITING_VERIFY.getErrorCode()).equals(baseResp.getCode())
                                ||String.valueOf(ErrorCode.SERVICE_TX_WAITING_EXECUTE.getErrorCode()).equals(baseResp.getCode())
                                ||String.valueOf(ErrorCode.SERVICE_QUERY_NO_RESULT.getErrorCode()).equals(baseResp.getCode())) {
                            throw new RuntimeException("queryreceipt errorCode:["+baseResp.getCode()+"] msg["+baseResp.getData()+"]");
                        }
                    }
                    return baseResp;
                } catch (Exception e) {
                    log.warn(e.getMessage());
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Sends requestStr as CALLWASMCONTRACT, waits for the receipt and decodes its output.
     * outputTypes is a bracketed, comma-separated list: "[string,uint32]" becomes "string,uint32"
     * and then the types string and uint32, while "[]" becomes an empty array. Spaces are not
     * trimmed, so "[string, uint32]" yields " uint32". The result is a new response with code
     * "200" and a JSON array of the decoded values.
     */
    public BaseResp callWasmContractSync(String bizid, String hash, String requestStr, String outputTypes) throws Exception {
        chainCall(hash,requestStr,Method.CALLWASMCONTRACT);
        BaseResp baseResp=multipleQueryReceipt(bizid,hash);
        TransactionReceipt transactionReceipt = JSON.parseObject(baseResp.getData(), TransactionReceipt.class);
        WASMOutput wasmContractReturnValues = new WASMOutput(Hex.toHexString(transactionReceipt.getOutput()));
        String returnTypeStr = outputTypes.replace("[", "").replace("]", "");
        String[] returnTypes = (returnTypeStr.length() > 0) ? returnTypeStr.split(",") : new String[0];
        List<Object> returnValues = WasmParaUtils.getWasmReturnValues(wasmContractReturnValues, returnTypes);
        return BaseResp.builder().success(true).code("200").data(JSON.toJSONString(returnValues)).build();
    }

    /**
     * The data of a successful "200" response from chainCallForBiz is used as the transaction hash
     * to poll; any other response is returned unchanged without polling. outTypes here is a JSON
     * array string such as ["string","uint64"], copied into a String array for the decoder.
     */
    public BaseResp callWasmContractAsyncWithReceipt(CallRestBizParam callRestBizParam) throws Exception {
        BaseResp callResp = chainCallForBiz(callRestBizParam);
        if(callResp.isSuccess()&&callResp.getCode().equals("200")){
            BaseResp baseResp=multipleQueryReceipt(callRestBizParam.getBizid(),callResp.getData());
            TransactionReceipt transactionReceipt = JSON.parseObject(baseResp.getData(), TransactionReceipt.class);
            WASMOutput wasmContractReturnValues = new WASMOutput(Hex.toHexString(transactionReceipt.getOutput()));
            List<String> output = JSONArray.parseArray(callRestBizParam.getOutTypes(), String.class);
            String[] returnTypes = new String[output.size()];
            for (int i = 0; i < output.size(); i++) {
                returnTypes[i] = output.get(i);
            }
            // An empty type list leaves outRes null, so the returned data is the JSON text null.
            // When the receipt output is empty and the first type is not "void", code "400" comes
            // back with success still true; a first type of "void" skips that check and goes to
            // decoding.
            List<Object> outRes = null;
            if(output.size()>0){
                if (ArrayUtils.isEmpty(transactionReceipt.getOutput()) && !"void".equals(output.get(0))) {
                    return BaseResp.builder().success(true).code("400").data("tx:"+callResp.getData()+",function has no any output!").build();
                }
                outRes = WasmParaUtils.getWasmReturnValues(wasmContractReturnValues, returnTypes);
            }
            return BaseResp.builder().success(true).code("200").data(JSON.toJSONString(outRes)).build();
        }
        return callResp;
    }

    /**
     * Rebuilds the receipt as {transaction:{success, txHash, data:{success,
     * transactionReceipt:{output, result, gasUsed, logs, blockNumber}}}}, where both success flags
     * copy the receipt query's flag. The returned response is always successful; its code is "200"
     * when the receipt result is 0 and otherwise the result itself as text, e.g. a result of 7
     * gives code "7", so callers must read the code rather than the success flag.
     */
    private BaseResp getRespByReceipt(BaseResp baseResp, String txHash){
        Map<String, Object> res = new HashMap<>();
        ReceiptDecoration receiptDecoration = JSON.parseObject(baseResp.getData(), ReceiptDecoration.class);
        Map<String, Object> mychainBaseResult = new HashMap<>();
        mychainBaseResult.put("success", baseResp.isSuccess());
        mychainBaseResult.put("txHash", txHash);
        Map<String, Object> data = new HashMap<>();
        data.put("success", baseResp.isSuccess());
        Map<String, Object> transactionReceipt = new HashMap<>();
        transactionReceipt.put("output", receiptDecoration.getOutput());
        transactionReceipt.put("result", receiptDecoration.getResult());
        transactionReceipt.put("gasUsed", receiptDecoration.getGasUsed());
        transactionReceipt.put("logs", receiptDecoration.getLogs());
        transactionReceipt.put("blockNumber", receiptDecoration.getBlockNumber());
        data.put("transactionReceipt", transactionReceipt);
        mychainBaseResult.put("data", data);
        res.put("transaction", mychainBaseResult);
        if (receiptDecoration.getResult() == 0) {
            return BaseResp.builder().success(true).code("200").data(JSON.toJSONString(res)).build();
        }
        return BaseResp.builder().success(true).code(Long.toString(receiptDecoration.getResult())).data(JSON.toJSONString(res)).build();
    }

    /**
     * Sends signData as a DEPOSIT and, only on a successful "200" response, polls the receipt
     * under txHash, the hash the caller supplied rather than one taken from the response.
     */
    public BaseResp depositAsyncWithWholeReceipt(String txHash, String signData, String bizId) throws Exception {
        BaseResp depositResp = chainCall(txHash,bizId,signData,Method.DEPOSIT);
        if(depositResp.isSuccess()&&depositResp.getCode().equals("200")){
            BaseResp baseResp=multipleQueryReceipt(bizId,txHash);
            return getRespByReceipt(baseResp, txHash);
        }
        return depositResp;
    }

    /**
     * Same flow as the deposit variant, sent as CALLCONTRACT.
     */
    public BaseResp callSolidityContractAsyncWithWholeReceipt(String txHash, String signData, String bizId) throws Exception {
        BaseResp callResp = chainCall(txHash,bizId,signData,Method.CALLCONTRACT);
        if(callResp.isSuccess()&&callResp.getCode().equals("200")){
            BaseResp baseResp = multipleQueryReceipt(bizId, txHash);
            return getRespByReceipt(baseResp, txHash);
        }
        return callResp;
    }

    /**
     * Unlike the signed-payload variants, the hash polled here is the response data from
     * chainCallForBiz.
     */
    public BaseResp callWasmContractAsyncWithWholeReceipt(CallRestBizParam callRestBizParam) throws Exception {
        BaseResp callResp = chainCallForBiz(callRestBizParam);
        if(callResp.isSuccess()&&callResp.getCode().equals("200")){
            String txHash = callResp.getData();
            BaseResp baseResp=multipleQueryReceipt(callRestBizParam.getBizid(),callResp.getData());
            return getRespByReceipt(baseResp, txHash);
        }
        return callResp;
    }

    /**
     * Receipt output bytes are turned into a String with the platform default charset and then
     * JSON-encoded, so data is a quoted JSON string, e.g. output bytes spelling ok give "\"ok\"".
     */
    public BaseResp callNativeContractAsyncWithReceipt(CallRestBizParam callRestBizParam) throws Exception {
        BaseResp callResp = chainCallForBiz(callRestBizParam);
        if(callResp.isSuccess()&&callResp.getCode().equals("200")){
            BaseResp baseResp=multipleQueryReceipt(callRestBizParam.getBizid(),callResp.getData());
            TransactionReceipt transactionReceipt = JSON.parseObject(baseResp.getData(), TransactionReceipt.class);
            return BaseResp.builder().success(true).code("200").data(JSON.toJSONString(new String(transactionReceipt.getOutput()))).build();
        }
        return callResp;
    }

    /**
     * Sends requestStr as CREATEACCOUNT with an empty hash and, on a successful "200" response,
     * treats the response data as the transaction hash. It pauses 500 ms before the first receipt
     * query.
     */
    public BaseResp createAccountByPublicKeyWithReceipt(CallRestParam callRestParam) throws Exception {
        BaseResp callResp=chainCall("",callRestParam.getBizid(),callRestParam.getRequestStr(),Method.CREATEACCOUNT);
        if(callResp.isSuccess()&&callResp.getCode().equals("200")){
            Thread.sleep(500);
            BaseResp baseResp=(BaseResp) retryTemplate.execute(new RetryCallback<Object, RuntimeException>() {
                @Override
                public Object doWithRetry(RetryContext retryContext) throws RuntimeException {
                    try {
                        BaseResp baseResp = chainCall(callResp.getData(),callRestParam.getBizid(),"", Method.QUERYRECEIPT);
                        if (baseResp.isSuccess()) {
                            return baseResp;
                        }
                        TransactionReceipt transactionReceipt = JSON.parseObject(baseResp.getData(), TransactionReceipt.class);
                        if (123L != transactionReceipt.getResult()) {
                            throw new RuntimeException("queryreceipt errorCode:["+baseResp.getCode()+"]");
                        }
                        // Result 123 is the one failure handled here: the account named by
                        // baccount in requestStr is queried, and its recover key as hex is
                        // compared with recoverKey from the same request. A match is reported as
                        // success with the transaction hash; a mismatch gives success false, code
                        // "400" and "account already exists".
                        Map<String,String> request = JSON.parseObject(callRestParam.getRequestStr(), Map.class);
                        ClientParam clientParam=RestClient.this.createQueryAccountParam(request.get("baccount"));
                        BaseResp accountResp=RestClient.this.chainCall(clientParam.getHash(),callRestParam.getBizid(),clientParam.getSignData(), Method.QUERYACCOUNT);
                        Account account = new Account();
                        account.fromJson(JSONObject.parseObject(accountResp.getData()));
                        if(!account.getRecoverKey().hexStrValue().equals(request.get("recoverKey"))){
                            return BaseResp.builder().success(false).code("400").data("account already exists").build();
                        }
                        return BaseResp.builder().success(true).code("200").data(callResp.getData()).build();
                    } catch (Exception e) {
                        log.warn(e.getMessage(),e);
                        throw new RuntimeException(e);
                    }
                }
            });
            // Copies the three fields into a new response rather than returning the callback's
            // object.
            return BaseResp.builder().success(baseResp.isSuccess()).code(baseResp.getCode()).data(baseResp.getData()).build();
        }else{
            return callResp;
        }
    }

    /**
     * EVM counterpart of the WASM receipt method. outRes starts as an empty list, so with no out
     * types the data is [] rather than null. Only a null receipt output gives code "400"; an empty
     * array goes on to EVMOutput, and ContractParameterUtils.getEVMOutput decodes it by the type
     * names in the outTypes JSON array.
     */
    public BaseResp callSolcContractAsyncWithReceipt(CallRestBizParam callRestBizParam) throws Exception {
        BaseResp callResp = chainCallForBiz(callRestBizParam);
        if(callResp.isSuccess()&&callResp.getCode().equals("200")){
            BaseResp baseResp = multipleQueryReceipt(callRestBizParam.getBizid(), callResp.getData());
            TransactionReceipt transactionReceipt = JSON.parseObject(baseResp.getData(), TransactionReceipt.class);
            List<String> output = JSONArray.parseArray(callRestBizParam.getOutTypes(), String.class);
            List<Object> outRes = new ArrayList<>();
            if (output.size() > 0) {
                if (transactionReceipt.getOutput() == null) {
                    return BaseResp.builder().success(true).code("400").data("function has no any output!").build();
                }
                EVMOutput contractReturnValues = new EVMOutput(Hex.toHexString(transactionReceipt.getOutput()));
                outRes = ContractParameterUtils.getEVMOutput(contractReturnValues, output);
            }
            return BaseResp.builder().success(true).code("200").data(JSON.toJSONString(outRes)).build();
        }
        return callResp;
    }

    /**
     * Mutates the caller's parameter: tenantid is filled from the properties only when the request
     * has none and the properties have one, while accessId and token are overwritten on every
     * call. The token is set before checkParams, which rejects an empty one, so a client whose
     * handshake never succeeded fails here with a RuntimeException reading "no token".
     */
    public BaseResp chainCallForBiz(CallRestBizParam callRestBizParam) throws Exception {
        if(StringUtils.isEmpty(callRestBizParam.getTenantid())&&!StringUtils.isEmpty(restClientProperties.getTenantid())){
            callRestBizParam.setTenantid(restClientProperties.getTenantid());
        }
        callRestBizParam.setAccessId(restClientProperties.getAccessId());
        callRestBizParam.setToken(this.restToken);
        BaseResp checkBaseResp = checkParams(callRestBizParam);
        if (!checkBaseResp.isSuccess()) {
            throw new RuntimeException(checkBaseResp.getData());
        }
        // CREATEACCOUNT, DEPLOYNATIVECONTRACT and QUERYACCOUNT without a mykmsKeyId go to the
        // /chainCall endpoint with an empty hash and only requestStr, not the whole parameter;
        // everything else is posted whole to /chainCallForBiz.
        if ((Method.CREATEACCOUNT.equals(callRestBizParam.getMethod()) || Method.DEPLOYNATIVECONTRACT.equals(callRestBizParam.getMethod()) || Method.QUERYACCOUNT.equals(callRestBizParam.getMethod())) && StringUtils.isEmpty(callRestBizParam.getMykmsKeyId())) {
            return chainCall("", callRestBizParam.getBizid(), callRestBizParam.getRequestStr(), callRestBizParam.getMethod());
        }
        return (BaseResp) retryTemplate.execute(new RetryCallback<Object, Exception>() {
            @Override
            public Object doWithRetry(RetryContext context) throws Exception {
                RequestEntity requestEntity = RequestEntity
                        .post(new URI(restClientProperties.getRestUrl() + "/api/contract/chainCallForBiz"))
                        .header("Content-Type", "application/json;charset=utf-8")
                        .body(JSON.toJSONString(callRestBizParam));
                ResponseEntity<BaseResp> responseEntity = restTemplate.exchange(requestEntity,
                        BaseResp.class);
                BaseResp baseResp = responseEntity.getBody();
                // Same "202" handling as chainCall: re-handshake, put the new token on the shared
                // parameter, and throw so the retry template resends.
                if (!baseResp.isSuccess()) {
                    if (baseResp.getCode().equals("202")) {
                        //token失效,重新握手获取token后重试
                        RestClient.this.shake();
                        callRestBizParam.setToken(RestClient.this.restToken);
                        throw new RuntimeException("rest errorCode:[" + baseResp.getCode() + "]");
                    }
                }
                return baseResp;
            }
        });
    }
    
    /**
     * Builds a reliable event task for the configured bizid with four times the configured listen
     * interval, e.g. 500 gives 2000. The first call creates and starts the shared manager; holding
     * the RestClient.class lock keeps two concurrent first calls from creating two managers. The
     * returned id is what unlistenTopicsReliably takes.
     */
    public Long listenTopicsReliably(String eventId, List<String> topics, IEventCallback handler, VMTypeEnum vmTypeEnum, Boolean isPlainTopic) {
        RestClientReliableEventTask reliableEventTask=new RestClientReliableEventTask(eventId,restClientProperties.getBizid(),this,handler,topics,vmTypeEnum,isPlainTopic,restClientProperties.getListenInterval()*4);
        Long taskId;
        synchronized (RestClient.class){
            if(timerTaskManager==null){
                timerTaskManager=new TimerTaskManager();
                timerTaskManager.startTimerTask();
            }
            taskId=timerTaskManager.registerTask(reliableEventTask);
        }
        return taskId;
    }

    /**
     * Returns true whenever a manager exists, whether or not taskId was ever registered; false
     * means no listen call has created the manager yet.
     */
    public boolean unlistenTopicsReliably(Long taskId){
        synchronized (RestClient.class){
            if(timerTaskManager!=null){
                timerTaskManager.unRegisterTask(taskId);
                return true;
            }
            return false;
        }
    }

    /**
     * The first three checks return at once, without a code. The later checks only record a
     * failure and keep going, so when several fail, data holds the message of the last one, e.g. a
     * DEPOSIT lacking both orderId and content reports "DEPOSIT method must has content". No code
     * is set on any response returned here.
     */
    private BaseResp checkParams(CallRestBizParam callRestBizParam){
        BaseResp baseResp=new BaseResp();
        boolean passChecked=true;
        String data="";
        if(this.isNullString(callRestBizParam.getAccessId())){
            return BaseResp.builder().success(false).data("no access id").build();
        }
        if(this.isNullString(callRestBizParam.getToken())){
            return BaseResp.builder().success(false).data("no token").build();
        }
        if(this.isNullString(callRestBizParam.getBizid())){
            return BaseResp.builder().success(false).data("no bizid").build();
        }
        // Outside these fourteen methods a request needs a uid or a mykmsKeyId; a DEPOSIT with
        // neither is rejected at once with "uid or mykmsKeyId must be not null".
        if(!(Method.QUERYTENANTKMSLIST.equals(callRestBizParam.getMethod())||Method.DEPOSITWITHADMIN.equals(callRestBizParam.getMethod())||Method.APPLYKEY.equals(callRestBizParam.getMethod())||Method.QUERYACCESSLIST.equals(callRestBizParam.getMethod())||Method.RESETAPPLYKEY.equals(callRestBizParam.getMethod())||Method.CREATEACCOUNT.equals(callRestBizParam.getMethod())||Method.DEPLOYNATIVECONTRACT.equals(callRestBizParam.getMethod())||Method.QUERYACCOUNT.equals(callRestBizParam.getMethod())||Method.QUERYRECEIPT.equals(callRestBizParam.getMethod())||Method.QUERYTRANSACTION.equals(callRestBizParam.getMethod())||Method.QUERYRECEIPTBIZ.equals(callRestBizParam.getMethod())||Method.QUERYTRANSACTIONBIZ.equals(callRestBizParam.getMethod())||Method.FROZENTENANT.equals(callRestBizParam.getMethod())||Method.UNFROZENTENANT.equals(callRestBizParam.getMethod()))&&this.isNullString(callRestBizParam.getUid())&&this.isNullString(callRestBizParam.getMykmsKeyId())){
            return BaseResp.builder().success(false).data("uid or mykmsKeyId must be not null").build();
        }
        // orderId is required except for these seven methods; a missing one does not return, so
        // later checks can still overwrite the message.
        if(!(Method.APPLYKEY.equals(callRestBizParam.getMethod())||Method.QUERYACCESSLIST.equals(callRestBizParam.getMethod())||Method.RESETAPPLYKEY.equals(callRestBizParam.getMethod())||Method.QUERYRECEIPT.equals(callRestBizParam.getMethod())||Method.QUERYTRANSACTION.equals(callRestBizParam.getMethod())||Method.FROZENTENANT.equals(callRestBizParam.getMethod())||Method.UNFROZENTENANT.equals(callRestBizParam.getMethod()))&&this.isNullString(callRestBizParam.getOrderId())){
            passChecked=false;
            data=callRestBizParam.getMethod()+" method must has orderId";
        }
        // A null method makes this switch throw NullPointerException. Methods without a case, such
        // as QUERYACCOUNT, get only the general checks above.
        switch (callRestBizParam.getMethod()) {
            case DEPOSIT:
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has account";
                }
                if(this.isNullString(callRestBizParam.getContent())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has content";
                }
                break;
            // The EVM and WASM call cases check the same five fields; the native cases swap
            // outTypes and inputParamListStr for nativeContractData.
            case CALLCONTRACTBIZ:
            case CALLCONTRACTBIZASYNC:
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has account";
                }
                if(this.isNullString(callRestBizParam.getContractName())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contract name";
                }
                if(this.isNullString(callRestBizParam.getOutTypes())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has outTypes";
                }
                if(this.isNullString(callRestBizParam.getMethodSignature())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has methodSignature";
                }
                if(this.isNullString(callRestBizParam.getInputParamListStr())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has inputParamListStr";
                }
                break;
            case CALLNATIVECONTRACTFORBIZASYNC:
            case CALLNATIVECONTRACTFORBIZ:
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has account";
                }
                if(this.isNullString(callRestBizParam.getContractName())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contract name";
                }
                if(this.isNullString(callRestBizParam.getMethodSignature())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has methodSignature";
                }
                if(this.isNullString(callRestBizParam.getNativeContractData())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has nativeContractData";
                }
                break;
            // Both methods here are exempt from the uid and orderId rules above, so the hash is
            // their only required field.
            case QUERYRECEIPT:
            case QUERYTRANSACTION:
                if(this.isNullString(callRestBizParam.getHash())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has hash";
                }
                break;
            // Both deploy cases and UPDATECONTRACTFORBIZ require the same three fields: account,
            // contract name and contractCode.
            case DEPLOYCONTRACTFORBIZ:
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has account";
                }
                if(this.isNullString(callRestBizParam.getContractName())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contract name";
                }
                if(this.isNullString(callRestBizParam.getContractCode())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contractCode";
                }
                break;
            case DEPLOYWASMCONTRACT:
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has account";
                }
                if(this.isNullString(callRestBizParam.getContractName())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contract name";
                }
                if(this.isNullString(callRestBizParam.getContractCode())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contractCode";
                }
                break;
            case CALLWASMCONTRACT:
            case CALLWASMCONTRACTASYNC:
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has account";
                }
                if(this.isNullString(callRestBizParam.getContractName())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contract name";
                }
                if(this.isNullString(callRestBizParam.getOutTypes())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has outTypes";
                }
                if(this.isNullString(callRestBizParam.getMethodSignature())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has methodSignature";
                }
                if(this.isNullString(callRestBizParam.getInputParamListStr())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has inputParamListStr";
                }
                break;
            case UPDATECONTRACTFORBIZ:
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has account";
                }
                if(this.isNullString(callRestBizParam.getContractName())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contract name";
                }
                if(this.isNullString(callRestBizParam.getContractCode())){
                    passChecked=false;
                    data=callRestBizParam.getMethod()+" method must has contractCode";
                }
                break;
            case CREATEACCOUNT:
                // Besides account, CREATEACCOUNT needs at least one of mykmsKeyId and requestStr;
                // the failure message names only mykmsKeyId.
                if(this.isNullString(callRestBizParam.getAccount())){
                    passChecked=false;
                    data= callRestBizParam.getMethod()+" method must has account";
                }
                // Without a mykmsKeyId, chainCallForBiz sends the request string through chainCall.
                if(this.isNullString(callRestBizParam.getMykmsKeyId())&&this.isNullString(callRestBizParam.getRequestStr())){
                    passChecked=false;
                    data= callRestBizParam.getMethod()+" method must has mykmsKeyId";
                }
                break;
            default:
                break;
        }
        baseResp.setSuccess(passChecked);
        baseResp.setData(data);
        return baseResp;
    }

    /**
     * Only null and "" count as missing; a string of spaces passes as present.
     */
    private boolean isNullString(String s){
        return s==null||"".equals(s);
    }

    /**
     * Each file gets a random UUID key and is hashed with SHA-256 into 64 hex characters. It is
     * uploaded only when the endpoint is "oss". The deposited content is "key;sha256hex". The
     * whole file is read into memory twice. The first failed deposit is returned at once;
     * otherwise the last file's response, with its transaction hash as data, or code "203" when
     * there is no file.
     */
    public BaseResp depositBigfile(String account, String endpoint, Iterator<Map.Entry<String, MultipartFile>> iter) throws Exception {
        // Starts as a failure with code "203" and empty data, which is exactly what an empty
        // iterator returns.
        BaseResp baseResp = BaseResp.builder().success(false).code("203").data("").build();
        while (iter.hasNext()) {
            String fileKey = UUID.randomUUID().toString();
            Map.Entry<String, MultipartFile> entry = iter.next();

            // A fresh digest per file keeps one file's bytes out of the next file's hash.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(entry.getValue().getBytes());
            byte[] digest = messageDigest.digest();
            String fileSha256 = Hex.toHexString(digest);
            // A null endpoint throws NullPointerException here; any value other than "oss" skips
            // the upload but still deposits the key and hash. The upload happens before the
            // deposit, so a failed deposit leaves the object uploaded.
            if (endpoint.equals("oss")) {
                ossUtil.upload2Oss(fileKey,new ByteArrayInputStream(entry.getValue().getBytes()));
            }
            // Signed with the default signer and sent through chainCall under the configured
            // bizid.
            ClientParam clientParam = RestClient.this.createDepositTransaction(account, fileKey + ";" + fileSha256, 0L);
            baseResp = RestClient.this.chainCall(clientParam.getHash(),clientParam.getSignData(), Method.DEPOSIT);
            // The data is replaced by the transaction hash even for a failed response, so the
            // gateway's own data for a failure is not returned.
            baseResp.setData(clientParam.getHash());
            if (!baseResp.isSuccess()) {
                return baseResp;
            }
        }
        return baseResp;
    }
}
