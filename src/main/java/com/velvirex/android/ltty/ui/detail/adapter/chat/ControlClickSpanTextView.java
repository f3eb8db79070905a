package com.velvirex.android.ltty.ui.detail.adapter.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 聊天内容: a TextView with tappable names and links (ClickableSpan) that also takes a long press.
 * Once a long press has fired, lifting the finger no longer clicks the span under it, so a long
 * press on a link doesn't open the link as well.
 */
public class ControlClickSpanTextView extends AppCompatTextView {
    private boolean longClicked;

    public ControlClickSpanTextView(Context context) {
        super(context);
    }

    public ControlClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlClickSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performLongClick() {
        boolean handled = super.performLongClick();
        longClicked = handled;
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            longClicked = false;
        } else if (action == MotionEvent.ACTION_UP && longClicked) {
            // Ends the gesture as a cancel, so the movement method clicks no span.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            boolean handled = super.onTouchEvent(cancel);
            cancel.recycle();
            longClicked = false;
            return handled;
        }
        return super.onTouchEvent(event);
    }
}
