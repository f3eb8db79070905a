/*
 * Plays banner animations in a RelativeLayout across five independent channels, each with its own
 * queue, playing view and animator, all indexed by channel. enqueue adds a Gift and calls playNext
 * when the channel is idle. playNext builds a TextView banner and slides it with an
 * ObjectAnimator, whose end listener removes the view and pulls the next item. init must run
 * first, because enqueue ignores everything while container is null.
 */
package com.velvirex.android.base.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.data.Gift;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 直播间动画层：礼物、回馈（含升级）、发射、飘屏、大飘屏五条通道，每条通道一次播一个，其余排队。
 * Each item is a one-line banner that crosses the container from right to left. One animation
 * frame is 40 ms, so animFrameCount frames give the crossing time. A channel queue holds at most
 * animSingleMaxCount items (the launch queue maxLaunchListCount); newer items beyond that are
 * dropped.
 */
public class LiveAnimView {

    private static final long FRAME_MS = 40;

    /**
     * The channel number doubles as an array index and picks the banner's row on screen.
     */
    private static final int CHANNEL_GIFT = 0;
    private static final int CHANNEL_FEEDBACK = 1;
    private static final int CHANNEL_LAUNCH = 2;
    private static final int CHANNEL_MARQUEE = 3;
    private static final int CHANNEL_BIG_MARQUEE = 4;
    private static final int CHANNEL_COUNT = 5;

    private RelativeLayout container;
    private long durationMs = 4000;
    private int singleMaxCount = 1;
    private int launchMaxCount = 1;
    private boolean enabled = true;

    @SuppressWarnings("unchecked")
    private final Deque<Gift>[] queues = new Deque[CHANNEL_COUNT];
    /**
     * Non-null means the channel is busy; enqueue starts playback only when its slot is null.
     */
    private final View[] playing = new View[CHANNEL_COUNT];
    private final ObjectAnimator[] animators = new ObjectAnimator[CHANNEL_COUNT];

    public LiveAnimView() {
        for (int i = 0; i < CHANNEL_COUNT; i++) {
            queues[i] = new ArrayDeque<>();
        }
    }

    public void init(RelativeLayout container, int animFrameCount, int animSingleMaxCount, int maxLaunchListCount) {
        this.container = container;
        // Example: 100 frames give 100 × 40 = 4000 ms; zero or negative counts clamp to one frame,
        // 40 ms.
        this.durationMs = Math.max(1, animFrameCount) * FRAME_MS;
        this.singleMaxCount = Math.max(1, animSingleMaxCount);
        this.launchMaxCount = Math.max(1, maxLaunchListCount);
    }

    /**
     * Turning animations off also drops everything queued or playing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            clear();
        }
    }

    public void clear() {
        for (int i = 0; i < CHANNEL_COUNT; i++) {
            queues[i].clear();
            if (animators[i] != null) {
                ObjectAnimator animator = animators[i];
                // The slot is cleared before cancel, because cancel ends the animation and the end
                // listener must find a mismatch and not start another banner.
                animators[i] = null;
                animator.cancel();
            }
            removePlaying(i);
        }
    }

    public void playGift(Gift gift) {
        enqueue(CHANNEL_GIFT, gift);
    }

    public void playFeedback(Gift gift) {
        enqueue(CHANNEL_FEEDBACK, gift);
    }

    public void playLaunch(Gift gift) {
        enqueue(CHANNEL_LAUNCH, gift);
    }

    public void playMarquee(Gift gift) {
        enqueue(CHANNEL_MARQUEE, gift);
    }

    public void playBigMarquee(Gift gift) {
        enqueue(CHANNEL_BIG_MARQUEE, gift);
    }

    private void enqueue(int channel, Gift gift) {
        if (!enabled || container == null || gift == null) {
            return;
        }
        int max = channel == CHANNEL_LAUNCH ? launchMaxCount : singleMaxCount;
        // Only waiting items count, because the item on screen has already been polled. With a
        // limit of 1, the first gift starts at once, the second waits, and a third arriving
        // meanwhile is dropped.
        if (queues[channel].size() >= max) {
            return;
        }
        queues[channel].addLast(gift);
        // When the channel is idle, playNext takes the item just added straight back off the
        // queue.
        if (playing[channel] == null) {
            playNext(channel);
        }
    }

    private void playNext(final int channel) {
        Gift gift = queues[channel].pollFirst();
        if (gift == null || container == null) {
            return;
        }
        TextView banner = new TextView(container.getContext());
        banner.setText(describe(channel, gift));
        banner.setTextColor(Color.WHITE);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_SP, channel == CHANNEL_BIG_MARQUEE ? 16 : 13);
        banner.setSingleLine(true);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundColor(0x66000000);
        int pad = dp(8);
        banner.setPadding(pad, dp(2), pad, dp(2));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rows stack from the top; at density 2, channel 3 gets a top margin of 16 + 3 × 60 = 196
        // px.
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // One row per channel, so banners of different channels do not overlap.
        lp.topMargin = dp(8) + channel * dp(30);
        container.addView(banner, lp);
        playing[channel] = banner;

        // Before the container is laid out its width is 0, so 360 dp is used as the travel
        // distance instead.
        float from = container.getWidth() > 0 ? container.getWidth() : dp(360);
        // The banner starts one container width right of its place and ends one width left of it,
        // so it enters past the right edge and slides off to the left.
        ObjectAnimator animator = ObjectAnimator.ofFloat(banner, View.TRANSLATION_X, from, -from);
        animator.setDuration(durationMs);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel from clear() has already reset the channel.
                if (animators[channel] != animation) {
                    return;
                }
                // The slot is cleared and the view removed before the next item starts, so
                // playNext sees an idle channel, and the chain stops when the queue is empty.
                animators[channel] = null;
                removePlaying(channel);
                playNext(channel);
            }
        });
        animators[channel] = animator;
        animator.start();
    }

    private void removePlaying(int channel) {
        View view = playing[channel];
        playing[channel] = null;
        if (view != null && container != null) {
            container.removeView(view);
        }
    }

    /**
     * The banner text: who sent what to whom, a level-up, a lucky packet, or the message's own
     * text when it carries one.
     */
    private String describe(int channel, Gift gift) {
        // Checks run in this order: the message's own text, level-up, lucky packet, feedback
        // channel, then the plain gift line.
        String sender = nonNull(gift.getSenderName());
        if (!TextUtils.isEmpty(gift.getContentStr())) {
            return sender + " " + gift.getContentStr();
        }
        if (gift.isLevelUpStatus()) {
            return sender + " 财富等级升至 " + nonNull(gift.getNum());
        }
        if (gift.isLuckyPkg()) {
            return sender + " 发了一个红包";
        }
        if (channel == CHANNEL_FEEDBACK) {
            return sender + " 获得 " + nonNull(gift.getMultiple()) + " 倍回馈";
        }
        StringBuilder text = new StringBuilder(sender).append(" 送出 ");
        if (!TextUtils.isEmpty(gift.getReceiverName())) {
            text.append(gift.getReceiverName()).append(" ");
        }
        text.append(nonNull(gift.getName()));
        // cbCount wins when it is positive; otherwise num is parsed. Example: cbCount 0, num "3",
        // name "rose" and receiver "B" give "<sender> 送出 B rose x3", while a count of 1 or an
        // unparsable num adds no suffix.
        int count = gift.getCbCount() > 0 ? gift.getCbCount() : parse(gift.getNum());
        if (count > 1) {
            text.append(" x").append(count);
        }
        return text.toString();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 30 dp at density 1.5 gives (int) 45.5 = 45 px. Needs
        // container to be set, which holds whenever playNext gets this far.
        return (int) (value * container.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
