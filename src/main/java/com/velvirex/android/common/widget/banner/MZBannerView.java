/*
 * Shows a list of pages in a ViewPager, with a row of indicator dots pinned over its bottom edge.
 * When looping is on and there are at least two pages, the adapter reports LOOP_FACTOR copies of
 * the list, and each pager index is mapped back to a data index by modulo. setPages copies the
 * data, installs a fresh BannerAdapter, rebuilds the dots and jumps to the middle copy. start()
 * then posts turnRunnable on the main-thread handler, and it moves one page forward and reposts
 * itself while running stays true. A finger down, pause() and detaching remove the pending turn,
 * while a finger lift or reattaching reposts it if running is still set.
 */
package com.velvirex.android.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.common.widget.banner.holder.MZHolderCreator;
import com.velvirex.android.common.widget.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>轮播图</p>
 * A ViewPager of pages built by an MZHolderCreator, with a row of indicator dots at the bottom.
 * When it loops, the pages repeat without end and start() turns them every delayedTime ms; a
 * touch pauses the turning until the finger lifts. Page taps go to the BannerPageClickListener.
 */
public class MZBannerView extends RelativeLayout {
    /**
     * Number of copies of the page list the looping adapter reports. setCurrentItem starts in copy
     * 250, leaving about 250 copies of room to swipe either way; e.g. 4 pages give 2000 items, and
     * page 0 starts at item 1000.
     */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * Bound to the main looper, so every turn runs on the UI thread where the pager is touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Outside listeners; they receive data indices, never the raw looped pager indices.
     */
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    /**
     * Private copy of the pages; its size is the real count that every index mapping and the
     * adapter's count are based on.
     */
    private List<Object> data = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private boolean indicatorVisible = true;
    /**
     * True from start() until pause() or setCanLoop(false); tells a finger lift or a reattach
     * whether to repost the turn.
     */
    private boolean running;
    private int delayedTime = 3000;
    /**
     * Drawable resource ids for the dots; while either is 0, buildIndicators makes no dots.
     */
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without reposting, so a turn that was already queued when turning
            // stopped, or the page list shrank to one, does nothing more.
            if (!running || getRealCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // On the pager's last item it first jumps, without animation, to the same page in the
            // middle copy, then animates one step on from there. E.g. 3 pages give 1500 items; at
            // item 1499 the next item 1500 is out of range, 1499 % 3 = 2, setCurrentItem(2) lands
            // on 3 * 250 + 2 = 752, and the animation goes to 753.
            if (viewPager.getAdapter() != null && next >= viewPager.getAdapter().getCount()) {
                setCurrentItem(toRealPosition(next - 1));
                next = viewPager.getCurrentItem() + 1;
            }
            viewPager.setCurrentItem(next, true);
            // Reposts itself; pause(), the touch handling and detaching are what remove it.
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
                int action = ev.getActionMasked();
                // A finger down cancels the pending turn, so the page does not move while it is
                // held.
                if (action == android.view.MotionEvent.ACTION_DOWN) {
                    handler.removeCallbacks(turnRunnable);
                } else if ((action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) && running) {
                    handler.removeCallbacks(turnRunnable);
                    handler.postDelayed(turnRunnable, delayedTime);
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        // Lets neighbouring pages draw inside the pager's padding, which setBannerPadding and
        // setPageMargin set.
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after the pager, so the dots draw on top of the pages along the bottom edge.
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorContainer, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager reports indices over all copies; listeners get the modulo, e.g. with 4
                // pages, item 1003 becomes 3.
                int real = toRealPosition(position);
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                updateIndicators(real);
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Converts dp to pixels with the display density, e.g. dp(3) is 6 at density 2.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int getRealCount() {
        return data.size();
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // Returns 0 with no pages, so the modulo never divides by zero.
        return count == 0 ? 0 : position % count;
    }

    /**
     * 设置数据, starting at the first page.
     */
    @SuppressWarnings("unchecked")
    public <T> void setPages(List<T> pages, MZHolderCreator creator) {
        // Copied into a new list, so later changes to the caller's list do not alter the count the
        // adapter reports.
        data = pages == null ? new ArrayList<>() : new ArrayList<>(pages);
        holderCreator = creator;
        // A new adapter each time, because BannerAdapter fixes canLoop when it is built; this is
        // where a setCanLoop change takes effect.
        viewPager.setAdapter(new BannerAdapter());
        buildIndicators();
        // Runs after the adapter is set, so setCurrentItem sees the looped count and lands in the
        // middle copy.
        setCurrentItem(0);
    }

    public void setCurrentItem(int position) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        // Clamps the position instead of wrapping it, e.g. with 4 pages, 7 becomes 3 and -2
        // becomes 0.
        int real = Math.max(0, Math.min(position, count - 1));
        // Uses the middle copy only when the adapter reports more items than pages, i.e. when it
        // loops.
        int item = viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > count ? count * (LOOP_FACTOR / 2) + real : real;
        viewPager.setCurrentItem(item, false);
        // Marks the dot directly rather than leaving it only to onPageSelected.
        updateIndicators(real);
    }

    /**
     * 开始自动轮播 (only when it loops and has more than one page)
     */
    public void start() {
        // Removing first keeps repeated start() calls from queuing two chains, which would turn
        // twice as fast.
        handler.removeCallbacks(turnRunnable);
        // With looping off, or fewer than two pages, running is false and nothing is posted.
        running = canLoop && getRealCount() > 1;
        if (running) {
            handler.postDelayed(turnRunnable, delayedTime);
        }
    }

    public void pause() {
        // Clearing the flag as well keeps a later finger lift or reattach from resuming the
        // turning.
        running = false;
        handler.removeCallbacks(turnRunnable);
    }

    /** Takes effect with the next {@link #setPages}: the pages shown keep the adapter they were built with. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            // Turning off looping stops any turning now, even though the pages keep their looping
            // adapter until the next setPages.
            pause();
        }
    }

    public void setDelayedTime(int delayedTime) {
        // The delay is read at each repost, so the new value applies from the next turn that is
        // posted.
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        this.indicatorVisible = visible;
        // buildIndicators applies this flag again when it rebuilds the dots.
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        this.indicatorUnselectedRes = unselectedRes;
        this.indicatorSelectedRes = selectedRes;
        // Rebuilt because dots exist only once both resource ids are non-zero.
        buildIndicators();
    }

    /**
     * 指示器位置
     */
    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    /**
     * Places the indicator row at the left, centre or right of the bottom edge, margin pixels in
     * from the side it is aligned to (unused for CENTER).
     */
    public void setIndicatorAlign(IndicatorAlign align, int margin) {
        // The cast holds because the constructor added the container with RelativeLayout
        // parameters.
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        // Both margins are cleared first, so moving from one side to the other does not keep the
        // old margin.
        params.leftMargin = 0;
        params.rightMargin = 0;
        if (align == IndicatorAlign.LEFT) {
            indicatorContainer.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            params.leftMargin = margin;
        } else if (align == IndicatorAlign.RIGHT) {
            indicatorContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            params.rightMargin = margin;
        } else {
            indicatorContainer.setGravity(Gravity.CENTER);
        }
        indicatorContainer.setLayoutParams(params);
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorContainer.setPadding(left, top, right, bottom);
    }

    /**
     * Room around the pages.
     */
    public void setBannerPadding(int left, int top, int right, int bottom) {
        viewPager.setPadding(left, top, right, bottom);
    }

    /**
     * Left and right room around the centred page, where its neighbours show.
     */
    public void setPageMargin(int left, int right) {
        // Replaces only the left and right padding. It shares that padding with setBannerPadding,
        // so whichever of the two is called last decides the sides.
        viewPager.setPadding(left, viewPager.getPaddingTop(), right, viewPager.getPaddingBottom());
    }

    public void setViewPagerTransformer(ViewPager.PageTransformer transformer) {
        // False keeps the pager's normal drawing order.
        viewPager.setPageTransformer(false, transformer);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener != null) {
            // Null is ignored; adding the same listener twice makes it receive every event twice.
            pageChangeListeners.add(listener);
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Makes one dot per page with 3dp on either side, then marks the dot of the pager's current
     * page.
     */
    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        // With either resource id 0 there are no dots; updateIndicators then loops over an empty
        // list.
        if (indicatorUnselectedRes == 0 || indicatorSelectedRes == 0) {
            return;
        }
        for (int i = 0; i < getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorContainer.addView(dot, params);
            indicators.add(dot);
        }
        // Reads the pager's current item, so rebuilding after setIndicatorRes keeps the right dot
        // marked.
        updateIndicators(toRealPosition(viewPager.getCurrentItem()));
        indicatorContainer.setVisibility(indicatorVisible ? VISIBLE : GONE);
    }

    /**
     * An index outside the list, such as -1, leaves every dot unselected.
     */
    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == selected ? indicatorSelectedRes : indicatorUnselectedRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending turn but keeps running set, so onAttachedToWindow can resume it.
        handler.removeCallbacks(turnRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes with a full delay after reattaching, but only if the banner was running.
        if (running) {
            handler.removeCallbacks(turnRunnable);
            handler.postDelayed(turnRunnable, delayedTime);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        /**
         * Fixed when the adapter is built, so setCanLoop later does not change the count of the
         * pages already shown.
         */
        private final boolean loop = canLoop;

        @Override
        public int getCount() {
            int count = getRealCount();
            // A single page never loops: 1 page gives 1 item, and 3 pages give 1500.
            return loop && count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = toRealPosition(position);
            // A new holder for each page the pager builds; holders and views are not reused
            // between pages.
            MZViewHolder holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext(), real);
            holder.onBind(container.getContext(), real, data.get(real), view);
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    // The captured data index, not the looped one, is passed to the click
                    // listener.
                    pageClickListener.onPageClick(v, real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page when the adapter reports a data
            // change.
            return POSITION_NONE;
        }
    }
}
