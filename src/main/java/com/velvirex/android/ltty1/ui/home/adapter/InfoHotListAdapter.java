/*
 * Binds each InfoNews in the hot feed to one of several row views by view type, wires the row's
 * click handling, then adjusts margins, background and padding by the item's shadowType and its
 * position in the list. convert picks a binder from the view type and always finishes with
 * applyShadowStyle, so styling runs after the row view is bound. Taps that open an article go to
 * the fragment given to setFragment, taps on images go through navigateToDetail to the image
 * browser, and some child taps go to the two listener interfaces. The fragment and both listeners
 * are checked for null when a click happens, so any left unset makes those taps do nothing.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.velvirex.android.ltty1.ui.home.view.InfoHotListFragment;
import com.velvirex.android.ltty1.ui.home.widget.InfoNoSpecialView;
import com.velvirex.android.ltty1.widget.InfoListItemView;
import com.velvirex.android.ltty1.widget.InfoVideoListItemView;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

public class InfoHotListAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {
    private NewsPrepareView newsPrepareView;
    private InfoHotListFragment infoFragment;
    /**
     * When this equals 2, the first row gets a top margin of -4dp instead of 4dp in
     * applyShadowStyle.
     */
    private int layoutStyle;
    /**
     * Receives the bind-time position when a video row's player container is tapped; null makes
     * that tap do nothing.
     */
    private OnPlayItemChildClickListener playItemClickListener;

    public void setOnInfoHotItemChildClickListener(OnInfoHotItemChildClickListener infoHotItemClickListener) {
        this.infoHotItemClickListener = infoHotItemClickListener;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemClickListener) {
        this.playItemClickListener = playItemClickListener;
    }

    public interface OnInfoHotItemChildClickListener {
        void onInfoHotItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnPlayItemChildClickListener {
        void onPlayItemChildClick(int position);
    }

    /**
     * Read through getInfoHotItemClickListener at click time, not at bind time, so setting a new
     * listener also affects rows that are already bound.
     */
    private OnInfoHotItemChildClickListener infoHotItemClickListener;

    public OnInfoHotItemChildClickListener getInfoHotItemClickListener() {
        return infoHotItemClickListener;
    }

    /**
     * Needed before article taps work: forwardItemClick and the p6 branch only open a detail when
     * this fragment is non-null.
     */
    public void setFragment(InfoHotListFragment fragment) {
        this.infoFragment = fragment;
    }

    /**
     * Protected, so instances are created from a subclass or from this package; no initial list is
     * passed to the base adapter.
     */
    protected InfoHotListAdapter() {
        super(null);
    }

    /**
     * Opens the image browser at currentImagePosition. For example, a view type 2 row passes 0 as
     * isDateilMeaasage, so it falls back to the cover image when there are no detail pictures.
     * View types 3 and 4 pass 1 and 2, so the same tap does nothing.
     */
    private void navigateToDetail(Context context, int isDateilMeaasage, InfoNews item, int currentImagePosition) {

        List<InfoNewsImags> detailPictureHds = item.getDetailPictureHds();
        ArrayList<String> detailPicListForVanilla = new ArrayList<>();
        // HD detail pictures take priority: each URL is copied in order, so currentImagePosition
        // indexes this list.
        if (detailPictureHds != null && detailPictureHds.size() != 0) {
            for (InfoNewsImags infoNewsImage : detailPictureHds) {
                detailPicListForVanilla.add(infoNewsImage.getImgUrl());
            }
            String title = item.getTitle();
            String text = item.getPreview();
            String url = item.getWebShareUrl();
            // The web share URL fills both URL arguments of the browser call.
            NavigateToDetailUtil.toImageBrowser(context, detailPicListForVanilla, currentImagePosition, title, url, text, url, item.getId(), "1");
        } else if (isDateilMeaasage == 0) {
            detailPicListForVanilla.add(item.getImgUrl());
            String title = item.getTitle();
            String text = item.getPreview();
            String url = item.getWebShareUrl();
            NavigateToDetailUtil.toImageBrowser(context, detailPicListForVanilla, currentImagePosition, title, url, text, url, item.getId(), "1");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoNews item, int position) {
        final int viewType = helper.getItemViewType();
        Logan.log("===z", "热门列表中的itemType = " + viewType);
        // View type mapping: 1 and unknown types get the plain row; 2, 3 and 4 get list rows with
        // image-tap type 0, 1 and 2; 5 gets a video row without the user block and 6 one with it.
        switch (viewType) {
            case 1:
                bindNoSpecialItem(helper, item, position);
                break;
            case 2:
                bindListItem(0, helper, item, position);
                break;
            case 3:
                bindListItem(1, helper, item, position);
                break;
            case 4:
                bindListItem(2, helper, item, position);
                break;
            case 5://视频 item
                bindVideoItem(1, helper, item, position);
                break;
            case 6://视频 item
                bindVideoItem(0, helper, item, position);
                break;
            default:
                bindNoSpecialItem(helper, item, position);
                break;
        }
        // Runs for every view type after binding, because it looks up ep6 or epo inside the row
        // just bound.
        applyShadowStyle(helper, item, position);
    }

    /*设置圆角还是普通背景*/
    private void applyShadowStyle(BaseViewHolder holder, InfoNews item, int position) {
        View mainItemView = holder.itemView;
        // The cast throws ClassCastException unless the row view already carries
        // RecyclerView.LayoutParams; the same object is changed below and set back at the end.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mainItemView.getLayoutParams();
        // Last row: margins of 1, 6, 1 and 2dp, with the top dropped to 0 when shadowType is 3.
        if (position == getItemCount() - 1) {
            params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(6), DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPx(2));
            if (item.getShadowType() == 3) {
                params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(0), DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPx(2));
            }
        } else {
            // Other rows: the first row's top margin is 4dp, or -4dp when layoutStyle is 2. Later
            // rows use -10dp, which pulls the row up over the one above it.
            if (item.getShadowType() == 1) {
                if (position == 0) {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), layoutStyle == 2 ? DisplayUtil.dpToPxCompat(-4) : DisplayUtil.dpToPx(4),
                            DisplayUtil.dpToPxCompat(1), 0);
                } else {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(-10), DisplayUtil.dpToPxCompat(1), 0);
                }
            } else if (item.getShadowType() == 2) {
                if (position == 0) {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(3), DisplayUtil.dpToPxCompat(1), 0);
                } else {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(0), DisplayUtil.dpToPxCompat(1), 0);
                }
            } else if (item.getShadowType() == 3) {
                if (position == 0) {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(3), DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPx(0));
                } else {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(0), DisplayUtil.dpToPxCompat(1), -DisplayUtil.dpToPx(0));
                }
            } else {
                if (position == 0) {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), layoutStyle == 2 ? DisplayUtil.dpToPxCompat(-4) : DisplayUtil.dpToPx(4),
                            DisplayUtil.dpToPxCompat(1), -DisplayUtil.dpToPx(0));
                } else {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(-10), DisplayUtil.dpToPxCompat(1), -DisplayUtil.dpToPx(0));
                }
            }
        }
        /* 设置背景和内边距，让阴影效果出来*/

        View bgView = holder.getView(R.id.ep6);
        // Plain and list rows use ep6 and video rows use epo, so the second lookup covers video
        // rows.
        if (bgView == null) {
            bgView = holder.getView(R.id.epo);
        }
        int shadowType = item.getShadowType();
        if (bgView != null) {
            // Each shadow type pairs a background drawable with horizontal padding of 10dp; the
            // top and bottom padding vary so that the drawable's edges show.
            if (shadowType == 1) {
                bgView.setBackgroundResource(R.drawable.ezm);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10), DisplayUtil.dpToPxCompat(8), DisplayUtil.dpToPxCompat(10), 0);
            } else if (shadowType == 2) {
                bgView.setBackgroundResource(R.drawable.n0);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10), 0, DisplayUtil.dpToPxCompat(10), 0);
            } else if (shadowType == 3) {
                bgView.setBackgroundResource(R.drawable.nx);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10), 0, DisplayUtil.dpToPxCompat(10), DisplayUtil.dpToPxCompat(16));
            } else {

                // For any shadowType other than 1, 2 or 3, margins are set again here by position
                // alone. Because they are applied only at setLayoutParams below, these values
                // replace the earlier ones, including the last-row margins.
                bgView.setBackgroundResource(R.drawable.nm);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10), DisplayUtil.dpToPxCompat(5), DisplayUtil.dpToPxCompat(10), DisplayUtil.dpToPxCompat(16));
                if (position == 0) {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), layoutStyle == 2 ? DisplayUtil.dpToPxCompat(-4) : DisplayUtil.dpToPx(4),
                            DisplayUtil.dpToPxCompat(1), -DisplayUtil.dpToPx(0));
                } else {
                    params.setMargins(DisplayUtil.dpToPxCompat(1), DisplayUtil.dpToPxCompat(-10), DisplayUtil.dpToPxCompat(1), -DisplayUtil.dpToPx(0));
                }
            }
        }

        // Applies whichever margins were set last; changing params alone would not relayout the
        // row.
        mainItemView.setLayoutParams(params);

        View maskingBgLayout = holder.getView(R.id.j);
        if (maskingBgLayout != null) {
            // The overlay shows only for shadow types 1 and 2 and is hidden for all other values,
            // so a recycled row does not keep a stale visibility.
            maskingBgLayout.setVisibility(shadowType == 1 || shadowType == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 绑定普通，无特殊的item
     */
    private void bindNoSpecialItem(final BaseViewHolder helper, final InfoNews item, int position) {
        // The ep6 view of a plain row must be an InfoNoSpecialView, or the getView assignment
        // throws ClassCastException.
        InfoNoSpecialView noSpecialView = helper.getView(R.id.ep6);
        //点击后进入新闻详情
        noSpecialView.setOnFaceClickListener(() -> forwardFaceClick(item, position));
    }

    /**
     * type is not used for layout here; it is captured for image taps and, through
     * navigateToDetail, decides whether a row without detail pictures opens the cover image.
     */
    private void bindListItem(int type, final BaseViewHolder helper, final InfoNews item, int position) {
        InfoListItemView infoListItemView = helper.getView(R.id.ep6);
        // Built once per bind; the click listeners below capture this instance, so user-home taps
        // use the user id as it was at this bind.
        InformationItemData itemData = item.toInformationItemData();
        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Both ids open the same user home from the row's user data.
                    case R.id.pj:
                    case R.id.wz:
                        //设置点击跳转到用户详情
                        NavigateToDetailUtil.toUserHome(mContext, itemData.userInfoData.getId());
                        break;
                }
            }
        });
        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // A separate if rather than part of the chain below; since view ids are distinct,
                // at most one branch still runs.
                if (R.id.mj == id) {
                    forwardItemClick(mContext, item, position);
                }

                if(R.id.pz == id) {
                    // Login is checked at tap time: a logged-in user's tap goes to the child-click
                    // listener with this adapter, the view and the bind-time position. Otherwise
                    // the login screen is opened through ARouter.
                    if (LoginManager.getUserInfo() != null) {
                        if (getInfoHotItemClickListener() != null) {
                            getInfoHotItemClickListener().onInfoHotItemChildClick(InfoHotListAdapter.this, v, position);
                        }
                    } else {
                        ARouter.getInstance()
                                .build("/USER/LoginRegisterActivity")
                                .navigation(v.getContext());
                    }
                } else if(R.id.my == id) {//分享
                    // ShareSdkUtils.showShare needs an Activity, so taps from any other context
                    // are ignored.
                    if (v.getContext() != null && v.getContext() instanceof Activity) {
                        ShareSdkParamBean shareBean = new ShareSdkParamBean(item.getTitle(),item.getWebShareUrl(),item.getPreview(),item.getImgUrl(),item.getWebShareUrl(),item.getId(),"1");
                        ShareSdkUtils.showShare((Activity) v.getContext(), shareBean);
                    }
                } else if(R.id.p6 == id) {
                    // Exceptions from opening the detail are caught and printed, so a failure here
                    // does not reach the click dispatcher.
                    try {
                        final String id1 = item.getId();
                        int mediaType = item.getMediaType();
                        if(infoFragment != null)
                        infoFragment.openNewsDetail(id1, mediaType, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //表示item中的带图文章文章得头布局被点击
        infoListItemView.setOnFaceClickListener(currentImagePos -> forwardImageClick(type, item, currentImagePos));
        // Data is pushed after all listeners are attached.
        infoListItemView.setData(itemData);
    }

    private void bindVideoItem(int type, final BaseViewHolder helper, final InfoNews item, int position) {
        // Video rows look up epo and expect an InfoVideoListItemView there.
        InfoVideoListItemView infoListItemView = helper.getView(R.id.epo);
        InformationItemData itemData = item.toInformationItemData();
        // View type 6 passes 0 and shows the user block, while view type 5 passes 1 and hides it.
        if (type == 0) {
            itemData.showUser = true;
        } else {
            itemData.showUser = false;
        }
        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pj:
                    case R.id.wz:
                        //设置点击跳转到用户详情
                        NavigateToDetailUtil.toUserHome(mContext, itemData.userInfoData.getId());
                        break;
                }
            }
        });
        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (R.id.mj == id) {
                    forwardItemClick(mContext, item, position);
                }
                if(R.id.pz == id) {
                    if (LoginManager.getUserInfo() != null) {
                        if (getInfoHotItemClickListener() != null) {
                            getInfoHotItemClickListener().onInfoHotItemChildClick(InfoHotListAdapter.this, v, position);
                        }
                    } else {
                        ARouter.getInstance()
                                .build("/USER/LoginRegisterActivity")
                                .navigation(v.getContext());
                    }
                } else if(R.id.my == id) { //分享
                    if (v.getContext() != null && v.getContext() instanceof Activity) {
                        ShareSdkParamBean shareBean = new ShareSdkParamBean(item.getTitle(),item.getWebShareUrl(),item.getPreview(),item.getImgUrl(),item.getWebShareUrl(),item.getId(),"1");
                        ShareSdkUtils.showShare((Activity) v.getContext(), shareBean);
                    }
                }
            }
        });
        // The preview hooks are attached only when the row exposes a NewsPrepareView.
        if (infoListItemView.getNewsPrepareView() != null) {
            infoListItemView.getNewsPrepareView().setOnClickPlayListener(new com.dueeeke.videocontroller.component.news.NewsPrepareView.OnClickPlayListener() {
                @Override
                public void onClickPlay(ImageView coverImg, String thumbUrl) {
                    // Copies the tapped thumbnail URL onto the adapter's own newsPrepareView, only
                    // when that field is non-null.
                    if (newsPrepareView != null) {
                        newsPrepareView.setThumbURL(thumbUrl);
                    }
                }
            });
            // Simple-mode taps open the article like a row tap, using the tapped view's context.
            infoListItemView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forwardItemClick(v.getContext(), item, position);
                }
            });
        }
        if (infoListItemView.getPlayerContainer() != null) {
            // OnMultiClickListener delivers taps through onMultiClick, which forwards the
            // bind-time position to playItemClickListener.
            infoListItemView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (playItemClickListener != null) {
                        playItemClickListener.onPlayItemChildClick(position);
                    }
                }
            });
        }
        infoListItemView.setData(itemData);
        // Tagging the row view with its holder lets code that only has the view get back the
        // holder through getTag.
        helper.itemView.setTag(helper);
    }

    /**
     * 图片被点击，进入图片详情
     */
    private void forwardImageClick(int type, final InfoNews item, int currentImagePositon) {
        // type is passed on as navigateToDetail's isDateilMeaasage, which decides the fallback
        // when the item has no detail pictures.
        navigateToDetail(mContext, type, item, currentImagePositon);
    }

    private void forwardFaceClick(final InfoNews item, int position) {
        forwardItemClick(mContext, item, position);
    }

    /**
     * The context argument is not used; opening depends only on the item id, its media type and
     * the fragment given to setFragment.
     */
    private void forwardItemClick(Context context, final InfoNews item, int position) {
        String newsId = item.getId();
        int mediaType = item.getMediaType();
        if(infoFragment != null)
            infoFragment.openNewsDetail(newsId, mediaType, position);
    }

}
