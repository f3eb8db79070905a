/*
 * Shows a small text bubble in a PopupWindow beside an anchor view. The constructor inflates the
 * layout and builds the window once, so one instance can be reused: setContent changes the text,
 * showAt displays the bubble and hide closes it. Tapping the bubble or touching outside it closes
 * it.
 */
package com.velvirex.android.ltty.ui.s.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty.R;

public class BubblePopup {
    private PopupWindow popupWindow;
    private View contentView;
    private TextView textView;

    public BubblePopup(Context context) {
        //提示框
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_bubble, null);

        // A tap on the bubble itself closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        textView = contentView.findViewById(R.id.tv_bubble_text);
        //生成PopupWindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable needs a non-null background before a touch outside the bubble
        // dismisses the window. The transparent drawable meets that need and adds nothing visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setContent(String content) {
        textView.setText(content);
    }

    public void showAt(final View anchor) {
        if (popupWindow != null && !popupWindow.isShowing()) {

            // The call is posted, so anchor.getHeight() is read when the runnable runs, not when
            // showAt is called. Example: for a 40 px anchor, y is (int) -(40 * 2.3) = -92. The
            // bubble's top then sits 92 px above the anchor's bottom edge, which is 52 px above
            // its top.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    //显示在anchor上方，并向左偏移8dp
                    popupWindow.showAsDropDown(anchor,
                            -ScreenUtils.dpToPxInt(anchor.getContext(), 8.0f), (int) -(anchor.getHeight() * 2.3));
                }
            });
        }
    }
}
