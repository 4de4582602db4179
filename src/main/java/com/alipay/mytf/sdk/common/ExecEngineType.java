/*
 * Enumerates execution engine types, currently only WASM, each with a display string, and looks a
 * constant up by its ordinal.
 */
package com.alipay.mytf.sdk.common;

public enum ExecEngineType {
    WASM("WASM");

    private String engineType;

    private ExecEngineType(String type) {
        this.engineType = type;
    }

    public String getEngineType() {
        return engineType;
    }

    /**
     * 根据引擎类型枚举的typecode获取枚举对象
     * @param typecode
     * @return
     */
    public static ExecEngineType getExecEngineTypeByTypeCode(int typecode) {
        Class<ExecEngineType> clz = ExecEngineType.class;
        ExecEngineType result = null;
        for (ExecEngineType obj : clz.getEnumConstants()) {
            // Matches on declaration position: typecode 0 gives WASM, and any other value,
            // including negatives, returns null.
            if (obj.ordinal() == typecode) {
                result = obj;
                break;
            }
        }
        return result;
    }

    /**
     * Enum constants are JVM-wide singletons, so this change is seen by every user of the
     * constant.
     */
    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }
}
