/*
 * A HashMap whose putParam ignores null keys and stores an empty string in place of a null value.
 */
package com.nd.hwsdk.util;

import java.util.HashMap;

/**
 * 将null值转为空字符串
 */
public class HashParam<K, V> extends HashMap<K, V> {
    /**
     * 将null值转为空字符串，key为null时不保存并返回null
     */
    public V putParam(K key, V value) {
        if (key == null) {
            return null;
        }
        if (value == null) {
            return put(key, (V) "");
        } else {
            return put(key, value);
        }
    }
}
