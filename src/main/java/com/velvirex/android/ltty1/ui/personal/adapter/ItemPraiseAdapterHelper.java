/*
 * Static helpers that attach child-click listeners to three list adapters and turn taps into like,
 * favorite and share actions through ItemPraisePresenter. Likes are optimistic. The item's count
 * and flag change and the row is redrawn before presenter.praise runs, and the failure callback
 * undoes both. Favorites wait for the request. The flag, the selected state and the LiveEventBus
 * post are all applied only in the success callback. Each listener reads its item by position when
 * the tap happens, so the adapter's data may change after binding.
 */
package com.velvirex.android.ltty1.ui.personal.adapter;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZoneCommentAdapter;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoCommentBean;
import com.velvirex.android.ltty1.ui.personal.constant.CollectInfoCallbackListener;
import com.velvirex.android.ltty1.ui.personal.constant.PraiseCallbackListener;
import com.velvirex.android.ltty1.ui.personal.constant.RemoveCollectInfoCallBackListener;
import com.velvirex.android.ltty1.ui.personal.vm.ItemPraisePresenter;
import com.velvirex.android.ltty1.widget.GoodView;

import rxhttp.wrapper.entity.Response;

public class ItemPraiseAdapterHelper {

    /**
     * 绑定点赞事件
     */
    public static void bindCommentPraise(InfoZoneCommentAdapter adapter, final ItemPraisePresenter presenter, final GoodView goodView) {
        // The try only covers registering the listener. Exceptions thrown later inside
        // onItemChildClick happen outside it and are not caught here.
        try {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Rows of any other type are ignored. The network check runs before the view
                    // id is tested, so tapping any child of a comment row while offline shows the
                    // toast.
                    if (baseQuickAdapter.getItem(position) instanceof InfoCommentBean) {
                        if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                            ToastUtils.show(R.string.eo);
                            return;
                        }
                        InfoCommentBean infoBean = (InfoCommentBean) baseQuickAdapter.getItem(position);
                        String commentId = infoBean.getCommenId();
                        boolean isPrasie = infoBean.isIsLike();
                        int likeCount = infoBean.getLikeCount();
                        // Only the rly child likes a comment. A row that is already liked does
                        // nothing, because there is no unlike path.
                        if (view.getId() == R.id.rly) {
                            if (!isPrasie) {
                                goodView.show(view);
                                // The count and flag change before the request so the row updates
                                // at once. A failed request puts them back.
                                infoBean.setLikeCount(likeCount + 1);
                                infoBean.setIsLike(true);
                                adapter.updateLikeState(infoBean, view);
                                // A comment like sends an empty info id plus the comment id parsed
                                // as an integer. A news like sends praise(infoId, 0) instead.
                                presenter.praise("", Integer.valueOf(commentId), new PraiseCallbackListener() {
                                    @Override
                                    public void onSuccess(Response response) {

                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        // The rollback reads the current count rather than the
                                        // captured one. For example, 5 becomes 6 on the tap, and a
                                        // failure turns that 6 back into 5.
                                        infoBean.setLikeCount(infoBean.getLikeCount() - 1);
                                        infoBean.setIsLike(false);
                                        adapter.updateLikeState(infoBean, view);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds likes for published items on the pz child. The login check runs before the network
     * check, so a logged-out user is sent to login even when offline.
     */
    public static void bindPublishPraise(final InfoZonePublishAdapter adapter, final ItemPraisePresenter presenter, final GoodView goodView) {
        try {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    if (view.getId() == R.id.pz) {
                        if (LoginManager.getUserInfo() == null) {
                            // The login screen opens with the adapter's context, and the return
                            // leaves the item unchanged.
                            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(adapter.getAdapterContext());
                            return;
                        }
                        if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                            ToastUtils.show(R.string.eo);
                            return;
                        }
                        // A null item, for example a position with no data, skips the whole like.
                        InfoNews infoNews = adapter.getItem(position);
                        if (infoNews != null) {
                            String infoId = infoNews.getId();
                            boolean isPrasie = infoNews.isLike();
                            int likeCount = infoNews.getLikeCount();
                            if (!isPrasie) {
                                infoNews.setLikeCount(likeCount + 1);
                                infoNews.setLike(true);
                                adapter.updateLikeState(view, infoNews);
                                goodView.show(view);
                                // The navigate call gets the pn child only after the local state
                                // has changed and before the request starts. It runs whether the
                                // request later succeeds or fails.
                                NavigateToDetailUtil.navigate(AppContext.getContext(), view.findViewById(R.id.pn));
                                presenter.praise(infoId, 0, new PraiseCallbackListener() {
                                    @Override
                                    public void onSuccess(Response response) {

                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        infoNews.setLikeCount(infoNews.getLikeCount() - 1);
                                        infoNews.setLike(false);
                                        adapter.updateLikeState(view, infoNews);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的收藏列表按钮点击事件监听
     */
    public static void bindCollectionClicks(final InfoZoneCollectionAdapter mAdapter, final ItemPraisePresenter mPresenter, final GoodView mGoodView) {
        // Dispatches on three child ids: ron likes, ep2 toggles the favorite, and roc shares.
        // Clicks on any other child, or on rows that are not InfoNews, do nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Object object = baseQuickAdapter.getItem(i);
                if (object instanceof InfoNews) {
                    InfoNews bean = (InfoNews) object;
                    if (view.getId() == R.id.ron) {
                        //点赞
                        if (LoginManager.getUserInfo() == null) {
                            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(mAdapter.getContext());
                            return;
                        }
                        // The network check happens inside praiseNews, after the login check here.
                        praiseNews(bean, mAdapter, mPresenter, i, mGoodView, view);
                    } else if (view.getId() == R.id.ep2) {
                        //收藏
                        if (ViewUtils.instance.isFastClick()) {
                            return;
                        }
                        // The branch follows the current flag. The flag only changes in a success
                        // callback, so a second tap before the reply would take the same branch
                        // again. The fast-click return above is what stops that tap here.
                        if (bean.isFavorite()) {
                            cancelCollectInfo(bean, mAdapter, mPresenter, view);
                        } else {
                            collectInfo(bean, mAdapter, mPresenter, view);
                        }
                    } else if (view.getId() == R.id.roc) {
                        //分享
                        try {
                            if (view.getContext() instanceof Activity) {
                                // The web share URL fills two of the constructor slots. Sharing
                                // only happens when the view's context is an Activity, and any
                                // exception from building or sharing is printed and dropped.
                                ShareSdkParamBean shareSdkParamBean = new ShareSdkParamBean(bean.getTitle(), bean.getWebShareUrl(), bean.getPreview(), bean.getImgUrl(), bean.getWebShareUrl(), bean.getId(), "1");
                                ShareSdkUtils.share((Activity) view.getContext(), shareSdkParamBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends the favorite request without touching the item first. The item only becomes a favorite
     * once the request succeeds.
     */
    public static void collectInfo(final InfoNews bean, final InfoZoneCollectionAdapter mAdapter, ItemPraisePresenter mPresenter, final View view) {
        mPresenter.collect(bean.getId(), new CollectInfoCallbackListener() {
            @Override
            public void onSuccess(Response response) {
                bean.setFavorite(true);
                mAdapter.setFavoriteSelected(view, true);
                ToastUtils.showText(AppUtils.getString(R.string.l7));
                // Other parts of the app can observe the KEY_INFO_COLLECT channel to learn that
                // this id was favorited.
                LiveEventBus.get("KEY_INFO_COLLECT").post(bean.getId());
            }

            @Override
            public void onFailure(String errorMsg) {
                // The failure shows the error message exactly as it arrives and leaves the item
                // and the view as they were.
                ToastUtils.showText(errorMsg);
            }
        });
    }

    /**
     * Used by the collection list. It follows the same optimistic like as the other bind methods,
     * but reads the flag through isIsLike and redraws through the collection adapter's
     * updateLikeState.
     */
    public static void praiseNews(InfoNews bean, InfoZoneCollectionAdapter mAdapter, ItemPraisePresenter mPresenter, int i, GoodView mGoodView, View view) {
        String id = bean.getId();
        boolean isPraise = bean.isIsLike();
        int likeCount = bean.getLikeCount();
        if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtils.show(R.string.eo);
            return;
        }
        // An item that is already liked is left alone, and no request is sent.
        if (!isPraise) {
            // 设置数据 更新界面上的状态
            bean.setLikeCount(likeCount + 1);
            bean.setIsLike(true);
            mAdapter.updateLikeState(view, bean);
            // 网络请求
            mPresenter.praise(id, 0, new PraiseCallbackListener() {
                @Override
                public void onSuccess(Response response) {

                }

                @Override
                public void onFailure(String errorMsg) {
                    bean.setLikeCount(bean.getLikeCount() - 1);
                    bean.setIsLike(false);
                    mAdapter.updateLikeState(view, bean);
                }
            });
        }
    }

    //取消收藏资讯
    public static void cancelCollectInfo(final InfoNews bean, final InfoZoneCollectionAdapter mAdapter, ItemPraisePresenter mPresenter, final View itemView) {
        // Unlike collectInfo, success also requires response.getCode() to equal 200. Any other value
        // shows the same toast as a failure and leaves the item favorited.
        mPresenter.removeCollect(bean.getId(), new RemoveCollectInfoCallBackListener() {
            @Override
            public void onFailure(String errorMsg) {
                // The failure shows a fixed string resource and ignores errorMsg, so the user sees
                // the same text as for a non-200 reply.
                ToastUtils.showText(AppUtils.getString(R.string.li));
            }

            @Override
            public void onSuccess(Response response) {
                if (200 == response.getCode()) {
                    bean.setFavorite(false);
                    mAdapter.setFavoriteSelected(itemView, false);
                    // The id is posted on KEY_INFO_REMOVE_COLLECT only after a 200 reply, once the
                    // flag and view are cleared.
                    LiveEventBus.get("KEY_INFO_REMOVE_COLLECT").post(bean.getId());
                } else {
                    ToastUtils.showText(AppUtils.getString(R.string.li));
                }
            }
        });
    }
}
