/*
 * Shows the logged-in user's anchor level page: avatar, current and next level icons, a
 * remaining-experience message, a progress bar with a percent label, and a three-column grid of
 * ways to gain experience. initView binds the views and draws a starting 0% bar. initData then
 * fills them from LoginManager's user and anchor data. animateProgress drives setProgressWidth and
 * the label frame by frame. The tip icon and tip view toggle an explanation panel together with
 * tipText.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.UserAnchor;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UserWealthItem;
import com.velvirex.android.user.ui.account.activity.MessageListActivity;
import com.velvirex.android.user.ui.account.adapter.WalletDescAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorFragment extends BaseFragment {
    private View tipView;

    private ImageView tipToggleIcon;
    private TextView percentText;
    private ImageView avatarView;
    private ImageView levelIcon;
    private TextView tipText;
    private TextView descText;
    private ImageView progressIcon;
    private TextView levelText;
    private ImageView nextLevelIcon;
    private RelativeLayout levelLayout;
    private ImageView progressIndicator;
    private RelativeLayout progressLayout;

    private WalletDescAdapter walletAdapter;

    /**
     * The arguments are an empty Bundle.
     */
    public static Fragment newInstance() {
        Fragment fragment = new AnchorFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Animates from 0 to progress, with duration scaled so 100% takes 2500 ms. For example,
     * progress 40 gives (40 / 100) * 2500 = 1000 ms.
     */
    private void animateProgress(float progress) {
        int duration = (int) (progress / 100 * 2500);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, progress).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A frame touches views only while the host is a MessageListActivity that is
                // neither finishing nor destroyed. This keeps the animation from updating views
                // after the activity goes away.
                if (!(mContext instanceof MessageListActivity)
                        || ((MessageListActivity) mContext).isFinishing() || ((MessageListActivity) mContext).isDestroyed()) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                // The value is truncated for display, so 37.6 shows as "37%".
                percentText.setText((int) value + "%");
                setProgressWidth(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (!(mContext instanceof MessageListActivity)
                        || ((MessageListActivity) mContext).isFinishing() || ((MessageListActivity) mContext).isDestroyed()) {
                    return;
                }
                // Once the bar reaches its value, the progress icon switches to the rcz image.
                ImgLoadUtil.loadResourceImage(mContext, R.drawable.rcz, progressIcon);
            }
        });
        animator.start();
    }

    /**
     * Width is the dp_214 dimension times value / 100. Values under 10 are drawn as 8, with the
     * indicator hidden and the rvs background. For example, 5 draws 8% of dp_214, and 50 draws
     * half of it.
     */
    private void setProgressWidth(float value) {
        if (value < 10) {
            value = 8;
            progressIndicator.setVisibility(View.INVISIBLE);
            progressLayout.setBackgroundResource(R.drawable.rvs);
        } else {
            progressIndicator.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
        params.width = (int) (getResources().getDimension(R.dimen.dp_214) * (value / 100f));
        progressLayout.setLayoutParams(params);
    }

    @Override
    protected void bindEvent() {
        tipToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views are set from tipText's visibility before it changes, and tipView is
                // set first. This makes both end up in the same new state; swapping the two lines
                // would leave them opposite.
                tipView.setVisibility(tipText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                tipText.setVisibility(tipText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay only hides the panel and never opens it.
                if (tipText.getVisibility() == View.VISIBLE) {
                    tipText.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initVM() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqr;
    }

    @Override
    protected void initData() {
        // If loadUserInfo throws, the exception is printed and fillWealthItems is skipped.
        try {
            loadUserInfo();
            fillWealthItems();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadUserInfo() {
        UserInfo u = LoginManager.getUserInfo();
        if (u != null) {
            ImgLoadUtil.loadImageWithDefault(mContext, u.getImg(), avatarView);
        }
        UserAnchor anchor = LoginManager.getUserAnchor();
        // Resets the progress icon to rcn. It becomes rcz either when the animation ends, right
        // away for 10% or less, or when there is no anchor data.
        ImgLoadUtil.loadResourceImage(mContext, R.drawable.rcn, progressIcon);
        if (anchor != null) {
            ImgLoadUtil.loadImage(mContext, anchor.getAnchorLevelImg(), levelIcon);
            ImgLoadUtil.loadImage(mContext, anchor.getNextAnchorLevelImg(), nextLevelIcon);
            // For example, with 300 experience still needed at level 2, this reads
            // "还需要300经验值达到3级".
            String levelTint = "还需要"
                    + anchor.getNextAnchorLevelDifferExperience()
                    + "经验值达到"
                    + (anchor.getAnchorLevel() + 1)
                    + "级";
            // Level 0 replaces the message and hides the level row.
            if (anchor.getAnchorLevel() == 0) {
                levelTint = "您目前直播经验值为0，再有" + anchor.getNextAnchorLevelDifferExperience()
                        + "直播经验值就能获得主播特有的主播等级及标识，等你哦！";
                levelLayout.setVisibility(View.GONE);
            } else {
                levelLayout.setVisibility(View.VISIBLE);
                // Only percentages above 10 animate. For 10 or less the label is set directly and
                // the bar keeps the 8% width drawn in initView; for example, 10 shows a static
                // "10%".
                if (anchor.getExperiencePercentage() > 10) {
                    progressLayout.setBackgroundResource(R.drawable.rvp);
                    animateProgress(anchor.getExperiencePercentage());
                } else {
                    percentText.setText(anchor.getExperiencePercentage() + "%");
                    ImgLoadUtil.loadResourceImage(mContext, R.drawable.rcz, progressIcon);
                }
            }
            levelText.setText("V" + anchor.getAnchorLevel());
            descText.setText(levelTint);
        } else {
            // With no anchor data, the level row is hidden and the bar stays at its initial frame.
            levelLayout.setVisibility(View.GONE);
            ImgLoadUtil.loadResourceImage(mContext, R.drawable.rcz, progressIcon);
        }
    }

    /**
     * Three fixed entries, each with a title, a slogan and a drawable, fill the grid.
     */
    private void fillWealthItems() {
        List<UserWealthItem> wealthItems = new ArrayList<>();

        wealthItems.add(new UserWealthItem("粉丝礼物", "多多收礼 快快升级", R.drawable.euq));
        wealthItems.add(new UserWealthItem("直播时间", "常播多播 增加经验", R.drawable.eut));
        wealthItems.add(new UserWealthItem("贵族用户", "用户贵族 升级提速", R.drawable.e3k));

        walletAdapter.setNewData(wealthItems);
    }

    @Override
    protected void initView() {
        tipToggleIcon = (ImageView) findViewById(R.id.tb3);
        tipView = findViewById(R.id.tb5);
        avatarView = (ImageView) findViewById(R.id.tbk);
        levelIcon = (ImageView) findViewById(R.id.q2);
        tipText = (TextView) findViewById(R.id.tbx);
        progressIcon = (ImageView) findViewById(R.id.tbq);
        levelText = (TextView) findViewById(R.id.tbg);
        nextLevelIcon = (ImageView) findViewById(R.id.tb4);
        descText = (TextView) findViewById(R.id.tbm);
        levelLayout = (RelativeLayout) findViewById(R.id.tbp);
        percentText = (TextView) findViewById(R.id.d1);
        progressIndicator = (ImageView) findViewById(R.id.tbl);
        progressLayout = (RelativeLayout) findViewById(R.id.tbw);
        RecyclerView walletList = (RecyclerView) findViewById(R.id.tb8);
        // The three-column grid has vertical scrolling turned off.
        walletList.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        walletAdapter = new WalletDescAdapter(new ArrayList<>());
        walletList.setAdapter(walletAdapter);
        //初始动画帧
        ImgLoadUtil.loadResourceImage(mContext, R.drawable.rcz, progressIcon);
        // 8 is under 10, so this hides the indicator and draws the minimum-width bar.
        setProgressWidth(8);
        progressLayout.setBackgroundResource(R.drawable.rvs);
        percentText.setText("0%");
        percentText.setTypeface(TextSpanHelper.getTypeface());
    }
}
