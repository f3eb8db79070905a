/*
 * Binds a list of InfoNews items as a multi-type RecyclerView list, choosing a layout and a binder
 * from each item's item type. Types 2 to 4 share one layout and go through convertInfoItem with a
 * sub-type of 0 to 2, types 5 and 6 share the video layout through convertVideoItem, and type 1
 * and any type without a case use convertNoSpecial. Each bind installs fresh click handlers that
 * open the detail page through the host fragment, open the author's home, send a signed-out user
 * to login, open the share sheet, or forward to the child-click and play listeners. The fragment
 * and both listeners come in through setters after construction, and every use checks them for
 * null, so taps that need them do nothing until they are set.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MyTempView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.data.InfoNewsImags;
import com.velvirex.android.ltty1.data.InformationItemData;
import com.velvirex.android.ltty1.listener.OnFunctionClickListener;
import com.velvirex.android.ltty1.listener.OnUserInfoViewClickListener;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.view.BaseInfoListFragment;
import com.velvirex.android.ltty1.ui.home.widget.InfoNoSpecialView;
import com.velvirex.android.ltty1.widget.InfoListItemView;
import com.velvirex.android.ltty1.widget.InfoVideoListItemView;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表适配器
 */
public class InfoNewsListAdapter extends BaseMultiItemQuickAdapter2<InfoNews, BaseViewHolder> {

    /**
     * Only read by the video play callback, which pushes a new thumbnail into it when it is
     * non-null.
     */
    private NewsPrepareView prepareView = null;
    /**
     * Receives pz taps from signed-in users; null until setOnInfoNewsListItemChildClickListener is
     * called.
     */
    private InfoNewsListAdapter.OnInfoNewsListChildClickListener childClickListener;
    /**
     * Receives play-container taps from video items; null until setOnPlayItemChildClickListener is
     * called.
     */
    private OnPlayItemChildClickListener playItemClickListener;

    private int listType;

    /**
     * 调用方所在的fragment
     */
    private BaseInfoListFragment infoFragment;

    private int padding;

    /**
     * Layouts are registered per item type: types 2, 3 and 4 share pq, and types 5 and 6 share p5,
     * so the binders must find the same view ids in each shared layout.
     */
    public InfoNewsListAdapter(List<InfoNews> data, int listType) {
        super(data);
        this.listType = listType;
        padding = DisplayUtil.dpToPxCompat(2f);

        addItemType(1, R.layout.pm);
        addItemType(2, R.layout.pq);
        addItemType(3, R.layout.pq);
        addItemType(4, R.layout.pq);
        addItemType(6, R.layout.p5);
        addItemType(5, R.layout.p5);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InfoNews infoNews, int position) {
        // Holders whose itemView is a MyTempView are skipped before any getView lookup, including
        // the divider lookup at the end.
        if (baseViewHolder.itemView instanceof MyTempView) {
            return;
        }
        int itemType = infoNews.getItemType();
        Logan.debug("===z", "热门列表中的itemType = " + itemType);
        // Item type picks the sub-type passed on: 2 gives 0, 3 gives 1 and 4 gives 2 for info
        // items, while 6 gives 0 and 5 gives 1 for video items; info sub-type 0 lets the cover
        // image stand in for missing detail images, and video sub-type 0 shows the user row.
        switch (itemType) {
            case 1: {
                convertNoSpecial(baseViewHolder, infoNews, position);
                break;
            }
            case 2: {
                convertInfoItem(0, baseViewHolder, infoNews, position);
                break;
            }
            case 3: {
                convertInfoItem(1, baseViewHolder, infoNews, position);
                break;
            }
            case 4: {
                convertInfoItem(2, baseViewHolder, infoNews, position);
                break;
            }
            case 5: {
                convertVideoItem(1, baseViewHolder, infoNews, position);
                break;
            }
            case 6: {
                convertVideoItem(0, baseViewHolder, infoNews, position);
                break;
            }
            default: {
                convertNoSpecial(baseViewHolder, infoNews, position);
                break;
            }
        }
        // Runs after every binder, whatever the item type, so the divider is hidden on every row
        // that has one.
        hideItemView(baseViewHolder, infoNews, position);
    }

    /**
     * Builds the preview URL list on a worker thread, then opens the image preview on the UI
     * thread with that list, the given position and the item's title, preview text, share URL and
     * id.
     */
    private void loadDetailImages(Context context, int type, InfoNews infoNews, int position) {
        RxJavaUtils.executeTask(new RxAsyncTask<InfoNews, ArrayList<String>>(infoNews) {
            @Override
            public ArrayList<String> doInThread(InfoNews infoNews) {

                List<InfoNewsImags> images = infoNews.getDetailPictureHds();
                ArrayList<String> detailImages = new ArrayList<>();
                // Detail pictures win when there is at least one: three detail pictures give a
                // list of three URLs; with none, type 0 gets the single cover URL and any other
                // type gets an empty list that is still passed to the preview.
                if (images != null && images.size() != 0) {
                    for (InfoNewsImags infoNewsImags : images) {
                        detailImages.add(infoNewsImags.getImgUrl());
                    }
                } else {
                    // 没有详情图时只有type为0才使用封面图
                    if (type == 0) {
                        detailImages.add(infoNews.getImgUrl());
                    }
                }
                return detailImages;
            }

            @Override
            public void doInUIThread(ArrayList<String> images) {
                String title = infoNews.getTitle();
                String content = infoNews.getPreview();
                String url = infoNews.getWebShareUrl();
                String newsId = infoNews.getId();
                // The web share URL fills both URL arguments, and position is whatever the
                // face-click callback supplied, not necessarily the adapter position.
                NavigateToDetailUtil.navigateToImagePreview(context, images, position, title, url, content,
                        url, newsId, "1");

            }
        });
    }

    /**
     * 无特殊标识的item
     */
    private void convertNoSpecial(BaseViewHolder baseViewHolder, InfoNews infoNews, int position) {
        // Uses the same ep6 id as convertInfoItem, but here the view is an InfoNoSpecialView from
        // the pm layout.
        InfoNoSpecialView listItemView = baseViewHolder.getView(R.id.ep6);
        listItemView.setDetailData(infoNews);
        // A face tap on a plain item opens the detail page through the fragment, the same path as
        // the mj button on other items.
        listItemView.setOnFaceClickListener(() -> onFaceClick(infoNews, position));
    }

    private void convertInfoItem(int type, BaseViewHolder baseViewHolder, InfoNews infoNews, int position) {
        InfoListItemView listItemView = baseViewHolder.getView(R.id.ep6);
        // The item data is rebuilt on every bind, and the listeners below capture this copy, so
        // they read the user id from the data last bound to this row.
        InformationItemData data = infoNews.toInformationItemData();
        listItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Either the pj or the wz view opens the home page of the user in the bound data.
                if (id == R.id.pj || id == R.id.wz) {
                    NavigateToDetailUtil.navigateToUserHome(mContext, data.userInfoData.getId());
                }
            }
        });
        listItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // This is a separate if, not part of the chain below; because the ids differ, at
                // most one branch runs per tap.
                if (R.id.mj == id) {
                    dispatchFragmentAction(mContext, infoNews, position);
                }
                if (R.id.pz == id) {
                    // The pz action needs a signed-in user: with no user info the login route
                    // opens, otherwise the tap goes to the child-click listener with this row's
                    // adapter position.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance()
                                .build("/USER/LoginRegisterActivity")
                                .navigation(view.getContext());
                    } else {
                        if (getChildClickListener() != null) {
                            getChildClickListener().onChildClick(InfoNewsListAdapter.this, view, position);
                        }
                    }
                } else if (R.id.my == id) {
                    // Sharing needs an Activity, so a tap from a view whose context is not an
                    // Activity does nothing.
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        ShareSdkUtils.share((Activity) view.getContext()
                                , new ShareSdkParamBean(infoNews.getTitle(), infoNews.getWebShareUrl()
                                        , infoNews.getPreview(), infoNews.getImgUrl()
                                        , infoNews.getWebShareUrl(), infoNews.getId()
                                        , "1"));
                    }
                } else if (R.id.p6 == id) {
                    // Same call as dispatchFragmentAction, but any exception thrown while opening
                    // the detail page is printed and swallowed here.
                    try {
                        String infoId = infoNews.getId();
                        int mediaType = infoNews.getMediaType();
                        if (infoFragment != null) {
                            infoFragment.openNewsDetail(infoId, mediaType, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The face callback reports its own position, which goes straight on to the image preview
        // with this item's sub-type.
        listItemView.setOnFaceClickListener(position1 -> onVideoFaceClick(type, infoNews, position1));

        listItemView.setData(data);
    }

    /**
     * 视频item
     */
    private void convertVideoItem(int type, BaseViewHolder baseViewHolder, InfoNews infoNews, int position) {
        // Video items look up epo instead of ep6, so the p5 layout needs an InfoVideoListItemView
        // under that id.
        InfoVideoListItemView listItemView = baseViewHolder.getView(R.id.epo);
        InformationItemData data = infoNews.toInformationItemData();
        // showUser is set on the freshly built data before setData, so item type 6 shows the user
        // row and type 5 hides it.
        if (type == 0) {
            data.showUser = true;
        } else {
            data.showUser = false;
        }
        listItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.pj || id == R.id.wz) {
                    NavigateToDetailUtil.navigateToUserHome(mContext, data.userInfoData.getId());
                }
            }
        });
        listItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.mj == id) {
                    dispatchFragmentAction(mContext, infoNews, position);
                }
                if (R.id.pz == id) {
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance()
                                .build("/USER/LoginRegisterActivity")
                                .navigation(view.getContext());
                    } else {
                        if (getChildClickListener() != null) {
                            getChildClickListener().onChildClick(InfoNewsListAdapter.this, view, position);
                        }
                    }
                } else if (R.id.my == id) {
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        ShareSdkUtils.share((Activity) view.getContext()
                                , new ShareSdkParamBean(infoNews.getTitle(), infoNews.getWebShareUrl()
                                        , infoNews.getPreview(), infoNews.getImgUrl()
                                        , infoNews.getWebShareUrl(), infoNews.getId()
                                        , "1"));
                    }
                }

            }
        });

        // The prepare view is optional in the item view; without it neither the play-thumbnail
        // callback nor the simple-mode tap is wired.
        if (listItemView.getNewsPrepareView() != null) {
            listItemView.getNewsPrepareView().setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
                @Override
                public void onClickPlay(ImageView imageView, String thumbURL) {
                    if (prepareView != null) {
                        prepareView.setThumbURL(thumbURL);
                    }
                }
            });

            listItemView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A simple-mode tap opens the detail page, using the tapped view's context.
                    dispatchFragmentAction(v.getContext(), infoNews, position);
                }
            });
        }
        if (listItemView.getPlayerContainer() != null) {
            // Play taps report the adapter position captured at bind time to the play listener, if
            // one is set.
            listItemView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (playItemClickListener != null) {
                        playItemClickListener.onPlay(position);
                    }
                }
            });
        }
        listItemView.setData(data);
        // Tagging the item view with its holder lets code that only has the view get back to the
        // holder.
        baseViewHolder.itemView.setTag(baseViewHolder);
    }

    /**
     * 隐藏分割线
     */
    private void hideItemView(BaseViewHolder baseViewHolder, InfoNews infoNews, int position) {
        View itemView = baseViewHolder.itemView;
        // getView can return null when a layout has no j view, so the null check lets every item
        // type go through this method.
        View viewDiver = baseViewHolder.getView(R.id.j);
        if (viewDiver != null) {
            viewDiver.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail page with the item's id, media type and adapter position; without a
     * fragment set, nothing happens.
     */
    private void dispatchFragmentAction(Context context, InfoNews infoNews, int position) {
        String infoId = infoNews.getId();
        int mediaType = infoNews.getMediaType();
        if (infoFragment != null) {
            infoFragment.openNewsDetail(infoId, mediaType, position);
        }
    }

    private void onFaceClick(InfoNews newListBean, int position) {
        dispatchFragmentAction(mContext, newListBean, position);
    }

    /**
     * Used by info items only: face taps there open the image preview rather than the detail page.
     */
    private void onVideoFaceClick(int type, InfoNews newsListBean, int position) {
        loadDetailImages(mContext, type, newsListBean, position);
    }

    /**
     * 点赞状态改变
     */
    public void updateLikeState(View view, InfoNews infoNews) {
        // Looks views up inside the given view, so the caller can pass any row or child that holds
        // pn and pr; the count is written as a plain number, 0 included.
        ImageView img = view.findViewById(R.id.pn);
        TextView likeTv = view.findViewById(R.id.pr);
        if (img != null) {
            img.setSelected(infoNews.isLike());
        }
        if (likeTv != null) {
            likeTv.setText(String.valueOf(infoNews.getLikeCount()));
            likeTv.setSelected(infoNews.isLike());
        }
    }

    /**
     * Needed for the pz action to do anything for a signed-in user.
     */
    public void setOnInfoNewsListItemChildClickListener(InfoNewsListAdapter.OnInfoNewsListChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener onPlayItemChildClickListener) {
        this.playItemClickListener = onPlayItemChildClickListener;
    }

    /**
     * Receives this adapter, the tapped view and the row's adapter position.
     */
    public interface OnInfoNewsListChildClickListener {
        void onChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public InfoNewsListAdapter.OnInfoNewsListChildClickListener getChildClickListener() {
        return childClickListener;
    }

    /**
     * Needed by every detail-page path; until it is set those taps are ignored.
     */
    public void setFragment(BaseInfoListFragment fragment) {
        this.infoFragment = fragment;
    }

    /**
     * Receives the adapter position of the video row whose player container was tapped.
     */
    public interface OnPlayItemChildClickListener {
        void onPlay(int position);
    }

}
