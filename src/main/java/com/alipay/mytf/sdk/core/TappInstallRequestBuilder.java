package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.TappInstallRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * tapp install builder.
 */
public class TappInstallRequestBuilder {
    /**
     * newWASMTapp reads this static field at call time. Assigning it changes the engine for every
     * later call, in every builder.
     */
    public static String TAPP_EXEC_ENGINE_WASM = "WASM";
    public String tappId;
    public int tappVersion;
    public String execEngine;

    public byte[] bytecode;
    /**
     * TreeMap keeps the properties sorted by key regardless of insertion order. A duplicate key
     * replaces the earlier value, and a null key throws NullPointerException.
     */
    public Map<String, String> trustProperties = new TreeMap<String, String>();
    public String description;


    /**
     * target exec engine
     *
     * @param tappExecEngine
     * @return
     */
    public TappInstallRequestBuilder setExecEngine(String tappExecEngine) {
        // None of the plain setters validate their input. Only newWASMTapp and defaultRequest run
        // ParaValidator.
        this.execEngine = tappExecEngine;
        return this;
    }

    /**
     * target tapp id
     *
     * @param tappId
     * @return
     */
    public TappInstallRequestBuilder setTappId(String tappId) {
        this.tappId = tappId;
        return this;
    }

    /**
     * target tapp version
     *
     * @param tappVersion
     * @return
     */
    public TappInstallRequestBuilder setTappVersion(int tappVersion) {
        this.tappVersion = tappVersion;
        return this;
    }

    /**
     * set tapp bytecode
     *
     * @param bytecode
     * @return
     */
    public TappInstallRequestBuilder setTappBytecode(byte[] bytecode) {
        this.bytecode = bytecode;
        return this;
    }

    /**
     * tapp description tool, such as version information
     *
     * @param description
     * @return
     */
    public TappInstallRequestBuilder setTappDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * tapp property by key Value
     *
     * @param key
     * @param value
     * @return
     */
    public TappInstallRequestBuilder addTruestProperty(String key, String value) {
        trustProperties.put(key, value);
        return this;
    }

    /**
     * tapp property set.
     *
     * @param property
     * @return
     */
    public TappInstallRequestBuilder setTrustProperties(Map<String, String> property) {
        // The given entries are merged into the existing properties without clearing them;
        // matching keys are overwritten. A null map throws NullPointerException.
        trustProperties.putAll(property);
        return this;
    }

    /**
     * new wasm tapp request
     *
     * @param tappId
     * @param tappVersion
     * @param bytecode
     * @return
     */
    public TappInstallRequestBuilder newWASMTapp(String tappId, int tappVersion, byte[] bytecode) {
        // The id is set before the version is checked. A bad version therefore throws with tappId
        // already changed.
        if (ParaValidator.checkId(tappId)) {
            setTappId(tappId);
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        if (ParaValidator.checkVersion(tappVersion)) {
            setTappVersion(tappVersion);
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        // The bytecode is not checked and may be null or empty.
        return setExecEngine(TAPP_EXEC_ENGINE_WASM)
                .setTappBytecode(bytecode);
    }

    /**
     * input facts: MYTFTappID,  MYTFTappVersion, execEngine, bytecode
     *
     * @param tappId
     * @param tappVersion
     * @param tappExecEngine
     * @param bytecode
     * @throws MYTFSdkException
     */
    public TappInstallRequestBuilder defaultRequest(
            String tappId,
            int tappVersion,
            String tappExecEngine,
            byte[] bytecode) {
        if (ParaValidator.checkId(tappId)) {
            this.tappId = tappId;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        if (ParaValidator.checkVersion(tappVersion)) {
            this.tappVersion = tappVersion;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        // Only defaultRequest validates the exec engine.
        if (ParaValidator.checkExecEngine(tappExecEngine)) {
            this.execEngine = tappExecEngine;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        this.bytecode = bytecode;
        return this;
    }

    /**
     * tapp description tool, such as version information
     * @param description
     * @return  TappInstallRequestBuilder
     */
    public TappInstallRequestBuilder setDescription(String description) {
        // This writes the same field as setTappDescription, so the last call of either wins.
        this.description = description;
        return this;
    }

    /**
     * build current object to TappInstallRequest object
     *
     * @return current object to TappInstallRequest object
     */
    public TappInstallRequest build() {
        TappInstallRequest tappInstallRequest = new TappInstallRequest();
        tappInstallRequest.setTappId(tappId);
        tappInstallRequest.setTappVersion(tappVersion);
        tappInstallRequest.setTappExecEngine(execEngine);
        tappInstallRequest.setBytecode(bytecode);
        tappInstallRequest.setProperty(trustProperties);
        tappInstallRequest.setDescription(description);

        return tappInstallRequest;
    }
}
