/*
 * Casts votes on polls shown in a list adapter's items and keeps those items in step with vote
 * changes broadcast over LiveEventBus. When the user is logged out, vote() opens the login screen
 * from the user provider for a result and holds the pending layout, container and item in weak
 * references. onActivityResult later replays that vote through doVote. doVote posts the vote
 * through CommunityHttpApi, writes the returned Vote into the container, redraws the VoteLayout
 * and broadcasts the Vote so other lists can update. The skipNextVoteEvent flag keeps this
 * presenter from reapplying its own broadcast, and a logout event clears the voted flag on every
 * item that has a vote.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.data.bean.VoteContainer;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.data.bean.VoteResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.widget.VoteLayout;
import com.velvirex.android.routerApi.IUserProvider;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * T is the adapter's item type; both observers read adapter.getData() as a List<T>.
 */
public class VotePresenter<T extends VoteContainer> {

    /**
     * Set just before this presenter posts its own Vote event and cleared by the next vote event
     * it receives, whatever that event's source.
     */
    private boolean skipNextVoteEvent;

    /**
     * Lifecycle scope for both bus observers and the HTTP callback; its runtime type also decides
     * how the login screen is launched.
     */
    private LifecycleOwner owner;

    /**
     * The pending vote is held weakly while the login screen is shown; if any of the three
     * references is cleared by then, the vote is dropped on return.
     */
    private WeakReference<VoteLayout> voteLayoutRef;

    private WeakReference<T> containerRef;

    private WeakReference<VoteItem> itemRef;

    protected CommunityHttpApi httpApi = new CommunityHttpApi();

    protected BaseQuickAdapter adapter;

    /**
     * Subscriptions start here, so they are active as soon as the presenter exists and last for
     * the owner's lifecycle.
     */
    public VotePresenter(LifecycleOwner owner, BaseQuickAdapter adapter) {
        this.adapter = adapter;
        this.owner = owner;
        observeEvents();
    }

    protected void observeEvents() {
        // On logout, every item's vote is marked as not voted and the whole list is redrawn, so
        // poll results no longer show as the user's choice.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(owner, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (logoutEvent == null) return;
                try {
                    if (adapter == null) return;
                    List<T> datas = adapter.getData();
                    for (T t : datas) {
                        if (t != null && t.getVote() != null) {
                            t.getVote().setVote(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Applies a Vote broadcast by another screen: the first item whose id equals the vote's
        // post id takes the new Vote, the list is redrawn and the search stops.
        LiveEventBus.get("KEY_EVENT_TOPIC_DETIAL_VOTE__", Vote.class)
                .observe(owner, new Observer<Vote>() {
                    @Override
                    public void onChanged(Vote vote) {
                        // ignore the event this presenter posted itself
                        if (skipNextVoteEvent) {
                            skipNextVoteEvent = false;
                            return;
                        }
                        if (vote == null) return;
                        try {
                            if (adapter == null) return;
                            List<T> datas = adapter.getData();
                            if (datas == null || datas.isEmpty()) return;
                            for (int i = 0; i < datas.size(); i++) {
                                T t = datas.get(i);
                                if (t == null) continue;
                                String parentId = t.getId();
                                // Items without an id can never match a post id, so they are
                                // skipped.
                                if (TextUtils.isEmpty(parentId)) continue;
                                if (vote.getPostId().equals(parentId)) {
                                    t.setVote(vote);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replays the pending vote only when the request code matches the one vote() used and the user
     * is now logged in; resultCode and data are not read.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 10086 && LoginManager.isLogin()) {
            if (voteLayoutRef != null && voteLayoutRef.get() != null
                    && containerRef != null && containerRef.get() != null
                    && itemRef != null && itemRef.get() != null) {
                doVote(voteLayoutRef.get(), containerRef.get(), itemRef.get());
            }
        }
    }

    /**
     * Entry point from the adapter's vote click: a logged-in user votes at once, and a logged-out
     * user is sent to log in first.
     */
    public void vote(VoteLayout votelayout, T t, VoteItem item) {
        try {
            if (!LoginManager.isLogin()) {
                IUserProvider provider = (IUserProvider) ARouter.getInstance()
                        .build("/USER/info_http_api_provider").navigation();
                // With no provider, nothing is launched or stored, and the click has no effect.
                if (provider != null) {
                    if (owner instanceof Fragment) {
                        provider.launchForResult((Fragment) owner, new Intent(), 10086);
                    } else if (owner instanceof Activity) {
                        provider.startActivityForResult((Activity) owner, new Intent(), 10086);
                    } else {
                        // An owner that is neither a Fragment nor an Activity cannot start a
                        // screen for a result, so no pending vote is kept.
                        return;
                    }
                    // remember the pending vote until login returns
                    voteLayoutRef = new WeakReference<>(votelayout);
                    containerRef = new WeakReference<>(t);
                    itemRef = new WeakReference<>(item);
                }
                return;
            }
            doVote(votelayout, t, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing if the poll is already voted or has expired, so a second tap cannot send
     * another request.
     */
    protected void doVote(VoteLayout votelayout, T t, VoteItem item) {
        try {
            if (t.getVote().isVote()) return;
            if (t.getVote().isExpire()) return;
            // Concatenation turns the uid into a string; without user info, the empty string is
            // sent as the user id.
            String userId = "";
            if (LoginManager.getUserInfo() != null) {
                userId += LoginManager.getUserInfo().getUid();
            }
            httpApi.votePost(userId,
                    t.getVote().getId(),
                    item.getId(),
                    new LifecycleCallback<VoteResult>(owner) {
                        @Override
                        public void onSuccess(VoteResult data) {
                            // A null response counts as a failure and shows the default message.
                            if (data == null) {
                                onFailed(-1, "");
                            } else {
                                // The returned Vote is applied before the status code is checked,
                                // so one response can both update the poll and show an error
                                // toast.
                                if (data.getDate() != null) {
                                    try {
                                        t.setVote(data.getDate());
                                        votelayout.updateVote(t.getVote());
                                        // The flag must be set before posting so that this
                                        // presenter's own observer swallows the echo.
                                        skipNextVoteEvent = true;
                                        LiveEventBus.get("KEY_EVENT_TOPIC_DETIAL_VOTE__", Vote.class)
                                                .post(t.getVote());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onFailed(-1, "");
                                    }
                                }
                                // Both 200 and 0 count as success; any other code shows the
                                // server's message.
                                if (data.getCode() != 200 &&
                                        data.getCode() != 0) {
                                    onFailed(data.getCode(), data.getMsg());
                                }
                            }

                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // An empty message falls back to the default string resource.
                            ToastUtils.show(TextUtils.isEmpty(msg)
                                    ? AppUtils.getString(R.string.xv)
                                    : msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
