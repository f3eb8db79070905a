/*
 * Rows are built on the first show, from the bean's switches and then from the items added with
 * addOtherItem. setShareParam and addOtherItem therefore have to come before show; later calls do
 * not change rows already built. Each row dismisses the sheet and then routes by position. The
 * three share positions call ShareSdkUtils.share with the whole bean, so each one opens the same
 * system share sheet. Copy link copies shareUrl and then also notifies the listener. Every other
 * position only notifies the listener.
 */
package com.velvirex.android.common.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.common.sharesdk.system.SystemShareUtil;
import com.velvirex.android.common.utils.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>分享弹窗</p>
 * A bottom sheet listing the share targets the ShareSdkParamBean allows, then the other actions
 * added with addOtherItem (copy link, report, delete, block...). Share targets go through the
 * system share sheet; copying the link is done here; every other item is handed to the
 * OnOtherItemClickLister by its position.
 */
public class TopicDetailShareDialog extends Dialog {
    /**
     * These are identifiers sent to the listener, not row indexes; 4, 5 and 9 are not defined
     * here.
     */
    public static final int ITEM_WECHAT = 0;
    public static final int ITEM_WECHAT_MOMENTS = 1;
    public static final int ITEM_QQ = 2;
    public static final int ITEM_SAVE_IMAGE = 3;
    public static final int ITEM_COPY_LINK = 6;
    public static final int ITEM_REPORT = 7;
    public static final int ITEM_DELETE = 8;
    public static final int ITEM_BLOCK = 10;

    private ShareSdkParamBean shareParam;
    /**
     * The two lists run in parallel: the same index pairs a position with its label. addOtherItem
     * appends to both, so their sizes stay equal.
     */
    private final List<Integer> otherPositions = new ArrayList<>();
    private final List<String> otherLabels = new ArrayList<>();
    private OnOtherItemClickLister onOtherItemClickLister;

    public TopicDetailShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setShareParam(ShareSdkParamBean shareParam) {
        this.shareParam = shareParam;
    }

    /**
     * 添加其他操作项
     */
    public void addOtherItem(int position, String label) {
        // Duplicate positions are not checked, so adding the same one twice shows two rows.
        otherPositions.add(position);
        otherLabels.add(label);
    }

    public void setOnOtherItemClickLister(OnOtherItemClickLister onOtherItemClickLister) {
        this.onOtherItemClickLister = onOtherItemClickLister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // With no bean set, no share rows appear, only the other items and cancel.
        if (shareParam != null) {
            if (shareParam.isShowWechat()) {
                addItem(content, "微信", ITEM_WECHAT);
            }
            if (shareParam.isShowWechatMoments()) {
                addItem(content, "朋友圈", ITEM_WECHAT_MOMENTS);
            }
            if (shareParam.isShowQq()) {
                addItem(content, "QQ", ITEM_QQ);
            }
            // Copy link needs both the switch and a non-empty shareUrl.
            if (shareParam.isShowCopyLink() && !TextUtils.isEmpty(shareParam.getShareUrl())) {
                addItem(content, "复制链接", ITEM_COPY_LINK);
            }
        }
        // Other items follow the share rows, in the order they were added.
        for (int i = 0; i < otherPositions.size(); i++) {
            addItem(content, otherLabels.get(i), otherPositions.get(i));
        }
        TextView cancel = buildItem("取消");
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity and full width make the dialog a sheet along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addItem(LinearLayout content, String label, int position) {
        TextView item = buildItem(label);
        item.setOnClickListener(v -> {
            // The sheet is closed before the action runs.
            dismiss();
            onItemClick(position);
        });
        content.addView(item);
    }

    private TextView buildItem(String label) {
        TextView item = new TextView(getContext());
        // This converts 14 dp to pixels; at a density of 2.0 that gives 28 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(Color.BLACK);
        item.setText(label);
        return item;
    }

    private void onItemClick(int position) {
        // Share positions return early, so the listener never hears them.
        if (position == ITEM_WECHAT || position == ITEM_WECHAT_MOMENTS || position == ITEM_QQ) {
            // A null shareParam reaches share, which returns without sharing.
            ShareSdkUtils.share(getContext(), shareParam);
            return;
        }
        // There is no return here: after copying, the listener still receives ITEM_COPY_LINK.
        if (position == ITEM_COPY_LINK && shareParam != null) {
            ClipboardUtil.copyToClipboard(getContext(), shareParam.getShareUrl());
        }
        // Report, delete, block and any other added position are handled only by the listener.
        // With no listener set, tapping them just closes the sheet.
        if (onOtherItemClickLister != null) {
            onOtherItemClickLister.onOtherItemClick(position);
        }
    }

    /**
     * 其他操作项点击
     */
    public interface OnOtherItemClickLister {
        void onOtherItemClick(int position);
    }
}
