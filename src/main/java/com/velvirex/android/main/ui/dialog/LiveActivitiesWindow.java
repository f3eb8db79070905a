/*
 * Shows a dialog with an SVGA animation decoded from the app's assets, a fixed text from a string
 * constant, a close button and an enter button. initView binds the views and click handlers.
 * initData prepares the SVGA parser and starts the asset decode, and its callback later puts the
 * drawable into the image view. The enter button only reports to the registered
 * OnEnterAnchorListener; closing is left to the close button or the caller.
 */
package com.velvirex.android.main.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.main.R;
import com.velvirex.android7.svgalib.SVGADrawable;
import com.velvirex.android7.svgalib.SVGAImageView;
import com.velvirex.android7.svgalib.SVGAParser;
import com.velvirex.android7.svgalib.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class LiveActivitiesWindow extends BaseDialogFragment {
    /**
     * Callback fired when the enter button is tapped; the dialog stays open afterwards.
     */
    public interface OnEnterAnchorListener{
        void onEnterAnchor();
    }

    private SVGAImageView svgaImageView;
    private SVGAParser svgaParser;
    private OnEnterAnchorListener enterAnchorListener;

    public void setEnterAnchorListener(OnEnterAnchorListener listener) {
        enterAnchorListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i6;
    }

    @Override
    protected void initView() {
        TextView enterAnchorView = findView(R.id.e1v);
        ImageView closeView = findView(R.id.e12);
        svgaImageView = findView(R.id.eri);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        enterAnchorView.setOnClickListener(view -> {
            onEnterClick(view);
        });
        TextView textView = findView(R.id.e11);
        textView.setText(StringChartConstant.LIVE_ACTIVITIES_TEXT);
    }

    private void onEnterClick(View view) {
        // With no listener set, tapping the enter button does nothing.
        if (enterAnchorListener != null) {
            enterAnchorListener.onEnterAnchor();
        }
    }

    @Override
    protected void initData() {
        svgaParser = SVGAParser.Companion.shareParser();
        // The parser is given the application context before loadAnimation starts a decode.
        SVGAParser.Companion.shareParser().init(AppContext.getContext());
        loadAnimation();
    }

    private void loadAnimation() {
        if (svgaParser == null) {
            return;
        }
        try {
            // Success arrives through the callback. Failures reported to onError are ignored and
            // leave the image view without animation, and exceptions thrown synchronously are only
            // printed.
            svgaParser.decodeFromAssets("ez1.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // Guards against the callback arriving while the image view field is not
                    // bound.
                    if (svgaImageView == null) {
                        return;
                    }
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }
}
