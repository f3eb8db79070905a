/*
 * Binds a list of InfoNews posts into a RecyclerView, choosing among six item types and a layout
 * for each. convert sends each row to bindNormalItem, bindInfoItem or bindVideoItem. It then
 * applies the shared review badge, function-view visibility, top margin and hidden separator. Taps
 * go straight to openDetail, the share SDK or the login route, or out to listeners the host
 * registers through the setters. After a like, updateLikeState redraws a row. Ownership checks
 * rely on LoginManager's uid2 and on the disableOwnerCheck and currentUserId values given to the
 * four-argument constructor.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.info;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.webview.HtmlParseData;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.data.InfoNewsImags;
import com.velvirex.android.ltty1.data.InformationItemData;
import com.velvirex.android.ltty1.listener.OnFaceClickListener;
import com.velvirex.android.ltty1.listener.OnFunctionClickListener;
import com.velvirex.android.ltty1.listener.OnUserInfoViewClickListener;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.CommentHotUtil;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.view.info.OnServiceActivity;
import com.velvirex.android.ltty1.widget.InfoListZoneItemView;
import com.velvirex.android.ltty1.widget.InfoVideoListZoneItemView;
import com.velvirex.android.ltty1.widget.listener.OnElementClickListener2;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于传统图文资讯Adapter
 *
 */
public class InfoZonePublishAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {

    /**
     * Callback for a like tap on an image-text row (types 2 to 4). It fires only when LoginManager
     * returns user info, and position is the one captured when the row was bound.
     */
    public interface OnElementLikeClickListener {
        void onLikeClick(BaseQuickAdapter adapter, View item, int position);
    }

    /**
     * Callback for a tap on a video row's player container. It receives the position captured when
     * that row was bound.
     */
    public interface OnPlayItemChildClickListener {
        void onPlayItemClick(int position);
    }

    /**
     * Receives image taps on image-text rows together with the full list of HD image URLs. While
     * it is null, face clicks do nothing.
     */
    private OnElementClickListener2 elementClickListener;

    /**
     * Context given at construction, used for image loading and for opening OnServiceActivity; the
     * other navigation uses the base adapter's mContext.
     */
    private Context adapterContext;

    private OnElementLikeClickListener elementLikeClickListener;
    private OnPlayItemChildClickListener playItemChildClickListener;

    /**
     * When true, isCurrentUser always answers false, so every post is treated as someone else's:
     * no review badge, function view visible, and sharing never blocked. Only the four-argument
     * constructor sets it.
     */
    private boolean disableOwnerCheck;
    /**
     * Compared with the post's user id before opening the following list. With the two-argument
     * constructor it stays null, so TextUtils.equals then matches only a null post user id.
     */
    private String currentUserId;

    /**
     * Registers six item types: type 1 uses p4, types 2 to 4 share p3, and types 5 and 6 share p8.
     * These keys must match the values convert switches on.
     */
    public InfoZonePublishAdapter(Context context, List<InfoNews> data) {
        super(data);
        adapterContext = context;

        addItemType(1, R.layout.p4);
        addItemType(2, R.layout.p3);
        addItemType(3, R.layout.p3);
        addItemType(4, R.layout.p3);
        addItemType(5, R.layout.p8);
        addItemType(6, R.layout.p8);
    }

    /**
     * Fills a type-1 row (or any unknown type) with title, comment count and one cover image, and
     * opens the detail page when ekj is tapped.
     */
    private void bindNormalItem(BaseViewHolder holder, InfoNews item, int position) {
        int viewType = item.getMediaType();
        // epn is shown only for video posts (media type 1). Both branches are set because rows are
        // recycled and may carry the other state.
        if (viewType == 1) {
            holder.getView(R.id.epn).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.epn).setVisibility(View.GONE);
        }
        TextView tv_title = (TextView) holder.getView(R.id.ekb);
        TextView viewCount = holder.getView(R.id.epr);
        TextView tv_comment_count = (TextView) holder.getView(R.id.epv);
        ImageView iv_image = (ImageView) holder.getView(R.id.epz);
        viewCount.setVisibility(View.GONE);
        String imgUrl = item.getImgUrl();
        int commentCount = item.getCommentCount();
        tv_title.setText(nullToEmpty(item.getTitle()));
        // commentCount + "" turns the int into text, because passing an int to setText would be
        // read as a string resource id.
        tv_comment_count.setText(commentCount + "");
        // For video posts the cover stays getImgUrl. Other posts use the first thumbnail's URL
        // when it is non-empty, else getImgUrl. For example, thumbnails ["", "b"] still give
        // getImgUrl, since only index 0 is checked.
        if (viewType == 1) {
            //视频
            imgUrl = item.getImgUrl();
        } else {
            List<InfoNewsImags> thumbnails = item.getThumbnails();
            if (thumbnails != null) {
                if (thumbnails.size() > 0) {
                    String url = thumbnails.get(0).getImgUrl();
                    if (!TextUtils.isEmpty(url)) {
                        imgUrl = url;
                    }
                }
            }
        }
        ImgLoadUtil.loadThemeImage(adapterContext, imgUrl, iv_image);
        // The listener captures this item, so it is set again on every bind; a recycled row then
        // opens the right post.
        holder.getView(R.id.ekj).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openDetail(item);
            }
        });
        //图文热评
        ImageView hotIcon = holder.getView(R.id.ep1); // 热评条件
        TextView tvCommentCnt = holder.getView(R.id.epv); //评论数
        int commentCnt = item.getCommentCount();
        // Passes the comment count and the same epv text view to CommentHotUtil, which decides the
        // hot icon for this row.
        CommentHotUtil.showHotIcon(mContext, hotIcon, tvCommentCnt, commentCnt);
    }


    /**
     * Binds image-text rows (types 2 to 4) through InfoListZoneItemView. It returns before any
     * binding when the post id is empty.
     */
    private void bindInfoItem(int index, BaseViewHolder holder, InfoNews item, int position) {
        if (TextUtils.isEmpty(item.getId())) return;
        InformationItemData data = item.toInformationItemData();

        // The formatted post time is written into the converted data's user info before setData,
        // so the item view receives it with the rest of the data.
        if (null != data && null != data.userInfoData) {
            String postDate = TimeUtil.formatPostTime(item.getCreatedDate());
            data.userInfoData.setPostDate(postDate);
        }

        final InfoListZoneItemView itemInfoListZoneItemView = (InfoListZoneItemView) holder.getView(R.id.ep6);

        itemInfoListZoneItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pj:
                    case R.id.wz:
                        // Opens the poster's following list only when the post's user id differs
                        // from the currentUserId given at construction; otherwise the tap does
                        // nothing.
                        if (!TextUtils.equals(InfoZonePublishAdapter.this.currentUserId, item.getUserId())) {
                            // 不是我时，跳转到关注页面
                            FollowingFeedActivity.openFollowingList(InfoZonePublishAdapter.this.mContext, item.getUserId(), 0);
                        }
                        break;
                }
            }
        });
        itemInfoListZoneItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                //图文资讯
                if (R.id.mj == id) {
                    openDetail(item);
                }
                //点赞
                if (R.id.pz == id) {
                    // Without logged-in user info, the tap goes to the login route instead of the
                    // like callback. Otherwise the host's OnElementLikeClickListener gets the
                    // adapter, the clicked view and the bound position.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                    } else {
                        if (elementLikeClickListener != null) {
                            elementLikeClickListener.onLikeClick(InfoZonePublishAdapter.this, v, position);
                        }
                    }
                    //分享
                } else if (R.id.my == id) {
                    try {
                        // The owner cannot share a post whose review status is "0" or "1". Anyone
                        // else, or the owner with any other status, shares it with the web share
                        // URL in both URL slots and content type "1".
                        if (isCurrentUser(item.getUserId())) {
                            if ("0".equals(item.getReviewStatus()) || "1".equals(item.getReviewStatus())) {
                                return;
                            }
                        }
                        //分享新闻
                        ShareSdkParamBean bean = new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1");
                        // mContext is cast to Activity here. If it is not one, the
                        // ClassCastException is caught and printed, and nothing is shared.
                        ShareSdkUtils.share((Activity) InfoZonePublishAdapter.this.mContext, bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (R.id.p6 == id) {
                    // A tap on p6 opens the same detail page as mj.
                    try {
                        openDetail(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        itemInfoListZoneItemView.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(final int index) {
                // The URL list is built on a background thread by RxAsyncTask and handed to
                // doInUIThread, so the listener itself runs on the UI thread.
                if (elementClickListener != null) {
                    RxJavaUtils.executeTask(new RxAsyncTask<InfoNews, ArrayList<String>>(item) {
                        @Override
                        public ArrayList<String> doInThread(InfoNews iten) {
                            List<InfoNewsImags> detailPictureHds = iten.getDetailPictureHds();
                            ArrayList<String> urls = new ArrayList<>();
                            // URLs keep the order of getDetailPictureHds, so the tapped index
                            // picks the matching picture.
                            for (InfoNewsImags bean : detailPictureHds) {
                                String imgUrl = bean.getImgUrl();
                                urls.add(imgUrl);
                            }
                            return urls;
                        }

                        @Override
                        public void doInUIThread(ArrayList<String> param) {
                            // An index past the end of the list makes param.get throw. The
                            // exception is caught and printed, and no callback is made.
                            try {
                                //图文资讯大图点击
                                elementClickListener.onElementClick(item, param.get(index), HtmlParseData.TYPE_IMAGE, index, param);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
        itemInfoListZoneItemView.setData(data);
    }

    //带视频
    private void bindVideoItem(int index, BaseViewHolder holder, InfoNews item, int position) {
        // Binds video rows. convert passes index 0 for type 6, which shows the user header with no
        // top margin. It passes 1 for type 5, which hides the header and adds dp_20 of top margin
        // only on the owner's own post. For example, a type-5 row from another user gets showUser
        // false and margin 0.
        InfoVideoListZoneItemView itemInfoInfoVideoListZoneItemView = (InfoVideoListZoneItemView) holder.getView(R.id.epo);
        InformationItemData data = item.toInformationItemData();
        // The cast requires the video item view's params to be RelativeLayout params. Its margin
        // is changed in place on those existing params.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) itemInfoInfoVideoListZoneItemView.getLayoutParams();
        if (index == 0) {
            data.showUser = true;
            rootParams.topMargin = 0;
        } else {
            data.showUser = false;
            if (isCurrentUser(item.getUserId())) {
                rootParams.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_20));
            } else {
                rootParams.topMargin = 0;
            }
        }

        // A tap anywhere on rla opens the detail page.
        View rootLayout = holder.getView(R.id.rla);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(item);
            }
        });

        itemInfoInfoVideoListZoneItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pj:
                    case R.id.wz:
                        if (!TextUtils.equals(InfoZonePublishAdapter.this.currentUserId, item.getUserId())) {
                            // 不是我时，跳转到关注页面
                            FollowingFeedActivity.openFollowingList(InfoZonePublishAdapter.this.mContext, item.getUserId(), 0);
                        }
                        break;
                }
            }
        });
        itemInfoInfoVideoListZoneItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                //图文资讯
                if (R.id.mj == id) {
                    openDetail(item);
                }
                if (R.id.pz == id) {

                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                    } else {
                        // Unlike image-text rows, a like on a video row goes to the base adapter's
                        // OnItemChildClickListener with the clicked view and bound position, not
                        // to OnElementLikeClickListener.
                        if (getOnItemChildClickListener() != null) {
                            OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                            onItemChildClickListener.onItemChildClick(InfoZonePublishAdapter.this, v, position);
                        }
                    }
                } else if (R.id.my == id) {
                    // Here sharing is skipped quietly when the view's context is not an Activity,
                    // rather than relying on a caught cast.
                    if (v.getContext() != null && v.getContext() instanceof Activity) {
                        if (isCurrentUser(item.getUserId())) {
                            if ("0".equals(item.getReviewStatus()) || "1".equals(item.getReviewStatus())) {
                                return;
                            }
                        }
                        //分享新闻
                        ShareSdkParamBean bean = new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1");
                        ShareSdkUtils.share((Activity) v.getContext(), bean);

                    }
                }
            }
        });
        // The player container may be absent, so its click listener is attached only when it
        // exists.
        if (itemInfoInfoVideoListZoneItemView.getPlayerContainer() != null) {
            itemInfoInfoVideoListZoneItemView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (playItemChildClickListener != null) {
                        playItemChildClickListener.onPlayItemClick(position);
                    }
                }
            });
        }
        itemInfoInfoVideoListZoneItemView.setData(data);
        // Stores the holder as the row view's tag, so code that holds only the item view can reach
        // its holder.
        holder.itemView.setTag(holder);
    }


    /**
     * Returns "" for both null and empty input, so setText never receives null.
     */
    private String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * True only when the check is enabled, userId is non-empty, uid2 is non-zero, and uid2's
     * decimal text equals userId exactly. For example, uid2 1234 matches "1234" but not "01234" or
     * " 1234".
     */
    private boolean isCurrentUser(String userId) {
        if (disableOwnerCheck) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) return false;
        long uid2 = LoginManager.getUid2();
        if (0 == uid2) return false;
        return String.valueOf(uid2).equals(userId);
    }

    /**
     * Shows a status image only on the owner's own posts: "0", "1" and "2" select eje, eja and
     * ej7, and any other status hides it.
     */
    private void bindReviewStatus(BaseViewHolder holder, InfoNews item, int position) {
        ImageView iv_status = (ImageView) holder.getView(R.id.rl0);
        if (isCurrentUser(item.getUserId())) {
            iv_status.setVisibility(View.VISIBLE);
            String status = item.getReviewStatus();
            if ("0".equals(status)) {
                iv_status.setImageResource(R.drawable.eje);
            } else if ("1".equals(status)) {
                iv_status.setImageResource(R.drawable.eja);
            } else if ("2".equals(status)) {
                iv_status.setImageResource(R.drawable.ej7);
            } else {
                iv_status.setVisibility(View.GONE);
            }
            // Only status "0" makes the badge clickable, opening OnServiceActivity with uid2 when
            // logged in. For other statuses the listener is cleared, so a recycled view does not
            // keep an old one.
            if ("0".equals(status)) {
                iv_status.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (LoginManager.isLogin()) {
                            OnServiceActivity.start(adapterContext, LoginManager.getUid2() + "");
                        }
                    }
                });
            } else {
                iv_status.setOnClickListener(null);
            }
        } else {
            iv_status.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the function view on the owner's own posts with INVISIBLE, which keeps its space, and
     * shows it on everyone else's.
     */
    private void bindFunctionView(BaseViewHolder holder, InfoNews item, int position) {

        View funLayout = holder.getView(R.id.pz);
        // Rows without a pz view fall back to ron. If neither exists, the row's visibility is left
        // unchanged.
        if (funLayout == null) {
            funLayout = holder.getView(R.id.ron);
        }
        if (funLayout != null) {
            if (isCurrentUser(item.getUserId())) {
                funLayout.setVisibility(View.INVISIBLE);
            } else {
                funLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the detail page with the post id, a video flag that is true only for media type 1, and
     * the review status. Any exception is printed instead of escaping the click handler.
     */
    private void openDetail(InfoNews item) {
        try {
            NavigateToDetailUtil.toDetail(mContext, item.getId(), item.getMediaType() == 1, item.getReviewStatus());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoNews item, int position) {
        // Null items return here, so none of the shared steps below run for them.
        if (item == null) return;
        switch (holder.getItemViewType()) {
            case 1:
                bindNormalItem(holder, item, position);
                break;
            case 2:
                bindInfoItem(0, holder, item, position);
                break;
            case 3:
                bindInfoItem(1, holder, item, position);
                break;
            case 4:
                bindInfoItem(2, holder, item, position);
                break;
            // Types 5 and 6 both reach bindVideoItem and differ only in the index that controls
            // the user header and top margin.
            case 5:
                bindVideoItem(1, holder, item, position);
                break;
            case 6:
                bindVideoItem(0, holder, item, position);
                break;
            default:
                bindNormalItem(holder, item, position);
                break;

        }
        // These run for every row type after the type-specific bind.
        bindReviewStatus(holder, item, position);
        bindFunctionView(holder, item, position);
        // The row's RecyclerView params are changed in place: no margin above the first row, and
        // 10 dp (converted to pixels by DisplayUtil) above every other.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = DisplayUtil.dpToPx(10.0F);
        }
        // A view with id j is hidden in every row type; layouts without one skip this step.
        View separatorView = holder.getView(R.id.j);
        if (separatorView != null) {
            separatorView.setVisibility(View.GONE);
        }
    }

    public void setOnElementLikeClickListener(OnElementLikeClickListener elementLikeClickListener) {
        this.elementLikeClickListener = elementLikeClickListener;
    }

    /**
     * Redraws the like state inside the row view the caller passes in. pn and pr become selected
     * when data.isLike() is true, and pr shows getLikeCount. Either view can be missing and is
     * then skipped, so a view containing neither is left unchanged.
     */
    public void updateLikeState(View view, InfoNews data) {
        ImageView iv_like;
        TextView tv_like_count;
        iv_like = (ImageView) view.findViewById(R.id.pn);
        tv_like_count = (TextView) view.findViewById(R.id.pr);
        if (iv_like != null) {
            iv_like.setSelected(data.isLike());
        }
        if (tv_like_count != null) {
            tv_like_count.setText(String.valueOf(data.getLikeCount()));
            tv_like_count.setSelected(data.isLike());
        }
    }


    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemChildClickListener) {
        this.playItemChildClickListener = playItemChildClickListener;
    }

    public Context getAdapterContext() {
        return adapterContext;
    }

    /**
     * Typed setter for the raw field; the InfoNews item is what onElementClick receives first.
     */
    public void setOnElementClickListener(OnElementClickListener2<InfoNews> elementClickListener) {
        this.elementClickListener = elementClickListener;
    }

    /**
     * Runs the two-argument constructor first, then stores the ownership options. With
     * disableOwnerCheck false, isCurrentUser still compares against uid2 whatever currentUserId
     * holds.
     */
    public InfoZonePublishAdapter(Context context, List<InfoNews> data, boolean disableOwnerCheck, String currentUserId) {
        this(context, data);
        this.disableOwnerCheck = disableOwnerCheck;
        this.currentUserId = currentUserId;
    }
}
