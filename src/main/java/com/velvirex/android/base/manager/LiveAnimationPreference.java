/*
 * Shows a popup list of live-room animation filters and stores each filter as a boolean in SpUtil,
 * keyed by its id plus the current user id, or "default" when nobody is logged in. The constructor
 * builds the popup and adapter from buildPreferences. Tapping a row flips its flag, saves it at
 * once, redraws the list and calls the listener. show and refreshData rebuild the rows from
 * storage, so flags saved elsewhere or a switched account are picked up. readShowFlag and
 * saveShowFlag are static so other code can read and write the same keys without a popup.
 */
package com.velvirex.android.base.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.AnimationPreference;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间动画预设管理
 */
public class LiveAnimationPreference {
    private Context context;
    private PopupWindow popupWindow;
    private ViewGroup container;
    private RecyclerView recyclerView;
    private LiveAnimationPrefenceAdapter adapter;
    private OnPreferenceChangeListener listener;
    /**
     * Chooses which entry-message row is built; a change through setTourist only shows up in rows
     * built later, by refreshData, show or hasHiddenItem.
     */
    private boolean isTourist;


    /**
     * initViews must run before setupItemClick, because the click listener is attached to the
     * adapter that initViews creates.
     */
    public LiveAnimationPreference(Context context, boolean isTourist) {
        this.context = context;
        this.isTourist = isTourist;
        initViews();
        setupItemClick();
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position outside the current data.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    AnimationPreference item = (AnimationPreference) adapter.getData().get(position);
                    if (item != null) {
                        item.setShow(!item.isShow());
                        // The flag is saved before the listener is called, so a listener that
                        // rereads it through readShowFlag sees the new value.
                        LiveAnimationPreference.saveShowFlag(item.getId(), item.isShow());
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onChange();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call builds the rows fresh from storage: two fixed rows, then one entry-message row
     * whose id depends on isTourist. The list therefore always has three items, and logged-in and
     * tourist entry settings live under different ids.
     */
    private List<AnimationPreference> buildPreferences() {
        final List<AnimationPreference> data = new ArrayList<>();
        {
            AnimationPreference animationPreferenceOne = new AnimationPreference();
            animationPreferenceOne.setId("ID_show_enter_room_animation");
            animationPreferenceOne.setShow(readShowFlag("ID_show_enter_room_animation"));
            animationPreferenceOne.setName("屏蔽贵族特效");
            data.add(animationPreferenceOne);
        }
        {
            AnimationPreference animationPreference = new AnimationPreference();
            animationPreference.setId("ID_show_gift_animation");
            animationPreference.setShow(readShowFlag("ID_show_gift_animation"));
            animationPreference.setName("屏蔽礼物特效");
            data.add(animationPreference);
        }
        if (!isTourist) {
            AnimationPreference animationPreferenceTwo = new AnimationPreference();
            animationPreferenceTwo.setId("ID_SHOW_ENTER_MSG");
            animationPreferenceTwo.setShow(readShowFlag("ID_SHOW_ENTER_MSG"));
            animationPreferenceTwo.setName("屏蔽入场消息");
            data.add(animationPreferenceTwo);
        } else {
            AnimationPreference animationPreferenceThree = new AnimationPreference();
            animationPreferenceThree.setId("ID_SHOW_TOURIST_ENTER_MSG");
            animationPreferenceThree.setShow(readShowFlag("ID_SHOW_TOURIST_ENTER_MSG"));
            animationPreferenceThree.setName("屏蔽游客入场消息");
            data.add(animationPreferenceThree);
        }
        return data;
    }

    /**
     * 获取后缀：已登录返回"用户id"，未登录返回"default"
     */
    private static String userKeySuffix() {
        // For a logged-in user with uid 42, key ID_SHOW_ENTER_MSG becomes ID_SHOW_ENTER_MSG42. A
        // logged-out user or a null uid gets the default suffix, so all such sessions share one
        // set of flags.
        String suffix = "default";
        if (LoginManager.isLogin()) {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null && userInfo.getUid() != null) {
                suffix = String.valueOf(userInfo.getUid());
            }
        }
        return suffix;
    }

    private void initViews() {
        popupWindow = new PopupWindow(context);
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.l2, null);
        recyclerView = container.findViewById(R.id.xc);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveAnimationPrefenceAdapter(buildPreferences());
        recyclerView.setAdapter(adapter);

        popupWindow.setContentView(container);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup takes no input focus but stays touchable, and outside touches are enabled so
        // taps outside it reach the popup window.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }


    /**
     * 读取显示开关，key后缀为用户ID（已登录）或default（未登录）
     */
    public static boolean readShowFlag(String key) {
        // A key that was never saved reads as true, so every animation is shown until the user
        // turns it off.
        return SpUtil.getBoolean(
                DefaultV.orEmpty(key) + userKeySuffix(),
                true);
    }

    /**
     * WRAP_CONTENT maps to UNSPECIFIED, so the content measures at its natural size; any other
     * value is treated as an exact pixel size.
     */
    private int makeMeasureSpec(int size) {
        int mode;
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    public static void saveShowFlag(String key, boolean value) {
        SpUtil.putBoolean(
                DefaultV.orEmpty(key) + userKeySuffix(),
                value
        );
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 是否有被隐藏的项
     */
    public boolean hasHiddenItem() {
        // Uses the adapter's rows when it has any, otherwise builds a fresh list from storage, and
        // returns true at the first row whose show flag is false.
        List<AnimationPreference> datas;
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            datas = adapter.getData();
        } else {
            datas = buildPreferences();
        }
        for (AnimationPreference item : datas) {
            if (item != null && !item.isShow()) {
                return true;
            }
        }
        return false;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public void show(View anchor) {
        if (anchor == null)
            return;
        // Closing any open instance first keeps repeated calls from stacking popups; refreshData
        // then reloads the flags and also fires the listener.
        dismiss();
        refreshData();
        // Measured here because the popup's width and height are WRAP_CONTENT; the offsets below
        // need the real content size before the popup is shown.
        container.measure(makeMeasureSpec(popupWindow.getWidth()),
                makeMeasureSpec(popupWindow.getHeight()));

        int popHeight = popupWindow.getContentView().getMeasuredHeight();
        int popWidth = popupWindow.getContentView().getMeasuredWidth();
        // x centres the popup: a popup 300 wide over an anchor 100 wide gives -(300 - 100) / 2 =
        // -100. y lifts it above the anchor: with popup 200, anchor 50 and yOffset 45, y = -(200 +
        // 50 - 45) = -205, so the popup's bottom sits 45 below the anchor's top.
        int yOffset = (int) context.getResources().getDimension(R.dimen.dp_15);
        // 水平居中于anchor，显示在anchor上方
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, -1 * (popWidth - anchor.getWidth()) / 2, -1 * (popHeight + anchor.getHeight() - yOffset), Gravity.BOTTOM);

    }

    /**
     * Replaces the rows with a fresh build so tourist or account changes show the matching flags,
     * and notifies the listener every time, even when nothing changed.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.setNewData(buildPreferences());
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onChange();
            }
        }
    }

    public void setListener(OnPreferenceChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPreferenceChangeListener {
        void onChange();
    }
}
