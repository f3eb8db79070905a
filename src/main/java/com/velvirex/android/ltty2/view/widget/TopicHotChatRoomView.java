/*
 * Shows hot chat-room conversations as a swipeable banner in which every page lists one or two
 * conversations. setData groups the incoming list into pairs, stores them and hands them to the
 * MZBannerView with a holder creator. Each page's holder builds a vertical RecyclerView backed by
 * HotChatRoomAdapter over that page's pair. Taps on a row are forwarded to the listener set
 * through setListener. Every constructor calls initView first, so bannerView exists before setData
 * runs.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.common.widget.banner.MZBannerView;
import com.velvirex.android.common.widget.banner.holder.MZHolderCreator;
import com.velvirex.android.common.widget.banner.holder.MZViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;

import java.util.ArrayList;
import java.util.List;

public class TopicHotChatRoomView extends FrameLayout {

    private MZBannerView bannerView;
    private OnItemClickListener listener;
    /**
     * Pages of one or two conversations built by groupIntoPairs, replaced on every non-empty
     * setData call.
     */
    private List<List<TopicChatConversation>> chatRoomRows;

    public TopicHotChatRoomView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TopicHotChatRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicHotChatRoomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflated without attaching and then added explicitly, so the banner becomes this
        // layout's only child.
        bannerView = (MZBannerView) LayoutInflater.from(context).inflate(R.layout.ev, this, false);
        addView(bannerView);
        bannerView.setIndicatorRes(R.drawable.dm, R.drawable.d5);
        bannerView.setIndicatorPadding(0, 0, 0, DisplayUtil.dpToPx(4.0F));
        // Both page margins come from the dp_0 dimension resource.
        bannerView.setPageMargin((int)context.getResources().getDimension(R.dimen.dp_0),(int)context.getResources().getDimension(R.dimen.dp_0));
    }

    /**
     * 核心逻辑：将数据按每页2条进行分组
     */
    @NonNull
    private static ArrayList<List<TopicChatConversation>> groupIntoPairs(List<TopicChatConversation> data) {
        // The page count is n/2 rounded up; for 5 conversations, 5/2 = 2 plus 1 for the odd count
        // gives 3 pages: [0,1], [2,3], [4].
        ArrayList<List<TopicChatConversation>> dataList = new ArrayList<>();
        // 判断能整除2或者是否是偶数项
        boolean parity = data.size() % 2 == 0;
        // 计算页数：如果是偶数就刚好，如果是奇数就要加1页
        int size = data.size() / 2 + (parity ? 0 : 1);

        for (int i = 0; i < size; i++) {
            List<TopicChatConversation> subItems = new ArrayList<>();
            // 放第一条
            subItems.add(data.get(i * 2));
            // 检查是否有第二条（防止奇数数据导致的越界）
            if (i * 2 + 1 < data.size()) {
                // 放第二条
                subItems.add(data.get(i * 2 + 1));
            }
            // Only the last page of an odd-sized list holds a single conversation.
            dataList.add(subItems);
        }
        return dataList;
    }

    public void setData(List<TopicChatConversation> data) {
        // Null or empty input returns early, leaving any previously shown pages untouched.
        if (data == null || data.isEmpty()) {
            return;
        }
        // 1. 对数据进行分组
        chatRoomRows = groupIntoPairs(data);

        // 2. 配置Banner
        bannerView.setCanLoop(chatRoomRows.size() > 1);
        // Looping and the dot indicator are enabled only with two or more pages, so one or two
        // conversations give a single static page without dots.
        bannerView.setIndicatorVisible(chatRoomRows.size() > 1);
        bannerView.setPages(chatRoomRows, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                // 创建ViewHolder
                return new BannerViewHolder();
            }
        });
        // 3. 启动轮播
        bannerView.start();
        // After starting, the banner is moved back to the first page.
        bannerView.setCurrentItem(0);
    }

    /**
     * The listener is read when a row is tapped, not at bind time, so setting it after setData
     * still affects later taps.
     */
    public void setListener(OnItemClickListener<TopicChatConversation> listener){
        this.listener = listener;
    }

    public class BannerViewHolder implements MZViewHolder<List<TopicChatConversation>> {

        @Override
        public View createView(Context context, int i) {
            // Inflated with no parent, so the page layout's root layout params are not applied
            // from a container.
            return LayoutInflater.from(context).inflate(R.layout.ts, null);
        }

        @Override
        public void onBind(Context context, int i, List<TopicChatConversation> items, View view) {
            // A null page leaves the inflated view empty.
            if (items == null) return;

            // 1. 获取UI控件
            RecyclerView rvList = view.findViewById(R.id.xc);

            // 2. 配置RecyclerView
            rvList.setLayoutManager(new LinearLayoutManager(context));

            // 3. 设置Adapter
            HotChatRoomAdapter adapter = new HotChatRoomAdapter(items);
            // Every bind creates a new layout manager and adapter for this page's one or two
            // items.
            rvList.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null){
                        // position is the index inside this page's pair (0 or 1), not in the
                        // original list; the third conversation (page 1, row 0) reports position
                        // 0.
                        listener.onItemClick(items.get(position), position);
                    }
                }
            });

        }
    }

    /**
     * 内部适配器
     */
    class HotChatRoomAdapter extends BaseQuickAdapter<TopicChatConversation, BaseViewHolder> {

        public HotChatRoomAdapter(List<TopicChatConversation> data) {
            // Each row uses layout n9; the adapter is backed by the page's list.
            super(R.layout.n9, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicChatConversation item, int position) {
            if (item == null) return;

            // 1. 设置群名称和人数（群名称超过10字截断显示）
            helper.setText(R.id.rm0, shortenName(item.name));
            // The online count is shown followed by the suffix "人在线".
            helper.setText(R.id.enz, item.onlineCount+"人在线");

            // 2. 设置群成员头像列表(最多显示5个)
            LinearLayout groupAvatarsLayout = helper.getView(R.id.rma);
            // Rows are recycled, so avatars from an earlier bind are removed before new ones are
            // added.
            groupAvatarsLayout.removeAllViews();

            // 添加头像图片视图（最多5个头像）
            if (item.userHeadImgUrls != null && item.userHeadImgUrls.size() > 0) {
                for (int i = 0; i < item.userHeadImgUrls.size(); i++) {
                    if (i < 5) { // 最多显示5个头像
                        // Only the first five URLs get views, and the last one added is flagged;
                        // with 7 URLs, indices 0–4 are added and index 4 is last, while with 3
                        // URLs index 2 is last.
                        STCircleImageView avatarImageView = createAvatarView(helper.itemView.getContext(),item.userHeadImgUrls.get(i),i == item.userHeadImgUrls.size()-1 || i == 4);
                        groupAvatarsLayout.addView(avatarImageView);
                    }
                }
            }
        }

        /**
         * 创建头像视图
         */
        private STCircleImageView createAvatarView(Context context,String picUrl,boolean isLast) {
            STCircleImageView groupAvatar = new STCircleImageView(context);
            groupAvatar.setBorderColorRes(R.color.white);
            groupAvatar.setCornerRadius(ScreenUtils.dpToPxInt(context,8.0F));
            groupAvatar.setBorderWidth(ScreenUtils.dpToPxInt(context,1.0F));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtils.dpToPxInt(context,16.0F), ScreenUtils.dpToPxInt(context,16.0F));
            // A -5dp right margin makes each avatar overlap the next one, and the last gets 0 so
            // it keeps its full width.
            params.rightMargin = ScreenUtils.dpToPxInt(context,isLast?0.0F:-5.0F);
            groupAvatar.setLayoutParams(params);
            // The URL is loaded through ImgLoadUtil with a placeholder.
            ImgLoadUtil.loadImageWithPlaceholderEnb(context,picUrl,groupAvatar);
            return groupAvatar;
        }

        /**
         * 群名称超过10字截断显示
         */
        private String shortenName(String groupName) {
            if (TextUtils.isEmpty(groupName)){
                return "";
            } else if (groupName.length() > 10) {
                // A 12-character name "abcdefghijkl" becomes "abcdefghij..."; a name of exactly 10
                // characters is returned unchanged.
                return groupName.substring(0, 10) + "...";
            }
            return groupName;
        }
    }

    /**
     * Receives the tapped conversation and its position within its banner page.
     */
    public interface OnItemClickListener<TopicChatConversation> {
        void onItemClick(TopicChatConversation data,int position);
    }
}
