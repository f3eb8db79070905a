/*
 * Shared navigation for the news, community and material screens. Most entries build an ARouter
 * route with extras. Some start activities by class name or by a system intent. The rest are small
 * UI helpers for sharing, a like animation, view traversal and cursor styling. Many public methods
 * only forward to one core method (toUserDetail, toDetail, openImageBrowser, toImageBrowser,
 * openVideo, navigateToDetail(Context, int), toMaterialDetail, toRankList, playLikeAnimation), so
 * a change there affects every alias. Several entries return without navigating when given a null
 * context or an empty id.
 */
package com.velvirex.android.ltty1.ui.home.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.ltty1.data.MaterialDetailParams;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯、社区、有料各页面共用的跳转：登录、个人主页、资讯详情、评论详情、看大图、视频、发布、比赛详情、有料，
 * 以及点赞动画等小工具。同一个跳转在各处有几个名字，都走同一份实现。
 */
public class NavigateToDetailUtil {

    /**
     * 未审核状态之外的正常资讯传 "2"
     */
    private static final String REVIEW_NORMAL = "2";

    // ---------------------------------------------------------------- 登录

    public static boolean isLogin() {
        return LoginManager.isLogin();
    }

    public static void toLogin(Context context) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context);
    }

    public static void navigateToLogin(Context context) {
        toLogin(context);
    }

    /**
     * 是否为当前登录用户本人（未登录时总是 false）
     */
    public static boolean isCurrentUser(String userId) {
        // Compares the id as a string against the logged-in uid passed through String.valueOf, so
        // ids must be in the same plain form. A null or empty id is never the current user.
        return LoginManager.isLogin() && !TextUtils.isEmpty(userId)
                && userId.equals(String.valueOf(LoginManager.getUid2()));
    }

    /**
     * 评论列表里自己的评论不显示关注按钮
     */
    public static boolean isFollowed(String userId) {
        // Returns exactly the isCurrentUser result; a true value is what hides the follow button.
        return isCurrentUser(userId);
    }

    // ---------------------------------------------------------------- 个人主页

    /**
     * 个人主页；type 为默认打开的栏目。空间开关关闭时不跳转。
     */
    public static void toUserDetail(Context context, String userId, int type) {
        // With the zone switch off, every profile alias does nothing and the caller gets no
        // feedback.
        if (!ZoneConfig.isZoneEnabled()) {
            return;
        }
        ARouter.getInstance().build("/USER/FollowingListActivity")
                .withString("userId", userId)
                .withInt("type", type)
                .navigation(context);
    }

    public static void toUserHome(Context context, String userId) {
        // Passes 0 as the initially opened tab.
        toUserDetail(context, userId, 0);
    }

    public static void navigateToUserHome(Context context, String userId) {
        toUserDetail(context, userId, 0);
    }

    public static void openUserHome(Context context, String userId) {
        toUserDetail(context, userId, 0);
    }

    public static void toPersonalPage(Context context, String userId) {
        toUserDetail(context, userId, 0);
    }

    public static void navigateToUserPage(Context context, String userId, int type) {
        toUserDetail(context, userId, type);
    }

    public static void toUserHomePage(Context context, String userId, int type) {
        toUserDetail(context, userId, type);
    }

    // ---------------------------------------------------------------- 资讯详情

    private static Postcard newsDetail(String newsId, boolean isVideo, String reviewStatus) {
        // Video news routes to one detail activity and all other news to the other. An empty
        // review status is sent as "2", so null becomes "2" while "1" passes through unchanged.
        return ARouter.getInstance()
                .build(isVideo ? "/INFORMATION/InformationDetailActivity" : "/INFORMATION/SystemNotificationActivity")
                .withString("NEWS_ID", newsId)
                .withString("IS_REVIEW", TextUtils.isEmpty(reviewStatus) ? REVIEW_NORMAL : reviewStatus);
    }

    /**
     * 打开资讯详情：视频资讯进视频详情，其它进图文详情
     */
    public static void toDetail(Context context, String newsId, boolean isVideo, String reviewStatus) {
        // A null context or empty id stops before any route is built.
        if (context == null || TextUtils.isEmpty(newsId)) {
            return;
        }
        newsDetail(newsId, isVideo, reviewStatus).navigation(context);
    }

    public static void openNewsDetail(Context context, String newsId, boolean isVideo) {
        // The short overloads always send the normal review status.
        toDetail(context, newsId, isVideo, REVIEW_NORMAL);
    }

    public static void toNewsDetail(Context context, String newsId, boolean isVideo) {
        toDetail(context, newsId, isVideo, REVIEW_NORMAL);
    }

    public static void navigateToDetail(Context context, String newsId, boolean isVideo) {
        toDetail(context, newsId, isVideo, REVIEW_NORMAL);
    }

    /**
     * 从列表打开详情，视频从列表当前的播放位置接着播；详情页返回时把播放位置带回给 fragment
     */
    public static void navigateToDetail(Fragment fragment, String newsId, boolean isVideo, long videoPosition, int requestCode) {
        Context context = fragment.getContext();
        if (context == null || TextUtils.isEmpty(newsId)) {
            return;
        }
        Postcard postcard = newsDetail(newsId, isVideo, REVIEW_NORMAL);
        if (isVideo) {
            // Only video news carries the start position; for other news videoPosition is ignored.
            postcard.withLong("VIDEO_CUR_POS", videoPosition);
        }
        // completion resolves the route to its destination class and fills the extras. This lets a
        // plain Intent be started through the fragment, so this fragment's onActivityResult
        // receives requestCode.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        fragment.startActivityForResult(intent, requestCode);
    }

    // ---------------------------------------------------------------- 评论详情

    /**
     * 打开一条资讯评论的回复页
     */
    public static void openCommentDetail(Context context, String newsId, Serializable comment) {
        // The comment object travels whole as a Serializable extra, so it must serialize fully and
        // stay within intent size limits.
        ARouter.getInstance().build("/INFORMATION/InfoCommentDetailActivity")
                .withString("NEWS_ID", newsId)
                .withSerializable("COMMENT", comment)
                .navigation(context);
    }

    public static void toCommentDetail(Context context, String newsId, Serializable comment) {
        openCommentDetail(context, newsId, comment);
    }

    // ---------------------------------------------------------------- 看大图

    /**
     * 从第 position 张开始看大图
     */
    public static void openImageBrowser(Context context, List<String> images, int position) {
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        // Opens the viewer by class name rather than by route; that class must exist in this app
        // under exactly this name.
        Intent intent = new Intent().setClassName(context, "com.velvirex.android.user.ui.account.activity.ReactionPanelActivity");
        // Copied into an ArrayList because putStringArrayListExtra requires that type.
        intent.putStringArrayListExtra("image_list", new ArrayList<>(images));
        // Clamps position into the list: position 7 with 3 images becomes 2, and -1 becomes 0.
        intent.putExtra("position", Math.max(0, Math.min(position, images.size() - 1)));
        // Starting an activity from a non-Activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openImagePreview(Context context, List<String> images, int position) {
        openImageBrowser(context, images, position);
    }

    public static void toImagePreview(Context context, List<String> images, int position) {
        openImageBrowser(context, images, position);
    }

    public static void previewImages(Context context, List<String> images, int position) {
        openImageBrowser(context, images, position);
    }

    /**
     * 带分享内容的看大图。看图页只看图，分享内容不带过去。
     */
    public static void toImageBrowser(Context context, List<String> images, int position, String title, String url,
                                      String content, String shareUrl, String id, String type) {
        // title, url, content, shareUrl, id and type are not passed on, here or in any share alias
        // below.
        openImageBrowser(context, images, position);
    }

    public static void openImageBrowserWithShare(Context context, List<String> images, int position, String title, String url,
                                                 String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    public static void toImagePreviewWithShare(Context context, List<String> images, int position, String title, String url,
                                               String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    public static void openImagePreviewWithShare(Context context, List<String> images, int position, String title, String url,
                                                 String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    public static void navigateToImagePreview(Context context, List<String> images, int position, String title, String url,
                                              String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    public static void openImageGallery(Context context, List<String> images, int position, String title, String url,
                                        String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    public static void openImageDetail(Context context, List<String> images, int position, String title, String url,
                                       String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    public static void navigateToImageDetail(Context context, List<String> images, int position, String title, String url,
                                             String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    public static void toImageDetail(Context context, List<String> images, int position, String title, String url,
                                     String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    /**
     * This navigateToDetail overload opens the image viewer. The same-named overloads open news
     * detail or the publish page, so the argument types alone pick the behaviour.
     */
    public static void navigateToDetail(Context context, List<String> images, int position, String title, String url,
                                        String content, String shareUrl, String id, String type) {
        toImageBrowser(context, images, position, title, url, content, shareUrl, id, type);
    }

    // ---------------------------------------------------------------- 视频

    /**
     * 用系统播放器播放评论或帖子里的视频
     */
    public static void openVideo(Context context, String videoUrl, String title) {
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The generic video MIME type lets any installed player handle the URL.
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The intent starts only if some app can handle it; otherwise nothing happens and no
        // message is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void navigateToVideo(Context context, String videoUrl, String title) {
        openVideo(context, videoUrl, title);
    }

    public static void toVideoPlayer(Context context, String videoUrl, String thumbUrl) {
        // thumbUrl is not used, and an empty title means no title extra is added.
        openVideo(context, videoUrl, "");
    }

    // ---------------------------------------------------------------- 发布

    /**
     * 发布入口：0 发资讯文章，1 发社区帖子
     */
    public static void navigateToDetail(Context context, int type) {
        if (context == null) {
            return;
        }
        // Type values other than 0 and 1 do nothing.
        if (type == 0) {
            ARouter.getInstance().build("/INFORMATION/STenBSetPsActivity").navigation(context);
        } else if (type == 1) {
            ARouter.getInstance().build("/INFORMATION/WelcomeActivity").navigation(context);
        }
    }

    /**
     * Same name as the View overload further down, which plays the like animation instead of
     * navigating.
     */
    public static void navigate(Context context, int type) {
        navigateToDetail(context, type);
    }

    // ---------------------------------------------------------------- 比赛、跳转类型

    public static void toMatchDetail(Context context, int matchId, int sportType) {
        RouterIntent.startMatchDetail(context, matchId, sportType);
    }

    /**
     * 头条快讯的跳转：1 资讯详情（jumpId 为资讯 id），2 网页（jumpUrl），3 比赛详情
     */
    public static void jumpByType(Context context, int jumpType, String jumpId, String jumpUrl, int matchId, int sportId) {
        if (context == null) {
            return;
        }
        switch (jumpType) {
            case 1:
                // Always opens non-video detail with the normal review status, and an empty jumpId
                // is dropped by toDetail.
                openNewsDetail(context, jumpId, false);
                break;
            case 2:
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // Opens the page with an empty title and passes sportId through.
                    WebActivity.startWeb(context, jumpUrl, "", true, sportId);
                }
                break;
            case 3:
                // Match ids of zero or below are ignored.
                if (matchId > 0) {
                    toMatchDetail(context, matchId, sportId);
                }
                break;
            // Unknown jump types do nothing.
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- 有料

    public static void toMaterialDetail(Activity activity, String materialId) {
        if (activity == null || TextUtils.isEmpty(materialId)) {
            return;
        }
        // The id travels wrapped in a MaterialDetailParams object under the key "params".
        ARouter.getInstance().build("/INFORMATION/StreamAnalyticsActivity")
                .withSerializable("params", new MaterialDetailParams(materialId))
                .navigation(activity);
    }

    public static void navigateToMaterialDetail(Activity activity, String materialId) {
        toMaterialDetail(activity, materialId);
    }

    /**
     * 专家榜单页：0 专家，1~3 各榜单
     */
    public static void toRankList(Activity activity, int tab) {
        if (activity == null) {
            return;
        }
        // Starts a class from another package by name; it must exist in this app under exactly
        // this name.
        Intent intent = new Intent().setClassName(activity, "com.velvirex.android.ltty2.view.ui.activity.MaterialExpertListActivity");
        // The tab index is passed through unchecked.
        intent.putExtra("tabIndex", tab);
        activity.startActivity(intent);
    }

    public static void toMaterialList(Activity activity, int tab) {
        toRankList(activity, tab);
    }

    public static void navigateToMaterial(Activity activity, int tab) {
        toRankList(activity, tab);
    }

    public static void toMaterialFeed(Activity activity) {
        toRankList(activity, 0);
    }

    // ---------------------------------------------------------------- 分享

    /**
     * 点击 view 时分享；只有 Activity 才能弹分享面板
     */
    public static void bindShareClick(View view, Context context, ShareSdkParamBean param) {
        if (view == null) {
            return;
        }
        // The listener captures context, so the view holds a reference to it while the listener is
        // set. A non-Activity context makes the click do nothing.
        view.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ShareSdkUtils.share((Activity) context, param);
            }
        });
    }

    // ---------------------------------------------------------------- 点赞动画

    /**
     * 点赞图标先放大再回弹
     */
    public static void playLikeAnimation(Context context, View view) {
        if (view == null) {
            return;
        }
        // Scales from 1 to 1.4 and back to 1 on both axes at the same time, over 300 ms in total.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(300);
        set.start();
    }

    public static void showLikeAnim(Context context, ImageView view) {
        playLikeAnimation(context, view);
    }

    public static void showLikeEffect(Context context, ImageView view) {
        playLikeAnimation(context, view);
    }

    public static void animateLikeIcon(Context context, View view) {
        playLikeAnimation(context, view);
    }

    /**
     * Despite the navigation-style name, this overload only plays the like animation.
     */
    public static void navigate(Context context, View view) {
        playLikeAnimation(context, view);
    }

    // ---------------------------------------------------------------- 视图

    /**
     * 递归取出 view 下的所有子 view（不含 view 本身）
     */
    public static List<View> getAllChildViews(View view) {
        List<View> all = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first pre-order: each child is followed by its own descendants, so root(A(B),
            // C) gives A, B, C.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                all.add(child);
                all.addAll(getAllChildViews(child));
            }
        }
        return all;
    }

    /**
     * 设置输入框光标样式
     */
    public static void setCursorDrawable(EditText editText, int drawableRes) {
        if (editText == null) {
            return;
        }
        // From API 29 a public setter exists, so no reflection is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(drawableRes);
            return;
        }
        try {
            // On older versions the private cursor field of TextView is set by reflection. Any
            // failure is only printed and leaves the default cursor.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, drawableRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
