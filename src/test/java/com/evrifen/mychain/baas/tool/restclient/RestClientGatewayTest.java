/*
 * Drives RestClient, built by RestClientConfiguration in a non-web Spring context, against a
 * GatewayStub that lives for the whole class in a JUnit temporary folder. The stub writes
 * gateway.properties there, and springContext points Spring at that file with per-test settings
 * added; MytfClientTest reuses this method with its own folder. Tests cover the token handshake
 * and its renewal, deposits, WASM, EVM and native contract calls, account creation, the order of
 * chainCallForBiz's checks, reliable event listening, big file deposits and raw block headers. All
 * share one client and one chain, so each test finds its own results by hash, unique name or block
 * number.
 */
package com.evrifen.mychain.baas.tool.restclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.domain.event.EventTopicResult;
import com.alipay.mychain.sdk.rlp.Rlp;
import com.alipay.mychain.sdk.rlp.RlpList;
import com.alipay.mychain.sdk.utils.ByteUtils;
import com.alipay.mychain.sdk.vm.EVMOutput;
import com.alipay.mychain.sdk.vm.WASMOutput;
import com.evrifen.mychain.baas.tool.restclient.model.CallRestBizParam;
import com.evrifen.mychain.baas.tool.restclient.model.CallRestParam;
import com.evrifen.mychain.baas.tool.restclient.model.ClientParam;
import com.evrifen.mychain.baas.tool.restclient.model.CreateAccountWithPublicKeyRequest;
import com.evrifen.mychain.baas.tool.restclient.model.Method;
import com.evrifen.mychain.baas.tool.restclient.response.BaseResp;
import com.evrifen.mychain.baas.tool.restclient.response.BlockHeaderInfoResp;
import com.evrifen.mychain.baas.tool.restclient.stub.GatewayStub;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.Banner;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.multipart.MultipartFile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * RestClient as its configuration class makes it, against the gateway stand-in.
 */
class RestClientGatewayTest {
    /**
     * The bizid that every call here names; biz and createAccount fill it in.
     */
    private static final String BIZID = "stub-chain";

    /**
     * Static, so the class-wide gateway can write into it from start.
     */
    @TempDir
    static Path dir;
    static GatewayStub gateway;
    static ConfigurableApplicationContext context;
    static RestClient client;

    @BeforeAll
    static void start() throws Exception {
        gateway = GatewayStub.start(dir, 0, 300);
        context = springContext();
        client = context.getBean(RestClient.class);
    }

    @AfterAll
    static void stop() {
        context.close();
        gateway.stop();
    }

    private static ConfigurableApplicationContext springContext(String... settings) {
        return springContext(dir, settings);
    }

    /**
     * A context of the configuration class on the client settings file that the gateway stand-in
     * wrote into folder, with the given settings on top.
     */
    static ConfigurableApplicationContext springContext(Path folder, String... settings) {
        // The caller's settings come first, then spring.config.location naming the stub's
        // properties file. Command-line settings take precedence over that file, so tests can
        // override single values.
        List<String> args = new ArrayList<>(Arrays.asList(settings));
        args.add("--spring.config.location=file:" + folder.resolve("gateway.properties"));
        // WebApplicationType.NONE starts no server; only the configuration's beans are needed.
        return new SpringApplicationBuilder(RestClientConfiguration.class).web(WebApplicationType.NONE)
                .bannerMode(Banner.Mode.OFF).logStartupInfo(false).run(args.toArray(new String[0]));
    }

    /**
     * Pre-fills the fixed bizid, a KMS key id, a random order id, the account and the contract
     * name. Tests add the method-specific fields and build.
     */
    private static CallRestBizParam.CallRestBizParamBuilder biz(Method method) {
        return CallRestBizParam.builder().bizid(BIZID).method(method).mykmsKeyId("kms-1").orderId(UUID.randomUUID().toString())
                .account("alice").contractName("demo");
    }

    /**
     * With one attempt only, a call succeeds only on the token init got.
     */
    @Test
    void initShakesHandsAndAWrongAccessKeyIsRefused() throws Exception {
        // With one attempt there is no retry after a renewed handshake, so success shows the token
        // from init was accepted. A foreign access key gets the gateway's code 202 as the
        // exception message.
        try (ConfigurableApplicationContext once = springContext("--mychain.rest.retry-max-attempts=1")) {
            assertEquals("200", once.getBean(RestClient.class).chainCall("", "", Method.QUERYLASTBLOCK).getCode());
        }
        try (ConfigurableApplicationContext wrongKey = springContext("--mychain.rest.retry-max-attempts=1", otherAccessKey())) {
            RestClient refused = wrongKey.getBean(RestClient.class);
            assertEquals("rest errorCode:[202]",
                    assertThrows(RuntimeException.class, () -> refused.chainCall("", "", Method.QUERYLASTBLOCK)).getMessage());
        }
    }

    /**
     * The access key of another gateway's settings.
     */
    private static String otherAccessKey() throws Exception {
        // Starting a second gateway in a subfolder and stopping it at once leaves its settings,
        // including access.pem, on disk. The exists check makes that happen only once per run.
        Path other = dir.resolve("other");
        if (!other.toFile().exists()) {
            GatewayStub.start(other, 0, 300).stop();
        }
        // The client then signs with an access key this gateway has never seen.
        return "--mychain.rest.access-secret=" + other.resolve("access.pem").toAbsolutePath();
    }

    @Test
    void chainCallAfterTheTokenExpiredShakesHandsAgain() throws Exception {
        // The next call must still return 200, so the client renews the invalidated token on its
        // own.
        gateway.expireTokens();
        BaseResp resp = client.chainCall("", "", Method.QUERYLASTBLOCK);
        assertTrue(resp.isSuccess());
        assertEquals("200", resp.getCode());
    }

    @Test
    void depositAsyncWithWholeReceipt() throws Exception {
        // createDepositTransaction yields the hash and signed data, and the async call submits
        // them and returns the whole receipt. Its transaction hash must match the one created
        // here.
        ClientParam deposit = client.createDepositTransaction("alice", "hello chain");
        BaseResp resp = client.depositAsyncWithWholeReceipt(deposit.getHash(), deposit.getSignData(), BIZID);
        assertEquals("200", resp.getCode());
        JSONObject transaction = JSON.parseObject(resp.getData()).getJSONObject("transaction");
        assertEquals(deposit.getHash(), transaction.getString("txHash"));
        JSONObject receipt = transaction.getJSONObject("data").getJSONObject("transactionReceipt");
        // A result of 0 and a positive block number show the deposit went into a block.
        assertEquals(0, receipt.getLongValue("result"));
        assertTrue(receipt.getLongValue("blockNumber") > 0);
    }

    @Test
    void wasmCallsReturnTheValuesSent() throws Exception {
        // The maximum uint64 and a negative int64 check that both values pass the JSON and
        // argument encoding without losing range. The echo returns them decoded by the listed
        // output types.
        ClientParam call = client.createCallWasmContractTransaction("alice", "demo", null, "echo(string,uint64,int64)",
                "[\"wasm\",18446744073709551615,-5]", false, null);
        BaseResp sync = client.callWasmContractSync(BIZID, call.getHash(), call.getSignData(), "[string,uint64,int64]");
        assertEquals("[\"wasm\",18446744073709551615,-5]", sync.getData());

        // The biz variant takes the signature, the JSON argument list and the output types as
        // fields, and returns the decoded outputs as JSON.
        BaseResp async = client.callWasmContractAsyncWithReceipt(biz(Method.CALLWASMCONTRACTASYNC)
                .methodSignature("echo(int64,string)").inputParamListStr("[7,\"biz\"]").outTypes("[\"int64\",\"string\"]").build());
        assertEquals("200", async.getCode());
        assertEquals("[7,\"biz\"]", async.getData());
    }

    @Test
    void evmCallsReturnTheValuesSent() throws Exception {
        BaseResp solc = client.callSolcContractAsyncWithReceipt(biz(Method.CALLCONTRACTBIZASYNC)
                .methodSignature("echo(uint256,string,bool)").inputParamListStr("[42,\"evm\",true]")
                .outTypes("[\"uint256\",\"string\",\"bool\"]").build());
        assertEquals("200", solc.getCode());
        assertEquals("[42,\"evm\",true]", solc.getData());

        // The whole receipt carries only the raw output bytes, so EVMOutput reads the first value
        // as a signed int, giving -3.
        ClientParam call = client.createCallContractTransaction("alice", "demo", null, "echo(int256,string)",
                "[-3,\"whole\"]", false, null);
        BaseResp whole = client.callSolidityContractAsyncWithWholeReceipt(call.getHash(), call.getSignData(), BIZID);
        assertEquals("200", whole.getCode());
        byte[] output = JSON.parseObject(whole.getData()).getJSONObject("transaction").getJSONObject("data")
                .getJSONObject("transactionReceipt").getBytes("output");
        assertEquals("-3", new EVMOutput(Hex.toHexString(output)).getInt().toString());
    }

    @Test
    void callNativeContractAsyncWithReceipt() throws Exception {
        BaseResp resp = client.callNativeContractAsyncWithReceipt(biz(Method.CALLNATIVECONTRACTFORBIZASYNC)
                .methodSignature("store(string)").nativeContractData("native data").build());
        assertEquals("200", resp.getCode());
        // The data is a JSON string, so it is parsed to a String before the search; the raw data
        // is the failure message.
        assertTrue(JSON.parseObject(resp.getData(), String.class).contains("native data"), resp.getData());
    }

    @Test
    void createAccountByPublicKeyWithReceipt() throws Exception {
        // A random name keeps reruns and other tests on the shared chain from clashing.
        String name = "acct-" + UUID.randomUUID();
        BaseResp created = client.createAccountByPublicKeyWithReceipt(createAccount(name, "aa01"));
        assertTrue(created.isSuccess());
        assertEquals("200", created.getCode());

        // A second create with the same name comes back as a 400 response with that message, not
        // as an exception.
        BaseResp again = client.createAccountByPublicKeyWithReceipt(createAccount(name, "bb02"));
        assertFalse(again.isSuccess());
        assertEquals("400", again.getCode());
        assertEquals("account already exists", again.getData());

        // without a mykmsKeyId, chainCallForBiz sends the signed request through chainCall
        String other = "acct-" + UUID.randomUUID();
        // requestStr carries the body that createAccount built, and without a mykmsKeyId the call
        // must still succeed.
        BaseResp viaBiz = client.chainCallForBiz(biz(Method.CREATEACCOUNT).mykmsKeyId(null).account(other)
                .requestStr(createAccount(other, "cc03").getRequestStr()).build());
        assertTrue(viaBiz.isSuccess(), viaBiz.getData());
    }

    private static CallRestParam createAccount(String name, String recoverKey) {
        String request = JSON.toJSONString(CreateAccountWithPublicKeyRequest.builder().baccount(name)
                .publicKey(Base64.getEncoder().encodeToString(Hex.decode("04" + "11".repeat(64)))).recoverKey(recoverKey).build());
        return CallRestParam.builder().bizid(BIZID).method(Method.CREATEACCOUNT).requestStr(request).build();
    }

    @Test
    void chainCallForBizChecksFieldsInOrder() throws Exception {
        // The cases below show the check order: access id, token, bizid, then uid or mykmsKeyId,
        // then the method's own fields.
        try (ConfigurableApplicationContext noAccessId = springContext("--mychain.rest.access-id=")) {
            assertRefused(noAccessId.getBean(RestClient.class), "no access id", CallRestBizParam.builder().build());
        }
        // An access key this gateway does not know leaves the client without a token, and that is
        // reported before any field is looked at.
        try (ConfigurableApplicationContext noToken = springContext(otherAccessKey())) {
            assertRefused(noToken.getBean(RestClient.class), "no token", CallRestBizParam.builder().build());
        }
        assertRefused(client, "no bizid", CallRestBizParam.builder().method(Method.DEPOSIT).build());
        assertRefused(client, "uid or mykmsKeyId must be not null", CallRestBizParam.builder().bizid(BIZID).method(Method.DEPOSIT).build());
        assertRefused(client, "DEPOSIT method must has orderId",
                CallRestBizParam.builder().bizid(BIZID).method(Method.DEPOSIT).uid("u").account("a").content("c").build());
        // With both content and orderId missing, the content message comes back, so content is
        // checked before orderId.
        assertRefused(client, "DEPOSIT method must has content", CallRestBizParam.builder().bizid(BIZID).method(Method.DEPOSIT).uid("u").build());
        assertRefused(client, "CALLWASMCONTRACTASYNC method must has inputParamListStr",
                biz(Method.CALLWASMCONTRACTASYNC).methodSignature("f()").build());
    }

    private static void assertRefused(RestClient restClient, String message, CallRestBizParam param) {
        // The message must match exactly, so rewording an error in RestClient breaks these tests.
        assertEquals(message, assertThrows(RuntimeException.class, () -> restClient.chainCallForBiz(param)).getMessage());
    }

    @Test
    void listenTopicsReliablyDeliversEventsUntilUnlistened() throws Exception {
        // A CopyOnWriteArrayList lets the callbacks add events while the test thread polls the
        // size.
        List<EventTopicResult> events = new CopyOnWriteArrayList<>();
        // The WASM topic is a bare name and the EVM topic a signature. Each listener returns an id
        // that is later used to unlisten.
        Long wasm = client.listenTopicsReliably("wasm-events", Collections.singletonList("wasmEvent"),
                message -> events.addAll(message.getResults()), VMTypeEnum.WASM, false);
        Long evm = client.listenTopicsReliably("evm-events", Collections.singletonList("evmEvent(string)"),
                message -> events.addAll(message.getResults()), VMTypeEnum.EVM, false);
        client.callWasmContractAsyncWithReceipt(biz(Method.CALLWASMCONTRACTASYNC)
                .methodSignature("wasmEvent(string)").inputParamListStr("[\"w\"]").outTypes("[\"string\"]").build());
        client.callSolcContractAsyncWithReceipt(biz(Method.CALLCONTRACTBIZASYNC)
                .methodSignature("evmEvent(string)").inputParamListStr("[\"e\"]").outTypes("[\"string\"]").build());
        // Polls for at most 10 seconds and stops as soon as both events have arrived.
        long until = System.currentTimeMillis() + 10000;
        while (events.size() < 2 && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertEquals(2, events.size());
        Map<String, byte[]> logData = new HashMap<>();
        events.forEach(event -> logData.put(event.getTopic(), event.getLogData()));
        // The WASM event's topic is the hex of its name. Once that entry is removed, the single
        // remaining entry is the EVM event.
        assertEquals("w", new WASMOutput(Hex.toHexString(logData.remove(ByteUtils.toHexString("wasmEvent")))).getString());
        assertEquals("e", new EVMOutput(Hex.toHexString(logData.values().iterator().next())).getString());
        assertTrue(client.unlistenTopicsReliably(wasm));
        assertTrue(client.unlistenTopicsReliably(evm));
        // A call after unlistening must bring no new event within one second.
        client.callWasmContractAsyncWithReceipt(biz(Method.CALLWASMCONTRACTASYNC)
                .methodSignature("wasmEvent(string)").inputParamListStr("[\"late\"]").outTypes("[\"string\"]").build());
        Thread.sleep(1000);
        assertEquals(2, events.size());
    }

    @Test
    void depositBigfileStoresTheFileAndDepositsItsKeyAndHash() throws Exception {
        byte[] file = "big file content".getBytes(StandardCharsets.UTF_8);
        // The deposit lands in a new block. The loop waits until the last block number moves, then
        // reads the first transaction of block last + 1.
        long last = lastBlock();
        BaseResp resp = client.depositBigfile("alice", "oss", Collections.singletonMap("f", multipartFile(file)).entrySet().iterator());
        while (lastBlock() == last) {
            Thread.sleep(50);
        }
        String hash = JSON.parseObject(client.chainCall("", String.valueOf(last + 1), Method.QUERYBLOCKBODY).getData())
                .getJSONObject("body").getJSONArray("transaction_list").getJSONObject(0).getString("hash");
        // The transaction data is text in the form key;hash. The key must fetch the file from the
        // stub's object storage, and the hash must be the SHA-256 hex of the file.
        String[] content = new String(JSON.parseObject(client.chainCall(hash, "", Method.QUERYTRANSACTION).getData())
                .getBytes("data"), StandardCharsets.UTF_8).split(";");
        assertTrue(resp.isSuccess());
        assertEquals(hash, resp.getData());
        assertArrayEquals(file, gateway.getOssObject(content[0]));
        assertEquals(Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(file)), content[1]);
    }

    private static long lastBlock() throws Exception {
        return JSON.parseObject(client.chainCall("", "", Method.QUERYLASTBLOCK).getData())
                .getJSONObject("block").getJSONObject("blockHeader").getLongValue("number");
    }

    /**
     * Serves the given bytes as a file named f; transferTo is not supported.
     */
    private static MultipartFile multipartFile(byte[] content) {
        return new MultipartFile() {
            public String getName() {
                return "f";
            }

            public String getOriginalFilename() {
                return "f";
            }

            public String getContentType() {
                return null;
            }

            public boolean isEmpty() {
                return content.length == 0;
            }

            public long getSize() {
                return content.length;
            }

            public byte[] getBytes() {
                return content;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(content);
            }

            public void transferTo(File dest) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Test
    void chainCallEncryptAndRawBlockHeaders() throws Exception {
        ClientParam deposit = client.createDepositTransaction("alice", "sealed");
        // chainCallEncrypt returns the transaction hash as its data, and multipleQueryReceipt then
        // gives the block the transaction landed in.
        BaseResp resp = client.chainCallEncrypt(deposit.getHash(), BIZID, "secret", deposit.getSignData(), Method.DEPOSIT);
        assertEquals(deposit.getHash(), resp.getData());
        BaseResp receipt = client.multipleQueryReceipt(BIZID, deposit.getHash());
        long block = JSON.parseObject(receipt.getData()).getLongValue("blockNumber");

        // Requests the header of that one block in raw form, which decodes as an RLP list of
        // headers.
        BlockHeaderInfoResp headers = client.chainCallRawBlockHeaderInfo("", BIZID,
                client.createQUeryBlockHeaderInfosRequestStr(String.valueOf(block), null, "1", "false"), Method.QUERYBLOCKHEADERINFOSRAW);
        assertTrue(headers.isSuccess());
        RlpList header = (RlpList) Rlp.decodeList(headers.getRawData()).get(0);
        // Item 0 of the header decodes to the block number, and item 1 must equal the deposit's
        // hash.
        assertEquals(block, ByteUtils.byteArrayToLong(header.get(0).getRlpData()));
        assertEquals(deposit.getHash(), ByteUtils.toHexString(header.get(1).getRlpData()));
    }
}
