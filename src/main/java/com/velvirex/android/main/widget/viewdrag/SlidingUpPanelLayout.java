package com.velvirex.android.main.widget.viewdrag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout with two children: the main content (first child) fills the layout, and the panel
 * (second child) sits at the bottom showing only its top panelHeight pixels while collapsed. The
 * panel is dragged up to expand it over the content or down to collapse it; it settles to the
 * nearer state when released. While the panel is open the content is dimmed, and a tap on the
 * dimmed content goes to the fade click listener. A shadow of shadowHeight pixels is drawn above
 * the panel's top edge.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 when collapsed, 1 when expanded
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /** Colour laid over the content when the panel is fully open. */
    private static final int FADE_COLOR = 0x99000000;

    private final ViewDragHelper dragHelper;
    private final List<PanelSlideListener> slideListeners = new CopyOnWriteArrayList<>();
    private final Paint fadePaint = new Paint();
    private final GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0x33000000, Color.TRANSPARENT});

    private int panelHeight;
    private int shadowHeight;
    private PanelState panelState = PanelState.COLLAPSED;
    private float slideOffset;
    private OnClickListener fadeOnClickListener;
    private boolean firstLayout = true;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (68 * density + 0.5f);
        shadowHeight = (int) (4 * density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setMinVelocity(400 * density);
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        slideListeners.add(listener);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Moves the panel to the given state, animated once the layout has been laid out. DRAGGING
     * cannot be set from outside.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        View panel = getPanel();
        if (firstLayout || panel == null) {
            setPanelStateInternal(state);
            slideOffset = state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? 0.5f : 0f;
            requestLayout();
            return;
        }
        if (state == PanelState.HIDDEN) {
            panel.setVisibility(INVISIBLE);
            slideOffset = 0f;
            setPanelStateInternal(state);
            requestLayout();
            return;
        }
        if (panel.getVisibility() != VISIBLE) {
            panel.setVisibility(VISIBLE);
        }
        float target = state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? 0.5f : 0f;
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topForOffset(target))) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            slideOffset = target;
            setPanelStateInternal(state);
        }
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** The panel's top for an offset: collapsed shows panelHeight, expanded shows all of it. */
    private int topForOffset(float offset) {
        View panel = getPanel();
        int panelFullHeight = panel != null ? panel.getMeasuredHeight() : 0;
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        int expandedTop = getMeasuredHeight() - getPaddingBottom() - panelFullHeight;
        return (int) (collapsedTop - offset * (collapsedTop - expandedTop));
    }

    private float offsetForTop(int top) {
        int collapsedTop = topForOffset(0f);
        int expandedTop = topForOffset(1f);
        if (collapsedTop == expandedTop) {
            return 0f;
        }
        return (float) (collapsedTop - top) / (collapsedTop - expandedTop);
    }

    private void setPanelStateInternal(PanelState state) {
        if (panelState == state) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        for (PanelSlideListener listener : slideListeners) {
            listener.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        View main = getMainView();
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - panelHeight), MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            LayoutParams lp = panel.getLayoutParams();
            int heightSpec;
            if (lp != null && lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            } else if (lp != null && lp.height == LayoutParams.WRAP_CONTENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            }
            panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        View main = getMainView();
        if (main != null) {
            main.layout(left, getPaddingTop(), left + main.getMeasuredWidth(), getPaddingTop() + main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int top = panelState == PanelState.HIDDEN ? getMeasuredHeight() : topForOffset(slideOffset);
            panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || panelState == PanelState.HIDDEN) {
            dragHelper.abort();
            return super.onInterceptTouchEvent(ev);
        }
        View panel = getPanel();
        // While the panel is open the dimmed content takes no touches of its own.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && panel != null && slideOffset > 0f
                && ev.getY() < panel.getTop()) {
            dragHelper.shouldInterceptTouchEvent(ev);
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || panelState == PanelState.HIDDEN) {
            return super.onTouchEvent(ev);
        }
        View panel = getPanel();
        // A tap on the dimmed content while the panel is open goes to the fade listener.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && panel != null && slideOffset > 0f
                && ev.getY() < panel.getTop() && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            if (fadeOnClickListener != null) {
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                fadeOnClickListener.onClick(this);
                return true;
            }
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        View panel = getPanel();
        if (panel != null && shadowHeight > 0 && panelState != PanelState.HIDDEN) {
            shadowDrawable.setBounds(panel.getLeft(), panel.getTop() - shadowHeight, panel.getRight(), panel.getTop());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = getPanel();
        if (child == getMainView() && panel != null && slideOffset > 0f) {
            int alpha = (int) (Color.alpha(FADE_COLOR) * slideOffset);
            fadePaint.setColor((alpha << 24) | (FADE_COLOR & 0x00FFFFFF));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), panel.getTop(), fadePaint);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            View panel = getPanel();
            if (panel == null) {
                return;
            }
            slideOffset = offsetForTop(panel.getTop());
            if (slideOffset >= 1f) {
                setPanelStateInternal(PanelState.EXPANDED);
            } else if (slideOffset <= 0f) {
                setPanelStateInternal(PanelState.COLLAPSED);
            } else {
                setPanelStateInternal(PanelState.ANCHORED);
            }
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            setPanelStateInternal(PanelState.DRAGGING);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            slideOffset = offsetForTop(top);
            for (PanelSlideListener listener : slideListeners) {
                listener.onPanelSlide(changedView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A fling decides the direction; otherwise the nearer end wins.
            float target;
            if (yvel < 0) {
                target = 1f;
            } else if (yvel > 0) {
                target = 0f;
            } else {
                target = slideOffset >= 0.5f ? 1f : 0f;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return Math.max(0, topForOffset(0f) - topForOffset(1f));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int collapsedTop = topForOffset(0f);
            int expandedTop = topForOffset(1f);
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
