/*
 * Entry points for sharing a ShareSdkParamBean. A direct share builds one text and passes it,
 * together with the title, to SystemShareUtil. Each dialog variant first skips an activity that is
 * null or finishing, then creates a TopicDetailShareDialog with theme 0 and sets the bean. For the
 * role-based variant, the extra items are added before show, because the dialog lays out its rows
 * on the first show.
 */
package com.velvirex.android.common.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android.common.sharesdk.system.SystemShareUtil;

/**
 * <p>分享工具</p>
 * Shares a ShareSdkParamBean through the system share sheet, or first shows the share dialog with
 * the actions the caller's role allows. showShareDialog/showMoreShareDialog/shareWithMore with
 * role flags are the same dialog as showTopicShare.
 */
public class ShareSdkUtils {

    /**
     * 直接分享: the share text when set, else title and link.
     */
    public static void share(Context context, ShareSdkParamBean param) {
        // A null context or bean ends the call silently.
        if (context == null || param == null) {
            return;
        }
        SystemShareUtil.share(context, "分享到", param.getTitle(), buildShareText(param));
    }

    /**
     * This is the same as share; no dialog is shown.
     */
    public static void showShare(Context context, ShareSdkParamBean param) {
        share(context, param);
    }

    /**
     * This is the same as share.
     */
    public static void shareContent(Context context, ShareSdkParamBean param) {
        share(context, param);
    }

    /**
     * Worked examples: a title of "Match", an empty shareUrl and a path of "p" give "Match\np". An
     * empty title with only a link gives just the link. If all are empty, the result is "".
     */
    static String buildShareText(ShareSdkParamBean param) {
        if (!TextUtils.isEmpty(param.getShareText())) {
            return param.getShareText();
        }
        // shareUrl wins whenever it is not empty; otherwise path is used, and path may itself be
        // empty.
        String link = !TextUtils.isEmpty(param.getShareUrl()) ? param.getShareUrl() : param.getPath();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(param.getTitle())) {
            text.append(param.getTitle());
        }
        if (!TextUtils.isEmpty(link)) {
            // The newline is added only when a title is already present, so the text never starts
            // with a blank line.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(link);
        }
        return text.toString();
    }

    /**
     * 只有分享项的弹窗
     */
    public static void showShareDialog(Activity activity, ShareSdkParamBean param) {
        // A finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A theme of 0 lets Dialog use its default theme.
        TopicDetailShareDialog dialog = new TopicDetailShareDialog(activity, 0);
        // No other items or listener are set, so the sheet holds only the allowed share targets,
        // copy link and cancel.
        dialog.setShareParam(param);
        dialog.show();
    }

    public static void showShareDialog(Activity activity, ShareSdkParamBean param, boolean isSelf, boolean isAdmin,
                                       TopicDetailShareDialog.OnOtherItemClickLister listener, boolean isAnchor) {
        showTopicShare(activity, param, isSelf, isAdmin, listener, isAnchor);
    }

    public static void showMoreShareDialog(Activity activity, ShareSdkParamBean param, boolean isSelf, boolean isAdmin,
                                           TopicDetailShareDialog.OnOtherItemClickLister listener, boolean isAnchor) {
        showTopicShare(activity, param, isSelf, isAdmin, listener, isAnchor);
    }

    public static void shareWithMore(Activity activity, ShareSdkParamBean param, boolean isSelf, boolean isAdmin,
                                     TopicDetailShareDialog.OnOtherItemClickLister listener, boolean isAnchor) {
        showTopicShare(activity, param, isSelf, isAdmin, listener, isAnchor);
    }

    /**
     * 分享弹窗带更多操作: others' content can be reported, one's own (or, for an admin, anyone's)
     * deleted, and an author who is neither oneself nor an anchor blocked.
     */
    public static void showTopicShare(Activity activity, ShareSdkParamBean param, boolean isSelf, boolean isAdmin,
                                      TopicDetailShareDialog.OnOtherItemClickLister listener, boolean isAnchor) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TopicDetailShareDialog dialog = new TopicDetailShareDialog(activity, 0);
        dialog.setShareParam(param);
        // Worked cases: oneself gives delete only; an admin viewing someone else who is not an
        // anchor gives report, delete and block; a non-admin viewing an anchor gives report only.
        if (!isSelf) {
            dialog.addOtherItem(TopicDetailShareDialog.ITEM_REPORT, "举报");
        }
        if (isSelf || isAdmin) {
            dialog.addOtherItem(TopicDetailShareDialog.ITEM_DELETE, "删除");
        }
        if (!isSelf && !isAnchor) {
            dialog.addOtherItem(TopicDetailShareDialog.ITEM_BLOCK, "屏蔽");
        }
        // The listener may be null; the dialog checks for that before calling it.
        dialog.setOnOtherItemClickLister(listener);
        dialog.show();
    }
}
