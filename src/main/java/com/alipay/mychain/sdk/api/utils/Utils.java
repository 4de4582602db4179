/*
 * Derives account or contract identities from readable names by hashing them.
 */
package com.alipay.mychain.sdk.api.utils;

import com.alipay.mychain.sdk.crypto.hash.HashFactory;
import com.alipay.mychain.sdk.crypto.hash.HashTypeEnum;
import com.alipay.mychain.sdk.domain.account.Identity;

import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * The identity of a name is the SHA-256 of its UTF-8 bytes.
     */
    public static Identity getIdentityByName(String name) {
        // The same name always gives the same 32-byte Identity; a null name throws
        // NullPointerException at getBytes.
        return new Identity(HashFactory.getHash(HashTypeEnum.SHA256).hash(name.getBytes(StandardCharsets.UTF_8)));
    }
}
