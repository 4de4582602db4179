package com.alipay.mychain.sdk.crypto;

/**
 * A value type holding a T.
 *
 * @param <T> the held value's type
 */
public interface Type<T> {
    /**
     * Gets the value.
     *
     * @return the value
     */
    T getValue();
}
