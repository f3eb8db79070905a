/*
 * Shows the comment, like and share counts of one item in a row and passes taps on those three
 * areas to one outside listener. Each constructor inflates the layout and makes this view the
 * click listener of the three areas. setData then stores an item and fills the views, and it can
 * be called again to rebind. Clicks land in onClick, which hands the tapped view to the listener
 * that setOnClickListeners last supplied, or drops the tap if there is none.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.supportappcompat.widget.SkinCompatLinearLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.ltty1.data.InfoFunctionItemData;

public class InfoFunctionView extends SkinCompatLinearLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView commentIcon;
    private TextView commentText;
    private RelativeLayout commentLayout;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeText;
    private RelativeLayout shareLayout;
    private ImageView shareIcon;
    private TextView shareText;

    private InfoFunctionItemData itemData;
    private View.OnClickListener clickListener;

    public InfoFunctionView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Clearing the children first keeps the inflated layout as the only content of this view.
        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.ly, this);

        titleView = findViewById(R.id.mi);
        commentIcon = findViewById(R.id.mb);
        commentText = findViewById(R.id.pc);
        commentLayout = findViewById(R.id.mj);
        likeLayout = findViewById(R.id.pz);
        likeIcon = findViewById(R.id.pn);
        likeText = findViewById(R.id.pr);
        // the like layout carries its icon, the icon carries its count text
        likeLayout.setTag(likeIcon);
        likeIcon.setTag(likeText);
        shareLayout = findViewById(R.id.my);
        shareIcon = findViewById(R.id.mf);
        shareText = findViewById(R.id.md);

        // All three areas share this view as their listener, so the outside listener tells them
        // apart by the view it receives. From the like layout it can reach the icon, and from the
        // icon the count text, through the tags set above.
        commentLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    private void bindData() {
        // A null item leaves every view as it was.
        if (this.itemData != null) {
            int commentCount = itemData.commentCount;
            // At 99 or more comments the icon and a fixed red text color are used. For example,
            // 120 shows the alternate icon in red, while 98 keeps the normal icon and the skinned
            // text style.
            if (commentCount >= 99) {
                commentIcon.setImageResource(R.drawable.ege);
                commentText.setTextColor(getContext().getResources().getColor(R.color.color_ef4d4d));
            } else {
                commentIcon.setImageResource(R.drawable.eoi);
                SkinCompatResources.setTextAppearance(commentText,R.style.skin_text_9BA7BD_66ffffff,R.color.skin_959db0_66ffffff);
            }
            // Zero or fewer comments show a fixed label instead of the number. Likes and shares
            // below follow the same rule, each with its own constant.
            commentText.setText(commentCount > 0 ? String.valueOf(commentCount) : "评论");

            InfoFunctionItemData infoFunctionItemData = itemData;
            int likeCount = infoFunctionItemData.likeCount;
            boolean isLike = infoFunctionItemData.isLike;
            // Icon and text take the same selected state from isLike, so they always switch
            // together.
            likeIcon.setSelected(isLike);
            likeText.setSelected(isLike);
            likeText.setText(likeCount > 0 ? String.valueOf(likeCount) : BaseCommonConstant.E3);

            int shareCount = itemData.shareCount;
            shareText.setText(shareCount > 0 ? String.valueOf(shareCount) : BaseCommonConstant.F3);
        }
    }

    public void hideShareLayout() {
        if (shareLayout != null) {
            // GONE removes the share area from the layout instead of leaving an empty gap.
            shareLayout.setVisibility(GONE);
        }
    }

    public void setData(InfoFunctionItemData itemData) {
        this.itemData = itemData;
        bindData();
    }

    /**
     * Passing null turns off forwarding, so later taps are ignored.
     */
    public void setOnClickListeners(@Nullable View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public InfoFunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InfoFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
