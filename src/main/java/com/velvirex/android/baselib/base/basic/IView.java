/*
 * Marker type that makes any implementer a view click listener without adding members of its own.
 */
package com.velvirex.android.baselib.base.basic;

import android.view.View;

public interface IView extends View.OnClickListener {
}
