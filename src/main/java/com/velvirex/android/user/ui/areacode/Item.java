/*
 * Base row type exposing one payload through the public data field.
 */
package com.velvirex.android.user.ui.areacode;

/**
 * item 泛型实体类
 */
public abstract class Item<T> {
    public T data;

    public Item(T data) {
        this.data = data;
    }
}
