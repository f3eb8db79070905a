/*
 * Binds each ObriBex item to a video row. It passes the shared GestureDetector to the row
 * container and fills the like, comment and share counts. It shows either the information icon or
 * the follow controls, depending on whether the item's user is the current user, and loads the
 * avatar, nickname, follow state and title. The detector field is read on every bind, so rows
 * bound before setGestureDetector is called get the field's earlier value, null at first. Taps on
 * seven child ids are registered for BaseQuickAdapter's child click listener.
 */
package com.velvirex.android.micro_video.adapter;

import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.FollowLayout;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.utils.StringUtils;
import com.velvirex.android.micro_video.bean.ObriBex;
import com.velvirex.android.micro_video.widget.MyRelativeLayout;

import java.util.List;

public class ObriBexAdapter extends BaseQuickAdapter<ObriBex, BaseViewHolder> {

    private GestureDetector gestureDetector;

    public ObriBexAdapter(@Nullable List<ObriBex> data) {
        super(R.layout.w1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ObriBex item, int position) {
        MyRelativeLayout myRelativeLayout = helper.getView(R.id.r4t);
        // The container may be absent from the inflated layout, so the lookup is null-checked
        // before the detector is passed on.
        if(null != myRelativeLayout)
            myRelativeLayout.setGestureDetector(gestureDetector);
        ImageView likeImage = helper.getView(R.id.pn);
        TextView likeCountText = helper.getView(R.id.rlf);
        TextView commentCountText = helper.getView(R.id.e4v);
        LinearLayout followContainer = helper.getView(R.id.emb);
        TextView shareCountText = helper.getView(R.id.r4k);
        ImageView mInformation = helper.getView(R.id.r4p);
        ImageView avatarImage = helper.getView(R.id.eob);
        TextView nicknameText = helper.getView(R.id.zu);
        FollowLayout followLayout = helper.getView(R.id.r2w);
        followLayout.setTextTheme(2);
        TextView titleText = helper.getView(R.id.r4s);
        DKVideoView videoView = helper.getView(R.id.er1);
        videoView.getVideoBgView();
        likeImage.setSelected(item.isLike());
        // A like count whose parsed value is zero or less, e.g. "0", shows the fixed string
        // R.string.yi instead of a formatted number; comments and shares below follow the same
        // rule with their own strings.
        if (StringParser.parseNumber(item.getLikeCount()) > 0) {
            likeCountText.setText(StringUtils.formatCount(item.getLikeCount()));
        } else {
            likeCountText.setText(AppUtils.getString(R.string.yi));
        }

        if (StringParser.parseNumber(item.getCommentCount()) > 0) {
            commentCountText.setText(StringUtils.formatCount(item.getCommentCount()));
        } else {
            commentCountText.setText(AppUtils.getString(R.string.sb));
        }

        if (StringParser.parseNumber(item.getSharesCount()) > 0) {
            shareCountText.setText(StringUtils.formatCount(item.getSharesCount()));
        } else {
            shareCountText.setText(AppUtils.getString(R.string.jr));
        }
        // Each branch sets both views, so a row recycled from the other kind of post never keeps a
        // stale visibility.
        if (NavigateToDetailUtil.isCurrentUser(item.getUserId())) {
            mInformation.setVisibility(View.VISIBLE);
            followContainer.setVisibility(View.GONE);
        } else {
            followContainer.setVisibility(View.VISIBLE);
            mInformation.setVisibility(View.GONE);
        }

        // getUser() is dereferenced without a check, and the same user object supplies the avatar,
        // nickname and follow state.
        ImgLoadUtil.loadImageWithDefault(mContext,item.getUser().getHeadImgUrl(),avatarImage);
        nicknameText.setText(item.getUser().getNickname());
        followLayout.setSelected(item.getUser().isAttentionStatus());
        titleText.setText(item.getTitle());
        helper.addOnClickListener(R.id.mb, R.id.mf, R.id.r4p, R.id.eob, R.id.zu, R.id.pn, R.id.r2w);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
