/*
 * Shows a list of topic chat conversations and opens the one the user taps. initView builds the
 * views, the adapter and an empty LiveDataWrap. initData hands that wrapper to
 * TopicChatConversationManager, and the observer set in bindEvent turns each result into an error
 * page, an empty page or adapter data. Tapping a row asks the manager for a chat room through an
 * Rx stream. Success closes this screen and starts the chat, while failure goes through
 * UnRegErrorHandler back to onChatRoomError.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.TopicChatRoomManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.model.entity.TopicChatConversationWrap;
import com.velvirex.android.ltty2.model.vm.TopicChatConversationManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UnRegActivity extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    private ChatConversationAdapter adapter;
    /**
     * Created empty in initView and registered with the manager in initData; the observer added in
     * bindEvent reads the loaded list from it.
     */
    private LiveDataWrap<List<TopicChatConversationWrap>> conversationLiveData;
    /**
     * Holds the latest chat-room request so onDestroy can cancel it; each tap replaces it.
     */
    private Disposable disposable;

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Dereferences titleBar, adapter and conversationLiveData, so initView must have assigned them
     * first.
     */
    @Override
    protected void bindEvent() {
        titleBar.setListener(this::onTitleBarAction);
        adapter.setOnItemClickListener(this::onItemClick);
        //监听结果
        conversationLiveData.observe(this, new LiveDataObserver<List<TopicChatConversationWrap>>() {
            @Override
            public void onError(int code, String msg) {
                // Both outcomes stop the refresh indicator before showing the error or the data.
                refreshLayout.finishRefresh();
                showPageError(msg);
            }

            @Override
            public void onSuccess(List<TopicChatConversationWrap> data) {
                refreshLayout.finishRefresh();
                // A null or empty list shows the empty placeholder and leaves the adapter's
                // current items as they were.
                if (data == null || data.isEmpty()) {
                    showPageEmpty(getString(R.string.k6));
                } else {
                    // The manager reshapes the wrappers into TopicChatConversation items, which
                    // the adapter renders by item type.
                    adapter.setNewData(TopicChatConversationManager.getInstance().adaptRecyclerViewList(data));
                }
            }
        });
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    protected void initData() {
        // Connects the wrapper created in initView to the manager, which delivers results to the
        // observer from bindEvent.
        TopicChatConversationManager.getInstance().registerDataObserver(this, conversationLiveData);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        placeholderView = findViewById(R.id.r5);
        refreshLayout = findViewById(R.id.r8);
        RecyclerView recyclerView = findViewById(R.id.rnd);
        initRefreshLayout();
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);

        placeholderView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));

        adapter = new ChatConversationAdapter();
        recyclerView.setAdapter(adapter);

        conversationLiveData = new LiveDataWrap<>();
    }

    private void onTitleBarAction(View view, int action, String extra) {
        // Only action 2 is handled, by closing the screen; every other title bar action is
        // ignored.
        if (action == 2) {
            finish();
        }
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        TopicChatConversation conversation = (TopicChatConversation) quickAdapter.getItem(i);
        //标题不能点击
        if (conversation.getItemType() != 1) {
            enterChatRoom(conversation);
        }
    }

    private void enterChatRoom(TopicChatConversation chatConversation) {
        // The loading dialog stays up until one of the two callbacks below hides it.
        showDialogLoading();
        // Success passes the room id to onChatRoomEntered; errors go through UnRegErrorHandler to
        // handleEnterError and then onChatRoomError.
        disposable = TopicChatConversationManager.getInstance().goChatRoom(chatConversation)
                .subscribe(roomId -> onChatRoomEntered(chatConversation, roomId), new UnRegErrorHandler(this));
    }

    private void onChatRoomEntered(TopicChatConversation chatConversation, String roomId) throws Exception {
        hideDialogLoading();
        // The screen is finished before the chat starts; the conversation is passed on, not the
        // roomId.
        finish();
        TopicChatRoomManager.startTopicChat(chatConversation);
    }

    private void onChatRoomError(ErrorInfo errorInfo) throws Exception {
        hideDialogLoading();
        ToastUtils.show(errorInfo.getErrorMsg());
    }

    /**
     * Static bridge that lets UnRegErrorHandler reach the private onChatRoomError. That method
     * declares a checked exception, so any throwable is rethrown unchecked through sneakyThrow;
     * the call never returns, and the throw keyword only satisfies the compiler.
     */
    public static void handleEnterError(UnRegActivity activity, ErrorInfo errorInfo) {
        try {
            activity.onChatRoomError(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished request so its callbacks cannot finish or toast from a destroyed
        // activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    class ChatConversationAdapter extends BaseMultiItemQuickAdapter<TopicChatConversation, BaseViewHolder> {

        public ChatConversationAdapter() {
            // Starts with no data until setNewData in the observer supplies the list. Type 0 rows
            // use the full conversation layout; type 1 rows use a layout that shows only the name.
            super(null);
            addItemType(0, R.layout.n8);
            addItemType(1, R.layout.nx);
        }

        /**
         * Builds a 16dp square avatar with an 8dp corner radius and a 1dp white border. Avatars
         * that are not last get a -5dp right margin so the next one overlaps them, and the last
         * one gets 0.
         */
        private STCircleImageView createAvatarView(Context context, String url, boolean last) {
            STCircleImageView imageView = new STCircleImageView(context);
            imageView.setBorderColorRes(R.color.white);
            imageView.setCornerRadius(ScreenUtils.dpToPxInt(context, 8.0F));
            imageView.setBorderWidth(ScreenUtils.dpToPxInt(context, 1.0F));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(context, 16.0F), ScreenUtils.dpToPxInt(context, 16.0F));
            params.rightMargin = ScreenUtils.dpToPxInt(context, last ? 0.0F : -5.0F);
            imageView.setLayoutParams(params);
            ImgLoadUtil.loadImageWithPlaceholderEnb(context, url, imageView);
            return imageView;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TopicChatConversation chatConversation, int position) {
            if (getItemViewType(position) == 0) {
                ImgLoadUtil.loadThemeImage(baseViewHolder.itemView.getContext(), chatConversation.cover, (ImageView) baseViewHolder.getView(R.id.rm9));
                baseViewHolder.setText(R.id.rm0, chatConversation.name);
                baseViewHolder.setText(R.id.enz, chatConversation.onlineCount + "人在线");
                TextView tvTags = baseViewHolder.getView(R.id.rmu);
                // The tag color is read from the current skin on each bind, so rebound rows follow
                // skin changes.
                tvTags.setTextColor(SkinCompatResources.getInstance().getColor(R.color.color_theme_color));
                if (!TextUtils.isEmpty(chatConversation.tags)) {
                    tvTags.setVisibility(View.VISIBLE);
                    tvTags.setText(chatConversation.tags);
                } else {
                    tvTags.setVisibility(View.GONE);
                }
                ViewGroup imageLayout = baseViewHolder.getView(R.id.rma);
                // Rows are recycled, so the avatars from the previous bind are cleared first;
                // without this they would pile up.
                imageLayout.removeAllViews();
                if (chatConversation.userHeadImgUrls != null) {
                    if (!chatConversation.userHeadImgUrls.isEmpty()) {
                        for (int i = 0; i < chatConversation.userHeadImgUrls.size(); i++) {
                            // At most five avatars are drawn, and the one at index 4 or the final
                            // URL is marked last. For example, 7 URLs draw indices 0 to 4 and mark
                            // 4 as last, while 3 URLs draw 0 to 2 and mark 2 as last.
                            if (i < 5) {
                                STCircleImageView imageView = createAvatarView(baseViewHolder.itemView.getContext(), chatConversation.userHeadImgUrls.get(i), (i == chatConversation.userHeadImgUrls.size() - 1 || i == 4));
                                imageLayout.addView(imageView);
                            }
                        }
                    }
                }
            } else {
                // Any item type other than 0 only writes the name into rmu.
                baseViewHolder.setText(R.id.rmu, chatConversation.name);
            }
        }
    }
}
