/*
 * Holds a snapshot of PBFT consensus status and converts it to and from RLP and JSON. The builder
 * sets every field of a new instance directly. toRlp writes the parent's encoding as element 0 and
 * then the eleven fields in a fixed order, and fromRlp reads them back by the same positions.
 * toJson and fromJson share snake_case keys, with both hashes written as hex strings. Any change
 * to field order or key names must be made on both the encode and decode side, or data written by
 * one side will not read back through the other.
 */
package com.alipay.mychain.sdk.domain.status;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.crypto.hash.Hash;
import com.alipay.mychain.sdk.rlp.Rlp;
import com.alipay.mychain.sdk.rlp.RlpList;
import com.alipay.mychain.sdk.utils.ByteUtils;

/**
 * PBFT算法共识详细
 */
public class PbftInfo extends ConsensusInfo {
    /**
     * Pbft算法当前阶段。
     */
    private String phase;
    /**
     * 算法共识的节点总数。
     */
    private long   n;
    /**
     * 算法共识最大失效节点数。
     */
    private long   f;
    /**
     * 当前共识备选Leader节点。
     */
    private Hash   currentLeader;
    /**
     * 当前节点ID。
     */
    private Hash   myId;
    /**
     * 当前共识视图编号。
     */
    private long   currentView;
    /**
     * 最后执行的序号。
     */
    private long   lastExecSeq;
    /**
     * 打包区块的大小。
     */
    private long   proposeSize;
    /**
     * 打包区块超时时间。
     */
    private long   proposeTimeoutInterval;
    /**
     * 正常共识超时时间。
     */
    private long   normalTimeoutInterval;
    /**
     * Leader切换超时时间。
     */
    private long   viewchangeTimeoutInterval;

    /**
     * 构造函数
     * 
     * @param phase
     * @param n
     * @param f
     * @param currentLeader
     * @param myId
     * @param currentView
     * @param lastExecSeq
     * @param proposeSize
     * @param proposeTimeoutInterval
     * @param normalTimeoutInterval
     * @param viewchangeTimeoutInterval
     * @return
     */
    public static PbftInfo builder(String phase, long n, long f, Hash currentLeader, Hash myId,
                                   long currentView,
                                   long lastExecSeq, long proposeSize, long proposeTimeoutInterval,
                                   long normalTimeoutInterval, long viewchangeTimeoutInterval) {

        // 初始化
        PbftInfo pbftInfo = new PbftInfo();
        // No setters exist, so this builder, fromRlp and fromJson are the only ways to fill the
        // fields. A freshly constructed instance has null hashes and zero counters until one of
        // them runs.
        pbftInfo.phase = phase;
        pbftInfo.n = n;
        pbftInfo.f = f;
        pbftInfo.currentLeader = currentLeader;
        pbftInfo.myId = myId;
        pbftInfo.currentView = currentView;
        pbftInfo.lastExecSeq = lastExecSeq;
        pbftInfo.proposeSize = proposeSize;
        pbftInfo.proposeTimeoutInterval = proposeTimeoutInterval;
        pbftInfo.normalTimeoutInterval = normalTimeoutInterval;
        pbftInfo.viewchangeTimeoutInterval = viewchangeTimeoutInterval;

        return pbftInfo;
    }

    /**
     * getPhase
     * 
     * @return
     */
    public String getPhase() {
        return phase;
    }

    /**
     * getN
     * 
     * @return
     */
    public long getN() {
        return n;
    }

    /**
     * getF
     * 
     * @return
     */
    public long getF() {
        return f;
    }

    /**
     * getCurrentLeader
     * 
     * @return
     */
    public Hash getCurrentLeader() {
        return currentLeader;
    }

    /**
     * getMyId
     * 
     * @return
     */
    public Hash getMyId() {
        return myId;
    }

    /**
     * getCurrentView
     * 
     * @return
     */
    public long getCurrentView() {
        return currentView;
    }

    /**
     * getLastExecSeq
     * 
     * @return
     */
    public long getLastExecSeq() {
        return lastExecSeq;
    }

    /**
     * getProposeSize
     * 
     * @return
     */
    public long getProposeSize() {
        return proposeSize;
    }

    /**
     * getProposeTimeoutInterval
     * 
     * @return
     */
    public long getProposeTimeoutInterval() {
        return proposeTimeoutInterval;
    }

    /**
     * getNormalTimeoutInterval
     * 
     * @return
     */
    public long getNormalTimeoutInterval() {
        return normalTimeoutInterval;
    }

    /**
     * getViewchangeTimeoutInterval
     * 
     * @return
     */
    public long getViewchangeTimeoutInterval() {
        return viewchangeTimeoutInterval;
    }

    /**
     * 算法类型
     */
    @Override
    public ConsensusInfoEnum getConsensusInfoEnum() {
        return ConsensusInfoEnum.CONSENSUS_INFO_TYPE_PBFT;
    }

    /**
     * The result is a twelve-element list. Index 0 is the nested parent list and index 1 is phase.
     * The rest follow in declaration order, so viewchangeTimeoutInterval ends at index 11.
     */
    @Override
    public byte[] toRlp() {
        byte[] phaseBytes = Rlp.encodeString(phase);
        byte[] nBytes = Rlp.encodeLong(n);
        byte[] fBytes = Rlp.encodeLong(f);
        // getValue() is called on both hashes. An instance built with a null currentLeader or myId
        // therefore throws NullPointerException here rather than encoding an empty element.
        byte[] currentLeaderBytes = Rlp.encodeElement(currentLeader.getValue());
        byte[] myIdBytes = Rlp.encodeElement(myId.getValue());
        byte[] currentViewBytes = Rlp.encodeLong(currentView);
        byte[] lastExecSeqBytes = Rlp.encodeLong(lastExecSeq);
        byte[] proposeSizeBytes = Rlp.encodeLong(proposeSize);
        byte[] proposeTimeoutIntervalBytes = Rlp.encodeLong(proposeTimeoutInterval);
        byte[] normalTimeoutIntervalBytes = Rlp.encodeLong(normalTimeoutInterval);
        byte[] viewchangeTimeoutIntervalBytes = Rlp.encodeLong(viewchangeTimeoutInterval);
        return Rlp.encodeList(super.toRlp(), phaseBytes, nBytes, fBytes, currentLeaderBytes,
            myIdBytes, currentViewBytes, lastExecSeqBytes, proposeSizeBytes,
            proposeTimeoutIntervalBytes, normalTimeoutIntervalBytes,
            viewchangeTimeoutIntervalBytes);
    }

    /**
     * Element 0 is cast to RlpList because toRlp nested the parent's whole list there. Each later
     * index matches its write position. For example, lastExecSeq sits at 7 because it follows the
     * parent, phase, n, f, currentLeader, myId and currentView.
     */
    @Override
    public void fromRlp(RlpList rlpList) {
        // 解析对象
        super.fromRlp((RlpList) rlpList.get(0));

        // 填充对象
        phase = ByteUtils.byteArrayToString(rlpList.get(1).getRlpData());
        // Numeric fields come straight from the raw RLP payload bytes of each element, turned into
        // a long by ByteUtils.byteArrayToLong.
        n = ByteUtils.byteArrayToLong(rlpList.get(2).getRlpData());
        f = ByteUtils.byteArrayToLong(rlpList.get(3).getRlpData());
        currentLeader = new Hash(rlpList.get(4).getRlpData());
        myId = new Hash(rlpList.get(5).getRlpData());
        currentView = ByteUtils.byteArrayToLong(rlpList.get(6).getRlpData());
        lastExecSeq = ByteUtils.byteArrayToLong(rlpList.get(7).getRlpData());
        proposeSize = ByteUtils.byteArrayToLong(rlpList.get(8).getRlpData());
        proposeTimeoutInterval = ByteUtils.byteArrayToLong(rlpList.get(9).getRlpData());
        normalTimeoutInterval = ByteUtils.byteArrayToLong(rlpList.get(10).getRlpData());
        viewchangeTimeoutInterval = ByteUtils.byteArrayToLong(rlpList.get(11).getRlpData());
    }

    /**
     * Parent fields are written into the same JSON object first, so the keys of both classes share
     * one flat namespace.
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        // 支持父类json
        super.toJson(jsonObject);

        jsonObject.put("phase", phase);
        jsonObject.put("n", n);
        jsonObject.put("f", f);
        // Hashes become hex strings here, and fromJson rebuilds them from those strings with the
        // Hash string constructor.
        jsonObject.put("current_leader", ByteUtils.toHexString(currentLeader.getValue()));
        jsonObject.put("my_id", ByteUtils.toHexString(myId.getValue()));
        jsonObject.put("current_view", currentView);
        jsonObject.put("last_exec_seq", lastExecSeq);
        jsonObject.put("propose_size", proposeSize);
        jsonObject.put("propose_timeout_interval", proposeTimeoutInterval);
        jsonObject.put("normal_timeout_interval", normalTimeoutInterval);
        jsonObject.put("viewchange_timeout_interval", viewchangeTimeoutInterval);

    }

    /**
     * fastjson's getLong returns a boxed Long. A key missing from the input gives null, and
     * storing null in a primitive long field throws NullPointerException. Every key written by
     * toJson must therefore be present when decoding.
     */
    @Override
    public void fromJson(JSONObject jsonObject) {
        // 解析对象
        super.fromJson(jsonObject);

        // 解析当前对象
        phase = jsonObject.getString("phase");
        n = jsonObject.getLong("n");
        f = jsonObject.getLong("f");
        // currentLeader and myId are read as strings and passed to Hash. This mirrors the hex form
        // produced by toJson rather than the raw bytes used by the RLP path.
        currentLeader = new Hash(jsonObject.getString("current_leader"));
        myId = new Hash(jsonObject.getString("my_id"));
        currentView = jsonObject.getLong("current_view");
        lastExecSeq = jsonObject.getLong("last_exec_seq");
        proposeSize = jsonObject.getLong("propose_size");
        proposeTimeoutInterval = jsonObject.getLong("propose_timeout_interval");
        normalTimeoutInterval = jsonObject.getLong("normal_timeout_interval");
        viewchangeTimeoutInterval = jsonObject.getLong("viewchange_timeout_interval");
    }

}
