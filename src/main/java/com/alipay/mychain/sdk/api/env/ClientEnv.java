/*
 * Bundles the options a client needs: signer, SSL, network, request and zoro settings, a logger
 * and a privacy flag. The constructor fills every field with a default, so a bare ClientEnv has no
 * null fields, though each setter accepts null. build starts from those defaults, swaps in a fresh
 * NetworkOption holding only the given addresses, and sets the SSL and signer options passed in.
 */
package com.alipay.mychain.sdk.api.env;

import com.alipay.mychain.sdk.api.logging.AbstractLoggerFactory;
import com.alipay.mychain.sdk.api.logging.ILogger;

import java.net.InetSocketAddress;
import java.util.List;

public class ClientEnv {

    // 签名选项
    private SignerOption signerOption;
    // SSL选项
    private ISslOption sslOption;
    // 网络设置选项
    private NetworkOption networkOption;
    // 请求设置选项
    private RequestOption requestOption;
    // zoro选项
    private ZoroOption zoroOption;
    // SDK Logger
    private ILogger logger;
    //隐私库配置
    private Boolean needPrivacy;

    /**
     * The defaults are an SslOption with no paths, a logger named MychainClient from
     * AbstractLoggerFactory, and needPrivacy false, so init skips the native library unless the
     * flag is turned on.
     */
    public ClientEnv() {
        signerOption = new SignerOption();
        sslOption = new SslOption();
        networkOption = new NetworkOption();
        requestOption = new RequestOption();
        zoroOption = new ZoroOption();
        logger = AbstractLoggerFactory.getInstance("MychainClient");
        needPrivacy = false;
    }

    /**
     * env构造,其余参数使用默认值
     * 
     * @param inetSocketAddressList 网络地址
     * @param sslOption SSL工厂
     * @param signerOption 签名element
     * @return 构造好的env
     */
    public static ClientEnv build(List<InetSocketAddress> inetSocketAddressList,
                                  ISslOption sslOption, SignerOption signerOption) {
        // The fresh NetworkOption keeps all its field defaults, such as TLS, RLP and 3000 ms
        // timers, with only the address list set. The request, zoro, logger and privacy values
        // come from the constructor.
        ClientEnv clientEnv = new ClientEnv();
        NetworkOption networkOption = new NetworkOption();
        networkOption.setSocketAddressList(inetSocketAddressList);
        clientEnv.setNetworkOption(networkOption);
        // Both options are stored as given, so passing null replaces the constructor's defaults
        // with null.
        clientEnv.setSignerOption(signerOption);
        clientEnv.setSslOption(sslOption);
        return clientEnv;
    }

    public SignerOption getSignerOption() {
        return signerOption;
    }

    public void setSignerOption(SignerOption signerOption) {
        this.signerOption = signerOption;
    }

    public ISslOption getSslOption() {
        return sslOption;
    }

    public void setSslOption(ISslOption sslOption) {
        this.sslOption = sslOption;
    }

    public NetworkOption getNetworkOption() {
        return networkOption;
    }

    public void setNetworkOption(NetworkOption networkOption) {
        this.networkOption = networkOption;
    }

    public RequestOption getRequestOption() {
        return requestOption;
    }

    public void setRequestOption(RequestOption requestOption) {
        this.requestOption = requestOption;
    }

    public Boolean getNeedPrivacy() {
        return this.needPrivacy;
    }

    public void setNeedPrivacy(Boolean needPrivacy) {
        this.needPrivacy = needPrivacy;
    }

    public ZoroOption getZoroOption() {
        return zoroOption;
    }

    public void setZoroOption(ZoroOption zoroOption) {
        this.zoroOption = zoroOption;
    }

    public ILogger getLogger() {
        return logger;
    }

    /**
     * MychainClient.init returns false while this logger is null, so setting it to null blocks
     * startup.
     */
    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
