/*
 * Stand-in for the FlycoTabLayout fork the app imports as com.flyco.tablayout. The served
 * FlycoTabLayout (io.github.h07000223:flycoTabLayout 3.0.0) lacks the fork's members the app calls
 * (setViewPager(ViewPager, List), setTitles, setGradientIndicatorDrawable, a tab icon, a scroll-edge
 * listener), so this is a small working replacement with only the members called, written from the
 * app's callers.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A scrollable row of text tabs with an indicator under the current one. It follows a ViewPager
 * when one is set (setViewPager), or stands alone with titles from setTitles, where a click selects
 * the tab and the listener moves whatever it controls. Each tab can show a badge (getMsgView) and
 * an icon (showTabIcon). Layout attributes read: tl_indicator_color, tl_indicator_height,
 * tl_indicator_width, tl_indicator_corner_radius, tl_indicator_margin_bottom, tl_textSelectColor,
 * tl_textUnselectColor, tl_textsize, tl_textBold, tl_tab_padding, tl_tab_space_equal, tl_tab_width.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** textBold: never, only the selected tab, every tab. */
    public static final int TEXT_BOLD_NONE = 0;
    public static final int TEXT_BOLD_WHEN_SELECT = 1;
    public static final int TEXT_BOLD_BOTH = 2;

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final LinearLayout tabsContainer;
    private final List<String> titles = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private float currentPositionOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private int indicatorColor = Color.WHITE;
    private Drawable gradientIndicator;
    private float indicatorHeight;
    private float indicatorWidth = -1;
    private float indicatorCornerRadius;
    private float indicatorMarginBottom;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = 0xAAFFFFFF;
    private float textSizePx;
    private int textBold = TEXT_BOLD_NONE;
    private float tabPadding;
    private boolean tabSpaceEqual;
    private float tabWidth = -1;
    private boolean snapOnTabClick;

    private OnTabSelectListener tabSelectListener;
    private OnScrollListener scrollListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        textSizePx = sp(14);
        tabPadding = dp(20);
        readAttributes(attrs);
    }

    // ---- attributes ----

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        indicatorColor = attrColor(attrs, "tl_indicator_color", indicatorColor);
        indicatorHeight = attrDimension(attrs, "tl_indicator_height", indicatorHeight);
        indicatorWidth = attrDimension(attrs, "tl_indicator_width", indicatorWidth);
        indicatorCornerRadius = attrDimension(attrs, "tl_indicator_corner_radius", indicatorCornerRadius);
        indicatorMarginBottom = attrDimension(attrs, "tl_indicator_margin_bottom", indicatorMarginBottom);
        textSelectColor = attrColor(attrs, "tl_textSelectColor", textSelectColor);
        textUnselectColor = attrColor(attrs, "tl_textUnselectColor", textUnselectColor);
        textSizePx = attrDimension(attrs, "tl_textsize", textSizePx);
        textBold = attrs.getAttributeIntValue(APP_NS, "tl_textBold", textBold);
        tabPadding = attrDimension(attrs, "tl_tab_padding", tabPadding);
        tabSpaceEqual = attrs.getAttributeBooleanValue(APP_NS, "tl_tab_space_equal", tabSpaceEqual);
        tabWidth = attrDimension(attrs, "tl_tab_width", tabWidth);
    }

    private int attrColor(AttributeSet attrs, String name, int def) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            return ContextCompat.getColor(getContext(), resId);
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (TextUtils.isEmpty(value) || !value.startsWith("#")) {
            return def;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    private float attrDimension(AttributeSet attrs, String name, float def) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            return getResources().getDimension(resId);
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        String[][] units = {{"dip", "1"}, {"dp", "1"}, {"sp", "2"}, {"px", "0"}};
        for (String[] unit : units) {
            if (value.endsWith(unit[0])) {
                try {
                    float number = Float.parseFloat(value.substring(0, value.length() - unit[0].length()));
                    return TypedValue.applyDimension(Integer.parseInt(unit[1]), number, getResources().getDisplayMetrics());
                } catch (NumberFormatException e) {
                    return def;
                }
            }
        }
        return def;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    // ---- titles and pager ----

    /** Follows {@code viewPager}; the titles are its adapter's page titles. */
    public void setViewPager(ViewPager viewPager) {
        List<String> pageTitles = new ArrayList<>();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                pageTitles.add(title == null ? "" : title.toString());
            }
        }
        bindViewPager(viewPager, pageTitles);
    }

    /** Follows {@code viewPager} with these titles, one per page. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        bindViewPager(viewPager, Arrays.asList(titles));
    }

    /** Follows {@code viewPager} with these titles, one per page. */
    public void setViewPager(ViewPager viewPager, List<String> titles) {
        bindViewPager(viewPager, titles);
    }

    private void bindViewPager(ViewPager viewPager, List<String> pageTitles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        titles.clear();
        if (pageTitles != null) {
            titles.addAll(pageTitles);
        }
        notifyDataSetChanged();
    }

    /** Replaces the titles and rebuilds the tabs; the current tab is kept when it still exists. */
    public void setTitles(List<String> newTitles) {
        titles.clear();
        if (newTitles != null) {
            titles.addAll(newTitles);
        }
        notifyDataSetChanged();
    }

    public void setTitles(String[] newTitles) {
        setTitles(newTitles == null ? null : Arrays.asList(newTitles));
    }

    public int getTabCount() {
        return titles.size();
    }

    /** Rebuilds the tabs from the titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            tabsContainer.addView(createTab(i, titles.get(i)));
        }
        if (currentTab >= titles.size()) {
            currentTab = Math.max(0, titles.size() - 1);
        }
        updateTabStyles();
        updateTabSelection(currentTab);
    }

    private View createTab(final int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iconView = new ImageView(getContext());
        iconView.setVisibility(View.GONE);
        content.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MsgView msgView = new MsgView(getContext());
        msgView.setVisibility(View.GONE);
        tab.addView(msgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        tab.setTag(new TabViews(titleView, iconView, msgView));
        tab.setOnClickListener(v -> onTabClick(tabsContainer.indexOfChild(v)));
        return tab;
    }

    private static final class TabViews {
        final TextView title;
        final ImageView icon;
        final MsgView msg;

        TabViews(TextView title, ImageView icon, MsgView msg) {
            this.title = title;
            this.icon = icon;
            this.msg = msg;
        }
    }

    private TabViews tabViews(int position) {
        View tab = tabsContainer.getChildAt(position);
        return tab == null ? null : (TabViews) tab.getTag();
    }

    private void onTabClick(int position) {
        if (position < 0) {
            return;
        }
        if (currentTab != position) {
            setCurrentTab(position);
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelect(position);
            }
        } else if (tabSelectListener != null) {
            tabSelectListener.onTabReselect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp;
            if (tabSpaceEqual) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else if (tabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            tab.setLayoutParams(lp);
            int padding = tabSpaceEqual || tabWidth > 0 ? 0 : (int) tabPadding;
            tab.setPadding(padding, 0, padding, 0);
            TabViews views = (TabViews) tab.getTag();
            views.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            views.title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            boolean bold = textBold == TEXT_BOLD_BOTH || (textBold == TEXT_BOLD_WHEN_SELECT && i == currentTab);
            views.title.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabViews views = tabViews(i);
            boolean selected = i == position;
            views.title.setTextColor(selected ? textSelectColor : textUnselectColor);
            if (textBold == TEXT_BOLD_WHEN_SELECT) {
                views.title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            tabsContainer.getChildAt(i).setSelected(selected);
        }
    }

    /** The title view of tab {@code position}, or null. */
    public TextView getTitleView(int position) {
        TabViews views = tabViews(position);
        return views == null ? null : views.title;
    }

    // ---- current tab ----

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects tab {@code position}, and the same page when a ViewPager is followed. */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, !snapOnTabClick);
            return;
        }
        onPageSelected(position);
    }

    /** Whether a tab click moves the pager without the page animation. */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    /** Highlights tab {@code position} (also called directly to move the highlight). */
    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentPositionOffset = 0;
        updateTabSelection(position);
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToCurrentTab();
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int offset = (int) (currentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    // ---- look ----

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** Draws the indicator with this drawable (e.g. a gradient) instead of the indicator colour. */
    public void setGradientIndicatorDrawable(Drawable drawable) {
        gradientIndicator = drawable;
        invalidate();
    }

    public void setGradientIndicatorDrawable(int drawableRes) {
        setGradientIndicatorDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnSelectColor(int color) {
        textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    /** One of TEXT_BOLD_NONE, TEXT_BOLD_WHEN_SELECT, TEXT_BOLD_BOTH. */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    /** Tab width in dp (tabs then have no side padding). */
    public void setTabWidth(float tabWidthDp) {
        this.tabWidth = dp(tabWidthDp);
        updateTabStyles();
    }

    /** Whether the tabs share the width equally. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    /** Where the row of tabs sits when it is narrower than this view (a Gravity value). */
    public void setTabLayoutGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabsContainer.getLayoutParams();
        lp.gravity = gravity;
        tabsContainer.setLayoutParams(lp);
    }

    // ---- badge and icon ----

    /** The badge view of tab {@code position} (hidden until the caller shows it), or null. */
    public MsgView getMsgView(int position) {
        TabViews views = tabViews(position);
        return views == null ? null : views.msg;
    }

    /**
     * Places the badge of tab {@code position} {@code leftPadding} dp right of the title's end and
     * {@code bottomPadding} dp above the title's top.
     */
    public void setMsgMargin(final int position, final float leftPadding, final float bottomPadding) {
        final TabViews views = tabViews(position);
        if (views == null) {
            return;
        }
        views.title.post(() -> {
            View tab = tabsContainer.getChildAt(position);
            if (tab == null) {
                return;
            }
            View content = (View) views.title.getParent();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) views.msg.getLayoutParams();
            lp.leftMargin = content.getLeft() + views.title.getRight() + (int) dp(leftPadding) - tab.getPaddingLeft();
            lp.topMargin = Math.max(0, content.getTop() + views.title.getTop() - (int) dp(bottomPadding));
            views.msg.setLayoutParams(lp);
        });
    }

    /** Shows the icon {@code drawableRes} after the title of tab {@code position}, or hides it. */
    public void showTabIcon(int position, boolean show, int drawableRes) {
        TabViews views = tabViews(position);
        if (views == null) {
            return;
        }
        if (show) {
            views.icon.setImageResource(drawableRes);
            views.icon.setVisibility(View.VISIBLE);
        } else {
            views.icon.setVisibility(View.GONE);
        }
    }

    // ---- scroll edges ----

    /** Reports, after each scroll, whether the row is at its start, its end, or cannot scroll. */
    public interface OnScrollListener {

        /** Scrolled to the start; more tabs lie beyond the end. */
        void onScrolledToStart(View view, int scrollX);

        /** All tabs fit; the row cannot scroll. */
        void onNotScrollable(View view, int scrollX);

        /** Scrolled to the end; more tabs lie before the start. */
        void onScrolledToEnd(View view, int scrollX);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollEdge(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyScrollEdge(getScrollX());
    }

    private void notifyScrollEdge(int scrollX) {
        if (scrollListener == null) {
            return;
        }
        boolean canScrollLeft = canScrollHorizontally(-1);
        boolean canScrollRight = canScrollHorizontally(1);
        if (!canScrollLeft && !canScrollRight) {
            scrollListener.onNotScrollable(this, scrollX);
        } else if (!canScrollLeft) {
            scrollListener.onScrolledToStart(this, scrollX);
        } else if (!canScrollRight) {
            scrollListener.onScrolledToEnd(this, scrollX);
        }
    }

    // ---- indicator ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentPositionOffset > 0) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        left += tabsContainer.getLeft();
        right += tabsContainer.getLeft();
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        float bottom = getHeight() - indicatorMarginBottom;
        float top = bottom - indicatorHeight;
        if (gradientIndicator != null) {
            gradientIndicator.setBounds((int) left, (int) top, (int) right, (int) bottom);
            gradientIndicator.draw(canvas);
        } else {
            indicatorPaint.setColor(indicatorColor);
            canvas.drawRoundRect(left, top, right, bottom, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
        }
    }
}
