/*
 * Reflection helpers for the ABI types: wrapping a list of raw values into one type, and finding
 * the type name a class stands for.
 */
package com.alipay.mytf.sdk.common.wasmTools.utils;

import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicBytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.reflect.ConstructorUtils;

public final class Utils {
    private Utils() {
    }

    /**
     * Wraps every input value in the given type through the type's one-argument public
     * constructor, e.g. each BigInteger into an Int8.
     */
    public static <S, T> List<T> typeMap(List<S> input, Class<T> type) {
        List<T> result = new ArrayList<>(input.size());
        try {
            for (S value : input) {
                // The constructor is matched on the runtime class of each value; the first failure
                // aborts the whole list, and no partial result is returned.
                result.add(ConstructorUtils.invokeConstructor(type, value));
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                | InstantiationException e) {
            // The four reflective failures are rethrown as one unchecked exception, keeping the
            // cause.
            throw new UnsupportedOperationException("Unable to create instance of " + type.getName(), e);
        }
        return result;
    }

    /**
     * Type name of a class, as its instances give it: "string", "bytes", else the lowercase class
     * name ("int8", "uint64", "bool", "bytes32").
     */
    public static String getSimpleTypeName(Class<?> type) {
        // These two are checked by class because their type names are not their lowercased class
        // names.
        if (Utf8String.class.equals(type)) {
            return Utf8String.TYPE_NAME;
        } else if (DynamicBytes.class.equals(type)) {
            return DynamicBytes.TYPE_NAME;
        }
        // For the other types the lowercased simple name serves as the type name, e.g. Uint64
        // gives "uint64" and Bool gives "bool".
        return type.getSimpleName().toLowerCase();
    }
}
