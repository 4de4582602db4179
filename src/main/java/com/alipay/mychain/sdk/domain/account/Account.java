/*
 * Account data read from JSON, of which only the recovery public key is taken.
 */
package com.alipay.mychain.sdk.domain.account;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.utils.ByteUtils;

/**
 * 账户
 */
public class Account {

    /**
     * 恢复公钥, hex under "recover_key" in the account JSON
     */
    private PublicKey recoverKey;

    /**
     * Null until fromJson has run.
     */
    public PublicKey getRecoverKey() {
        return recoverKey;
    }

    public void fromJson(JSONObject jsonObject) {
        // Each call replaces the key set by any earlier call.
        this.recoverKey = new PublicKey(ByteUtils.hexStringToBytes(jsonObject.getString("recover_key")));
    }
}
