/*
 * Shows one VIP level and lets the user open it. newInstance stores the level as JSON in the
 * arguments, and onCreate parses it back. onCreateView builds the lines and keeps userStateView,
 * and onViewCreated creates the view model and observes its results. setVipInfo can arrive before
 * or after the view exists. bindVipInfo returns early while userStateView is null, and
 * onCreateView calls it again, so info set earlier is applied once the view is built.
 */
package com.velvirex.android.common.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.live.UserVipInfo;
import com.velvirex.android.baselib.data.live.data.entity.VipData;
import com.velvirex.android.common.activity.AccountSecurityActivity;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.vm.VipDataVM;

/**
 * <p>贵族等级页</p>
 * One VIP level: its name, discount and how long it lasts, and whether it is the user's own level
 * (the user's VIP info names the same rank), with the date the user's level runs out; its open
 * button opens the level (VipDataVM) and has the VIP home reload the user's VIP info.
 */
public class VipDataFragment extends Fragment {
    private static final String ARG_VIP_DATA = "vipData";

    private VipData vipData;
    private UserVipInfo vipInfo;
    private TextView userStateView;
    private VipDataVM vipDataVM;

    public static VipDataFragment newInstance(VipData vipData) {
        VipDataFragment fragment = new VipDataFragment();
        Bundle args = new Bundle();
        // The level travels as a JSON string under ARG_VIP_DATA, so VipData itself needn't be
        // Parcelable; onCreate reads it back with the same key and JsonUtil.
        args.putString(ARG_VIP_DATA, JsonUtil.toJson(vipData));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments vipData stays null, and the page then shows neither the level lines
        // nor the open button.
        if (getArguments() != null) {
            vipData = JsonUtil.fromJson(getArguments().getString(ARG_VIP_DATA), VipData.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        if (vipData != null) {
            addLine(content, vipData.getName(), 18, Color.BLACK);
            // The discount and validity lines are added only when their text is non-empty.
            if (!TextUtils.isEmpty(vipData.getDiscount())) {
                addLine(content, "折扣：" + vipData.getDiscount(), 14, Color.DKGRAY);
            }
            if (!TextUtils.isEmpty(vipData.getValidCount())) {
                addLine(content, "有效期：" + vipData.getValidCount(), 14, Color.DKGRAY);
            }
        }
        // Created empty; bindVipInfo either fills it or hides it.
        userStateView = addLine(content, "", 14, 0xFFB36716);
        if (vipData != null) {
            // The open button exists only when vipData is non-null, which lets openNobility read
            // vipData without a null check.
            addLine(content, "开通" + vipData.getName(), 16, 0xFFB36716).setOnClickListener(v -> openNobility());
        }
        // Applies any vipInfo that was set before this view was built.
        bindVipInfo();
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each level page has its own view model and result stream.
        vipDataVM = new ViewModelProvider(this).get(VipDataVM.class);
        // Observing with the view's lifecycle drops the observer when the view is destroyed, which
        // avoids double delivery after the view is recreated.
        vipDataVM.resultLiveData.observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                // A success triggers refreshData only when the host is AccountSecurityActivity; in
                // any other host a success changes nothing here.
                if (getActivity() instanceof AccountSecurityActivity) {
                    ((AccountSecurityActivity) getActivity()).refreshData();
                }
            } else {
                ToastUtils.show(result.getErrorMsg());
            }
        });
    }

    /**
     * Opens (or renews) this level in the room the VIP home was opened from.
     */
    private void openNobility() {
        // Without user VIP info, empty anchor and chat ids are sent.
        String anchorId = vipInfo != null ? vipInfo.getAnchorId() : "";
        String chatId = vipInfo != null ? vipInfo.getChatId() : "";
        vipDataVM.openNobility(anchorId, chatId, vipData.getSorted());
    }

    /**
     * Returns the new line so callers can keep it or attach a click listener; each line has 8 dp
     * of space below it.
     */
    private TextView addLine(LinearLayout content, String text, float sizeSp, int color) {
        TextView line = new TextView(content.getContext());
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        line.setTextColor(color);
        line.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        content.addView(line);
        return line;
    }

    /**
     * 刷新用户贵族信息
     */
    public void setVipInfo(UserVipInfo vipInfo) {
        // Safe to call before the view exists: the info is stored, and onCreateView applies it.
        this.vipInfo = vipInfo;
        bindVipInfo();
    }

    private void bindVipInfo() {
        if (userStateView == null) {
            return;
        }
        // This is the user's own level only if the user is a VIP and both sides carry the same
        // non-empty sorted text; for example, "3" and "3" match, while an empty sorted on this
        // page never does.
        boolean own = vipInfo != null && vipInfo.isVip() && vipData != null
                && !TextUtils.isEmpty(vipData.getSorted()) && vipData.getSorted().equals(vipInfo.getSorted());
        if (own) {
            // With no expiry date the text is just "当前等级"; otherwise the date and " 到期" are
            // appended.
            userStateView.setText(TextUtils.isEmpty(vipInfo.getExpireDate()) ? "当前等级" : "当前等级，" + vipInfo.getExpireDate() + " 到期");
            userStateView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the layout leaves no blank gap.
            userStateView.setVisibility(View.GONE);
        }
    }
}
