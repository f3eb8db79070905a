package com.velvirex.android.user.ui.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UserMessageListBeen;
import com.velvirex.android.user.ui.account.activity.PCLActivity;

import java.util.List;
import java.util.Map;

/**
 * Message list rows. Taps route by message type to other screens and post that type on
 * KEY_USER_MESSAGE_READ.
 */
public class UserMessageNewAdapter extends BaseQuickAdapter<UserMessageListBeen, BaseViewHolder> {

    /**
     * Start context for every navigation; LikeClickListener also reads it.
     */
    Context context;

    public UserMessageNewAdapter(Context context, @Nullable List<UserMessageListBeen> data) {
        super(R.layout.esg, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageListBeen item, int position) {
        // 未读/点赞/关注数量显示
        if (item.getUnreadCount() <= 0){
            // Zero or negative counts hide the badge. Hiding it explicitly matters because rows
            // are recycled.
            helper.getView(R.id.tfb).setVisibility(View.GONE);
        }else {
            TextView tvNewMes = helper.getView(R.id.tfb);
            tvNewMes.setText(item.getUnReadNumText());
            tvNewMes.setVisibility(View.VISIBLE);
        }
        // 标题
        helper.setText(R.id.tfy, item.getTitle());
        // 时间显示
        helper.setText(R.id.tff, item.getDifferText());
        // 内容
        helper.setText(R.id.tfj, item.getContent());
        // 按钮监听
        bindListeners(helper, item);
        // 图标显示
        bindTypeIcon(helper, item);
    }

    /** 设置点击事件 */
    private void bindListeners(BaseViewHolder helper, UserMessageListBeen item) {
        // Listeners are rebound on every bind, so each one captures the current item rather than
        // the item a recycled view held before.
        setItemClickListener(helper, item);
        bindFollowListener(helper, item);
        bindLikeListener(helper, item);
    }

    //设置点击事件
    private void setItemClickListener(BaseViewHolder helper, UserMessageListBeen item) {
        helper.itemView.setOnClickListener(v -> handleItemClick(item, helper,v));
    }

    /**
     * 处理item点击事件
     * @param item 消息内容
     * @param helper 将UI组件封装的帮助类
     * @param v 点击的具体组件
     */
    private void handleItemClick(UserMessageListBeen item, BaseViewHolder helper,View v) {
        // Types 1, 2, 3, 5 and 12, and also 9, 10 and 11, open the same list screen; 7 and 8 open
        // one routed screen. Each handled type posts its type as read after starting that screen.
        switch (item.getType()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 12:
                PCLActivity.start(context, item.getTitle(), item.getType(), item.senderUserId);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 9:
            case 10:
            case 11:
                PCLActivity.start(context, item.getTitle(), item.getType(), item.senderUserId);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 7:
                ARouter.getInstance().build("/INFORMATION/LiveSeResActivity").navigation(context);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 8:
                ARouter.getInstance().build("/INFORMATION/LiveSeResActivity").navigation(context);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            default:
                // For other types a tap only removes the row's listener; the next bind sets it
                // again.
                helper.itemView.setOnClickListener(null);
                break;
        }
    }

    /**
     * 处理点赞按钮点击事件
     * @param item 消息内容
     * @param v 点击的具体组件
     */
    private void handleActionClick(UserMessageListBeen item,View v) {
        // Reached from the tfd view. Types other than 2, 4 and 6 do nothing.
        switch (item.getType()) {
            case 2:
                PCLActivity.start(context, "点赞列表", item.getType(), item.senderUserId);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 4:
                try {
                    // Failures here are caught, so the read event below is still posted.
                    handleMapPayload(item);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // 处理完成后发送已读状态事件
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 6:
                // With zones off it returns before navigating, so no read event is posted.
                if (!ZoneConfig.isZoneEnabled()) return;
                ARouter.getInstance().build("/USER/FollowingListActivity")
                        .withString("userId", String.valueOf(item.senderUserId))
                        .withInt("type", 0)
                        .navigation(context);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
        }
    }

    /**
     * Reached from the tfy view. Only types 2, 4 and 6 act, and only while zones are enabled; no
     * read event is posted here.
     */
    private void handleFollowClick(UserMessageListBeen item,View v) {
        switch (item.getType()) {
            case 2:
            case 4:
            case 6:
                if (!ZoneConfig.isZoneEnabled()) return;
                ARouter.getInstance().build("/USER/FollowingListActivity").withString("userId", String.valueOf(item.senderUserId))
                        .withInt("type", 0).navigation(context);
                break;
        }
    }

    // 按消息类型设置图标和可点击状态
    private void bindTypeIcon(BaseViewHolder helper, UserMessageListBeen item) {
        // Types 2, 4 and 6 and unlisted types pass false; all others pass true. Icons match
        // SystemMesListAdapter, with 7 and 8 added beside 1.
        switch (item.getType()) {
            case 1:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.es3);
                break;
            case 2:
                setClickableState(helper, item, false);
                helper.setImageResource(R.id.rm8, R.drawable.esl);
                break;
            case 3:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.esm);
                break;
            case 4:
                setClickableState(helper, item, false);
                helper.setImageResource(R.id.rm8, R.drawable.esx);
                break;
            case 5:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.esg);
                break;
            case 6:
                setClickableState(helper, item, false);
                helper.setImageResource(R.id.rm8, R.drawable.es4);
                break;
            case 7:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.es3);
                break;
            case 8:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.es3);
                break;
            case 12:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.es3);
                break;
            case 9:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.ewp);
                break;
            case 10:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.ewp);
                break;
            case 11:
                setClickableState(helper, item, true);
                helper.setImageResource(R.id.rm8, R.drawable.ewp);
                break;
            default:
                setClickableState(helper, item, false);
                helper.setImageResource(R.id.rm8, R.drawable.es3);
                break;
        }
    }

    // 提取相同的点击状态设置逻辑
    private void setClickableState(BaseViewHolder helper, UserMessageListBeen item, boolean enable) {
        // bindTypeIcon runs after bindListeners. setOnClickListener makes a view clickable, so
        // these calls decide the final state.
        helper.getView(R.id.tfy).setClickable(!enable);
        helper.getView(R.id.tfd).setClickable(!enable);
        helper.getView(R.id.tdc).setClickable(!enable);
    }


    /**
     * Opens the screen named by the item's map. A null map or an unlisted "type" value does
     * nothing.
     */
    public void handleMapPayload(UserMessageListBeen item) {
        Map<String, String> map = item.map;
        if (map == null) return;

        // A map without a "type" entry makes this switch throw; handleActionClick catches it.
        switch (map.get("type")) {
            case "1": // 新闻相关
                String newsType = item.map.get("newsType");
                String newsId = item.map.get("newsId");
                // Only newsType "1" or "0" picks a screen; any other value does nothing.
                if ("1".equals(newsType)) {
                    startNewsActivity("/INFORMATION/InformationDetailActivity", newsId);
                } else if ("0".equals(newsType)) {
                    startNewsActivity("/INFORMATION/SystemNotificationActivity", newsId);
                }
                break;
            case "2":
                String mainPostId = item.map.get("mainPostId");
                ARouter.getInstance().build("/INFORMATION/FriendRequestActivity")
                        .withString("topicId", mainPostId)
                        .withBoolean("isToFirst",true)
                        .navigation(context);
                break;
            case "3": // 评论回复
                // A missing or non-numeric id makes Integer.valueOf throw, and the catch skips
                // navigation.
                try {
                    String mainPostIdStr = item.map.get("mainCommentId");
                    String commentIdStr = item.map.get("commentId");
                    String NewsId = item.map.get("newsId");
                    String topicType = item.map.get("newsType");
                    ARouter.getInstance().build("/INFORMATION/MatLibTDetailActivity")
                            .withInt("MAIN_COMMENT_ID", Integer.valueOf(commentIdStr))
                            .withInt("COMMENT_ID", Integer.valueOf(mainPostIdStr))
                            .withInt("COMMENT_TYPE", 1)
                            .withString("NEWS_ID", NewsId)
                            .withString("COMMENT_NEWS_TYPE", topicType)
                            .navigation(context);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "4":
                String topicId = item.map.get("mainPostId");
                String mainTopicId = item.map.get("postId");
                // Inside this case "type" is always "4", so TOPIC_TYPE is always 4.
                String topicType = item.map.get("type");
                // An unparsable id skips navigation here as well.
                try {
                    ARouter.getInstance().build("/INFORMATION/HelpCenterActivity")
                            .withInt("MAIN_TOPIC_ID", Integer.valueOf(mainTopicId))
                            .withInt("TOPIC_ID",Integer.valueOf(topicId))
                            .withInt("TOPIC_TYPE",Integer.valueOf(topicType))
                            .navigation(context);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Both news routes get the same fixed extras: NEWS_TYPE true and IS_REVIEW "2".
     */
    protected void startNewsActivity(String path, String newsId) {
        ARouter.getInstance().build(path)
                .withString("NEWS_ID", newsId)
                .withBoolean("NEWS_TYPE",true)
                .withString("IS_REVIEW", "2")
                .navigation(context);
    }

    public void bindLikeListener(BaseViewHolder helper,UserMessageListBeen item) {
        View tvItemTitle = helper.getView(R.id.tfd);
        tvItemTitle.setOnClickListener(v-> handleActionClick(item,v));
    }

    public void bindFollowListener(BaseViewHolder helper, UserMessageListBeen item) {
        View tvItemTitle = helper.getView(R.id.tfy);
        tvItemTitle.setOnClickListener(v-> handleFollowClick(item,v));
    }
}
