/*
 * Places a wrap-content PopupWindow beside an anchor. It measures the content with no limits,
 * reads the anchor's position on screen, picks x and y from the RelativePos codes, adds the
 * margins and shows the window with NO_GRAVITY. Before showing, it aims the BubbleStyle's arrow at
 * the anchor using the TargetCenter policy. One main-looper Handler and one shared dismissRunnable
 * carry the auto-dismiss timer. Both showAt and the dismiss override cancel any pending run, so a
 * timer from an earlier showing cannot close a later one.
 */
package com.velvirex.android.common.widget.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * <p>气泡弹窗</p>
 * Shows a bubble next to an anchor view, on the side a RelativePos names (horizontal: 0 centred,
 * 1 to the left, 2 to the right; vertical: 0 centred, 1 above, 2 below), with the bubble's arrow
 * pointing at the anchor. It can close on a touch inside, on a touch outside and after a delay.
 */
public class BubblePopupWindow extends PopupWindow {
    /**
     * The bubble whose arrow direction, policy and target are set again on each showAt.
     */
    private final BubbleStyle bubbleView;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks finds the same Runnable that postDelayed queued.
     */
    private final Runnable dismissRunnable = this::dismiss;
    /**
     * Defaults to 0, which means no timer is posted until a positive delay is set.
     */
    private long autoDismissDelay;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
    }

    /**
     * 点击气泡后关闭
     */
    public void setDismissOnTouch(boolean dismissOnTouch) {
        if (dismissOnTouch) {
            // Returns false, so the touch is not consumed; the first touch event of any kind
            // closes the popup.
            getContentView().setOnTouchListener((v, event) -> {
                dismiss();
                return false;
            });
        } else {
            getContentView().setOnTouchListener(null);
        }
    }

    /**
     * 点击外部关闭
     */
    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        setOutsideTouchable(dismissOnTouchOutside);
        // Outside touch and focus are switched together by the same flag.
        setFocusable(dismissOnTouchOutside);
    }

    /**
     * 显示后自动关闭, after delay ms (0 or less: never)
     */
    public void setAutoDismissDelay(long delay) {
        this.autoDismissDelay = delay;
    }

    /**
     * 显示在anchor旁, moved by marginH/marginV pixels.
     */
    public void showAt(View anchor, RelativePos relativePos, int marginH, int marginV) {
        if (anchor == null || relativePos == null) {
            return;
        }
        // Drops a timer left over from a previous showing before this one starts.
        handler.removeCallbacks(dismissRunnable);
        if (isShowing()) {
            // A popup that is already open is closed first and then shown again at the new place.
            dismiss();
        }
        bubbleView.setArrowDirection(relativePos.getArrowDirection());
        bubbleView.setArrowPosPolicy(BubbleStyle.ArrowPosPolicy.TargetCenter);
        bubbleView.setArrowTo(anchor);

        View content = getContentView();
        // UNSPECIFIED in both directions lets the content report its natural size, which the
        // placement below needs before the popup is laid out.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int x;
        switch (relativePos.getHorizontal()) {
            case 1:
                // Example: the anchor is at x = 300 and 100 wide, and the bubble is 80 wide. Code
                // 1 gives 220, so the bubble's right edge meets the anchor's left edge. Code 2
                // gives 400. Any other code centres it at 300 + (100 - 80) / 2 = 310.
                x = location[0] - width;
                break;
            case 2:
                x = location[0] + anchor.getWidth();
                break;
            default:
                x = location[0] + (anchor.getWidth() - width) / 2;
                break;
        }
        int y;
        switch (relativePos.getVertical()) {
            case 1:
                // Same rule vertically: code 1 puts the bubble's bottom on the anchor's top, code
                // 2 puts its top on the anchor's bottom, and any other code centres it.
                y = location[1] - height;
                break;
            case 2:
                y = location[1] + anchor.getHeight();
                break;
            default:
                y = location[1] + (anchor.getHeight() - height) / 2;
                break;
        }
        // The margins are added after the side is chosen, so a negative margin moves the bubble
        // left or up.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x + marginH, y + marginV);
        // A delay of 0 or less posts nothing.
        if (autoDismissDelay > 0) {
            handler.postDelayed(dismissRunnable, autoDismissDelay);
        }
    }

    @Override
    public void dismiss() {
        // Every close path comes through here, including the touch listener and the timer itself,
        // so no stale timer stays queued.
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }
}
