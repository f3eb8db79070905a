/*
 * Link movement method that fires a ClickableSpan only on a short tap. ACTION_DOWN over a link
 * records the time and selects the link's text, and ACTION_UP over a link calls onClick only if
 * under 500 ms have passed. Touches off any link clear the selection and go to LinkMovementMethod.
 * The press time lives in the one shared instance.
 */
package com.velvirex.android.base.manager;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LongPressLinkMovementMethod extends LinkMovementMethod {
    private static LongPressLinkMovementMethod sInstance;
    private long mLastPressTime;

    public static LongPressLinkMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new LongPressLinkMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch into layout coordinates: a touch at x 120 with 20 left padding
            // and 10 scroll lands at layout x 110.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 按下时间过长视为长按，不触发点击
                    if (System.currentTimeMillis() - mLastPressTime < 500) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    mLastPressTime = System.currentTimeMillis();
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Down and up over a link are both consumed here, so a press held 500 ms or longer
                // ends with no click.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
