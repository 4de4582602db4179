/*
 * Contract for MYTF clients. It covers the startup and shutdown lifecycle, platform and TAPP info
 * queries (for an explicit domain and region or the configured defaults), TAPP installation, and
 * TAPP execution either plain or encrypted with a caller-supplied key pair.
 */
package com.alipay.mytf.sdk.client;

import com.alipay.mytf.sdk.model.MYTFInfo;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappExecuteResponse;
import com.alipay.mytf.sdk.model.TappInfo;
import com.alipay.mytf.sdk.model.TappInstallRequest;
import com.alipay.mytf.sdk.model.TappInstallResponse;

import java.security.KeyPair;

/**
 * MYTF client interface.
 * */
public interface MYTFClient {

    boolean startup();

    void shutdown();

    MYTFInfo getMYTFInfo(String domain, String region);

    MYTFInfo getMYTFInfo();

    TappInfo getTappInfo(String domain, String region, String tappId, int version);

    TappInfo getTappInfo(String tappId, int version);

    TappInstallResponse installTapp(TappInstallRequest enclaveInstallRequest);

    TappExecuteResponse executeTapp(TappExecuteRequest enclaveExecuteRequest);

    TappExecuteResponse executeTappPrivate(TappExecuteRequest enclaveExecuteRequest, KeyPair encryptKeyPair);
}
