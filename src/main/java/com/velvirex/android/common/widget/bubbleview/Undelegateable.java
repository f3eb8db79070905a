/*
 * Nests an empty interface, also named BubbleStyle, inside a package-private type.
 */
package com.velvirex.android.common.widget.bubbleview;

/**
 * 标记接口，不声明任何方法。
 */
interface Undelegateable {

    interface BubbleStyle {
    }
}
