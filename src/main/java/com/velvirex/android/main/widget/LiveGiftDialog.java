/*
 * Bottom dialog holding a scrolling white list of plain text rows, one per gift. The list is built
 * in the constructor, so setGifts can run before show. Each row shows the gift's name, its price,
 * and 球钻 when the type is GiftType.type_qiuzuan or 球票 otherwise. Tapping a row passes that row's
 * Gift to the listener, which is read at tap time.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.Gift;
import com.velvirex.android.baselib.entity.GiftType;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.main.R;

import java.util.List;

/**
 * 直播间礼物面板: the room's gifts (LiveChatVM.gifts), one row each with its price in 球票 or 球钻; a
 * tapped row hands its gift to the listener, which gives it to the anchor.
 */
public class LiveGiftDialog extends Dialog {

    public interface OnGiftClickListener {
        void onGiftClick(Gift gift);
    }

    private final LinearLayout giftList;
    private OnGiftClickListener listener;

    public LiveGiftDialog(@NonNull Context context) {
        super(context, R.style.LiveGiftDialog);
        giftList = new LinearLayout(context);
        giftList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(giftList);
        setContentView(scroll);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list keeps the rows shown.
     */
    public void setGifts(List<Gift> gifts) {
        if (gifts == null) {
            return;
        }
        // Rows are rebuilt from scratch on every call, so an empty list clears the panel.
        giftList.removeAllViews();
        int padding = DisplayUtil.dpToPx(12);
        for (Gift gift : gifts) {
            TextView row = new TextView(getContext());
            row.setText(gift.getName() + "  " + gift.getPrice() + (gift.getType() == GiftType.type_qiuzuan ? "球钻" : "球票"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.BLACK);
            row.setPadding(padding, padding, padding, padding);
            // The lambda captures this row's gift, so each row reports its own item.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGiftClick(gift);
                }
            });
            giftList.addView(row);
        }
    }
}
