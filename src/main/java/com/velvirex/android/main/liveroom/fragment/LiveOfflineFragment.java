/*
 * Shows the live-room page for an anchor who is not live: a placeholder the height of the player,
 * a horizontal list of recommended anchors, and a card for the next scheduled match. initVM must
 * run first, because every later step reads roomParams. Live state comes from two places: the
 * ILiveProvider registered in BaseLiveActivity.providers under the room's live UUID, and the
 * per-room status bus event. The next-match result starts the statusChecker loop on the
 * LifecycleHandler. That loop slides in a banner every 15 minutes until the user closes it, and
 * the close is remembered in SpUtil under the anchor id and match id.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.data.live.data.entity.NextNoticeMatch;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.activity.BaseLiveActivity;
import com.velvirex.android.main.liveroom.activity.ILiveProvider;
import com.velvirex.android.main.liveroom.activity.UserProfileActivity;
import com.velvirex.android.main.ui.adapter.LiveRecommendAnchorAdapter;
import com.velvirex.android.main.vm.LiveOfflineVM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveOfflineFragment extends BaseRefreshFragment {
    private ViewGroup videoContainer;
    private ViewGroup chatContainer;
    private ViewGroup offlinePanel;
    private ViewGroup emptyPanel;
    private FrameLayout slideLayout;

    private TextView closeButton;
    private TextView noMatchText;

    private ViewGroup nextMatchPanel;

    private RecyclerView recommendList;
    private LiveRecommendAnchorAdapter recommendAdapter;

    private LiveOfflineVM viewModel;
    private LiveRoomParams roomParams;
    private String matchId;
    /**
     * Used only to post statusChecker. Its callbacks are removed on a new next-match result, on
     * the close click and in onDestroyView.
     */
    private Handler handler = new LifecycleHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.cn;
    }

    @Override
    protected void initView() {
        //设置播放器占位高度
        videoContainer = (ViewGroup) findViewById(R.id.e2e);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // Makes the placeholder exactly the player's height, so the content below lines up with
        // the video area. It needs roomParams, which initVM sets.
        layoutParams.height = roomParams.getVideoHeight();
        videoContainer.setLayoutParams(layoutParams);

        chatContainer = (ViewGroup) findViewById(R.id.e2j);

        offlinePanel = (ViewGroup) findViewById(R.id.e2i);
        emptyPanel = (ViewGroup) findViewById(R.id.e2d);
        slideLayout = (FrameLayout)  findView(R.id.e2b);
        closeButton = (TextView)  findView(R.id.eml);
        noMatchText = (TextView) findView(R.id.e2y);
        nextMatchPanel = (ViewGroup) findView(R.id.e2f);


        recommendList = (RecyclerView) findViewById(R.id.xc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList.setLayoutManager(layoutManager);
        // Starts empty and is filled later by setNewData in onLiveStatusChanged when the anchor is
        // offline.
        recommendAdapter = new LiveRecommendAnchorAdapter(new ArrayList<>());
        recommendList.setAdapter(recommendAdapter);
    }

    @Override
    protected void initData() {
        // The result does not come back here; it arrives through viewModel.nextNotice, which
        // bindEvent observes.
        viewModel.loadNextNotice(roomParams.getAnchorId());

        // The status bus is observed non-sticky, so an earlier status is not replayed. The current
        // state is therefore read from the provider here, once.
        onLiveStatusChanged(isLiveRunning());
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveOfflineVM.class);
        // Falls back to an empty LiveRoomParams when the arguments hold none, so later getters
        // such as getLiveUUID and getAnchorId are not called on null.
        roomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    public static LiveOfflineFragment newInstance(LiveRoomParams liveRoomParams) {
        LiveOfflineFragment fragment = new LiveOfflineFragment();
        Bundle bundle = new Bundle();
        // initVM reads this Serializable back through ParamsUtil.getParams.
        bundle.putSerializable("params", liveRoomParams);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    /**
     * The provider is held weakly in a static map. The result is false both when no provider is
     * registered and when its activity has been collected.
     */
    private boolean isLiveRunning() {
        WeakReference<ILiveProvider> liveProviderRef = BaseLiveActivity.providers.get(roomParams.getLiveUUID());
        if (liveProviderRef != null && liveProviderRef.get() != null) {
            return liveProviderRef.get().isLive();
        }
        return false;
    }


    @Override
    protected void bindEvent() {
        // Every status change after subscription re-runs the placeholder and recommendation logic.
        LiveEventBus.get("KEY__LIVE_STATUS__" + roomParams.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLive) {
                onLiveStatusChanged(isLive);
            }
        });
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendClick(adapter, view, position));
        viewModel.nextNotice.observe(this, new Observer<LiveDataResult<NextNoticeMatch>>() {
            @Override
            public void onChanged(LiveDataResult<NextNoticeMatch> result) {
                if (result.isSuccess() && result.getData() != null) {
                    NextNoticeMatch match = result.getData();
                    // matchId must be set before shouldShowSlide runs, because the preference key
                    // is built from it.
                    matchId = match.getMatchId();
                    showNextMatch(match);
                    // Removes any pending check before it may post again, so repeated results
                    // never leave two checker loops running.
                    handler.removeCallbacks(statusChecker);
                    if (shouldShowSlide() && !isLiveRunning()) {
                        handler.post(statusChecker);
                    }
                    nextMatchPanel.setVisibility(View.VISIBLE);
                    noMatchText.setVisibility(View.GONE);
                } else {
                    noMatchText.setVisibility(View.VISIBLE);
                    nextMatchPanel.setVisibility(View.GONE);
                }
            }
        });

        // Sticky, so the tab already selected is delivered on subscribe. The chat container shows
        // only on the chat tab ("聊天"). INVISIBLE keeps its layout space on other tabs.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + roomParams.getLiveUUID(), String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if ("聊天".equals(s)) {
                    chatContainer.setVisibility(View.VISIBLE);
                } else {
                    chatContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the closed flag so shouldShowSlide returns false for this anchor and match
                // from now on, then stops the repeating check.
                slideLayout.setVisibility(View.GONE);
                markSlideShown();
                handler.removeCallbacks(statusChecker);
            }
        });
    }

    private void onRecommendClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds RecommendAnchorBean items. The tapped anchor's room
        // opens with only the anchor id in LiveParams.
        LiveDetailEntityV4.RecommendAnchorBean recommendAnchorBean = (LiveDetailEntityV4.RecommendAnchorBean) adapter.getData().get(position);
        String anchorId = recommendAnchorBean.getAnchorId();
        LiveLauncher.startLiveRoom(getActivity(), new LiveParams(anchorId));
    }

    private void onLiveStatusChanged(boolean isLive) {
        // When live, the placeholder is hidden entirely. When offline, the page shows the
        // recommendation panel if the provider returned at least one anchor, otherwise the empty
        // panel.
        if (isLive) {
            videoContainer.setVisibility(View.GONE);
        } else {
            videoContainer.setVisibility(View.VISIBLE);
            List<LiveDetailEntityV4.RecommendAnchorBean> recommendAnchors = getRecommendAnchors();
            //有推荐
            if (recommendAnchors != null && !recommendAnchors.isEmpty()) {
                recommendAdapter.setNewData(recommendAnchors);
                offlinePanel.setVisibility(View.VISIBLE);
                emptyPanel.setVisibility(View.GONE);
            } else {
                offlinePanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.VISIBLE);
            }
            ((UserProfileActivity) getActivity()).executeFocusAnimation(findViewById(R.id.br));
        }
    }

    /**
     * Returns null when no provider is available, and onLiveStatusChanged treats null the same as
     * an empty list.
     */
    private List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors() {
        WeakReference<ILiveProvider> ref = BaseLiveActivity.providers.get(roomParams.getLiveUUID());
        if (ref != null && ref.get() != null) {
            return ref.get().getRecommendAnchors();
        }
        return null;
    }

    private void showNextMatch(NextNoticeMatch match) {
        //直播占位界面即时组件
        TextView playTitle = (TextView) nextMatchPanel.findViewById(R.id.emo);
        TextView playTime = (TextView) nextMatchPanel.findViewById(R.id.emt);
        TextView playMatch = (TextView) nextMatchPanel.findViewById(R.id.emg);
        playTitle.setText("下一场直播 : " + match.getTournamentName());
        // The match time string is parsed to a long and formatted once, then used by both the
        // panel and the slide banner.
        String time = TimeUtils.INSTANCE.formatMatchTime(StringParser.toLong(match.getMatchTime()));
        playTime.setText(time);
        // Team names are cut by SubStringUtil.subString with 7 in the panel, while the slide
        // banner below shows the full names.
        playMatch.setText(SubStringUtil.subString(match.getHostTeamName(),7) + " vs " + SubStringUtil.subString(match.getGuestTeamName(),7));

        //滑入
        TextView slideTitle = (TextView) slideLayout.findViewById(R.id.emo);
        TextView slideTime = (TextView) slideLayout.findViewById(R.id.emt);
        TextView slideTeam1 = (TextView) slideLayout.findViewById(R.id.ems);
        TextView slideVS = (TextView) slideLayout.findViewById(R.id.emw);
        ImageView slideLeftHead = (ImageView) slideLayout.findViewById(R.id.emp);
        ImageView slideRightHead = (ImageView) slideLayout.findViewById(R.id.emq);
        slideTitle.setText("下一场直播 丨 " + match.getTournamentName());
        slideTime.setText(time);
        slideTeam1.setText(match.getHostTeamName());
        slideVS.setText(match.getGuestTeamName());
        ImgLoadUtil.loadImage(mContext, match.getHostTeamLogo(), slideLeftHead);
        ImgLoadUtil.loadImage(mContext, match.getGuestTeamLogo(), slideRightHead);
    }

    /**
     * Each run either shows the slide and posts itself again, or stops and puts back the
     * recommendation list with the empty panel. It ends when the user closes the banner, when the
     * anchor goes live, or when the view is destroyed.
     */
    private final Runnable statusChecker = new Runnable() {
        @Override
        public void run() {
            if (shouldShowSlide() && !isLiveRunning()) {

                slideLayout.setVisibility(View.VISIBLE);
                offlinePanel.setVisibility(View.VISIBLE);
                emptyPanel.setVisibility(View.GONE);
                // While the slide is showing, the offline panel is visible but its recommendation
                // list is hidden.
                recommendList.setVisibility(View.GONE);

                playSlideAnimation();

                // 15 分钟后再次检测
                handler.postDelayed(this, 15 * 60 * 1000);
            } else {
                slideLayout.setVisibility(View.GONE);
                offlinePanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.VISIBLE);
                recommendList.setVisibility(View.VISIBLE);
            }
        }
    };

    private boolean shouldShowSlide() {
        // The key has the form anchorId_matchId, for example "123_456". It defaults to true, so
        // each new match shows the banner until the user closes it.
        return SpUtil.getBoolean(roomParams.getAnchorId() + "_" + matchId, true);
    }
    private void markSlideShown() {
        SpUtil.putBoolean(roomParams.getAnchorId() + "_" + matchId, false);
    }
    private void playSlideAnimation() {
        int screenWidth = ScreenUtils.getScreenWidth();
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts one full screen width to the left, off screen, and moves to 0 in 500 ms.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(slideLayout, "translationX", -screenWidth, 0f);
        slideIn.setDuration(500);

        // Animating from 0 to 0 gives a still pause inside the sequential set, so slide-out starts
        // 5 s after slide-in ends; the whole run lasts 6 s.
        ObjectAnimator hold = ObjectAnimator.ofFloat(slideLayout, "translationX", 0f, 0f);
        hold.setDuration(5000); // 等待5秒无动画
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(slideLayout, "translationX", 0f, -screenWidth);
        slideOut.setDuration(500);

        animatorSet.playSequentially(slideIn,hold, slideOut);
        animatorSet.start();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // statusChecker is final and set at construction, so in practice this always removes any
        // pending run, which would otherwise touch destroyed views.
        if (handler != null && statusChecker != null){
            handler.removeCallbacks(statusChecker);
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
