/*
 * Draws a floating lucky-packet button with a countdown, a close icon and an animation played from
 * an SVGA asset near the end of the countdown. setTime drives it: it shows or hides the time text
 * and, when three whole seconds remain, calls loadSvga. loadSvga decodes the asset once, caches
 * the drawable and plays it, and when playback ends the animation gives way to a static end icon.
 * Clicks on the close icon hide the container and set a flag read through isClosed. Clicks on the
 * filter view go to an optional listener.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.main.R;
import com.velvirex.android.main.vm.LuckyPkgVM;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android7.svgalib.SVGACallback;
import com.velvirex.android7.svgalib.SVGADrawable;
import com.velvirex.android7.svgalib.SVGAImageView;
import com.velvirex.android7.svgalib.SVGAParser;
import com.velvirex.android7.svgalib.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class LuckyPkgButton extends RelativeLayout {
    private TextView timeText;
    private ImageView closeIcon;
    private ViewGroup rpContainer;
    private ImageView endIcon;
    /**
     * Set only by the close icon and never cleared in this class.
     */
    private boolean closed;
    private Context context;
    private OnViewClickListener viewClickListener;
    private View filterView;
    private SVGAImageView svgaView;
    private SVGAParser svgaParser;
    /**
     * Decoded once from assets and then reused for every later play.
     */
    private SVGADrawable svgaDrawable;

    public LuckyPkgButton(Context context) {
        this(context, null);
    }

    public LuckyPkgButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPkgButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be stored before initViews inflates with it, and initViews must run
        // before bindListeners, which uses the views it finds.
        this.context = context;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closed = true;
                rpContainer.setVisibility(GONE);
            }
        });
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onClick(view);
                }
            }
        });
    }

    private void initViews() {
        // Attaching to this layout makes the inflated views children of the button, so the
        // findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.fk, this, true);
        timeText = findViewById(R.id.emv);
        closeIcon = findViewById(R.id.em2);
        rpContainer = findViewById(R.id.emn);
        endIcon = findViewById(R.id.emr);
        filterView = findViewById(R.id.view);
        svgaView = findViewById(R.id.em1);
        // A shared parser instance; loadSvga returns early if it is null.
        svgaParser = SVGAParser.Companion.shareParser();
    }

    public View getFilterView() {
        return filterView;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Called only once svgaDrawable is set. Stopping first makes a repeat call restart the
     * animation from the beginning, and the end icon stays hidden while it plays.
     */
    private void playSvga() {
        svgaView.setImageDrawable(svgaDrawable);
        svgaView.setVisibility(VISIBLE);
        endIcon.setVisibility(GONE);
        svgaView.stopAnimation();
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                if (svgaView != null) {
                    svgaView.setVisibility(GONE);
                    endIcon.setVisibility(VISIBLE);
                }
            }
        });
        svgaView.startAnimation();
    }

    public void loadSvga() {
        if (svgaParser == null) {
            return;
        }
        // The first call decodes asynchronously and plays from the completion callback; later
        // calls play the cached drawable at once. A decode error is only logged, so nothing plays
        // and the next call tries to decode again.
        if (svgaDrawable == null) {
            try {
                svgaParser.decodeFromAssets("ezv.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        svgaDrawable = new SVGADrawable(svgaVideoEntity);
                        playSvga();
                    }

                    @Override
                    public void onError() {
                        Logan.warn("rp open svg play error");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logan.warn("decode rp open svg assets error: " + e.getMessage());
            }
        } else {
            playSvga();
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    public void setRpVisibility(int visibility) {
        rpContainer.setVisibility(visibility);
    }

    public void setTime(long time) {
        // time is in milliseconds and integer division floors it to whole seconds: 3999 gives 3
        // and starts the animation, 999 gives 0 and hides the text. Every call whose time falls
        // between 3000 and 3999 reaches loadSvga, and each call replays the animation.
        long left = time / 1000;
        if (left == 3) {
            loadSvga();
        }
        timeText.setVisibility(left > 0 ? VISIBLE : GONE);
        // The text is formatted from the raw millisecond value, and a null result is shown as
        // empty.
        String text = LuckyPkgVM.formatCountdown(time);
        timeText.setText(DefaultV.orEmpty(text));
    }

    public interface OnViewClickListener {
        void onClick(View view);
    }
}
