/*
 * Shows the saved floating cards as a stack in a full-screen screen that closes on any outside
 * touch, a card tap or removal of the last card. initData copies the cards from SuspensionManager,
 * sorts them, and inflates one child of cardContainer per card, so list index i and child i always
 * name the same card. Match cards whose start is less than a day away get a live countdown. The
 * countdown comes from a one-second tick loop, timed on a HandlerThread but applied on the UI
 * thread. Score and status updates arrive through the view model's matchLiveData and rebind each
 * affected card. The close button removes a card from the manager, the list and the container.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.live.data.entity.MatchInfo;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.HeaderDrawingUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PubArtActivity extends SystemBarActivity {

    /**
     * Set true by initData and false by onDestroy, so code outside any instance can tell whether
     * this screen is open.
     */
    public static boolean isActive = false;
    /**
     * Kept index-aligned with the children of cardContainer; the countdown, update and remove
     * paths all look up views by list index.
     */
    List<SuspensionData> suspensionList = new LinkedList<>();
    private SuspensionWindowDetailVM detailViewModel;
    private LinearLayout rootLayout;

    private LinearLayout cardContainer;

    /**
     * A non-null queryThread means the tick loop is running; startMatchQuery and stopMatchQuery
     * use it as the on/off flag.
     */
    private HandlerThread queryThread;
    private Handler queryHandler;


    /**
     * Builds the countdown line with two colour spans. The fixed label uses the current skin's
     * colour and the time text uses a fixed app colour.
     */
    private SpannableStringBuilder buildCountdownText(String time) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String static_str = "距离比赛开始时间  ";
        SpannableString static_ =
                new SpannableString(static_str);
        static_.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(this, R.color.skin_20242D_B3FFFFFF)), 0,
                static_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(static_);

        SpannableString dynamic_ = new SpannableString(time);
        dynamic_.setSpan(new ForegroundColorSpan(getColor(R.color.color_ff4343)), 0, time.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(dynamic_);

        return spannableStringBuilder;
    }


    /**
     * Shown in place of the countdown when a not-yet-started match is a day or more away, or its
     * start has already passed.
     */
    private String formatStartTime(SuspensionData item) {
        return TimeUtil.formatTime(item.getStartTime(), "yyyy-MM-dd HH:mm");
    }


    /**
     * One tick of the countdown loop. Each run schedules the next run one second later, or stops
     * the loop once no card needs ticking.
     */
    private final Runnable countdownTask = new Runnable() {
        private void updateCountdowns() {
            boolean keepRunning = true;
            boolean hasCountdown = false;
            try {
                for (int i = 0, size = suspensionList.size(); i < size; i++) {

                    SuspensionData item = suspensionList.get(i);
                    // Message cards (types 4 and 5) and cards that are finished, live or invalid
                    // show no countdown, so the tick skips them.
                    if ((item.getType()>3&&item.getType()<=5)    || item.isFinished() || item.isLive() || item.isInvalid()) {
                        continue;
                    }
                    Date date = new Date();
                    long time = date.getTime();
                    // Whole seconds until kickoff, rounded toward zero.
                    final long difference = (item.getStartTime() - time) / 1000;

                    // Relies on child i of cardContainer being the card for list entry i.
                    final View view = cardContainer.getChildAt(i);

                    // Outside the 0 to 24 hour window the card falls back to its static status.
                    // For example, 90000 s away shows the formatted start time. The loop ends only
                    // when some card fell outside the window and no card was inside it.
                    if (difference < 0L || difference >= 86400L) {
                        if (item.isCountdown()) {
                            bindItemStatus(view, item);
                        }
                        // keep ticking only while some card still shows a countdown
                        keepRunning = hasCountdown;
                        continue;
                    }

                    // Splits the seconds into hh:mm:ss. For example, 3725 s gives hours 1, minutes
                    // (3725-3600)/60 = 2 and seconds 5, so the text is "01:02:05". Hours stay at
                    // 23 or below because difference is under 86400.
                    long hours = difference / (60 * 60);
                    String hourStr = hours < 10L ? "0" + hours : String.valueOf(hours);
                    long minutes = (difference - hours * 60 * 60) / 60;
                    String minuteStr = minutes < 10L ? "0" + minutes : String.valueOf(minutes);
                    long seconds = difference - hours * 60 * 60 - minutes * 60;
                    String secondStr = seconds < 10L ? "0" + seconds : String.valueOf(seconds);

                    String timeStr = hourStr + ":" + minuteStr + ":" + secondStr;

                    TextView tv_goal = view.findViewById(R.id.z8);
                    tv_goal.setText(buildCountdownText(timeStr));
                    hasCountdown = true;
                    keepRunning = true;
                }
            } catch (Exception e) {
                // A failure, such as a missing child view, is logged, and the finally block still
                // decides whether to keep ticking.
                Log.e("PubArtActivity", "run: ", e);
            } finally {
                if (keepRunning) {
                    // The next tick is posted from the UI thread back to the query thread's
                    // handler, which only supplies the one-second delay.
                    queryHandler.postDelayed(this, 1000L);
                } else {
                    // The loop ends here; stopping it lets startMatchQuery start it again.
                    stopMatchQuery();
                }
            }

        }

        @Override
        public void run() {
            // Card views may only be touched on the main thread, so the handler thread is used for
            // timing and the work runs on the UI thread.
            runOnUiThread(() -> {
                updateCountdowns();

            });
        }
    };

    /**
     * Applies a batch of match updates keyed by matchId to the cards and rebinds any card the
     * countdown loop does not own. The result data is cast unchecked to a map from matchId to
     * MatchInfo.
     */
    private void onMatchDataChanged(LiveDataResult result) {
        if (result.isSuccessed()) {
            Map<String, MatchInfo> map = (Map<String, MatchInfo>) result.getData();
            boolean hasCountdown = false;
            for (int i = 0, size = suspensionList.size(); i < size; i++) {
                final SuspensionData item = suspensionList.get(i);

                MatchInfo info = map.get(item.matchId);
                if (info == null) {
                    continue;
                }
                item.setHostScore(info.getHostTeamScore());
                item.setGuestScore(info.getGuestTeamScore());
                // A match time of 0 leaves the stored start time unchanged.
                if (info.getMatchTime() != 0L) {
                    item.setStartTime(info.getMatchTime());
                }
                item.setStatusType(info.getStatus());
                item.setStatusCode(info.getStatusCode());

                final View view = cardContainer.getChildAt(i);
                if (item.isCountdown()) {
                    Date date = new Date();
                    long time = date.getTime();
                    final long difference = item.getStartTime() - time;
                    // A countdown card under a day away (in milliseconds here) is left for the
                    // tick loop to redraw, so it is not rebound to the static start time.
                    if (difference > 0 && difference < 24 * 60 * 60 * 1000) {
                        hasCountdown = true;
                        continue;
                    }
                }
                bindItemStatus(view, item);

            }


            if (hasCountdown) {
                // Has no effect while the loop is already running.
                startMatchQuery();
            }


        }

    }

    /**
     * Drops the card with the bean's matchId from the manager and from the list, then slides its
     * view out before removing the view.
     */
    private void removeItem(final RemoveBean removeBean) {
        try {
            if (suspensionList.size() > 0) {
                SuspensionData removeItem = null;
                for (int i = 0, size = suspensionList.size(); i < size; i++) {
                    SuspensionData data = suspensionList.get(i);
                    // Positions shift after earlier removals, so the stored index is refreshed
                    // from the current list. matchIds are unique here because the list is built
                    // from the manager's map, which is keyed by matchId. With no match, the bean
                    // keeps its original index.
                    if (data.matchId.equals(removeBean.matchId)) {
                        removeBean.position = i;
                        removeItem = data;
                    }
                }
                if (removeItem != null) {
                    SuspensionManager.getInstance().removeData(removeItem.matchId);
                    suspensionList.remove(removeItem);
                }
            }

            // Any failure from here on, for example no child at that index, is caught and logged
            // below.
            final View view = cardContainer.getChildAt(removeBean.position);


            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_hide_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posting delays the view removal until after the animation callback has
                    // returned.
                    cardContainer.post(() -> removeItemView(removeBean));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        } catch (Exception e) {
            Log.e("PubArtActivity", "remove: ", e);

        }


    }

    private void removeItemView(RemoveBean removeBean) {
        cardContainer.removeViewAt(removeBean.position);
    }

    /**
     * Creates the query thread. Later calls, while the tick loop runs, return without starting
     * another one.
     */
    private void startMatchQuery() {
        if (queryThread != null) {
            return;
        }
        queryThread = new HandlerThread("QueryMatchTaskThread");
        queryThread.start();
        queryHandler = new Handler(queryThread.getLooper());
        // A delay of 0 runs the first tick at once on the query thread, and that tick then hops to
        // the UI thread.
        queryHandler.postDelayed(countdownTask, 0);
    }

    private void stopMatchQuery() {

        if (queryHandler != null) {
            // Passing null removes every pending tick, so no runnable fires after the loop is
            // stopped.
            queryHandler.removeCallbacksAndMessages(null);
        }
        if (queryThread != null) {
            queryThread.quit();
            // Dropping the quit thread lets startMatchQuery start a new loop.
            queryThread = null;
        }
    }

    /**
     * Sets the status text (z8) and score text (zx) of a match card. The checks run in order:
     * invalid, then finished, then live, then countdown. A card matching none of them keeps its
     * current views.
     */
    private void bindItemStatus(View item, SuspensionData info) {
        TextView tv_goal = item.findViewById(R.id.z8);
        TextView tv_score = item.findViewById(R.id.zx);
        tv_score.setTypeface(TextSpanHelper.getTypeface());
        if (info.isInvalid()) {
            tv_goal.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.GONE);
            // getStatusText needs a non-null statusCode, because a switch on a null string throws.
            tv_goal.setText(info.getStatusText());

        } else if (info.isFinished()) {
            tv_goal.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.VISIBLE);
            tv_goal.setText("已结束");
            tv_score.setText(info.getHostScore() + "-" + info.getGuestScore());


        } else if (info.isLive()) {
            tv_goal.setVisibility(View.GONE);
            tv_score.setVisibility(View.VISIBLE);
            tv_score.setText(info.getHostScore() + "-" + info.getGuestScore());
        } else if (info.isCountdown()) {
            tv_goal.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.GONE);

            tv_goal.setText(formatStartTime(info));

        }

    }

    /**
     * Routes a tapped card by type and then always closes this screen. Types up to 3 open a match
     * screen, 4 and 5 open information screens, and any other type opens a generic detail screen.
     */
    private void openDetail(SuspensionData suspensionModel) {
        //赛事
        if (suspensionModel.getType() <= 3) {
            // Maps card type to the second argument of startMatchQuery's match screen: 1 gives 2,
            // 2 gives 5, 3 gives 3, and types of 0 or below keep 1.
            int matchId = 1;
            if (suspensionModel.getType() == 1) {
                matchId = 2;
            } else if (suspensionModel.getType() == 2) {
                matchId = 5;
            } else if (suspensionModel.getType() == 3) {
                matchId = 3;
            }
            try {
                // A non-numeric matchId throws NumberFormatException; it is caught and printed,
                // and the screen still finishes.
                RouterIntent.startMatchActivity(this, Integer.parseInt(suspensionModel.matchId),
                        matchId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else

            //系统消息
            if (suspensionModel.getType() == 4) {

                ARouter.getInstance()
                        .build("/INFORMATION/SystemNotificationActivity")
                        .withString("NEWS_ID", suspensionModel.matchId)
                        .withBoolean("NEWS_TYPE", true)
                        .withString("IS_REVIEW", "2")
                        .navigation(this, 0);
            } else if (suspensionModel.getType() == 5) {
                ARouter.getInstance()
                        .build("/INFORMATION/FriendRequestActivity")
                        .withString("topicId", suspensionModel.matchId).withBoolean("isToFirst", true)
                        .navigation(this);
            } else {
                RouterIntent.startDetailActivity(this, suspensionModel.matchId, suspensionModel.type);
            }
        finish();
    }


    /**
     * Touches that no card consumes reach the root and close the screen. Returning true consumes
     * the event.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ez;
    }

    @Override
    protected void initImmersionBar() {
        // Lays the content out behind the system bars and makes both bars transparent, so the card
        // stack covers the whole screen.
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void initVM() {
        super.initVM();
        detailViewModel =
                getViewModel(SuspensionWindowDetailVM.class);
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.rd);
        cardContainer =
                findViewById(R.id.rj);
    }

    /**
     * Tag on each close button. position starts as the card's index at build time and is
     * recomputed in removeItem.
     */
    static class RemoveBean {
        int position;
        String matchId;

        public RemoveBean(int position, String matchId) {
            this.position = position;
            this.matchId = matchId;
        }
    }

    @Override
    protected void bindEvent() {
        rootLayout.setOnTouchListener((View v, MotionEvent event) -> onRootTouch(v,
                event));

        // Each emitted result is applied to the cards through onMatchDataChanged.
        detailViewModel.matchLiveData.observe(this, result -> onMatchDataChanged(result));
    }


    /**
     * Rebuilds the whole card stack from the manager. This runs on first start and again from
     * onNewIntent.
     */
    @Override
    protected void initData() {

        isActive = true;

        // Clearing the list and removing all views before refilling stops a re-run from
        // duplicating cards.
        suspensionList.clear();

        Map<String, SuspensionData> dataMap = SuspensionManager.getInstance().getDataMap();
        Iterator<Map.Entry<String, SuspensionData>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SuspensionData> item = iterator.next();
            suspensionList.add(item.getValue());
        }

        // Orders cards by ascending sortKey. The manager's HashMap gives no useful order of its
        // own.
        Collections.sort(suspensionList, new Comparator<SuspensionData>() {
            @Override
            public int compare(SuspensionData o1, SuspensionData o2) {
                return (int) (o1.sortKey - o2.sortKey);
            }
        });
        if (suspensionList.size() > 0) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
        cardContainer.removeAllViews();

        boolean hasCountdown = false;
        for (int i = 0; i < suspensionList.size(); i++) {
            final SuspensionData suspensionData = suspensionList.get(i);


            View view;
            // Types 4 and 5 use the message layout (content text only). All other types use the
            // match layout with titles, status and score.
            boolean isArt = (suspensionData.getType()>3&&suspensionData.getType()<=5);
            if (isArt) {


                ViewGroup artLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lq,
                        null);

                view = artLayout;
            } else {


                ViewGroup matchLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lw,
                        null);
                view = matchLayout;

            }



            STCircleImageView iv_logo = (STCircleImageView) view.findViewById(R.id.zl);


            if (suspensionData.getType()== 4) {
                // A type-4 card with non-blank content gets a generated avatar from the first
                // character of its trimmed content; otherwise its image URL is loaded.
                if (!TextUtils.isEmpty(suspensionData.getContent().trim())) {

                    iv_logo.setImageBitmap(HeaderDrawingUtils.createTextHeader(suspensionData.getContent().trim().substring(0,1), 1));
                } else {
                    ImgLoadUtil.loadImageWithPlaceholderEwk(PubArtActivity.this,
                            suspensionList.get(i).getImageUrl(), iv_logo);
                }


            } else {


                if(suspensionData.getType()== 5 ){
                    ImgLoadUtil.loadImageWithPlaceholderEwk(PubArtActivity.this,
                            suspensionList.get(i).getImageUrl(), iv_logo);
                }else if (suspensionData.getType() > 1 && suspensionData.getType() < 6) {
                    ImgLoadUtil.loadImageWithPlaceholderEwk(PubArtActivity.this,
                            suspensionList.get(i).getImageUrl(), iv_logo);
                } else {
                    ImgLoadUtil.loadImageWithMipmap(PubArtActivity.this,
                            suspensionList.get(i).getImageUrl(), iv_logo);
                }
            }


            if (!isArt) {
                TextView tv_game_name = (TextView) view.findViewById(R.id.zm);
                TextView tv_group = (TextView) view.findViewById(R.id.z3);


                TextView tv_goal = (TextView) view.findViewById(R.id.z8);

                tv_game_name.setText(suspensionData.getTitle());
                tv_group.setText(suspensionData.getSubtitle());

                // Shows the static status first. A countdown under a day away is then redrawn by
                // the tick loop started at the end.
                bindItemStatus(view, suspensionData);
                if (suspensionData.isCountdown()) {
                    Date date = new Date();
                    long time = date.getTime();
                    final long difference = suspensionData.getStartTime() - time;
                    if (difference > 0 && difference < 24 * 60 * 60 * 1000) {
                        hasCountdown = true;
                    }
                }


            } else {
                TextView tv_content = (TextView) view.findViewById(R.id.ly);
                tv_content.setText(suspensionData.getContent());
            }


            ImageView close = view.findViewById(R.id.zg);
            close.setTag(new RemoveBean(i, suspensionData.matchId));
            // Close clicks are handled in processClick, which reads the RemoveBean tag.
            close.setOnClickListener(this);

            View root = view.findViewById(R.id.zw);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(suspensionData);
                }
            });

            cardContainer.addView(view);
            if (i > 0) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = DpUtil.dp2px(16.0F);
            }

        }

        detailViewModel.setSuspensionList(suspensionList);

        if (hasCountdown) {
            // Starts the countdown loop only when at least one card starts within the next day.
            startMatchQuery();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the cards from the manager when the running screen receives a new intent.
        initData();
    }

    @Override
    protected void processClick(View v) {
        super.processClick(v);
        final Object tag = v.getTag();
        if (v.getId() == R.id.zg && tag != null) {
            removeItem((RemoveBean) tag);
            // Removing the last card closes the screen.
            if (suspensionList.size() == 0) {
                finish();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Shows the floating window again now that this screen is closing, and stops the tick loop
        // so its thread quits.
        SuspensionWindow.getInstance().showWindow();
        stopMatchQuery();
    }
}
