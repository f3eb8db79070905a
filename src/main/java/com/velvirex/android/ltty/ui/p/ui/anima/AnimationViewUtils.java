package com.velvirex.android.ltty.ui.p.ui.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.ltty.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 比分弹窗的动画与提醒工具: the pop-in and stacking of the score / event cards of the score
 * helpers, the goal sounds and vibration, and the small view animations of the score home page.
 */
public class AnimationViewUtils {

    /**
     * Gap between two stacked cards, in dp.
     */
    private static final int STACK_GAP_DP = 8;
    private static final long POP_DURATION = 300L;

    /**
     * The translationY a card rests at before it is first moved up the stack.
     */
    private static final Map<View, Float> restTranslation = new WeakHashMap<>();

    /**
     * Popups are not shown while the app is in the background or another app is on top.
     */
    public static boolean isPopupBlocked() {
        return !AppContext.isAppFront() || AppContext.isOtherAppOnTop();
    }

    /**
     * A 300 ms vibration.
     */
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(300L);
        }
    }

    /**
     * Plays a raw sound once; 0 (the silent choice) plays nothing.
     */
    public static void playSound(int resId) {
        if (resId == 0) {
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(AppContext.getContext(), resId);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The goal sound of a voice type stored under "FOOTBALL_GET_SCORE_VOICE_TYPE", in the order of
     * the voice dialog (默认 then options 1 to 5); "Voice_Silence" and unknown types give 0.
     */
    public static int getVoiceResId(String voiceType) {
        if (voiceType == null) {
            return 0;
        }
        switch (voiceType) {
            case "Voice_Default":
                return R.raw.f_goal_host;
            case "Voice_Whistle":
                return R.raw.f_goal_opt1;
            case "Voice_Tum":
                return R.raw.f_goal_opt2;
            case "Voice_Broadcast":
                return R.raw.f_goal_opt3;
            case "Voice_Horn":
                return R.raw.f_goal_opt4;
            case "Voice_Win":
                return R.raw.f_goal_opt5;
            default:
                return 0;
        }
    }

    /**
     * The card's time: the played minute (as the score list shows it, e.g. 23') once the match
     * has a played time, else the kick-off time HH:mm.
     */
    public static void setMatchTime(long timePlayed, long matchTime, TextView textView) {
        if (textView == null) {
            return;
        }
        if (timePlayed > 0) {
            textView.setText(Math.max(1, timePlayed / 60 + 1) + "'");
        } else if (matchTime > 0) {
            textView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(matchTime)));
        } else {
            textView.setText("");
        }
    }

    /**
     * Pops a card in (from below, fading in). A goal card's video label blinks; the label opens the
     * match's detail page.
     */
    public static void startPopAnimation(View view, TextView videoInfo, boolean isScore, Activity activity, int matchId, int sportType) {
        restTranslation.remove(view);
        ObjectAnimator rise = ObjectAnimator.ofFloat(view, "translationY", ViewUtils.dp2px(40), 0f);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rise, fade);
        set.setDuration(POP_DURATION);
        set.start();
        if (videoInfo != null) {
            videoInfo.setOnClickListener(v -> RouterIntent.startMatchActivity(activity, matchId, sportType));
            if (isScore) {
                Animation blink = new AlphaAnimation(1f, 0.3f);
                blink.setDuration(500L);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                videoInfo.startAnimation(blink);
            }
        }
    }

    /**
     * Moves a shown card to its place in the stack: index 0 (the newest shown card) sits one card
     * above the card being added, each older one a card higher.
     */
    public static void updatePosition(View view, int index, Activity activity) {
        Float rest = restTranslation.get(view);
        if (rest == null) {
            rest = view.getTranslationY();
            restTranslation.put(view, rest);
        }
        float step = view.getHeight() + ViewUtils.dp2px(STACK_GAP_DP);
        float target = rest - (index + 1) * step;
        ObjectAnimator move = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), target);
        move.setDuration(POP_DURATION);
        move.start();
    }

    /**
     * Whether the system navigation bar takes screen space: the real display is larger than the
     * area the activity's window gets.
     */
    public static boolean isBottomBarVisible(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }

    public static void animateAlpha(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Animates the view's layout height from one pixel height to another.
     */
    public static void animateHeight(View view, int from, int to, long duration, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
