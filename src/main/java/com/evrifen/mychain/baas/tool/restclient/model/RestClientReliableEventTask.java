/*
 * Polls a chain through RestClient and hands matching contract event logs to a callback. Each run
 * reads the last processed block number stored for the event id and compares it with the chain's
 * latest block. It then scans at most 100 following blocks, pairing each receipt's log topics with
 * the transaction hash at the same index in the block body. Matches go to the handler in one
 * PushTopicsEvent, and the stored block number is then advanced to the end of the window so the
 * next run continues after it. Topic filters are converted once, in the constructor, into the form
 * that receipts carry.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.api.callback.IEventCallback;
import com.alipay.mychain.sdk.api.callback.IProcessBlockHandler;
import com.alipay.mychain.sdk.api.service.EventService;
import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.crypto.hash.Hash;
import com.alipay.mychain.sdk.crypto.hash.HashFactory;
import com.alipay.mychain.sdk.crypto.hash.HashTypeEnum;
import com.alipay.mychain.sdk.domain.account.Identity;
import com.alipay.mychain.sdk.domain.event.EventTopicResult;
import com.alipay.mychain.sdk.exception.MychainSdkException;
import com.alipay.mychain.sdk.message.event.PushTopicsEvent;
import com.alipay.mychain.sdk.task.AbstractTask;
import com.alipay.mychain.sdk.task.TaskType;
import com.alipay.mychain.sdk.utils.ByteUtils;
import com.evrifen.mychain.baas.tool.restclient.RestClient;
import com.evrifen.mychain.baas.tool.restclient.response.BaseResp;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RestClientReliableEventTask extends AbstractTask {
    private String     eventId;
    private String     bizid;
    private RestClient restClient;
    private IEventCallback handler;
    /**
     * Topics already converted to receipt form, so each log topic needs only one set lookup.
     */
    private Set<String>    filtererTopics;

    public RestClientReliableEventTask(String eventId, String bizid, RestClient restClient, IEventCallback handler, List<String> topics, VMTypeEnum vmTypeEnum, Boolean isPlainTopic, Integer interval) {
        super(interval, TaskType.ALWAYS, null);
        this.eventId     = eventId;
        this.bizid       = bizid;
        this.restClient = restClient;
        this.handler     = handler;
        // Built before the task can run, so run() never sees a null filter set.
        this.filtererTopics = this.contructFilterTopics(topics, vmTypeEnum, isPlainTopic);
    }

    @Override
    public void run() {

        IProcessBlockHandler processBlockHandler = new IProcessBlockHandler() {

            @Override
            public BigInteger getProcessedBlock() {
                try {
                    // The event id itself is sent as the request body; the response data must be a
                    // decimal block number.
                    BaseResp resp = restClient.chainCall("", eventId, Method.GETEVENTTOPICBLOCKNUM);
                    return BigInteger.valueOf(Long.valueOf(resp.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void updateProcessedBlock(BigInteger blockNumber) {
                String requestStr = restClient.createUpdateEventTopicRequestStr(eventId, blockNumber.toString(), false);
                try {
                    restClient.chainCall("", requestStr, Method.UPDATEEVENTTOPICBLOCKNUM);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };

        // Called outside the try, so a failure here propagates out of run() instead of being
        // logged below.
        BigInteger lastProcessedBlockNumber = processBlockHandler.getProcessedBlock();

        try {
            BaseResp resp = restClient.chainCall("", bizid, "", Method.QUERYLASTBLOCK);
            JSONObject lastBlockInfo = JSONObject.parseObject(resp.getData());
            BigInteger lastChainBlockNumber = BigInteger.valueOf(Long.valueOf(lastBlockInfo.getJSONObject("block").getJSONObject("blockHeader").getString("number")));

            // Nothing new on chain, so the stored block number is left untouched.
            if(lastChainBlockNumber.compareTo(lastProcessedBlockNumber) <= 0)
                return;

            BigInteger start = lastProcessedBlockNumber.add(BigInteger.ONE);
            // Caps the window at 100 blocks, e.g. processed 10 and latest 250 gives start 11, end
            // 110, while latest 50 gives end 50.
            BigInteger end = lastChainBlockNumber.subtract(lastProcessedBlockNumber).compareTo(BigInteger.valueOf(99)) > 0 ? start.add(BigInteger.valueOf(99)) : lastChainBlockNumber;

            List<EventTopicResult> results = new ArrayList<>();

            for(; start.compareTo(end) <= 0; start = start.add(BigInteger.ONE)) {
                resp = restClient.chainCall("", bizid, start.toString(), Method.QUERYBLOCKBODY);
                JSONObject root = JSONObject.parseObject(resp.getData());
                JSONArray transactionList = root.getJSONObject("body").getJSONArray("transaction_list");
                // Hashes are collected per block, in transaction_list order, for lookup by receipt
                // index.
                List<Hash> hashes = new ArrayList<>();
                for(int i=0; i<transactionList.size(); i++)
                    hashes.add(new Hash(transactionList.getJSONObject(i).getString("hash")));

                JSONArray receipts = root.getJSONObject("body").getJSONArray("receipt_list");
                for(int i=0; i<receipts.size(); i++) {
                    JSONObject receipt = receipts.getJSONObject(i);
                    JSONArray logEntries = receipt.getJSONArray("logs");
                    for (int j=0; j<logEntries.size(); j++) {
                        JSONObject logEntry = logEntries.getJSONObject(j);
                        JSONArray realTopics = logEntry.getJSONArray("topics");
                        for (int k=0; k<realTopics.size(); k++) {
                            String topic = realTopics.getString(k);
                            if(filtererTopics.contains(topic)) {
                                // Receipt index i selects the hash, relying on receipt_list and
                                // transaction_list sharing order and length. A topic listed twice
                                // in one log yields two results.
                                EventTopicResult eventTopicResult = new EventTopicResult(topic, logEntry.getBytes("log_data"),  new Identity(logEntry.getString("to")), hashes.get(i));
                                results.add(eventTopicResult);
                            }
                        }

                    }
                }
            }

            // With no matches the handler is not called, but the block number still advances.
            if(results.size() > 0) {
                PushTopicsEvent pushTopicsEvent = new PushTopicsEvent(BigInteger.ONE, results);
                handler.onEvent(pushTopicsEvent);
            }

            // Runs only after onEvent returns, so if the handler throws, the catch skips this and
            // the same window is scanned again on the next run.
            processBlockHandler.updateProcessedBlock(end);

        } catch (Exception e) {
            // REST or JSON failures are logged and swallowed, leaving the stored block unchanged
            // for a retry.
            logger.error(e.getMessage(), e);
        }

    }

    /**
     * Converts user topics to how they appear in receipts. Names in EventService.getTOPICS() pass
     * through unchanged. Plain topics become hex of their ISO-8859-1 bytes. Otherwise EVM topics
     * become the hex Keccak hash of the topic, and WASM topics become ByteUtils.toHexString of the
     * string. Any other VM type yields an empty set, so nothing ever matches. A null isPlaintTopic
     * or vmType throws NullPointerException.
     */
    private Set<String> contructFilterTopics(List<String> topics, VMTypeEnum vmType, Boolean isPlaintTopic) {
        Set<String> filteredTopics = new HashSet<String>();
        //明文
        if (isPlaintTopic) {
            for (String topic : topics) {
                if (EventService.getTOPICS().contains(topic)) {
                    filteredTopics.add(topic);
                } else {
                    try {
                        filteredTopics.add(ByteUtils.toHexString(topic.getBytes("iso-8859-1")));
                    } catch (Exception e) {
                        // Encoding errors are reported through the SDK's invalid-parameter
                        // exception instead of being skipped.
                        MychainSdkException.throwInvalidParameters(e.getMessage());
                    }
                }
            }

        } else {
            //evm 合约
            if (VMTypeEnum.EVM.getCode() == vmType.getCode()) {
                for (String topic : topics) {
                    if (EventService.getTOPICS().contains(topic)) {
                        filteredTopics.add(topic);
                    } else {
                        // EVM logs carry hashed event signatures, so the topic text is hashed to
                        // compare equal.
                        filteredTopics.add(ByteUtils.toHexString(HashFactory.getHash(HashTypeEnum.Keccak).hash(ByteUtils.stringToByteArray(topic))));
                    }
                }
            } else if (VMTypeEnum.WASM.getCode() == vmType.getCode()) {
                for (String topic : topics) {
                    if (EventService.getTOPICS().contains(topic)) {
                        filteredTopics.add(topic);
                    } else {
                        filteredTopics.add(ByteUtils.toHexString(topic));
                    }
                }
            }

        }
        return filteredTopics;

    }



}
