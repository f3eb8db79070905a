/*
 * Shows one author's short videos one per screen in a vertically snapping list, reusing the
 * parent's personal-videos request but taking the author and type from the launch params.
 * getIntentData fills query, position and videoId; requestPage merges query into each page
 * request; when the first page arrives, onPageLoaded scrolls to the video matching videoId, or
 * else to position. Child-view clicks and double taps go to the like, follow, profile, share and
 * save/delete handlers. Each handler sends its request through then(), which updates loaded items
 * in place only when the server answers with code 200.
 */
package com.velvirex.android.micro_video.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rxjava.rxlife.LifecycleScope;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.callback.LifecycleDownloadCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.TopicDetailShareDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.widget.ObriBexSaveDialog;
import com.velvirex.android.micro_video.adapter.ObriBexAdapter;
import com.velvirex.android.micro_video.api.ObriBexApi;
import com.velvirex.android.micro_video.bean.ObriBex;
import com.velvirex.android.micro_video.bean.ObriBexResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.Response;

/**
 * 一个用户的小视频详情：一屏一条，上下翻页，从列表里点开的那条（position）开始。
 * params 是列表的请求（authorId、type）和点开的位置，见 CollectionAdapter 的小视频点击；小视频标签页点开时给的是那条的 id。
 * 点赞（也可双击）、关注、头像和昵称进个人主页、分享弹窗里收藏；自己的视频（r4p）可保存、删除。评论没有接口，不处理。
 */
public class ObriBexDetailFragment extends ObriBexZoneFragment {

    /** 分享弹窗里 收藏/取消收藏、保存 这两项的位置 */
    private static final int ITEM_FAVORITE = 9;
    private static final int ITEM_SAVE = 11;

    private final ObriBexApi api = new ObriBexApi();
    /**
     * Author and type from the launch params, merged into every page request; a missing key is
     * stored as a null value.
     */
    private final Map<String, String> query = new HashMap<>();
    /**
     * Index to open at; replaced by the index of the item whose id equals videoId once the first
     * page arrives.
     */
    private int position;
    private String videoId;

    public static ObriBexDetailFragment newInstance(HashMap<String, String> params) {
        ObriBexDetailFragment fragment = new ObriBexDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void getIntentData() {
        // The "params" argument must be present. This method overrides the parent's without
        // calling super, so the parent's personalInfo stays null and its requestPage adds no
        // authorId of its own.
        Map<String, String> params = (Map<String, String>) requireArguments().getSerializable("params");
        query.put("authorId", params.get("authorId"));
        query.put("type", params.get("type"));
        position = StringParser.toInt(params.get("position"));
        videoId = params.get("id");
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(requireContext());
    }

    @Override
    protected BaseQuickAdapter<ObriBex, ?> createAdapter() {
        return new ObriBexAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        super.initView();
        // Snaps scrolling so the list comes to rest on a single item.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Child-view ids choose the action in onItemChildClick; the item is looked up by its
        // adapter position at click time.
        adapter.setOnItemChildClickListener((a, view, position) -> onItemChildClick(view.getId(), adapter.getItem(position)));
        // 双击点赞：一屏一条，双击的是屏上那条
        ((ObriBexAdapter) adapter).setGestureDetector(new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the following taps and report a
                // double tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Snapping leaves one item on screen, so the first visible position is the one
                // shown; -1 means nothing is laid out.
                int shown = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // A double tap only likes; a video that is already liked is left as it is, not
                // unliked.
                if (shown >= 0 && !adapter.getItem(shown).isLike()) {
                    like(adapter.getItem(shown));
                }
                return true;
            }
        }));
    }

    private void onItemChildClick(int id, ObriBex item) {
        if (id == R.id.pn) {
            like(item);
        } else if (id == R.id.r2w) {
            // The state is read before the request, so the callback sets the opposite of what the
            // user saw when tapping.
            boolean followed = item.getUser().isAttentionStatus();
            ScopeCallback<Response> callback = then(response -> {
                // Each item carries its own author object, so every loaded video by this user is
                // updated, and then the whole list is redrawn.
                for (ObriBex video : adapter.getData()) {
                    if (video.getUserId().equals(item.getUserId())) {
                        video.getUser().setAttentionStatus(!followed);
                    }
                }
                adapter.notifyDataSetChanged();
            });
            if (followed) {
                api.cancelAttention(item.getUserId(), callback);
            } else {
                api.attentionUser(item.getUserId(), callback);
            }
        } else if (id == R.id.eob || id == R.id.zu) {
            NavigateToDetailUtil.toUserHome(requireContext(), item.getUserId());
        } else if (id == R.id.mf) {
            TopicDetailShareDialog dialog = new TopicDetailShareDialog(requireActivity(), 0);
            dialog.setShareParam(shareParam(item));
            // The label reflects the state when the dialog opens; favorite() flips the stored flag
            // on success, so reopening the dialog shows the new label.
            dialog.addOtherItem(ITEM_FAVORITE, item.isFavorites() ? "取消收藏" : "收藏");
            dialog.setOnOtherItemClickLister(which -> favorite(which, item));
            dialog.show();
        } else if (id == R.id.r4p) {
            TopicDetailShareDialog dialog = new TopicDetailShareDialog(requireActivity(), 0);
            dialog.setShareParam(shareParam(item));
            dialog.addOtherItem(ITEM_SAVE, "保存");
            dialog.addOtherItem(TopicDetailShareDialog.ITEM_DELETE, "删除");
            dialog.setOnOtherItemClickLister(which -> {
                if (which == ITEM_SAVE) {
                    save(item);
                } else if (which == TopicDetailShareDialog.ITEM_DELETE) {
                    // The row is removed only after the server returns code 200; indexOf finds it
                    // by identity because ObriBex does not override equals.
                    api.deleteVideo(item.getId(), then(response -> adapter.remove(adapter.getData().indexOf(item))));
                }
            });
            dialog.show();
        }
    }

    /** 下载视频到本应用的 Movies 目录，下载中显示进度 */
    private void save(ObriBex item) {
        ObriBexSaveDialog progressDialog = new ObriBexSaveDialog(requireContext());
        progressDialog.show();
        // Files are named by video id, so saving the same video again targets the same path.
        File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), item.getId() + ".mp4");
        api.downloadFile(item.getVideoUrl(), file.getPath(), new LifecycleDownloadCallback<String>(this) {
            @Override
            public void onProgress(Progress progress) {
                progressDialog.setProgress(progress.getProgress());
            }

            @Override
            public void onSuccess(String path) {
                progressDialog.dismiss();
                showToast("已保存到 " + path);
            }

            @Override
            public void onFailed(int code, String msg) {
                progressDialog.dismiss();
                showToast(msg);
            }
        });
    }

    /** 点赞或取消点赞，之后显示服务端给的点赞数 */
    private void like(ObriBex item) {
        ScopeCallback<Response> callback = then(response -> {
            // The flag and count change only after success; the count shown is the server's value
            // from the response data, not a local plus or minus one.
            item.setLike(!item.isLike());
            item.setLikeCount(String.valueOf(response.getData()));
            adapter.notifyItemChanged(adapter.getData().indexOf(item));
        });
        if (item.isLike()) {
            api.unlikeVideo(item.getId(), callback);
        } else {
            api.likeVideo(item.getId(), callback);
        }
    }

    private void favorite(int which, ObriBex item) {
        // Clicks on any other extra item are ignored.
        if (which != ITEM_FAVORITE) {
            return;
        }
        ScopeCallback<Response> callback = then(response -> item.setFavorites(!item.isFavorites()));
        if (item.isFavorites()) {
            api.removeFavoriteConcern(item.getId(), callback);
        } else {
            api.addFavorite(item.getId(), callback);
        }
    }

    private static ShareSdkParamBean shareParam(ObriBex item) {
        // The title goes into two positions, the cover picture and id fill two more, and the
        // remaining slots are null.
        return new ShareSdkParamBean(item.getTitle(), null, item.getTitle(), item.getCoverPicture(), null, item.getId(), null);
    }

    /** 请求的回调：code 200 时执行 done，否则提示服务端的消息 */
    private ScopeCallback<Response> then(Consumer<Response> done) {
        // Scoped to this fragment's lifecycle through LifecycleScope; a transport failure and a
        // non-200 code both end in a toast showing the message.
        return new ScopeCallback<Response>(LifecycleScope.from(this)) {
            @Override
            public void onSuccess(Response response) {
                if (response.getCode() == 200) {
                    done.accept(response);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        };
    }

    @Override
    protected void requestPage(Map<String, String> params) {
        // Adds authorId and type to the base class's page number and size before the parent sends
        // its personal-videos request.
        params.putAll(query);
        super.requestPage(params);
    }

    @Override
    protected void onPageLoaded(ObriBexResponse response) {
        // Read before super, because super advances pageNum after a non-empty page.
        boolean first = pageNum == 1;
        super.onPageLoaded(response);
        // Runs only for the first page; a match on videoId overrides the position passed in.
        for (int i = 0; first && videoId != null && i < adapter.getData().size(); i++) {
            if (videoId.equals(adapter.getData().get(i).getId())) {
                position = i;
            }
        }
        // Guarded so an index past the loaded items, such as position 25 with 20 loaded, is not
        // scrolled to.
        if (first && position < adapter.getData().size()) {
            recyclerView.scrollToPosition(position);
        }
    }
}
