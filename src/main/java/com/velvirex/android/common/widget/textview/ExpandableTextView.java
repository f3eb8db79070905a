package com.velvirex.android.common.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * <p>可展开文字</p>
 * Text cut to MAX_LINES lines (with an ellipsis) until it is expanded. A tap tells the
 * OnExpandOrContractClickListener the state it asks for; the text itself only flips when the
 * listener was set with needRealExpandOrContract. The state of each post bound with setPost is
 * kept, so a recycled row shows its post as it was left.
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int MAX_LINES = 4;

    private static final Map<Object, StatusType> POST_STATES = new WeakHashMap<>();

    private StatusType status = StatusType.STATUS_CONTRACT;
    private Object post;
    private OnExpandOrContractClickListener listener;
    private boolean needRealExpandOrContract = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyStatus();
        setOnClickListener(v -> {
            StatusType next = status == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
            if (needRealExpandOrContract) {
                setStatus(next);
            }
            if (listener != null) {
                listener.onClick(next);
            }
        });
    }

    public void setContent(String content) {
        setText(content == null ? "" : content);
    }

    /**
     * 绑定帖子: its kept state (collapsed at first) is shown.
     */
    public void setPost(Object post) {
        this.post = post;
        StatusType kept = post == null ? null : POST_STATES.get(post);
        status = kept == null ? StatusType.STATUS_CONTRACT : kept;
        applyStatus();
    }

    private void setStatus(StatusType status) {
        this.status = status;
        if (post != null) {
            POST_STATES.put(post, status);
        }
        applyStatus();
    }

    private void applyStatus() {
        setMaxLines(status == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : MAX_LINES);
    }

    public void setOnExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        setOnExpandOrContractClickListener(listener, true);
    }

    /**
     * @param needRealExpandOrContract false: a tap is only reported, the text stays as it is
     */
    public void setOnExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        this.listener = listener;
        this.needRealExpandOrContract = needRealExpandOrContract;
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }
}
