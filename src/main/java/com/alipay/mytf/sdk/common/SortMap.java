/*
 * Copies maps into TreeMaps so they iterate in ascending key order: string keys in natural String
 * order, KeyType keys by declaration ordinal.
 */
package com.alipay.mytf.sdk.common;

import com.alipay.mytf.sdk.model.KeyType;

import java.util.Map;
import java.util.TreeMap;

public class SortMap {

    /**
     * String Map 根据key排序，生成新的map
     * @param map
     */
    public static Map<String,String> sortStringMapByKey(Map<String,String> map) {
        // Null and empty input both return null rather than an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }

        //TreeMap的key默认根据字符串的字典序排序
        Map<String,String> sortMap = new TreeMap<String,String>();

        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * Int Map 根据key排序，生成新的map
     * @param map
     */
    public static Map<Integer,byte[]> sortIntByteMapByKey(Map<KeyType,byte[]> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        //TreeMap的key默认根据整数的大小排序
        Map<Integer,byte[]> sortMap = new TreeMap<Integer,byte[]>();

        // Keys are replaced by their KeyType ordinals; distinct enum keys have distinct ordinals,
        // so no entries collide and the result follows declaration order.
        for (KeyType keyType : map.keySet()) {
            sortMap.put(keyType.ordinal(), map.get(keyType));
        }

        return sortMap;
    }

}
