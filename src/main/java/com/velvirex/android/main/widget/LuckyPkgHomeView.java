/*
 * Shows the home panel of the lucky package feature: an idle panel with a time label and a queue
 * link, an empty-state text, a long-countdown container, and a short-countdown container that can
 * be tapped. The owner pushes state in through updateState and setReadyState. Taps go to the
 * OnViewClickListener as integer codes, some with a LuckyPkgParams. Tapping the short countdown
 * also plays a stamp effect: a LuckPkgStampAnimView plus an SVGA animation that is decoded once
 * from assets and cached in drawable. The package from the last updateState call is kept so that
 * this tap can report its id.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.baselib.data.live.data.entity.LuckyPkg;
import com.velvirex.android.baselib.data.live.data.entity.LuckyPkgParams;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.main.R;
import com.velvirex.android.main.manager.LuckyPkgManager;
import com.velvirex.android.main.vm.LuckyPkgVM;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android7.svgalib.SVGACallback;
import com.velvirex.android7.svgalib.SVGADrawable;
import com.velvirex.android7.svgalib.SVGAImageView;
import com.velvirex.android7.svgalib.SVGAParser;
import com.velvirex.android7.svgalib.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class LuckyPkgHomeView extends FrameLayout {
    private ImageView avatarImage;
    private ViewGroup idleContainer;
    private TextView emptyText;
    private TextView timeText;
    private TextView manageText;
    private ImageView closeImage;
    private ViewGroup timeCountdownContainer;
    private ViewGroup countdownContainer;
    private TextView countdownText;
    private TextView bannedText;
    private LuckyPkgManager.OnViewClickListener viewClickListener;
    private LuckyPkgGuideDialog guideDialog;
    private LuckPkgStampAnimView stampAnimView;
    private SVGAImageView svgaImageView;
    /**
     * Decoded SVGA drawable, null until the first successful decode of the stamp asset; once it is
     * set, later plays reuse it without parsing again.
     */
    private SVGADrawable drawable;
    private SVGAParser parser;

    /**
     * Package passed to the latest updateState call; it may be null, in which case the countdown
     * tap sends code 8 with null params.
     */
    private LuckyPkg luckyPkg;

    public LuckyPkgHomeView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyPkgHomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPkgHomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Views must be looked up before listeners are bound, since bindClickListeners
        // dereferences each field and would throw on a null view.
        initViews(context);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // 点击红包图标
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(2);
                }
            }
        });

        // 点击管理
        manageText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(1);
                }
            }
        });

        // 关闭
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(0);
                }
            }
        });
        // 禁止
        bannedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide dialog is built on the first tap and reused; a tap while it is showing
                // is ignored, so it is not shown twice.
                if (guideDialog == null) {
                    guideDialog = new LuckyPkgGuideDialog(getContext());
                }
                if (guideDialog.isShowing()) {
                    return;
                }
                guideDialog.show();

            }
        });
        // 点击可发
        countdownContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    // With a stored package, only its id is copied into fresh params. The listener
                    // gets code 8 either way, and the stamp effect plays even when no listener is
                    // set.
                    if (luckyPkg != null) {
                        LuckyPkgParams params = new LuckyPkgParams();
                        params.setLuckyPkgId(luckyPkg.getId());
                        viewClickListener.onViewClickWithParams(8, params);
                    } else {
                        viewClickListener.onViewClickWithParams(8, null);
                    }
                }
                playStampSvga();
            }
        });
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout and returns this view, so rootView and
        // this are the same object and every findViewById below searches the same tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.i2, this);

        // 红包图标和状态切换
        avatarImage = rootView.findViewById(R.id.elr);

        // 空闲容器
        idleContainer = rootView.findViewById(R.id.el1);
        emptyText = rootView.findViewById(R.id.els);
        timeText = rootView.findViewById(R.id.el2);
        manageText = rootView.findViewById(R.id.elq);
        closeImage = rootView.findViewById(R.id.rc);

        // 倒计时容器（倒计时超过10秒）
        timeCountdownContainer = rootView.findViewById(R.id.v);

        // 倒计时容器（倒计时10秒内）
        countdownContainer = rootView.findViewById(R.id.el6);
        countdownText = rootView.findViewById(R.id.elp);
        bannedText = rootView.findViewById(R.id.elw);

        stampAnimView = findViewById(R.id.elt);
        svgaImageView = (SVGAImageView) findViewById(R.id.elo);
        parser = SVGAParser.Companion.shareParser();

        TextView hintTv = rootView.findViewById(R.id.elv);
        hintTv.setText("下一个" + StringChartConstant.LUCKY_PKG_NAME + "即将来袭");
        emptyText.setText("现在还没有" + StringChartConstant.LUCKY_PKG_NAME + "\n来做第一个发" + StringChartConstant.LUCKY_PKG_NAME + "的壕吧！");
        manageText.setText("查看" + StringChartConstant.LUCKY_PKG_NAME + "队列 >>");
        bannedText.setText("屏蔽领取" + StringChartConstant.LUCKY_PKG_NAME + "弹窗?");
    }

    private void playStampAnim() {
        // The stamp view plays on every call, but the SVGA part is skipped while a previous run is
        // still animating, so rapid taps do not restart it.
        stampAnimView.play();

        if (svgaImageView.isAnimating()) {
            return;
        }
        svgaImageView.setImageDrawable(drawable);
        svgaImageView.setVisibility(View.VISIBLE);
        svgaImageView.stopAnimation();
        // When the run finishes, the SVGA view is hidden with INVISIBLE, which keeps its layout
        // space; repeat and step events are ignored.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (svgaImageView != null) {
                    svgaImageView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        svgaImageView.startAnimation();
    }

    /**
     * 图章svga
     */
    public void playStampSvga() {
        if (parser == null) {
            return;
        }
        // On the first call the asset is decoded asynchronously and played from the completion
        // callback, and the method returns at once. If decoding fails, only a warning is logged
        // and nothing plays.
        if (drawable == null) {
            try {
                parser.decodeFromAssets("ez2.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        drawable = new SVGADrawable(svgaVideoEntity);
                        playStampAnim();
                    }

                    @Override
                    public void onError() {
                        Logan.warn("rp stamp svg play error");
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while starting the decode are logged and swallowed, leaving
                // drawable null so the next call tries again.
                e.printStackTrace();
                Logan.warn("decode rp stamp svg assets error: " + e.getMessage());
            }
            return;
        }
        playStampAnim();
    }

    public void updateState(long countdown, LuckyPkg redPacket, int state) {
        // The thresholds below treat countdown as milliseconds. An empty formatted string leaves
        // timeText showing its previous value.
        String secondsStr = LuckyPkgVM.formatCountdown(countdown);
        if (!TextUtils.isEmpty(secondsStr)) {
            timeText.setText(secondsStr);
        }
        // Each call starts from the idle layout; only the first branch below switches to the empty
        // text.
        idleContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        // The empty state applies only when under one second remains and state is 1. For example,
        // countdown 500 with state 0 goes to the short branch and shows 0秒开.
        if (countdown < 1000 && state == 1) {
            idleContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            manageText.setVisibility(View.GONE);
            avatarImage.setSelected(false);
        } else {
            // Below 11000, the tappable short countdown shows whole seconds by truncating
            // division: 7999 gives 7秒开 and 10999 gives 10秒开. At 11000 and above the long-countdown
            // container shows instead. The avatar is selected only in the short branch.
            if (countdown < 11000) {
                countdownText.setText((countdown / 1000) + "秒开");
                countdownContainer.setVisibility(View.VISIBLE);
                timeCountdownContainer.setVisibility(View.GONE);
                manageText.setVisibility(View.VISIBLE);
                avatarImage.setSelected(true);
            } else {
                countdownContainer.setVisibility(View.GONE);
                timeCountdownContainer.setVisibility(View.VISIBLE);
                manageText.setVisibility(View.VISIBLE);
                avatarImage.setSelected(false);
            }
        }
        // Stored after the view updates, so the next countdown tap reports this package's id.
        luckyPkg = redPacket;
    }

    /**
     * 设置显示状态
     * @param dwz true 代表有倒计时， false 代表当前还没有做壕的人
     */
    public void setReadyState(boolean dwz) {
        // Makes the whole view visible, which updateState does not do. True shows the idle panel
        // and the queue link; false shows the empty text and hides both.
        setVisibility(View.VISIBLE);
        if (dwz) {
            idleContainer.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            manageText.setVisibility(View.VISIBLE);
        } else {
            idleContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            manageText.setVisibility(View.GONE);
        }
    }

    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener listener) {
        this.viewClickListener = listener;
    }

    /**
     * 设置禁止领取提示文本的视图状态（显示/隐藏）
     * @param visibility 视图可见性状态，如View.VISIBLE/View.GONE/View.INVISIBLE
     */
    public void setTipVisibility(int visibility) {
        // 判断禁止领取提示文本视图不为空时，设置其显示/隐藏状态
        if (bannedText != null) {
            bannedText.setVisibility(visibility);
        }
    }
}
