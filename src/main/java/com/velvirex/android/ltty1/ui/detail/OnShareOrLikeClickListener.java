/*
 * Callback for share or like taps with adapter position and view; it is also a View click
 * listener.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.view.View;

public interface OnShareOrLikeClickListener extends View.OnClickListener {
    void onShareOrLike(int adapterPosition, View view);

}
