package com.alipay.mychain.sdk.domain.status;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.crypto.hash.Hash;
import com.alipay.mychain.sdk.rlp.Rlp;
import com.alipay.mychain.sdk.rlp.RlpList;
import com.alipay.mychain.sdk.utils.ByteUtils;

/**
 * Honeybadger算法共识详细
 */
public class HoneybadgerInfo extends ConsensusInfo {

    /**
     * 算法共识的节点总数。
     */
    private long             n;
    /**
     * 算法共识最大失效节点数。
     */
    private long             f;
    /**
     * 当前节点ID。
     */
    private Hash             nodeId;
    /**
     * 当前共识视图编号。
     */
    private long             currentView;
    /**
     * 打包区块的大小。
     */
    private long             proposeSize;
    /**
     * 配置线程数目
     */
    private long             threads;
    /**
     * 正常共识超时时间。
     */
    private long             normalTimeoutInterval;

    /**
     * 构造函数
     * 
     * @param n
     * @param f
     * @param nodeId
     * @param currentView
     * @param proposeSize
     * @param normalTimeoutInterval
     * @param threads
     * @return
     */
    public static HoneybadgerInfo builder(long n, long f, Hash nodeId, long currentView,
                                          long proposeSize,
                                          long normalTimeoutInterval, long threads) {
        // 初始化
        HoneybadgerInfo honeybadgerInfo = new HoneybadgerInfo();
        // Every field is assigned, so a built object is ready to encode. nodeId must not be null,
        // because toRlp and toJson both call getValue() on it. The parameter order puts
        // normalTimeoutInterval before threads, which differs from the encoding order.
        honeybadgerInfo.n = n;
        honeybadgerInfo.f = f;
        honeybadgerInfo.nodeId = nodeId;
        honeybadgerInfo.currentView = currentView;
        honeybadgerInfo.threads = threads;
        honeybadgerInfo.proposeSize = proposeSize;
        honeybadgerInfo.normalTimeoutInterval = normalTimeoutInterval;
        return honeybadgerInfo;
    }

    /**
     * Getter method for property <tt>n</tt>.
     * 
     * @return property value of n
     */
    public long getN() {
        return n;
    }

    /**
     * Setter method for property <tt>n</tt>.
     * 
     * @param n value to be assigned to property n
     */
    public void setN(long n) {
        this.n = n;
    }

    /**
     * Getter method for property <tt>f</tt>.
     * 
     * @return property value of f
     */
    public long getF() {
        return f;
    }

    /**
     * Setter method for property <tt>f</tt>.
     * 
     * @param f value to be assigned to property f
     */
    public void setF(long f) {
        this.f = f;
    }

    /**
     * Getter method for property <tt>nodeId</tt>.
     * 
     * @return property value of nodeId
     */
    public Hash getNodeId() {
        return nodeId;
    }

    /**
     * Setter method for property <tt>nodeId</tt>.
     * 
     * @param nodeId value to be assigned to property nodeId
     */
    public void setNodeId(Hash nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Getter method for property <tt>currentView</tt>.
     * 
     * @return property value of currentView
     */
    public long getCurrentView() {
        return currentView;
    }

    /**
     * Setter method for property <tt>currentView</tt>.
     * 
     * @param currentView value to be assigned to property currentView
     */
    public void setCurrentView(long currentView) {
        this.currentView = currentView;
    }

    /**
     * Getter method for property <tt>proposeSize</tt>.
     * 
     * @return property value of proposeSize
     */
    public long getProposeSize() {
        return proposeSize;
    }

    /**
     * Setter method for property <tt>proposeSize</tt>.
     * 
     * @param proposeSize value to be assigned to property proposeSize
     */
    public void setProposeSize(long proposeSize) {
        this.proposeSize = proposeSize;
    }

    /**
     * Getter method for property <tt>threads</tt>.
     * 
     * @return property value of threads
     */
    public long getThreads() {
        return threads;
    }

    /**
     * Setter method for property <tt>threads</tt>.
     * 
     * @param threads value to be assigned to property threads
     */
    public void setThreads(long threads) {
        this.threads = threads;
    }

    /**
     * Getter method for property <tt>normalTimeoutInterval</tt>.
     * 
     * @return property value of normalTimeoutInterval
     */
    public long getNormalTimeoutInterval() {
        return normalTimeoutInterval;
    }

    /**
     * Setter method for property <tt>normalTimeoutInterval</tt>.
     * 
     * @param normalTimeoutInterval value to be assigned to property normalTimeoutInterval
     */
    public void setNormalTimeoutInterval(long normalTimeoutInterval) {
        this.normalTimeoutInterval = normalTimeoutInterval;
    }

    /**
     * 算法类型
     */
    @Override
    public ConsensusInfoEnum getConsensusInfoEnum() {
        return ConsensusInfoEnum.CONSENSUS_INFO_TYPE_HONEYBADGER;
    }

    /**
     * RLP编码
     */
    @Override
    public byte[] toRlp() {
        // The position of each element is the wire format. Index 0 is the ConsensusInfo base list,
        // then indexes 1 to 7 hold n, f, nodeId, currentView, proposeSize, threads and
        // normalTimeoutInterval. fromRlp reads the same indexes, so any reordering must be made in
        // both places.
        byte[] nBytes = Rlp.encodeLong(n);
        byte[] fBytes = Rlp.encodeLong(f);
        byte[] nodeIdBytes = Rlp.encodeElement(nodeId.getValue());
        byte[] currentViewBytes = Rlp.encodeLong(currentView);
        byte[] proposeSizeBytes = Rlp.encodeLong(proposeSize);
        byte[] threadsBytes = Rlp.encodeLong(threads);
        byte[] normalTimeoutIntervalBytes = Rlp.encodeLong(normalTimeoutInterval);

        // super.toRlp() is nested as a single element, which is why fromRlp casts index 0 back to
        // RlpList before handing it to the parent.
        return Rlp.encodeList(super.toRlp(), nBytes, fBytes, nodeIdBytes, currentViewBytes,
            proposeSizeBytes, threadsBytes, normalTimeoutIntervalBytes);
    }

    /**
     * 解码
     */
    @Override
    public void fromRlp(RlpList rlpList) {
        // 解析对象
        super.fromRlp((RlpList) rlpList.get(0));

        // 读取每个字段
        n = ByteUtils.byteArrayToLong(rlpList.get(1).getRlpData());
        f = ByteUtils.byteArrayToLong(rlpList.get(2).getRlpData());
        // The node id is rebuilt from the raw element bytes, with no length check here. An RLP
        // list with fewer than eight elements fails on get.
        nodeId = new Hash(rlpList.get(3).getRlpData());
        currentView = ByteUtils.byteArrayToLong(rlpList.get(4).getRlpData());
        proposeSize = ByteUtils.byteArrayToLong(rlpList.get(5).getRlpData());
        threads = ByteUtils.byteArrayToLong(rlpList.get(6).getRlpData());
        normalTimeoutInterval = ByteUtils.byteArrayToLong(rlpList.get(7).getRlpData());
    }

    /**
     * JSON编码
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        // 支持父类json
        super.toJson(jsonObject);

        // 当前类
        jsonObject.put("n", n);
        jsonObject.put("f", f);
        // The node id is written as a hex string, and fromJson rebuilds the Hash from that same
        // string under my_id.
        jsonObject.put("my_id", ByteUtils.toHexString(nodeId.getValue()));
        jsonObject.put("current_view", currentView);
        jsonObject.put("propose_size", proposeSize);
        jsonObject.put("threads", threads);
        jsonObject.put("normal_timeout_interval", normalTimeoutInterval);

    }

    /**
     * JSON解码
     */
    @Override
    public void fromJson(JSONObject jsonObject) {
        // 解析对象
        super.fromJson(jsonObject);

        // 解析当前对象
        n = jsonObject.getLong("n");
        // getLong returns a boxed Long. A missing key gives null, and unboxing that into these
        // long fields throws NullPointerException, so every key that toJson writes must be
        // present.
        f = jsonObject.getLong("f");
        nodeId = new Hash(jsonObject.getString("my_id"));
        currentView = jsonObject.getLong("current_view");
        proposeSize = jsonObject.getLong("propose_size");
        threads = jsonObject.getLong("threads");
        normalTimeoutInterval = jsonObject.getLong("normal_timeout_interval");
    }

}
