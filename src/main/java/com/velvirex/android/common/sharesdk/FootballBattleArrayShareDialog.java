/*
 * Builds a bottom sheet in code, with no layout resource: four fixed action rows, then a cancel
 * row. Each action row closes the sheet, hands the picture at imagePath to the system share sheet
 * unless the row is the save row, and then passes the row's position to the listener, if one is
 * set. The listener therefore hears share rows as well as the save row.
 */
package com.velvirex.android.common.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.common.sharesdk.system.SystemShareUtil;

import java.io.File;

/**
 * <p>阵容图分享弹窗</p>
 * Shares the saved line-up picture: the share targets hand the file to the system share sheet,
 * "保存图片" (position ITEM_SAVE) leaves the saving to the OnItemClickListener, which hears every
 * tapped position.
 */
public class FootballBattleArrayShareDialog extends Dialog {
    /**
     * These are the values passed to onItemClick, not row indexes. The save row is the fourth row,
     * but its position is 6, so a listener must compare against these constants.
     */
    public static final int ITEM_WECHAT = 0;
    public static final int ITEM_WECHAT_MOMENTS = 1;
    public static final int ITEM_QQ = 2;
    public static final int ITEM_SAVE = 6;

    private final Activity activity;
    private final String imagePath;
    /**
     * This field is optional and is read when a row is tapped, so it may be set before or after
     * show.
     */
    private OnItemClickListener onItemClickListener;

    public FootballBattleArrayShareDialog(Activity activity, String imagePath) {
        super(activity);
        this.activity = activity;
        this.imagePath = imagePath;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the first show, so the rows are built once, from the imagePath given to
        // the constructor.
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addItem(content, "微信", ITEM_WECHAT);
        addItem(content, "朋友圈", ITEM_WECHAT_MOMENTS);
        addItem(content, "QQ", ITEM_QQ);
        addItem(content, "保存图片", ITEM_SAVE);
        TextView cancel = buildItem("取消");
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel);
        setContentView(content);
        // getWindow can return null. Bottom gravity and a width of MATCH_PARENT make the dialog
        // sit as a full-width sheet at the bottom of the screen.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addItem(LinearLayout content, String label, int position) {
        TextView item = buildItem(label);
        item.setOnClickListener(v -> {
            // The sheet is dismissed first, so it is gone whichever branch runs after.
            dismiss();
            // With a null imagePath, a share row shares nothing, but the listener still receives
            // its position.
            if (position != ITEM_SAVE && imagePath != null) {
                SystemShareUtil.shareImageFile(activity, "分享到", new File(imagePath));
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        content.addView(item);
    }

    private TextView buildItem(String label) {
        TextView item = new TextView(getContext());
        // This converts 14 dp to pixels for the screen's density. At a density of 3.0 that gives
        // 42 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setText(label);
        return item;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
