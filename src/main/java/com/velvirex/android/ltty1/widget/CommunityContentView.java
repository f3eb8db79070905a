/*
 * Renders one community post: the author header, the text, either a video card or an image grid,
 * an optional vote, a circle tag, a preview of the latest reply, and a function row built from
 * sonNum, likeCount and isLike. The constructors inflate the layout and cache the child views.
 * bindPost then sets each section's data, visibility and top margin from a CommunityPost,
 * resetting each section on every call so the view can be rebound to another post. The player
 * container and prepare view are exposed so outside code can attach a video player. The face click
 * listener reaches the image grid only when it is set before bindPost.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.ShareTextUitl;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.multiview.ImageInfo;
import com.velvirex.android.common.widget.multiview.NineGridView;
import com.velvirex.android.common.widget.multiview.NineGridViewClickAdapter;
import com.velvirex.android.common.widget.textview.ExpandableTextView;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.InfoFunctionItemData;
import com.velvirex.android.ltty1.data.UserInfoData;
import com.velvirex.android.ltty1.listener.OnFaceClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommunityContentView extends LinearLayout {
    private UserInfoView userInfoView;
    private VoteLayout voteLayout;
    private ExpandableTextView contentText;
    private CardView cardView;
    private FrameLayout playerContainer;
    private NewsPrepareView prepareView;
    private NineGridView imageGrid;
    private CircleTag circleTag;
    private CommunityReplyView replyView;
    private InfoFunctionView infoFunctionView;
    private NineGridViewClickAdapter gridAdapter;
    private OnFaceClickListener faceClickListener;
    /**
     * When true, bindPost hands the whole post to contentText before setting its content.
     */
    private boolean showSummary = true;

    public CommunityContentView(Context context) {
        super(context);
        initViews();
    }

    public CommunityContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommunityContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Clears existing children so the inflated layout is the only content.
        removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.l9, this);
        userInfoView = rootView.findViewById(R.id.mr);
        voteLayout = rootView.findViewById(R.id.mo);
        contentText = rootView.findViewById(R.id.ly);
        cardView = rootView.findViewById(R.id.m1);
        playerContainer = rootView.findViewById(R.id.mv);
        prepareView = rootView.findViewById(R.id.m2);
        imageGrid = rootView.findViewById(R.id.m6);
        circleTag = rootView.findViewById(R.id.mt);
        replyView = rootView.findViewById(R.id.mp);
        // Inflating with a parent returns the parent itself, so rootView is this and either lookup
        // searches the same tree.
        infoFunctionView = findViewById(R.id.ms);
    }

    /**
     * The margin is written through LinearLayout.LayoutParams. If the view's params are another
     * type, the cast fails and is caught, so only the visibility changes.
     */
    private void setViewVisibility(View view, int visibility, int topMargin) {
        view.setVisibility(visibility);
        try {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindPost(CommunityPost postData) {
        bindPost(postData, null);
    }

    /**
     * postData must be non-null. When userInfoData is null, the header is built from the post's
     * userId, nickname, headImgUrl and formatted postDate.
     */
    public void bindPost(CommunityPost postData, UserInfoData userInfoData) {
        if (userInfoData == null) {
            userInfoData = new UserInfoData(postData.userId, postData.nickname, postData.headImgUrl, TimeUtil.formatTime(postData.postDate));
        }
        userInfoView.setData(userInfoData);
        if (showSummary) {
            contentText.setPost(postData);
        }
        // Content that is null, empty or only whitespace is cleared and hidden, so text from a
        // previously bound post does not remain.
        if (TextUtils.isEmpty(postData.getContent()) || TextUtils.isEmpty(postData.getContent().trim())) {
            contentText.setContent("");
            contentText.setVisibility(GONE);
        } else {
            contentText.setContent(postData.getContent());
            contentText.setVisibility(VISIBLE);
        }

        // Video takes priority: a non-empty videoUrl shows the card and hides the grid even when
        // the post also has images. The thumbnail is loaded straight into o8, and the same loader
        // is registered as the prepare view's callback.
        if (!TextUtils.isEmpty(postData.videoUrl)) {//播放器
            ImageView thumbview = prepareView.findViewById(R.id.o8);
            prepareView.setThumbURL(postData.getImgUrl());
            prepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView imageView, String url) {
                    ImgLoadUtil.loadImage(getContext(), url, imageView);
                }
            });
            ImgLoadUtil.loadImage(getContext(), postData.getImgUrl(), thumbview);
            // Visible sections get a dp_5 or dp_10 top margin and hidden ones get 0, so hidden
            // sections leave no gap.
            setViewVisibility(cardView, VISIBLE, (int) getResources().getDimension(R.dimen.dp_5));
            setViewVisibility(imageGrid, GONE, 0);
        } else if (postData.getPostImgLists() != null && !postData.getPostImgLists().isEmpty()) {
            // Each image URL becomes an ImageInfo with only thumbnailUrl set. A new adapter is
            // created on each bind and captures the listener current at that moment.
            List<ImageInfo> imglist = new ArrayList<>();
            for (int i = 0; i < postData.getPostImgLists().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.thumbnailUrl = (String) postData.getPostImgLists().get(i);
                imglist.add(info);
            }
            gridAdapter = new NineGridViewClickAdapter(getContext(), imglist);
            gridAdapter.setListener(faceClickListener);
            imageGrid.setAdapter(gridAdapter);
            setViewVisibility(cardView, GONE, 0);
            setViewVisibility(imageGrid, VISIBLE, (int) getResources().getDimension(R.dimen.dp_5));
        } else {
            setViewVisibility(imageGrid, GONE, 0);
            setViewVisibility(cardView, GONE, 0);
        }
        if (postData.vote != null) {
            setViewVisibility(voteLayout, VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
            voteLayout.setVote(postData.vote);
        } else {
            setViewVisibility(voteLayout, GONE, 0);
        }
        if (!TextUtils.isEmpty(postData.circleName)) {
            circleTag.setData(postData.circleName, postData.circleIcon);
            setViewVisibility(circleTag, VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
        } else {
            // The explicit GONE is repeated inside setViewVisibility, which also resets the top
            // margin to 0.
            circleTag.setVisibility(GONE);
            setViewVisibility(circleTag, GONE, 0);
        }
        // The reply preview shows only when latestPost exists and its likeCount is above 0.
        // Visibility is set on replyView's parent so its whole container hides.
        if (postData.latestPost != null && postData.latestPost.likeCount > 0) {
            int likeCount = postData.latestPost.likeCount;
            replyView.setData(new CommunityReplyView.ReplayData(
                    postData.latestPost.nickname, postData.latestPost.headImgUrl,
                    String.valueOf(likeCount), postData.latestPost.content,
                    postData.latestPost.getPostImgLists(), ShareTextUitl.wrapQuotes(postData.latestPost.content),
                    postData.latestPost.webShareUrl, postData.latestPost.videoUrl,
                    postData.latestPost.getImgUrl(), postData.latestPost.id
            ));
            setViewVisibility((View) replyView.getParent(), VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
        } else {
            setViewVisibility((View) replyView.getParent(), GONE, 0);
        }
        // The third value is always 0, and the counts and like state come straight from the post.
        InfoFunctionItemData InfoFunctionItemData = new InfoFunctionItemData(postData.sonNum, postData.likeCount, 0, postData.isLike);
        infoFunctionView.setData(InfoFunctionItemData);
    }

    /**
     * Guarded because findViewById returns null when the layout has no view with that id.
     */
    public void resetInfoFunction() {
        if (infoFunctionView != null) {
            infoFunctionView.hideShareLayout();
        }
    }

    public NewsPrepareView getNewsPrepareView() {
        return prepareView;
    }

    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public VoteLayout getVoteView() {
        return voteLayout;
    }

    /**
     * Takes effect on the next bindPost that builds an image grid. An adapter built earlier keeps
     * the old listener.
     */
    public void setOnFaceClickListener(OnFaceClickListener listener) {
        faceClickListener = listener;
    }
}
