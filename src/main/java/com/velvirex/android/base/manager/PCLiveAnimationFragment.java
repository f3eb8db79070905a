/*
 * Plays the live room's IM-driven animations on a full-size layer. onCreateView builds a
 * RelativeLayout and a LiveAnimManager that draws into it; onViewCreated, which runs after it,
 * subscribes to seven LiveEventBus keys, and a LiveAnimManager.Builder factory turns each message
 * into the argument of the matching play call. The subscriptions follow the view's lifecycle, and
 * onDestroyView stops all animations, so both end with the view.
 */
package com.velvirex.android.base.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.anchor.LiveBroadcastMsg;
import com.velvirex.android.anchor.LiveGiftFeedback;
import com.velvirex.android.anchor.LiveWealthLevel;
import com.velvirex.android.anchor.LuckyPkgMsg;
import com.velvirex.android.anchor.VipBigGiftGlobalMarquee;
import com.velvirex.android.anchor.VipOpenEmperor;
import com.velvirex.android.launcher.entity.LiveRoomParams;

/**
 * 直播间（横屏/PC）动画层：把 LiveAnchorService 转发的 IM 消息交给 LiveAnimManager 播放。
 * The layer fills its container and lives as long as the room's view. The room's params travel in
 * the arguments ("params"), as for the room's other fragments.
 */
public class PCLiveAnimationFragment extends Fragment {

    /** 100 frames of 40 ms: a banner crosses in 4 s. */
    private static final int ANIM_FRAME_COUNT = 100;
    /**
     * This and the next constant go unchanged to LiveAnimManager as its third and fourth
     * constructor arguments; their effect is decided there.
     */
    private static final int ANIM_SINGLE_MAX_COUNT = 5;
    private static final int MAX_LAUNCH_LIST_COUNT = 10;

    /**
     * Rebuilt in onCreateView with each new view and bound to that view's layer, so a recreated
     * view gets a fresh manager.
     */
    private LiveAnimManager animManager;

    public static PCLiveAnimationFragment newInstance(LiveRoomParams liveRoomParams) {
        PCLiveAnimationFragment fragment = new PCLiveAnimationFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable under "params"; the FragmentManager keeps arguments set here when
        // it recreates the fragment.
        bundle.putSerializable("params", liveRoomParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout layer = new RelativeLayout(inflater.getContext());
        layer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animManager = new LiveAnimManager(layer, ANIM_FRAME_COUNT, ANIM_SINGLE_MAX_COUNT, MAX_LAUNCH_LIST_COUNT);
        return layer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each observer is tied to getViewLifecycleOwner(), so it is removed when the view is
        // destroyed, and a recreated view registers its own. A key string must match the sender's
        // key exactly, since a differing string names a separate channel.
        LiveEventBus.get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class)
                .observe(getViewLifecycleOwner(), msg -> animManager.playEmperorAnim(LiveAnimManager.Builder.fromEmperor(msg)));
        LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class)
                .observe(getViewLifecycleOwner(), msg -> animManager.playBigGiftAnim(LiveAnimManager.Builder.fromBigMarquee(msg)));
        LiveEventBus.get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class)
                .observe(getViewLifecycleOwner(), msg -> animManager.playLevelUpAnim(LiveAnimManager.Builder.fromWealthLevel(msg)));
        LiveEventBus.get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class)
                .observe(getViewLifecycleOwner(), msg -> animManager.playFeedbackAnim(LiveAnimManager.Builder.fromGiftFeedback(msg)));
        LiveEventBus.get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class)
                .observe(getViewLifecycleOwner(), msg -> animManager.playMarqueeAnim(LiveAnimManager.Builder.fromBroadcastMsg(msg)));
        // A packet sent (with its anchor) and a packet grabbed room-wide.
        LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver——s——", LuckyPkgMsg.class)
                .observe(getViewLifecycleOwner(), msg -> animManager.playLuckyPkgAnim(LiveAnimManager.Builder.fromLuckyPkgWithAnchor(msg)));
        // This calls the same play method as the line above, but builds its argument with
        // fromLuckyPkg, without the anchor data.
        LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver——s——", LuckyPkgMsg.class)
                .observe(getViewLifecycleOwner(), msg -> animManager.playLuckyPkgAnim(LiveAnimManager.Builder.fromLuckyPkg(msg)));
    }

    @Override
    public void onDestroyView() {
        if (animManager != null) {
            // Stopped before super.onDestroyView(), so running animations end while the layer and
            // the manager are still in place.
            animManager.stopAll();
        }
        super.onDestroyView();
    }
}
