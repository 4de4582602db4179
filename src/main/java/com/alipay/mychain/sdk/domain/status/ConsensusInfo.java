/*
 * Base of the consensus detail types; each subclass names its algorithm through
 * getConsensusInfoEnum, and the codec methods here write an empty list or do nothing.
 */
package com.alipay.mychain.sdk.domain.status;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.rlp.Rlp;
import com.alipay.mychain.sdk.rlp.RlpList;

/**
 * 共识详细的基类. It holds no fields of its own: its RLP form is an empty list, which each
 * subclass nests as element 0 of its own list, and it adds no JSON keys.
 */
public abstract class ConsensusInfo {

    /**
     * 算法类型
     */
    public abstract ConsensusInfoEnum getConsensusInfoEnum();

    /**
     * RLP编码
     */
    public byte[] toRlp() {
        // Called with no elements, so the result is the RLP empty list.
        return Rlp.encodeList();
    }

    /**
     * 解码
     */
    public void fromRlp(RlpList rlpList) {
    }

    /**
     * JSON编码
     */
    public void toJson(JSONObject jsonObject) {
    }

    /**
     * JSON解码
     */
    public void fromJson(JSONObject jsonObject) {
    }
}
