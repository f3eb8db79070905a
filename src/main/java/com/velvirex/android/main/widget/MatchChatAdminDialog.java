/*
 * Shows a user's avatar and nickname in a full-width centered dialog. In admin mode it also shows
 * two buttons that toggle a device ban and an IP ban. Views are found and the user is bound in
 * onCreate, so nothing is drawn until the dialog is first shown. A button tap hands the same
 * ChatUserInfo to the OnActionListener and closes the dialog; the dialog itself never changes the
 * ban flags.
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

public class MatchChatAdminDialog extends Dialog {

    /**
     * Only a mode equal to this value sets up the ban buttons; any other mode leaves them with
     * their layout defaults and no listeners.
     */
    public static int MODE_ADMIN = 1;

    private Context context;
    private ChatUserInfo userInfo;
    private int mode;

    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView banDeviceText;
    private TextView banIpText;
    private OnActionListener actionListener;

    public MatchChatAdminDialog(@NonNull Context context, ChatUserInfo userInfo, int mode) {
        super(context, R.style.common_dialog);

        this.context = context;
        this.userInfo = userInfo;
        this.mode = mode;
    }

    private void initViews() {
        avatarImage = findViewById(R.id.er0);
        View close = findViewById(R.id.rc);
        close.setOnClickListener(this::onCloseClick);
        nicknameText = findViewById(R.id.lq);
        banDeviceText = findViewById(R.id.er5);
        banIpText = findViewById(R.id.er9);

        // userInfo comes from the constructor; a null user leaves every view unbound.
        bindUserInfo(userInfo);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void bindUserInfo(ChatUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        try {
            // The nickname passes through SubStringUtil.truncate with a limit of 7.
            nicknameText.setText(SubStringUtil.truncate(userInfo.getNickname(), 7));
            ImgLoadUtil.loadImageWithDefault(context, userInfo.getHeadImgUrl(), avatarImage);
            if (mode == MODE_ADMIN) {
                banDeviceText.setBackgroundResource(R.drawable.qy);
                // Each label offers the opposite of the current state: a banned device shows 解禁设备,
                // otherwise 禁设备. The IP button works the same way.
                banDeviceText.setText(userInfo.isBanDevice() ? "解禁设备" : "禁设备");
                banIpText.setBackgroundResource(R.drawable.qy);
                banIpText.setText(userInfo.isBanIP() ? "解禁IP" : "禁IP");

                banDeviceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the tap does nothing and the dialog stays open.
                        // The listener is read at tap time, so it can be set after the dialog is
                        // shown.
                        if (actionListener != null) {
                            actionListener.onDeviceBanToggle(userInfo);
                            dismiss();
                        }
                    }
                });
                banIpText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onIpBanToggle(userInfo);
                            dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception during binding is printed, and the binding steps after it do not run.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ig);
        try {
            // Outside taps do not close the dialog, but the back key still cancels it.
            setCanceledOnTouchOutside(false);
            setCancelable(true);

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            initViews();
        } catch (Exception e ) {
            // An exception here is printed and swallowed; the steps after the failing one,
            // including initViews, do not run.
            e.printStackTrace();
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionListener {
        void onDeviceBanToggle(ChatUserInfo userInfo);

        void onIpBanToggle(ChatUserInfo userInfo);
    }
}
