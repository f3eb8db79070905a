/*
 * Manages one shared floating overlay icon that sums up the suspension entries and opens
 * PubArtActivity when tapped. show builds the window layout params once, inflates the view, and
 * adds the view to the window manager. It loads the entries from SuspensionManager through
 * refreshData, which also subscribes to a bus event that reloads them and redraws the icon.
 * updateIcon draws the entries into one bitmap, then shows the view if any entries exist or hides
 * it if none do. Touch handling drags the icon up and down and marks the gesture as a drag, so the
 * click that follows does not open the activity. hide, showWindow and the permission wrappers all
 * use the view, window manager and params that show sets, so show must run first.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.Utils;
import com.velvirex.android.common.dialog.CommonTipDialog;
import com.velvirex.android.common.manager.levitation.FloatWindowManager;
import com.velvirex.android.common.utils.HeaderDrawingUtils;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SuspensionWindow {
    private static volatile SuspensionWindow instance;

    public static boolean hasPermission(Context context) {
        return FloatWindowManager.getInstance().hasPermission(context);
    }

    /**
     * Returns true at once when overlay permission is granted. Otherwise it shows a prompt and
     * returns false without waiting, so the caller has to try again after the user grants
     * permission. Confirming starts the permission request, and either button dismisses the
     * dialog.
     */
    public static boolean checkPermission(Activity activity) {
        if (!hasPermission(activity)) {
            CommonTipDialog commonTipDialog = new CommonTipDialog(activity, "你的手机还没有授予悬浮窗权限，请开启后再试", new CommonTipDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean isConfirm) {
                    if (isConfirm) {
                        FloatWindowManager.getInstance().requestPermission(activity);
                    }
                    dialog.dismiss();
                }
            });
            // The message passed to the constructor is the only text shown: the content area is
            // emptied and turned off, and the cancel and confirm buttons get their own labels.
            commonTipDialog.setContentText("");
            commonTipDialog.setShowContent(false);
            commonTipDialog.setCancelText("暂不开启");
            commonTipDialog.setConfirmText("现在去开启");
            commonTipDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to other threads. The second null check stops two threads that both saw null from each
     * building an instance.
     */
    public static SuspensionWindow getInstance() {
        if (instance == null) {
            synchronized (SuspensionWindow.class) {
                if (instance == null) {
                    instance = new SuspensionWindow();
                }
            }
        }
        return instance;
    }

    private SuspensionWindow() {

    }

    WindowManager.LayoutParams layoutParams;
    View view;
    private WindowManager windowManager;
    /**
     * Pixel sizes come from the application context's density, computed once when the singleton is
     * built. yOffset starts at defaultHeight, but show replaces it before using it.
     */
    int rightMargin = DpUtil.dp2px(AppUtils.getAppContext(), 66);
    int defaultHeight = DpUtil.dp2px(AppUtils.getAppContext(), 62);
    int yOffset = defaultHeight;
    int offsetX = 0;
    int offsetY = 0;
    int state = 0;
    /**
     * Where the finger went down inside the view, in view-local pixels, kept from ACTION_DOWN so
     * moves can place the window relative to that point.
     */
    private float downY;
    private float downX;
    /**
     * Set once a gesture moves more than 3 px vertically; onClick reads it to tell a tap from a
     * drag.
     */
    private boolean dragged;

    /**
     * Returns false so the view's own click handling still receives the gesture; the dragged flag,
     * not the return value, stops a drag from opening the activity.
     */
    private boolean onTouch(View v, MotionEvent event) {
        event.getRawX();
        int ry = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each new touch makes the window fully opaque, and drag tracking resets for the
                // gesture.
                layoutParams.alpha = 1;
                windowManager.updateViewLayout(view, layoutParams);
                dragged = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = 0f;
                downX = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (Math.abs(downY - y) > 3f) {
                    dragged = true;
                    // The window top becomes the raw screen Y minus the in-view offset, so the
                    // touched spot stays under the finger: rawY 500 with downY 20 puts the window
                    // at y 480. Only y changes; x keeps the position set in show.
                    layoutParams.y = (int) (ry - downY);
                    windowManager.updateViewLayout(view, layoutParams);
                }
                break;
        }
        return false;
    }

    /**
     * 未拖动时点击才打开
     */
    private void onClick(View v) {
        if (!dragged) openPubArtActivity();
    }


    /**
     * 布局变化时读取当前屏幕方向
     */
    private static void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // An all-zero layout means the view has no bounds yet, so nothing is read.
        if (left == 0 && right == 0 && top == 0 && bottom == 0) return;
        int orientation = AppUtils.getAppContext().getResources().getConfiguration().orientation;
    }

    public void openPubArtActivity() {
        // Started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required; the overlay is hidden once the launch is requested.
        Intent intent = new Intent(AppUtils.getAppContext(), PubArtActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getAppContext().startActivity(intent);
        hide();
    }


    /**
     * The view stays attached and is only marked GONE. Exceptions, such as when show has not run
     * and view is still null, are printed and swallowed.
     */
    public void hide() {
        try {
            view.setVisibility(View.GONE);
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideIfPermitted(Context context) {
        if (hasPermission(context)) {
            hide();
        }
    }

    /**
     * Entries are reloaded first, so the icon drawn after addView has current data. The window
     * manager comes from the application context and is cached. Layout params are built only on
     * the first call, so later calls keep the last dragged position.
     */
    public void show(Context context) {
        refreshData();
        if (windowManager == null) windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        // Reset on every call, but applied only when layoutParams is first built.
        yOffset = DpUtil.dpToPx(230);
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.packageName = context.getPackageName();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Not focusable and not touch-modal: key input stays with the app below, and touches
            // outside the icon go to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier
            // releases use TYPE_SYSTEM_ERROR.
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // The icon starts near the right edge: on a screen 1080 px wide with rightMargin of
            // 198 px (66dp at density 3), x is 882.
            layoutParams.x = screenWidth - rightMargin;
            layoutParams.y = yOffset;
        }
        SuspensionWindow window = this;
        // A fresh view is inflated on each call and gets touch, click and layout listeners bound
        // to this singleton.
        view = View.inflate(AppUtils.getAppContext(), R.layout.ls, null);
        view.setOnTouchListener((v, event) -> window.onTouch(v, event));
        view.setOnClickListener(v -> window.onClick(v));
        view.addOnLayoutChangeListener(((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)));
        // Failures in addView or in drawing the icon are printed, so show does not throw from
        // here.
        try {
            windowManager.addView(view, layoutParams);
            updateIcon(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        added = true;
    }

    /**
     * Snapshot of SuspensionManager's entries, refilled by refreshData and by the bus observer;
     * updateIcon and showWindow read it.
     */
    List<SuspensionData> dataList = new LinkedList<>();

    /**
     * Copies the map values in iteration order, then registers a forever observer on the
     * key_suspension_window_data event. On each event the list is rebuilt the same way and, if a
     * view exists, the icon is redrawn.
     */
    void refreshData() {
        dataList.clear();
        for (Map.Entry<String, SuspensionData> entry: SuspensionManager.getInstance().getDataMap().entrySet()) {
            dataList.add(entry.getValue());
        }
        LiveEventBus.get("key_suspension_window_data", Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dataList.clear();
                for (Map.Entry<String, SuspensionData> entry: SuspensionManager.getInstance().getDataMap().entrySet()) {
                    dataList.add(entry.getValue());
                }
                if (view != null) {
                    updateIcon(view);
                }
            }
        });
    }

    void updateIcon(View view) {
        ImageView icon = view.findViewById(R.id.zq);
        for (int index = 0; index < dataList.size(); index++) {
            SuspensionData data = dataList.get(index);
            // A type 4 entry with non-blank text gets the first character of its trimmed text as
            // its image URL before the list goes to drawHeaders: content "  Goal" becomes "G".
            if (data.getType() == 4 && !TextUtils.isEmpty(data.getContent().trim())) {
                //普通文字的，只取第一个字
                data.setImageUrl(data.getContent().trim().substring(0, 1));
            }
        }
        // With entries, the window is made visible and all entries are drawn into one bitmap at
        // size 50 by 50, which is set through runOnUiThread so the ImageView is changed only on
        // the UI thread. With none, the overlay is hidden.
        if (dataList.size() > 0) {
            showWindow();
            HeaderDrawingUtils.drawHeaders(dataList, 50, 50, new Utils.Callback<Bitmap>() {
                @Override
                public void onCall(Bitmap data) {
                    // A null bitmap leaves the previous icon in place.
                    if (data != null) {
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (icon != null) {
                                    icon.setImageBitmap(data);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            hide();
        }
    }

    /**
     * Reports that show has run, not whether the view is visible now: hide never resets added.
     */
    public boolean isShown() {
        return added;
    }

    private boolean added = false;

    public void showWindow() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // The window stays hidden while PubArtActivity.isActive is set.
        if (PubArtActivity.isActive) {
            return;
        }
        try {
            // Only a GONE view is made visible; updateViewLayout then reapplies the current
            // params. Any failure, such as when show has not added the view, is logged.
            if (View.GONE == view.getVisibility()) {
                view.setVisibility(View.VISIBLE);
            }
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Exception e) {
            Log.d("SuspensionWindow", e.toString());
        }
    }

    /**
     * Unlike checkPermission, this shows no prompt when permission is missing and simply does
     * nothing.
     */
    public void showIfPermitted(Context context) {
        if (hasPermission(context)) {
            showWindow();
        }
    }
}
