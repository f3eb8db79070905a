/*
 * Binds a Follow to a row whose layout the caller supplies, looking views up by id on the item
 * view. It toggles two badges, sets a three-way follow state, hides the follow control on the
 * logged-in user's own row and hides the divider on the last row. Taps on the follow control go to
 * the adapter's child-click listener.
 */
package com.velvirex.android.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.FollowLayout;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.Follow;

public class FollowAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

    /**
     * The supplied layout must contain every view id looked up in convert, or the lookups return
     * null.
     */
    public FollowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Follow item, int p) {
        ImageView headIv = (ImageView) viewHolder.itemView.findViewById(R.id.rm8);
        ImageView expertBackIv = (ImageView) viewHolder.itemView.findViewById(R.id.fm);
        ImageView articleBackIv = (ImageView) viewHolder.itemView.findViewById(R.id.r2s);
        TextView nameTv = (TextView) viewHolder.itemView.findViewById(R.id.eoe);
        TextView followAndMomentTv = (TextView) viewHolder.itemView.findViewById(R.id.ucr);
        FollowLayout followLy = (FollowLayout) viewHolder.itemView.findViewById(R.id.zy);
        // The text theme is applied on every bind, including binds of recycled rows.
        followLy.setTextTheme(1);
        View bottomLine = viewHolder.itemView.findViewById(R.id.j);
        ImgLoadUtil.loadResizedImageWithDefault(mContext, item.getHeadImgUrl(), headIv, (int) AppUtils.getDimension(R.dimen.dp_50), (int) AppUtils.getDimension(R.dimen.dp_50));
        // Each badge is set both ways so recycled rows do not keep a stale badge.
        if (item.getIsAnchor()) {
            expertBackIv.setVisibility(View.VISIBLE);
        } else {
            expertBackIv.setVisibility(View.GONE);
        }
        if (item.getIsAuthor()) {
            articleBackIv.setVisibility(View.VISIBLE);
        } else {
            articleBackIv.setVisibility(View.GONE);
        }
        nameTv.setText(item.getNickname());
        // 是否互关
        if (item.isMutualConcern() && item.getIsAttention()) {
            // State 3 needs both the mutual flag and an active follow; mutual without a follow
            // falls through to state 1.
            followLy.setFollowState(3);
        } else {
            // State 2 for a followed user, 1 for one not followed.
            followLy.setFollowState(item.getIsAttention() ? 2 : 1);
        }
        // Fan count and post count are joined with a label string before each.
        followAndMomentTv.setText(AppUtils.getString(R.string.pe) + item.getFansCount() + AppUtils.getString(R.string.pf) + item.getPostCount());
        viewHolder.addOnClickListener(R.id.zy);

        // 判断是否自己
        followLy.setVisibility(isCurrentUser(item.getUserId() + "") ? View.GONE : View.VISIBLE);

        // With 5 items, position 4 is last and its divider becomes INVISIBLE, which keeps its
        // space in the layout, while the other rows show theirs.
        bottomLine.setVisibility(getData().size() - 1 == p ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Returns false for empty input or when getUid2 returns 0; otherwise it compares the decimal
     * form of the uid with the given string.
     */
    private boolean isCurrentUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long id = LoginManager.getUid2();
        if (id == 0L) {
            return false;
        }
        return String.valueOf(id).equals(userId);
    }
}
