/*
 * Shows the admin card from layout ig, centred and as wide as the screen, and fills it from the
 * given user and role. Each action turns into a listener call followed by dismiss. The role
 * decides which actions are visible: ban device and ban IP appear only for ROLE_SUPER_ADMIN, and
 * room admin appears for a super admin or the anchor. Mute and kick out keep the layout's own
 * visibility for every role. The listener is read at tap time, so it may be set after the card is
 * shown; with none set, an action only closes the card.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

/**
 * Admin card of a live chat user: avatar, nickname and the actions the caller's role allows. A
 * super admin may ban the device or IP, set room admins, mute and kick out; the anchor may set room
 * admins, mute and kick out; a room admin may mute and kick out. Each action closes the card.
 */
public class LiveChatAdminDialog extends Dialog {

    /**
     * These values are compared in initViews; any other number hides the ban and room admin
     * actions.
     */
    public static final int ROLE_SUPER_ADMIN = 1;
    public static final int ROLE_ANCHOR = 2;
    public static final int ROLE_ROOM_ADMIN = 3;

    private final Context context;
    private final ChatUserInfo userInfo;
    private final int role;
    private OnActionListener actionListener;

    public LiveChatAdminDialog(@NonNull Context context, ChatUserInfo userInfo, int role) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.userInfo = userInfo;
        this.role = role;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ig);
        // Back closes the dialog; a touch outside does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Window attributes are set after setContentView so the card is centred and stretched to
        // the screen width.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        initViews();
    }

    private void initViews() {
        findViewById(R.id.rc).setOnClickListener(v -> dismiss());
        ImageView avatarImage = findViewById(R.id.er0);
        TextView nicknameText = findViewById(R.id.lq);
        TextView banDeviceText = findViewById(R.id.er5);
        TextView banIpText = findViewById(R.id.er9);
        TextView muteText = findViewById(R.id.admin_mute);
        TextView roomAdminText = findViewById(R.id.admin_room_admin);
        TextView kickOutText = findViewById(R.id.admin_kick_out);
        // Without a user, the views keep the layout's own text and visibility, and no action
        // listener is set. The rc listener added above is then the only one.
        if (userInfo == null) {
            return;
        }
        // The nickname passes through SubStringUtil.truncate with limit 7 before display.
        nicknameText.setText(SubStringUtil.truncate(userInfo.getNickname(), 7));
        ImgLoadUtil.loadImageWithDefault(context, userInfo.getHeadImgUrl(), avatarImage);

        boolean superAdmin = role == ROLE_SUPER_ADMIN;
        boolean anchor = role == ROLE_ANCHOR;
        banDeviceText.setVisibility(superAdmin ? View.VISIBLE : View.GONE);
        banIpText.setVisibility(superAdmin ? View.VISIBLE : View.GONE);
        roomAdminText.setVisibility(superAdmin || anchor ? View.VISIBLE : View.GONE);

        // The labels show the flags as they were when the card opened.
        banDeviceText.setText(userInfo.isBanDevice() ? "解禁设备" : "禁设备");
        banIpText.setText(userInfo.isBanIP() ? "解禁IP" : "禁IP");
        muteText.setText(userInfo.isMute() ? "解除禁言" : "禁言");
        roomAdminText.setText(userInfo.isRoomAdmin() ? "取消房管" : "设为房管");
        kickOutText.setText("踢出");

        // Every handler passes the same userInfo given to the constructor and dismisses even when
        // no listener is set. The labels show a changed state only in a card built from an updated
        // user.
        banDeviceText.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onBanDevice(userInfo);
            }
            dismiss();
        });
        banIpText.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onBanIp(userInfo);
            }
            dismiss();
        });
        muteText.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onMute(userInfo);
            }
            dismiss();
        });
        roomAdminText.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onRoomAdmin(userInfo);
            }
            dismiss();
        });
        kickOutText.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onKickOut(userInfo);
            }
            dismiss();
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionListener {
        void onBanDevice(ChatUserInfo user);

        void onBanIp(ChatUserInfo user);

        void onMute(ChatUserInfo user);

        void onRoomAdmin(ChatUserInfo user);

        void onKickOut(ChatUserInfo user);
    }
}
