/*
 * Steps through a list of notifications one at a time in a dialog that cannot be cancelled, then
 * reports which ones were shown. Each confirm tap takes the head of the list, shows its title and
 * HTML content, and records its id. Once the list is empty, the dialog dismisses itself and passes
 * the collected ids to OnReadFinishListener. The first notification appears without a tap because
 * initListener simulates a click right after wiring the button.
 */
package com.velvirex.android.main.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvirex.android.baselib.data.live.data.entity.Notification;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialog extends BaseDialogFragment {

    /**
     * Consumed from the front by showNextNotification, so the list object passed to the
     * constructor is emptied as notifications are shown.
     */
    private List<Notification> pendingNotifications;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private OnReadFinishListener readFinishListener;
    /**
     * Ids of every notification displayed, in display order; a notification counts as read as soon
     * as it is shown.
     */
    private List<String> readIds = new ArrayList<>();

    public NotificationDialog(List<Notification> notifications) {
        pendingNotifications = notifications;
    }

    @Override
    protected void setupDialog() {
        if (getDialog() == null) {
            return;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps cannot close the dialog, so the confirm button is the only
        // way through.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        //去掉Dialog的背景色
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void initListener() {
        confirmView.setOnClickListener(v -> {
            onConfirmClick(v);
        });
        // Shows the first notification at once. If the list is null or empty, this dismisses right
        // away and reports an empty id list.
        confirmView.performClick();
    }

    @Override
    protected void initData() {

    }

    private void onConfirmClick(View v) {
        showNextNotification();
    }

    private void showNextNotification() {
        if (pendingNotifications == null || pendingNotifications.isEmpty()) {
            dismiss();
            if (readFinishListener != null) {
                readFinishListener.onReadFinish(readIds);
            }
            return;
        }
        // The label depends on the size before removal. With two notifications, the first shows
        // "下一条" (size 2) and the second "我知道了" (size 1); the third tap finds the list empty and
        // finishes.
        confirmView.setText(pendingNotifications.size() > 1 ? "下一条" : "我知道了");
        Notification notification = pendingNotifications.get(0);
        titleView.setText(notification.getTitle());
        Spanned content;
        // FROM_HTML_MODE_COMPACT exists from API 24; older releases use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content = Html.fromHtml(notification.getContent(), Html.FROM_HTML_MODE_COMPACT);
        } else {
            content = Html.fromHtml(notification.getContent());
        }
        contentView.setText(content);
        readIds.add(String.valueOf(notification.getId()));
        pendingNotifications.remove(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp;
    }

    @Override
    protected void initView() {
        setFullWidth(true);
        titleView = findView(R.id.e6f);
        contentView = findView(R.id.va);
        confirmView = findView(R.id.e6d);
    }

    public void setListener(OnReadFinishListener listener) {
        readFinishListener = listener;
    }

    public interface OnReadFinishListener {
        void onReadFinish(List<String> readIds);
    }
}
