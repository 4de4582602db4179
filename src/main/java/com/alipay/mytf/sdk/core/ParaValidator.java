/*
 * Static predicates that return false rather than throw, leaving the caller to choose the error to
 * raise.
 */
package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.common.ExecEngineType;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Checks of the tapp id, version and exec engine given to the request builders.
 */
public class ParaValidator {

    private ParaValidator() {
    }

    /**
     * A tapp id must not be blank.
     */
    public static boolean checkId(String id) {
        // Null, empty and whitespace-only ids all fail.
        return StringUtils.isNotBlank(id);
    }

    /**
     * A tapp version must be positive.
     */
    public static boolean checkVersion(int version) {
        // Zero and negative versions fail.
        return version > 0;
    }

    /**
     * The engine must name an ExecEngineType constant, e.g. "WASM".
     */
    public static boolean checkExecEngine(String execEngine) {
        // Matching is exact and case-sensitive, so "wasm" fails, and null also gives false.
        return EnumUtils.isValidEnum(ExecEngineType.class, execEngine);
    }
}
