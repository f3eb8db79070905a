/*
 * Builds the registration gift dialog entirely in code: a white rounded ScrollView holding one
 * vertical LinearLayout, which each screen (gift list, claim result, detail) empties and refills.
 * content exists only after onCreate, which Dialog runs on the first show(), so each show method
 * calls show() before drawing, and renderGifts returns early while content is null. setGifts
 * copies the gifts into the dialog's own list, and the result and detail screens both lead back to
 * the list through their single button. Every gift button hands its gift to OnGetBtClickListener
 * whatever its label, leaving the claim or detail action to the listener.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.itemdata.LoginGift;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts of the anchor registration activity. Each gift row shows its picture, its text and a
 * button whose label follows the gift status: 0 can be claimed, 1 is claimed, 2 is not reached yet
 * (the button then asks for the detail page, which lists what each gift needs).
 */
public class AnchorRegisterGiftDialog extends Dialog {

    public interface OnGetBtClickListener {
        void onGetBtClick(@NonNull LoginGift item);
    }

    private final Context context;
    /**
     * Every screen is redrawn from this copy, including when going back to the list.
     */
    private final List<LoginGift> gifts = new ArrayList<>();
    private LinearLayout content;
    private OnGetBtClickListener getBtClickListener;

    public AnchorRegisterGiftDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        ScrollView scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        scrollView.setBackground(background);
        scrollView.addView(content);
        setContentView(scrollView);
        Window window = getWindow();
        if (window != null) {
            // 310 dp wide with the height following the content; the ScrollView scrolls whatever
            // does not fit.
            window.setLayout(dp(310), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setOnGetBtClickListener(OnGetBtClickListener listener) {
        this.getBtClickListener = listener;
    }

    /**
     * Opens the dialog on the gift list.
     */
    public void showGifts(List<LoginGift> data) {
        // show() comes first because it triggers onCreate, which creates content for renderGifts.
        setGifts(data);
        show();
        renderGifts();
    }

    /**
     * Opens the dialog on the claim result of item: its opened picture and text, above the updated
     * list. status "1" or "2" is a successful claim; anything else is shown as a failure.
     */
    public void showGiftResult(LoginGift item, List<LoginGift> data, String status) {
        setGifts(data);
        show();
        content.removeAllViews();
        boolean ok = "1".equals(status) || "2".equals(status);
        addTitle(ok ? "领取成功" : "领取失败");
        if (item != null) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            // The result shows the gift's opened picture, not the picture used in the list.
            ImgLoadUtil.loadImage(context, item.getAppOpenImg(), image);
            content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addText(item.getOpenCopywriting());
        }
        // Leads back to the list, now drawn from the updated gifts passed in.
        addButton("知道了", () -> renderGifts());
    }

    /**
     * Shows what each gift asks for, with a way back to the list.
     */
    public void showDetail() {
        // This can be reached from a list button while the dialog is already open, so show() runs
        // only when it is not.
        if (!isShowing()) {
            show();
        }
        content.removeAllViews();
        addTitle("活动详情");
        for (LoginGift gift : gifts) {
            // Each gift's copywriting is listed; gifts without any add nothing.
            if (gift != null && !TextUtils.isEmpty(gift.getCopywriting())) {
                addText(gift.getCopywriting());
            }
        }
        addButton("返回", this::renderGifts);
    }

    private void setGifts(List<LoginGift> data) {
        // A null list leaves the dialog with no gifts, so the list screen shows only its title.
        gifts.clear();
        if (data != null) {
            gifts.addAll(data);
        }
    }

    private void renderGifts() {
        // Before the first show there is no layout to draw into.
        if (content == null) {
            return;
        }
        content.removeAllViews();
        addTitle("注册有礼");
        for (LoginGift gift : gifts) {
            // Null entries are skipped, so they get no row.
            if (gift == null) {
                continue;
            }
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            ImgLoadUtil.loadImage(context, gift.getAppImg(), image);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.topMargin = dp(8);
            content.addView(image, imageParams);
            addText(gift.getCopywriting());
            String label;
            if (gift.getStatus() == LoginGift.GIFT_STATUS_OK) {
                label = "领取";
            } else if (gift.getStatus() == LoginGift.GIFT_STATUS_NO) {
                label = "已领取";
            } else {
                label = "查看详情";
            }
            // Each button captures its own gift, so a tap reports the row it belongs to.
            addButton(label, () -> {
                if (getBtClickListener != null) {
                    getBtClickListener.onGetBtClick(gift);
                }
            });
        }
    }

    private void addTitle(String text) {
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#2C2A29"));
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER);
        title.setText(text);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addText(String text) {
        // Empty text adds no row, so missing copy leaves no blank gap.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#666666"));
        view.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(6);
        content.addView(view, params);
    }

    /**
     * The button is a styled TextView, full width and 40 dp high, running action on a tap.
     */
    private void addButton(String text, Runnable action) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#67B6FF"));
        background.setCornerRadius(dp(20));
        button.setBackground(background);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
        params.topMargin = dp(8);
        content.addView(button, params);
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates: at density 2.75, dp(16) is
        // 44 px and dp(310) is 852.5, cut to 852.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
