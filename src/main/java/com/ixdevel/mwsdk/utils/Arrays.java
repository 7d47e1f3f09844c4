/*
 * Linear search over an object array. A null array yields false, and a null element matches only a
 * null item.
 */
package com.ixdevel.mwsdk.utils;

/**
 * 数组工具
 */
public class Arrays {

    /**
     * 数组中是否有与item相等的元素
     */
    public static <T> boolean contain(T[] array, T item) {
        if (array == null) {
            return false;
        }
        for (T t : array) {
            if (t == null ? item == null : t.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
