/*
 * Renders one video entry in a list: an optional user header, a title that can start with a badge
 * for pinned items, a cover shown by a prepare view, a container for a player, and the comment,
 * like and share row. Constructors end in the three-argument one, which inflates the layout, finds
 * the child views and keeps the title's layout params for reuse; setData then binds an item. The
 * container and the prepare view are handed out through getters. applySkin recolors the title from
 * the item stored by setData.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.widget.SkinCompatSupportable;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.data.InformationItemData;
import com.velvirex.android.ltty1.listener.OnFunctionClickListener;
import com.velvirex.android.ltty1.listener.OnUserInfoViewClickListener;

public class InfoVideoListItemView extends LinearLayout implements SkinCompatSupportable {

    private UserInfoView userInfoView;
    private TextView titleView;
    private InformationItemData itemData;
    private LinearLayout.LayoutParams titleLayoutParams;

    private FrameLayout playerContainer;
    private NewsPrepareView newsPrepareView;
    private InfoFunctionView functionView;

    public InfoVideoListItemView(Context context) {
        this(context, null);
    }

    private void initViews() {
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lj, this);

        userInfoView = view.findViewById(R.id.mr);
        titleView = view.findViewById(R.id.ly);
        // The cast assumes the title sits in a LinearLayout. This same params object is changed
        // and set again on every bind.
        titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
        playerContainer = view.findViewById(R.id.mv);
        newsPrepareView = view.findViewById(R.id.m2);
        functionView = view.findViewById(R.id.ms);
    }

    private void bindData() {
        if (itemData != null) {
            if (itemData.showUser) {
                // User data is bound only when the header is shown.
                userInfoView.setData(itemData.userInfoData);
                userInfoView.setVisibility(VISIBLE);
                // The title's top margin depends on whether the header shows. getDimension returns
                // pixels, and the value is truncated to int.
                titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_10);
            } else {
                userInfoView.setVisibility(GONE);
                titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_5);
            }
            // Setting the params back is what makes the changed margin take effect in the layout.
            titleView.setLayoutParams(titleLayoutParams);
            functionView.setData(itemData.toInfoFunctionItemData());
            if (itemData.isTop) {
                setTopTitle(titleView, itemData.title == null ? "" : itemData.title);
            } else {
                // Unlike the pinned branch, a null title is passed here without an empty-string
                // fallback.
                titleView.setText(itemData.title);
            }
            if (itemData.gray) {
                SkinCompatResources.setTextAppearance(titleView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
            } else {
                SkinCompatResources.setTextAppearance(titleView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
            }
            {
                //显示封面图
                ImageView thumb = newsPrepareView.findViewById(R.id.o8);
                // The prepare view gets the cover URL and a callback that loads into whatever
                // image view it passes, using ImgLoadUtil. The cover is also loaded at once into
                // the image view found by id above.
                newsPrepareView.setThumbURL(itemData.imgUrl);
                newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                    @Override
                    public void onLoadThumb(ImageView thumb, String imgUrl) {
                        ImgLoadUtil.loadImage(getContext(), imgUrl, thumb);
                    }
                });
                ImgLoadUtil.loadImage(getContext(), itemData.imgUrl, thumb);
            }
        }
    }

    private static void dispatchFunctionClick(OnFunctionClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setData(InformationItemData itemData) {
        this.itemData = itemData;
        bindData();
    }

    private static void dispatchUserClick(OnUserInfoViewClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Only the function row forwards clicks; this entry has no whole-entry click area.
     */
    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        if (functionView != null) {
            functionView.setOnClickListeners(v -> dispatchFunctionClick(listener, v));
        }
    }

    /**
     * Returns the container found at construction, so callers can add views to it.
     */
    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    public void setUserClickListener(OnUserInfoViewClickListener userClickListener) {
        if (userInfoView != null) {
            userInfoView.setOnClickListeners(v -> dispatchUserClick(userClickListener, v));
        }
    }

    @Override
    public void applySkin() {
        if (titleView != null && itemData != null) {
            // Gray items get a fixed gray color and others the skin's title color. This replaces
            // the text color from the style set in bindData, and it does nothing before setData.
            titleView.setTextColor(itemData.gray ? 0xFFAAAAAA : SkinCompatResources.getColor(getContext(), R.color.skin_comm_title_text_color_ccffffff));
        }
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the item last passed to setData, or null before any call.
     */
    public InformationItemData getItemData() {
        return itemData;
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void setTopTitle(TextView textView, String content) {
        if (textView == null) return;
        if (content == null) {
            content = "";
        }
        // The badge height is the text size in pixels minus 8; for example, 42 gives 34.
        int textHeight = (int) textView.getTextSize();
        String topText = BaseCommonConstant.G3;
        String textForShow = topText + "　" + content;
        int start = 0;
        int end = 2;
        SpannableString spanTxt = new SpannableString(textForShow);
        // The span gets the height and the skin's badge color but no drawable. It covers the first
        // two characters of the joined badge text, full-width space and content.
        spanTxt.setSpan(new VerticalCenterSpan(
                        textHeight - 8,
                        SkinCompatResources.getColor(getContext(), R.color.color_skin_txt_top)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanTxt);
    }
}
