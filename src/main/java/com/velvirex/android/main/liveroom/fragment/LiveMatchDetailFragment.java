/*
 * Chooses a score page from the room's sport id, builds it through ARouter with the match id,
 * anchor id and screen width, and places it as a tagged child fragment in a container that is the
 * whole view. Nothing is shown when the params are missing or the sport has no page. A page
 * already present under the tag is kept rather than built again.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;

/**
 * The match panel of a live room whose anchor streams a match: it hosts the score page of the
 * match's sport (football "1", basketball "2", baseball "3", tennis "5"), which shows the match
 * outs, the anchor's other streams and the odds as tabs. Another sport shows nothing.
 */
public class LiveMatchDetailFragment extends Fragment {

    private static final String TAG_SCORE = "live_match_score";

    private LiveRoomParams roomParams;

    public static LiveMatchDetailFragment newInstance(LiveRoomParams params) {
        LiveMatchDetailFragment fragment = new LiveMatchDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A fixed id, so a score page restored after recreation finds its container again.
        root.setId(R.id.live_match_detail_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getSerializable("params") instanceof LiveRoomParams) {
            roomParams = (LiveRoomParams) arguments.getSerializable("params");
        }
        // After recreation the child fragment manager restores the tagged page by itself, so
        // adding another here would stack a second page on the first.
        if (roomParams == null || getChildFragmentManager().findFragmentByTag(TAG_SCORE) != null) {
            return;
        }
        String path = scorePath(roomParams.getSportId());
        if (path == null) {
            return;
        }
        Bundle scoreArguments = new Bundle();
        scoreArguments.putString("matchId", roomParams.getMatchId());
        scoreArguments.putString("anchorId", roomParams.getAnchorId());
        // The screen width is passed in pixels as measured from this view's context.
        scoreArguments.putInt("screenWidth", ScreenUtils.getScreenWidth(view.getContext()));
        // ARouter returns an Object; only a Fragment result is attached, so a path that resolves
        // to something else leaves the panel empty.
        Object page = ARouter.getInstance().build(path).with(scoreArguments).navigation();
        if (page instanceof Fragment) {
            // The container is the root view itself, using the fixed id set in onCreateView.
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), (Fragment) page, TAG_SCORE)
                    .commitAllowingStateLoss();
        }
    }

    @Nullable
    private static String scorePath(String sportId) {
        if ("1".equals(sportId)) {
            return "/SCORE/LiveScoreFootballFragment";
        } else if ("2".equals(sportId)) {
            return "/SCORE/LiveScoreBasketballFragment";
        } else if ("3".equals(sportId)) {
            return "/SCORE/LiveScoreBaseballFragment";
        } else if ("5".equals(sportId)) {
            return "/SCORE/LiveScoreTennisBallFragment";
        }
        return null;
    }
}
