/*
 * Stand-in for the chain behind the blockchain service gateway (see GatewayStub): it keeps
 * accounts, transactions, one block per transaction, receipts and event progress, and answers the
 * Methods RestClient sends. It runs no VM: a contract call's output is its own encoded arguments
 * (EVM: the call data after the selector; WASM: the arguments after the method name; native: the
 * data) and it logs one event whose topic is how the client hashes the method.
 */
package com.evrifen.mychain.baas.tool.restclient.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.api.utils.Utils;
import com.alipay.mychain.sdk.crypto.hash.HashFactory;
import com.alipay.mychain.sdk.crypto.hash.HashTypeEnum;
import com.alipay.mychain.sdk.domain.transaction.Transaction;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.rlp.Rlp;
import com.alipay.mychain.sdk.utils.ByteUtils;
import com.alipay.mychain.sdk.vm.WASMOutput;
import com.alipay.mytf.sdk.common.wasmTools.wasm.Leb128Utils;
import com.evrifen.mychain.baas.tool.restclient.RestClient;
import com.evrifen.mychain.baas.tool.restclient.RestClientProperties;
import com.evrifen.mychain.baas.tool.restclient.model.ClientParam;
import com.evrifen.mychain.baas.tool.restclient.model.Method;
import com.evrifen.mychain.baas.tool.restclient.response.BaseResp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ChainStub {

    /**
     * A transaction as the chain keeps it; block, result, output and logs are set once it is
     * executed.
     */
    private static class Tx {
        String hash;
        long due;
        long blockNumber;
        long result;
        byte[] output = new byte[0];
        JSONArray logs = new JSONArray();
        Transaction transaction;
        Runnable execute;
    }

    private final long blockDelayMs;
    private final Path keyDir;
    private final Map<String, Tx> txs = new HashMap<>();
    private final List<Tx> pending = new ArrayList<>();
    private final List<Tx> blocks = new ArrayList<>();
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, Long> eventProgress = new HashMap<>();
    private final Map<String, RestClient> hostedKeys = new HashMap<>();

    ChainStub(long blockDelayMs, Path keyDir) {
        this.blockDelayMs = blockDelayMs;
        this.keyDir = keyDir;
    }

    synchronized BaseResp chainCall(JSONObject body) throws Exception {
        makeBlocks();
        Method method = Method.valueOf(body.getString("method"));
        String requestStr = body.getString("requestStr");
        // chainCallEncrypt sends the whole inner call, secret key included, as the request string
        if (requestStr != null && requestStr.startsWith("{")) {
            JSONObject inner = JSON.parseObject(requestStr);
            if (inner.containsKey("secretKey") && inner.containsKey("method")) {
                return chainCall(inner);
            }
        }
        switch (method) {
            case DEPOSIT:
                return submit(JSON.parseObject(requestStr).getBytes("depositRaw"), null);
            case CALLCONTRACT:
                return submit(JSON.parseObject(requestStr).getBytes("callContractRaw"), null);
            case CALLWASMCONTRACT:
            case CALLWASMCONTRACTASYNC:
                return submit(JSON.parseObject(requestStr).getBytes("callWasmContractRaw"), null);
            case CALLNATIVECONTRACT:
            case CALLNATIVECONTRACTASYNC:
                return submit(JSON.parseObject(requestStr).getBytes("callNativeContractRaw"), null);
            case CREATEACCOUNT:
                return createAccount(JSON.parseObject(requestStr));
            case QUERYACCOUNT:
                return queryAccount(JSON.parseObject(requestStr).getString("queryAccount"));
            case QUERYRECEIPT:
                return queryReceipt(body.getString("hash"));
            case QUERYTRANSACTION:
                return queryTransaction(body.getString("hash"));
            case QUERYLASTBLOCK:
                return ok(new JSONObject().fluentPut("block", new JSONObject().fluentPut("blockHeader",
                        new JSONObject().fluentPut("number", String.valueOf(blocks.size())))).toJSONString());
            case QUERYBLOCKBODY:
                return queryBlockBody(Integer.parseInt(requestStr));
            case QUERYBLOCKHEADERINFOSRAW:
                return queryBlockHeaders(JSON.parseObject(requestStr));
            case GETEVENTTOPICBLOCKNUM:
                return ok(String.valueOf(eventProgress.getOrDefault(requestStr, 0L)));
            case UPDATEEVENTTOPICBLOCKNUM:
                JSONObject update = JSON.parseObject(requestStr);
                long blockNumber = Long.parseLong(update.getString("blockNumStr"));
                if (update.getBooleanValue("forceUpdate") || blockNumber > eventProgress.getOrDefault(update.getString("eventId"), 0L)) {
                    eventProgress.put(update.getString("eventId"), blockNumber);
                }
                return ok("");
            default:
                return GatewayStub.fail("400", "unsupported");
        }
    }

    /**
     * Builds and signs the transaction from the clear fields with the key hosted for the uid or
     * key id, then takes it as chainCall takes a signed one.
     */
    synchronized BaseResp chainCallForBiz(JSONObject body) throws Exception {
        makeBlocks();
        Method method = Method.valueOf(body.getString("method"));
        String account = body.getString("account");
        String contractName = body.getString("contractName");
        String methodSignature = body.getString("methodSignature");
        switch (method) {
            case QUERYRECEIPT:
                return queryReceipt(body.getString("hash"));
            case DEPOSIT:
                return submit(hostedKey(body).createDepositTransaction(account, body.getString("content")), "depositRaw", null);
            case CALLCONTRACTBIZ:
            case CALLCONTRACTBIZASYNC:
                return submit(hostedKey(body).createCallContractTransaction(account, contractName, body.getString("outTypes"),
                        methodSignature, body.getString("inputParamListStr"), false, null), "callContractRaw", methodSignature);
            case CALLWASMCONTRACT:
            case CALLWASMCONTRACTASYNC:
                return submit(hostedKey(body).createCallWasmContractTransaction(account, contractName, body.getString("outTypes"),
                        methodSignature, body.getString("inputParamListStr"), false, null), "callWasmContractRaw", null);
            case CALLNATIVECONTRACTFORBIZ:
            case CALLNATIVECONTRACTFORBIZASYNC:
                return submit(hostedKey(body).createCallNativeContractTransaction(account, contractName, methodSignature,
                        body.getString("nativeContractData"), false, null), "callNativeContractRaw", null);
            default:
                return GatewayStub.fail("400", "unsupported");
        }
    }

    /**
     * The hosted key of a key id (or else a uid): made on first use, as a key-management service
     * would, and used through a RestClient that only builds transactions.
     */
    private RestClient hostedKey(JSONObject body) throws Exception {
        String owner = body.getString(body.getString("mykmsKeyId") != null ? "mykmsKeyId" : "uid");
        RestClient signer = hostedKeys.get(owner);
        if (signer == null) {
            Path file = keyDir.resolve("hosted-" + hostedKeys.size() + ".pem").toAbsolutePath();
            String password = UUID.randomUUID().toString();
            GatewayStub.writeAccountKey(file, password);
            RestClientProperties properties = new RestClientProperties();
            properties.setReadFileFromExt(true);
            properties.setDefaultAccountKey(file.toString());
            properties.setDefaultAccountPwd(password);
            signer = new RestClient(null, properties);
            hostedKeys.put(owner, signer);
        }
        return signer;
    }

    private BaseResp submit(ClientParam clientParam, String rawKey, String evmSignature) throws Exception {
        return submit(JSON.parseObject(clientParam.getSignData()).getBytes(rawKey), evmSignature);
    }

    /**
     * Decodes a signed request and queues its transaction for the next block. The method
     * signature of an EVM call is known only when it came in clear (biz calls); then the call
     * logs its event.
     */
    private BaseResp submit(byte[] raw, String evmSignature) {
        // The transaction is decoded, but its signature, nonce and sender are never checked and no
        // balance or gas is charged, whereas a real chain rejects a transaction whose signature
        // does not verify.
        Transaction transaction = Transaction.fromRlp(raw);
        Tx tx = new Tx();
        tx.hash = transaction.getHash().hexStrValue();
        tx.transaction = transaction;
        tx.execute = () -> execute(tx, evmSignature);
        queue(tx);
        return ok(tx.hash);
    }

    /**
     * A call's output is its own encoded arguments; it logs one event whose topic is how the
     * client hashes the method. A deposit only stores its data.
     */
    private static void execute(Tx tx, String evmSignature) {
        Transaction transaction = tx.transaction;
        if (transaction.getType() != Transaction.TxType.CALL_CONTRACT) {
            return;
        }
        byte[] data = transaction.getData();
        String topic = null;
        switch (transaction.getVmType()) {
            case EVM:
                tx.output = Arrays.copyOfRange(data, 4, data.length);
                if (evmSignature != null) {
                    topic = ByteUtils.toHexString(HashFactory.getHash(HashTypeEnum.Keccak).hash(ByteUtils.stringToByteArray(evmSignature)));
                }
                break;
            case WASM:
                String methodName = new WASMOutput(ByteUtils.toHexString(data)).getString();
                int nameLength = ByteUtils.stringToByteArray(methodName).length;
                tx.output = Arrays.copyOfRange(data, Leb128Utils.leb128HexString(nameLength).length() / 2 + nameLength, data.length);
                topic = ByteUtils.toHexString(methodName);
                break;
            default:
                tx.output = data;
                break;
        }
        if (topic != null) {
            tx.logs.add(new JSONObject().fluentPut("topics", new JSONArray().fluentAdd(topic))
                    .fluentPut("log_data", tx.output).fluentPut("to", transaction.getTo().hexStrValue()));
        }
    }

    private BaseResp createAccount(JSONObject request) {
        Tx tx = new Tx();
        tx.hash = ByteUtils.toHexString(HashFactory.getHash(HashTypeEnum.SHA256)
                .hash((request.toJSONString() + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8)));
        String name = request.getString("baccount");
        tx.execute = () -> {
            if (accounts.containsKey(name)) {
                tx.result = 123;
            } else {
                accounts.put(name, request);
            }
        };
        queue(tx);
        return ok(tx.hash);
    }

    /**
     * The account in the JSON that Account.fromJson reads.
     */
    private BaseResp queryAccount(String name) {
        JSONObject account = accounts.get(name);
        if (account == null) {
            return GatewayStub.fail(String.valueOf(ErrorCode.SERVICE_QUERY_NO_RESULT.getErrorCode()), "no such account");
        }
        return ok(new JSONObject().fluentPut("id", Utils.getIdentityByName(name).hexStrValue())
                .fluentPut("recover_key", account.getString("recoverKey")).toJSONString());
    }

    private BaseResp queryTransaction(String hash) {
        Tx tx = txs.get(hash);
        if (tx == null || tx.transaction == null) {
            return GatewayStub.fail(String.valueOf(ErrorCode.SERVICE_QUERY_NO_RESULT.getErrorCode()), "no such transaction");
        }
        return ok(new JSONObject().fluentPut("hash", hash).fluentPut("from", tx.transaction.getFrom().hexStrValue())
                .fluentPut("to", tx.transaction.getTo().hexStrValue()).fluentPut("data", tx.transaction.getData()).toJSONString());
    }

    private void queue(Tx tx) {
        tx.due = System.currentTimeMillis() + blockDelayMs;
        txs.put(tx.hash, tx);
        pending.add(tx);
    }

    /**
     * Executes the queued transactions whose time has come, one block each, in arrival order.
     */
    private void makeBlocks() {
        while (!pending.isEmpty() && pending.get(0).due <= System.currentTimeMillis()) {
            Tx tx = pending.remove(0);
            tx.execute.run();
            blocks.add(tx);
            tx.blockNumber = blocks.size();
        }
    }

    private BaseResp queryReceipt(String hash) {
        Tx tx = txs.get(hash);
        if (tx == null) {
            return GatewayStub.fail(String.valueOf(ErrorCode.SERVICE_QUERY_NO_RESULT.getErrorCode()), "no such transaction");
        }
        if (tx.blockNumber == 0) {
            return GatewayStub.fail(String.valueOf(ErrorCode.SERVICE_TX_WAITING_EXECUTE.getErrorCode()), "waiting to be executed");
        }
        // The receipt always reports zero gas and an empty log list, and the call's events show
        // only in the block body from queryBlockBody, unlike a real receipt, which carries the gas
        // used and the logs the call emitted.
        JSONObject receipt = new JSONObject()
                .fluentPut("result", tx.result)
                .fluentPut("gasUsed", 0)
                .fluentPut("blockNumber", tx.blockNumber)
                .fluentPut("output", tx.output)
                .fluentPut("logs", new JSONArray());
        return BaseResp.builder().success(tx.result == 0).code(tx.result == 0 ? "200" : String.valueOf(tx.result))
                .data(receipt.toJSONString()).build();
    }

    private BaseResp queryBlockBody(int number) {
        if (number < 1 || number > blocks.size()) {
            return GatewayStub.fail(String.valueOf(ErrorCode.SERVICE_QUERY_NO_RESULT.getErrorCode()), "no such block");
        }
        Tx tx = blocks.get(number - 1);
        JSONObject body = new JSONObject()
                .fluentPut("transaction_list", new JSONArray().fluentAdd(new JSONObject().fluentPut("hash", tx.hash)))
                .fluentPut("receipt_list", new JSONArray().fluentAdd(new JSONObject().fluentPut("logs", tx.logs)));
        return ok(new JSONObject().fluentPut("body", body).toJSONString());
    }

    /**
     * Up to maxAmount raw headers from blockNumber (or the block of the transaction hash) on,
     * downwards when reverse is "true": the RLP list of headers, each the RLP list [number, hash
     * of its transaction].
     */
    private BaseResp queryBlockHeaders(JSONObject request) {
        long number = request.getString("blockNumber") != null ? Long.parseLong(request.getString("blockNumber"))
                : txs.get(request.getString("hash")).blockNumber;
        long step = "true".equals(request.getString("reverse")) ? -1 : 1;
        List<byte[]> headers = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(request.getString("maxAmount")) && number >= 1 && number <= blocks.size(); i++, number += step) {
            // A real block header also carries the parent hash, state and receipt roots and a
            // timestamp, but each header here holds only the block number and the hash of its
            // single transaction.
            headers.add(Rlp.encodeList(Rlp.encodeLong(number), Rlp.encodeElement(ByteUtils.hexStringToBytes(blocks.get((int) number - 1).hash))));
        }
        return ok(Base64.getEncoder().encodeToString(Rlp.encodeList(headers.toArray(new byte[0][]))));
    }

    static BaseResp ok(String data) {
        return BaseResp.builder().success(true).code("200").data(data).build();
    }
}
