/*
 * A bar of up to four sport tabs. AnchorSortConfig flags set which sports appear and in what
 * order: football, basketball, tennis, then baseball. The nth enabled sport fills the nth fixed
 * slot, and tabCount decides which slots are shown and which list indexes are read. Selecting a
 * tab resets every slot, then shows the chosen slot's label, indicator and selected icon, so only
 * that tab shows text. The first slot is selected when the view is built, without telling the
 * listener.
 */
package com.velvirex.android.main.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvirex.android.config.anchor.AnchorSortConfig;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.LogUtil;

public class AnchorMatchTypeTab extends FrameLayout {

    /**
     * The background container; it gets a drawable only when 2 or 3 tabs are enabled.
     */
    private FrameLayout tabContainer;

    // Tab项
    private ConstraintLayout tabItem1, tabItem2, tabItem3, tabItem4;

    // Tab文本
    private TextView tabText1, tabText2, tabText3, tabText4;

    // Tab指示器
    private ImageView tabIndicator1, tabIndicator2, tabIndicator3, tabIndicator4;

    // Tab图标
    private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4;

    // 数据
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Parallel to tabTitles: index i holds the icons of the sport in slot i+1, so all three lists
     * must grow together.
     */
    private List<Integer> normalIcons = new ArrayList<>();
    private List<Integer> selectedIcons = new ArrayList<>();

    // 回调接口
    private OnMatchTabSelectedListener tabSelectedListener;

    /**
     * After initView it equals the size of the three lists, and it bounds every slot and list
     * index used.
     */
    private int tabCount = 0;

    public AnchorMatchTypeTab(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AnchorMatchTypeTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnchorMatchTypeTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children join this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.yf, this, true);

        // 初始化控件
        tabContainer = findViewById(R.id.i9);

        // Tab项
        tabItem1 = findViewById(R.id.eqi);
        tabItem2 = findViewById(R.id.eqj);
        tabItem3 = findViewById(R.id.ewn);
        tabItem4 = findViewById(R.id.ew2);

        // 文本
        tabText1 = findViewById(R.id.eqd);
        tabText2 = findViewById(R.id.ewz);
        tabText3 = findViewById(R.id.ewv);
        tabText4 = findViewById(R.id.ewt);

        // 指示器
        tabIndicator1 = findViewById(R.id.eqy);
        tabIndicator2 = findViewById(R.id.eqb);
        tabIndicator3 = findViewById(R.id.ewr);
        tabIndicator4 = findViewById(R.id.ew6);

        // 图标
        tabIcon1 = findViewById(R.id.eqf);
        tabIcon2 = findViewById(R.id.ewc);
        tabIcon3 = findViewById(R.id.ew1);
        tabIcon4 = findViewById(R.id.ewo);

        // 初始化数据
        if (AnchorSortConfig.isSortFlagThird()) {
            // The order of appending, not the flag number, picks the slot. Example: with only the
            // second and fourth flags on, basketball takes slot 1 and tennis slot 2, and tabCount
            // is 2.
            tabCount += 1;
            tabTitles.add("足球");
            normalIcons.add(R.drawable.eul); // 足球图标普通状态
            selectedIcons.add(R.drawable.eug); // 足球图标选中状态
        }
        if (AnchorSortConfig.isSortFlagSecond()) {
            tabCount += 1;
            tabTitles.add("篮球");
            normalIcons.add(R.drawable.ex8); // 篮球图标普通状态
            selectedIcons.add(R.drawable.exx); // 篮球图标选中状态
        }
        if (AnchorSortConfig.isSortFlagFourth()) {
            tabCount += 1;
            tabTitles.add("网球");
            normalIcons.add(R.drawable.ea4); // 网球图标普通状态
            selectedIcons.add(R.drawable.eam); // 网球图标选中状态
        }
        if (AnchorSortConfig.isSortFlagFirst()) {
            tabCount += 1;
            tabTitles.add("棒球");
            normalIcons.add(R.drawable.eg1); // 棒球图标普通状态
            selectedIcons.add(R.drawable.egv); // 棒球图标选中状态
        }
        // With 1 or 4 tabs the container keeps the background from its layout; 2 and 3 use the
        // same drawable.
        if (tabCount == 2) {
            tabContainer.setBackgroundResource(R.drawable.e5o);
        } else if (tabCount == 3) {
            tabContainer.setBackgroundResource(R.drawable.e5o);
        }

        // 根据Tab数量动态显示/隐藏Tab项
        updateTabVisibility();

        // 设置点击事件
        tabItem1.setOnClickListener(this::onTab1Click);
        // Listeners are set on all four slots, including hidden ones, but GONE slots get no taps.
        tabItem2.setOnClickListener(this::onTab2Click);
        tabItem3.setOnClickListener(this::onTab3Click);
        tabItem4.setOnClickListener(this::onTab4Click);

        // 拦截自身的点击事件
        this.setOnClickListener(AnchorMatchTypeTab::onInterceptClick);

        // 默认选中第一个Tab
        setViewState(1);
    }

    /**
     * 根据Tab数量更新Tab项的可见性
     */
    private void updateTabVisibility() {
        // 先全部隐藏
        tabItem1.setVisibility(GONE);
        tabItem2.setVisibility(GONE);
        tabItem3.setVisibility(GONE);
        tabItem4.setVisibility(GONE);

        // Slots 1 through tabCount get the title and normal icon at index slot minus 1; with
        // tabCount 0 no slot is shown. A failure is logged, and the slots after it stay hidden.
        try {
            // 根据Tab数量显示对应的Tab项
            if (tabCount >= 1) {
                tabItem1.setVisibility(VISIBLE);
                tabText1.setText(tabTitles.get(0));
                tabIcon1.setImageResource(normalIcons.get(0));
            }
            if (tabCount >= 2) {
                tabItem2.setVisibility(VISIBLE);
                tabText2.setText(tabTitles.get(1));
                tabIcon2.setImageResource(normalIcons.get(1));
            }
            if (tabCount >= 3) {
                tabItem3.setVisibility(VISIBLE);
                tabText3.setText(tabTitles.get(2));
                tabIcon3.setImageResource(normalIcons.get(2));
            }
            if (tabCount >= 4) {
                tabItem4.setVisibility(VISIBLE);
                tabText4.setText(tabTitles.get(3));
                tabIcon4.setImageResource(normalIcons.get(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对外返回个数
     */
    public int getNum() {
        // The number of enabled sport tabs, from 0 to 4.
        return tabCount;
    }

    /**
     * 第一个Tab点击
     */
    private void onTab1Click(View view) {
        // The view state is updated before the listener is told, so the bar already shows the new
        // selection when the callback runs. A failed title lookup is only logged.
        setViewState(1);
        if (tabSelectedListener != null) {
            try {
                tabSelectedListener.onTabSelected(tabTitles.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 第二个Tab点击
     */
    private void onTab2Click(View view) {
        // Same steps as slot 1, reporting the title at index 1.
        setViewState(2);
        if (tabSelectedListener != null) {
            try {
                tabSelectedListener.onTabSelected(tabTitles.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 第三个Tab点击
     */
    private void onTab3Click(View view) {
        // Same steps as slot 1, reporting the title at index 2.
        setViewState(3);
        if (tabSelectedListener != null) {
            try {
                tabSelectedListener.onTabSelected(tabTitles.get(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 第四个Tab点击
     */
    private void onTab4Click(View view) {
        // Same steps as slot 1, reporting the title at index 3.
        setViewState(4);
        if (tabSelectedListener != null) {
            try {
                tabSelectedListener.onTabSelected(tabTitles.get(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拦截事件
     */
    private static void onInterceptClick(View view) {
        // Set as the bar's own click handler, so taps on empty parts of the bar are consumed here
        // and only logged.
        LogUtil.log("拦截事件");
    }

    /**
     * 设置视图状态
     */
    private void setViewState(int selectPosition) {
        // Indicators are made INVISIBLE and keep their space, while labels are made GONE and
        // collapse. A position outside 1 to 4 leaves every slot unselected.
        try {
            tabText1.setVisibility(GONE);
            tabText2.setVisibility(GONE);
            tabText3.setVisibility(GONE);
            tabText4.setVisibility(GONE);

            // 隐藏所有指示器
            tabIndicator1.setVisibility(INVISIBLE);
            tabIndicator2.setVisibility(INVISIBLE);
            tabIndicator3.setVisibility(INVISIBLE);
            tabIndicator4.setVisibility(INVISIBLE);

            // 重置所有图标为普通状态
            if (tabCount >= 1) {
                // Only slots up to tabCount are reset, because the icon lists hold exactly
                // tabCount entries.
                tabIcon1.setImageResource(normalIcons.get(0));
            }
            if (tabCount >= 2) {
                tabIcon2.setImageResource(normalIcons.get(1));
            }
            if (tabCount >= 3) {
                tabIcon3.setImageResource(normalIcons.get(2));
            }
            if (tabCount >= 4) {
                tabIcon4.setImageResource(normalIcons.get(3));
            }

            // 根据选中位置设置状态
            if (selectPosition == 1) {
                tabIndicator1.setVisibility(VISIBLE);
                tabText1.setVisibility(VISIBLE);
                tabIcon1.setImageResource(selectedIcons.get(0));
            } else if (selectPosition == 2) {
                tabIndicator2.setVisibility(VISIBLE);
                tabText2.setVisibility(VISIBLE);
                tabIcon2.setImageResource(selectedIcons.get(1));
            } else if (selectPosition == 3) {
                tabIndicator3.setVisibility(VISIBLE);
                tabText3.setVisibility(VISIBLE);
                tabIcon3.setImageResource(selectedIcons.get(2));
            } else if (selectPosition == 4) {
                tabIndicator4.setVisibility(VISIBLE);
                tabText4.setVisibility(VISIBLE);
                tabIcon4.setImageResource(selectedIcons.get(3));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Tab选择监听器
     */
    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        // Holds a single listener: a later call replaces it, and null stops notices.
        this.tabSelectedListener = listener;
    }

    /**
     * Tab选择回调接口
     */
    public interface OnMatchTabSelectedListener {
        /**
         * Receives the sport title of the tapped slot, as added in initView.
         */
        void onTabSelected(String tabName);
    }
}
