/*
 * Likes a post optimistically. The post model and the count label change at once, an animation
 * plays on the item view, and the like request is sent only when that animation ends. A failed
 * request rolls the model and label back. Views are reached through tags: likeView's tag must be
 * the item view, and the item view's tag must be the TextView that shows the count. A post that is
 * already liked is left untouched, so this path never unlikes.
 */
package com.velvirex.android.ltty1.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;

public class CommunityLikeUtil {
    /**
     * One HTTP API instance is shared by every toggleLike call.
     */
    private static CommunityHttpApi httpApi = new CommunityHttpApi();

    /**
     * Returns silently on any null argument, on an empty postId, or when likeView's tag is not a
     * View.
     */
    public static void toggleLike(String postId, View likeView, CommunityPost postData, LifecycleOwner lifecycleOwner) {
        if (likeView == null || postData == null || lifecycleOwner == null || TextUtils.isEmpty(postId)) {
            return;
        }
        Object tag = likeView.getTag();
        if (tag != null && tag instanceof View) {
            View itemView = (View) tag;
            if (!postData.isLike()) {
                // The connectivity check runs before any state changes, so being offline needs no
                // rollback.
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showToastRes(R.string.eo);
                    return;
                }
                // For example, likeCount 4 becomes 5 and the label shows "5" in its selected
                // state. An exception here is swallowed, and the item is still selected below.
                try {
                    postData.setLike(true);
                    postData.setLikeCount(postData.getLikeCount() + 1);
                    Object likeCountTagView = itemView.getTag();
                    if (likeCountTagView != null && likeCountTagView instanceof TextView) {
                        TextView likeTextView = (TextView) likeCountTagView;
                        likeTextView.setText("" + postData.getLikeCount());
                        likeTextView.setSelected(postData.isLike());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemView.setSelected(true);
                //播放点赞动画
                Animation animation = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.anim_dianzan);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (itemView != null && postData != null && lifecycleOwner != null) {
                            // The request is sent from onAnimationEnd, so it goes out only after
                            // the animation finishes. It is tied to lifecycleOwner through
                            // LifecycleCallback.
                            httpApi.like(postId, new LifecycleCallback<String>(lifecycleOwner) {
                                // Success needs no work because the optimistic state already
                                // matches the server.
                                @Override
                                public void onSuccess(String result) {
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    // Falls back to a fixed network-error message when the server
                                    // message is empty.
                                    ToastUtils.showToast(TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
                                    if (itemView != null) {
                                        itemView.setSelected(false);
                                    }
                                    // Reverses the optimistic step, for example 5 back to 4, and
                                    // deselects the label.
                                    try {
                                        postData.setLike(false);
                                        postData.setLikeCount(postData.getLikeCount() - 1);
                                        Object likeCountTagView = itemView.getTag();
                                        if (likeCountTagView != null && likeCountTagView instanceof TextView) {
                                            TextView likeTextView = (TextView) likeCountTagView;
                                            likeTextView.setText("" + postData.getLikeCount());
                                            likeTextView.setSelected(postData.isLike());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                itemView.startAnimation(animation);

            }
        }
    }
}
