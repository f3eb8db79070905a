package com.velvirex.android.baselib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 发布菜单: a small menu under the publish button of a user's page with the two things a user
 * publishes: a moment (动态, the moment editor with no circle) and a post (文章, through the
 * post welcome page). Both pages publish for the user the menu was made for.
 */
public class InfoPublishPopView {

    private final Activity activity;
    private final String userId;
    private PopupWindow popupWindow;

    public InfoPublishPopView(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    private PopupWindow build() {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(item("发动态", v -> ARouter.getInstance().build("/LIVE/DoTActivity")
                .withLong("circleId", -1L).withString("userId", userId).navigation(activity)));
        menu.addView(item("发文章", v -> ARouter.getInstance().build("/INFORMATION/WelcomeActivity")
                .withString("userId", userId).navigation(activity)));
        PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        return window;
    }

    private TextView item(String text, View.OnClickListener action) {
        TextView view = new TextView(activity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setOnClickListener(v -> {
            if (popupWindow != null) popupWindow.dismiss();
            action.onClick(v);
        });
        return view;
    }

    public void show(View anchor) {
        if (activity == null || activity.isFinishing()) return;
        if (popupWindow == null) {
            popupWindow = build();
        }
        popupWindow.showAsDropDown(anchor);
    }
}
