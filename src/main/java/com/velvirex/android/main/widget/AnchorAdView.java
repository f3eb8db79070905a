/*
 * Player overlay that shows one clickable ad text over a video, placed by a numbered grid slot. It
 * plugs into the video controller as an IControlComponent. attach stores the ControlWrapper and
 * getView hands back this frame. The show, hide, playback, lock and progress callbacks do nothing.
 * Each constructor inflates the same layout and looks up the text view. setAd then fills or hides
 * that view from a LiveAd, using gravityFromPosition to turn the ad's position string into a
 * layout gravity.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.velvirex.android.baselib.data.live.data.entity.LiveAd;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.main.R;

public class AnchorAdView extends FrameLayout implements IControlComponent {

    private TextView adText;
    private ControlWrapper controlWrapper;

    /**
     * Every constructor repeats these three steps, so adText is set however the view is created,
     * including from XML.
     */
    public AnchorAdView(@NonNull Context context) {
        super(context);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.d2, this, true);
        adText = findViewById(R.id.va);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return AnchorAdView.this;
    }

    /**
     * Controller show/hide requests are ignored; the ad text's visibility is driven only by setAd.
     */
    @Override
    public void show(Animation animation) {

    }

    @Override
    public void hide(Animation animation) {

    }

    @Override
    public void adjustView(int i, int i1) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Hides the text when ad is null or flagged hidden; otherwise applies position, content,
     * colours and click target. A later call replaces the previous click listener.
     */
    public void setAd(LiveAd ad) {
        if (ad != null && !ad.isHidden()) {
            adText.setVisibility(VISIBLE);
            FrameLayout.LayoutParams layoutParams = (LayoutParams) adText.getLayoutParams();
            // A position string that fails to parse becomes -1, which gravityFromPosition maps to
            // the bottom-left default.
            layoutParams.gravity = gravityFromPosition(StringParser.toInt(ad.getPosition(),-1));
            adText.setLayoutParams(layoutParams);
            adText.setText(ad.getContent());
            // Unparsable colour strings fall back to opaque white text on a translucent white
            // background.
            adText.setTextColor(StringParser.parseColor(ad.getFtColor(),0xFFFFFFFF));
            adText.setBackgroundColor(StringParser.parseColor(ad.getBgColor(),0x33FFFFFF));
            // url and the browse-type flag are captured now, so a click uses the values from the
            // ad given to this call. Browse type "2" opens the external browser; any other value,
            // including null, opens the in-app WebActivity.
            String url = ad.getUrl();
            boolean openInBrowser = "2".equals(ad.getBrowseType());
            adText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty url makes the tap do nothing.
                    if (!TextUtils.isEmpty(url)) {
                        if (openInBrowser) {
                            AppUtils.openBrowser(url);
                        } else {
                            WebActivity.start(getContext(), url, "", true, false, 1);
                        }
                    }
                }
            });
        } else {
            adText.setVisibility(GONE);
        }
    }

    public AnchorAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.d2, this, true);
        adText = findViewById(R.id.va);
    }

    public AnchorAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.d2, this, true);
        adText = findViewById(R.id.va);
    }

    /**
     * Maps 1–9 onto a 3x3 grid read row by row from the top-left: 1–3 top, 4–6 middle, 7–9 bottom,
     * each row running left, centre, right. For example 6 gives right and vertically centred. Any
     * other value, including -1 from a failed parse, gets the same bottom-left as 7.
     */
    private int gravityFromPosition(int position) {
        if (position == 1) {
            return Gravity.LEFT | Gravity.TOP;
        } else if (position == 2) {
            return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else if (position == 3) {
            return Gravity.RIGHT | Gravity.TOP;
        } else if (position == 4) {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (position == 5) {
            return Gravity.CENTER;
        } else if (position == 6) {
            return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if (position == 7) {
            return Gravity.LEFT | Gravity.BOTTOM;
        } else if (position == 8) {
            return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (position == 9) {
            return Gravity.RIGHT | Gravity.BOTTOM;
        } else {
            return Gravity.LEFT | Gravity.BOTTOM;
        }
    }
}
