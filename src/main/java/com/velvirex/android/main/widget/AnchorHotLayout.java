/*
 * Section with a horizontal strip of hot anchors and, for some layout types, a two-column grid of
 * rookie anchors under a header with a "more" link. initViews inflates the layout, sets up both
 * lists and decides whether the rookie grid exists. Callers then fill it through bindHotGroup and
 * bindRookieList and attach click listeners. Because the rookie adapter may never be created, each
 * rookie method checks it for null. Only the layoutType constructor sets the type. The XML
 * constructors leave it null, so they always hide the rookie section.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotGroup;
import com.velvirex.android.baselib.data.live.data.entity.TitleInfo;
import com.velvirex.android.baselib.utils.utils.AnchorTitleBuilder;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorsAdapter;
import com.velvirex.android.main.ui.adapter.AnchorHotAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门 / 新秀 公共布局
 * layoutType 为 "1"、"2"、"7" 时显示新秀列表，其余类型隐藏新秀区域
 */
public class AnchorHotLayout extends FrameLayout {

    /** 热门区域容器 */
    private View hotContainer;
    /** 热门 RecyclerView */
    private RecyclerView hotRecycler;
    /** 热门头部标题（图标 + 名称） */
    private View titleLayout;

    /** 标题相关 */
    private TextView titleText;
    private View titleIcon;

    /** 新秀头部 */
    private View rookieHeader;
    private ImageView rookieIcon;
    private TextView rookieTitle;
    private TextView moreText;
    private RecyclerView rookieRecycler;

    /** 热门适配器 */
    private AnchorHotAdapter hotAdapter;
    /** 新秀适配器 */
    private AnchorsAdapter rookieAdapter;

    /**
     * Gets text only when the rookie section is hidden and layoutType is "14".
     */
    private TextView emptyText;

    /** 布局模式 */
    private String layoutType;

    /**
     * layoutType must be stored before initViews, which reads it to decide whether to build the
     * rookie grid.
     */
    public AnchorHotLayout(@NonNull Context context, String layoutType) {
        super(context);
        this.layoutType = layoutType;
        initViews();
    }

    /**
     * layoutType is left null here, so initViews hides the rookie section.
     */
    public AnchorHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AnchorHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.i9, this, true);

        hotContainer = findViewById(R.id.ht);
        hotRecycler = findViewById(R.id.xc);
        titleLayout = findViewById(R.id.eok);
        emptyText = findViewById(R.id.eg9);
        ImageView leftImageTitle = findViewById(R.id.ewc);
        // Title views are searched inside titleLayout and rookie views inside rookieHeader,
        // because both headers reuse the same child ids.
        titleText = titleLayout.findViewById(R.id.lq);
        titleIcon = titleLayout.findViewById(R.id.i5);

        rookieHeader = findViewById(R.id.eoo);
        rookieRecycler = findViewById(R.id.eot);


        rookieIcon = rookieHeader.findViewById(R.id.i5);
        rookieTitle = rookieHeader.findViewById(R.id.lq);
        moreText = rookieHeader.findViewById(R.id.e2q);
        // Shown by default; hideRookieSection hides it again when the grid is not used.
        moreText.setVisibility(View.VISIBLE);
        rookieTitle.setText("新秀主播");
        rookieIcon.setImageResource(AnchorTitleBuilder.getTitleIconRes("14"));
        // Clears any background so only the fixed rookie icon resource shows.
        rookieIcon.setBackgroundResource(0);

        // 热门列表：横向滑动
        LinearLayoutManager hotLm = new LinearLayoutManager(getContext());
        hotLm.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecycler.setLayoutManager(hotLm);
        hotAdapter = new AnchorHotAdapter(getContext());
        hotRecycler.setAdapter(hotAdapter);

        // 新秀列表：网格2列（根据布局模式决定是否可用）
        if ("1".equals(layoutType) || "2".equals(layoutType) || "7".equals(layoutType)) {
            // Grid of 2 columns; the adapter starts with an empty list that bindRookieList
            // replaces.
            rookieRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rookieAdapter = new AnchorsAdapter(new ArrayList<>());
            rookieRecycler.setAdapter(rookieAdapter);
        } else {
            hideRookieSection();
        }
    }


    /**
     * 隐藏新秀区域
     */
    private void hideRookieSection() {
        rookieHeader.setVisibility(GONE);
        rookieRecycler.setVisibility(GONE);
        moreText.setVisibility(GONE);
        // Type "14" has no grid but reuses the empty-state text as a label instead.
        if ("14".equals(layoutType)) {
            emptyText.setText("新秀主播");
        }
    }

    /**
     * 绑定热门列表
     */
    public void bindHotGroup(AnchorHotGroup group) {
        // A null group, null list or empty list hides the whole hot container, title included, and
        // leaves the adapter's old data in place.
        if (group == null || group.getHots() == null || group.getHots().isEmpty()) {
            hotContainer.setVisibility(GONE);
            return;
        }
        hotContainer.setVisibility(VISIBLE);

        TitleInfo titleInfo = group.getTitleInfo();
        // Without title info, the title views keep their previous icon and text.
        if (titleInfo != null) {
            titleIcon.setBackgroundResource(titleInfo.getResId());
            titleText.setText(titleInfo.getName());
        }

        hotAdapter.setNewData(group.getHots());
    }

    /**
     * 绑定新秀/最新主播列表
     */
    public void bindRookieList(List<AnchorInfo> list) {
        // Null or empty hides only the header, not the grid view. The header is shown again only
        // when the grid exists. The list, even null, is still passed to the adapter so old items
        // are replaced.
        if (list == null || list.isEmpty()) {
            rookieHeader.setVisibility(GONE);
        } else if (rookieAdapter != null) {
            rookieHeader.setVisibility(VISIBLE);
        }
        if (rookieAdapter != null) {
            rookieAdapter.setNewData(list);
        }

    }

    public void setMoreOnClickListener(OnClickListener listener) {
        if (moreText != null) {
            moreText.setOnClickListener(listener);
        }
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // A null listener is ignored rather than clearing an existing one.
        if (listener != null && hotAdapter != null) {
            hotAdapter.setOnItemClickListener(listener);
        }
    }

    public void setRookieOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Does nothing when the rookie grid was never created or the listener is null.
        if (listener != null && rookieAdapter != null) {
            rookieAdapter.setOnItemClickListener(listener);
        }
    }


    /**
     * 设置热门头部是否可见
     */
    public void setTitleLayoutVisible(boolean isVisible) {
        // Affects only the hot-list title, not the rookie header.
        titleLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

}
