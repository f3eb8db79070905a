/*
 * Centred, full-width dialog showing an anchor's profile card (avatar, nickname, level, fans and
 * follow state) with home-page and follow buttons. The constructor only stores the context and
 * self flag. onCreate sets the layout and window, then initViews looks up the views and routes
 * taps to the SureOrCancelListener. bind fills the views from an AnchorContribution, so it must
 * run after onCreate, that is once the dialog has been shown; before that every view field is
 * still null.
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
import androidx.core.content.ContextCompat;

import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;
import com.velvirex.android.manager.VibratorManager;

/**
 * 主播信息
 */

public class AnchorDialog extends Dialog {


    public ImageView avatarImage;
    public TextView nicknameText;
    public TextView fansText;
    public TextView followText;
    public TextView homePageText;
    public TextView levelText;
    public ImageView badgeImage;
    public View infoLayout;
    /**
     * Chooses the home-page label in initViews: true shows the own-page text, false the other-user
     * text.
     */
    private boolean isSelf;
    public Context context;


    public AnchorDialog(@NonNull Context context, boolean self) {
        super(context, R.style.common_dialog);

        this.context = context;
        this.isSelf = self;
    }


    /**
     * May stay null; taps then do nothing, and neither button dismisses the dialog itself.
     */
    private SureOrCancelListener listener;

    /**
     * 设置事件回调
     */
    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出框点击回调
     */
    public interface SureOrCancelListener {

        void onHomePage();

        void onFollow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dq);

        try {
            setCanceledOnTouchOutside(true);
            //设置弹框位置、宽度
            Window dialogWindow = getWindow();
            // initViews runs only when a window exists; without one the view fields stay null and
            // bind would fail.
            if (null != dialogWindow) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                //初始化控件相关回调
                initViews();
            }
        } catch (Exception e) {
            // Setup failures are only logged, so the dialog can still appear with its views partly
            // wired.
            e.printStackTrace();
        }

    }


    /**
     * 初始化控件相关事件
     */
    private void initViews() {

        levelText = this.findViewById(R.id.erh);
        fansText = this.findViewById(R.id.ere);
        badgeImage = this.findViewById(R.id.eru);
        avatarImage = this.findViewById(R.id.enk);
        nicknameText = this.findViewById(R.id.er7);
        followText = this.findViewById(R.id.eo);
        homePageText = this.findViewById(R.id.et);
        infoLayout = this.findViewById(R.id.ek);
        homePageText.setOnClickListener(view -> {
            onHomePageClicked(view);
        });
        followText.setOnClickListener(view -> {
            onFollowClicked(view);
        });
        if (isSelf) {
            homePageText.setText("我的主页");
        } else {
            homePageText.setText("ta的主页");
        }
    }


    private void onHomePageClicked(View view) {
        if (listener != null) {
            listener.onHomePage();
        }
    }

    /**
     * Vibration and the callback both happen only when a listener is set; with none, the tap does
     * nothing.
     */
    private void onFollowClicked(View view) {
        if (listener != null) {
            VibratorManager.INSTANCE.vibrate();
            listener.onFollow();
        }
    }

    public void bind(@NonNull AnchorContribution info) {
        ImgLoadUtil.loadImageWithDefault(context, info.getHeadImgUrl(), avatarImage);
        nicknameText.setText(info.getNickname());
        // A level of 5, for example, shows as "LV5".
        levelText.setText("LV" + info.getLevel());
        // Focus status 0 means not followed and shows the follow prompt in the primary colour; any
        // other value shows the followed label in grey.
        followText.setText(info.getFocusStatus() == 0 ? "+关注" : "已关注");
        followText.setTextColor(ContextCompat.getColor(context, info.getFocusStatus() == 0
                ? R.color.colorPrimaryDark
                : R.color.color_FF999999));
        fansText.setText("粉丝：" + info.getFansCount());
    }
}
