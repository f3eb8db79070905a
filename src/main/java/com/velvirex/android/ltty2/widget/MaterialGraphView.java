/*
 * Shows a list of chart pages in a non-looping banner, one page per item, where each page is
 * either a line chart or a bar chart. setData3 stores the items and the display type, configures
 * the banner and gives it BannerViewHolder as the page factory. The holder is an inner class, so
 * at bind time it reads the outer type field to label line data or stamp each bar. updateType
 * replays setData3 with the stored items, so every page is rebound under the new type.
 */
package com.velvirex.android.ltty2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.widget.MaterialBarView;
import com.velvirex.android.common.widget.MaterialLineChatView;
import com.velvirex.android.common.widget.banner.MZBannerView;
import com.velvirex.android.common.widget.banner.holder.MZHolderCreator;
import com.velvirex.android.common.widget.banner.holder.MZViewHolder;
import com.velvirex.android.ltty2.entity.BarInfo;
import com.velvirex.android.ltty2.entity.MaterialLineChatViewData;

import java.util.List;

public class MaterialGraphView<T> extends FrameLayout {
    private List<T> items;
    private OnItemClickListener<T> clickListener;
    /**
     * Root of the inflated layout, cast directly in initView; if the layout's root view is not an
     * MZBannerView, the cast throws during construction.
     */
    private MZBannerView banner;

    /**
     * Display type shared with BannerViewHolder. A value of 0 gives line-chart data the "win"
     * label and any other value gives "RES"; the same value is written onto every bar.
     */
    private int type;

    public MaterialGraphView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MaterialGraphView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialGraphView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot false, inflate returns the layout's own root rather than this
        // FrameLayout, so the next lines can add it once and cast it.
        View view = layoutInflater.inflate(R.layout.ev,this,false);
        addView(view);
        banner = (MZBannerView) view;
        banner.setIndicatorRes(R.drawable.d4,R.drawable.dx);

    }

    /**
     * Writes the same type in place onto each non-null bar, so the list passed on to the bar view
     * already carries it; null or empty lists are left untouched.
     */
    private void setBarType(List<? extends BarInfo> bars,int type){
        if (bars != null && !bars.isEmpty()){
            for (BarInfo bar : bars) {
                if (bar != null){
                    bar.setType(type);
                }
            }
        }
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener callback) {
        if (callback != null && banner != null) {
            banner.addPageChangeListener(callback);
        }
    }

    /**
     * Null or empty items are ignored, and the previous pages and type stay in place. Any
     * exception from the banner is printed and swallowed, so the caller never sees a failure.
     * Example: with three items and position 1, looping is off, the indicator shows and the banner
     * opens on the second page.
     */
    public void setData3(List<T> items, int type, int position) {
        if (items != null && !items.isEmpty()) {
            try {
                this.items = items;
                this.type = type;
                banner.setCanLoop(false);
                // The indicator appears only for two or more pages; a single page has nothing to
                // switch to.
                banner.setIndicatorVisible(items.size() > 1);

                // 设置数据
                banner.setPages(items, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                // getDimension returns pixels as a float; the cast truncates toward zero before
                // the value is used as the indicator's bottom padding.
                int height = (int) banner.getContext().getResources().getDimension(R.dimen.dp_25);
                banner.setIndicatorPadding(0, 0, 0, height);
                banner.start();
                // The requested page is selected only after setPages and start, once the banner
                // holds the new items.
                banner.setCurrentItem(position);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * With stored items, this rebuilds the pages through setData3 so each page is rebound with the
     * new type; without items, only the field changes.
     */
    public void updateType(int type,int position){
        this.type = type;
        if (items != null){
            setData3(items,type,position);
        }
    }

    public void setListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener<K> {
    }

    public class BannerViewHolder implements MZViewHolder<T> {

        @Override
        public View createView(Context context, int viewType) {
            // viewType comes from the banner. A value of 0 builds a line chart and every other
            // value builds a bar chart; onBind then casts the data according to the class of the
            // created view.
            if(viewType == 0){
                return  new MaterialLineChatView(context);
            }else {
                return new MaterialBarView(context);
            }
        }

        @Override
        public void onBind(Context context, int position, T data, View view) {
            if (data == null){
                return;
            }
            // The cast depends on the view class, not on T. A line-chart page needs a
            // MaterialLineChatViewData and a bar page needs a List<BarInfo>; an item of any other
            // type makes the cast throw.
            if (view != null && view instanceof MaterialLineChatView){
               MaterialLineChatViewData viewData = (MaterialLineChatViewData) data;
               viewData.setType(type == 0 ? "win":"RES");
               ((MaterialLineChatView) view).setData(viewData);
            }else if (view != null && view instanceof MaterialBarView){
                List<BarInfo> bars = (List<BarInfo>) data;
                setBarType(bars,type);
                ((MaterialBarView) view).setData(bars);
            }
        }
    }

}
