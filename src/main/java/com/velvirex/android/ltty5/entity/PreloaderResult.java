/*
 * Holds the outcome of one preload: a success flag together with its data, built through the two
 * factories.
 */
package com.velvirex.android.ltty5.entity;

/**
 * 预加载结果: whether the load succeeded, and its data.
 *
 * @param <T> 数据类型
 */
public class PreloaderResult<T> {
    private boolean succeed;
    private T data;

    public static <T> PreloaderResult<T> buildSucceedObj(T data) {
        PreloaderResult<T> result = new PreloaderResult<>();
        result.succeed = true;
        result.data = data;
        return result;
    }

    /**
     * A failure keeps the field defaults: succeed false and data null.
     */
    public static <T> PreloaderResult<T> buildErrorObj() {
        return new PreloaderResult<>();
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getData() {
        return data;
    }
}
