/*
 * Renders one video entry in a zone list: an optional user header, a title that can start with a
 * badge for pinned items, a cover shown by a prepare view, a container for a player, and the
 * comment, like and share row. Constructors end in the three-argument one, which inflates the
 * layout and finds the child views; setData then binds an item. The container and the prepare view
 * are handed out through getters, and only the function row and the user header forward clicks.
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
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.data.InformationItemData;
import com.velvirex.android.ltty1.listener.OnFunctionClickListener;
import com.velvirex.android.ltty1.listener.OnUserInfoViewClickListener;

public class InfoVideoListZoneItemView  extends LinearLayout {

    private UserInfoView userInfoView;
    private TextView titleView;
    private InformationItemData itemData;

    private FrameLayout playerContainer;
    private NewsPrepareView newsPrepareView;
    private InfoFunctionView functionView;

    public InfoVideoListZoneItemView(Context context) {
        this(context, null);
    }

    private void initViews() {
        // Clearing the children first keeps the inflated layout as the only content of this view.
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lb, this);

        userInfoView = view.findViewById(R.id.mr);
        titleView = view.findViewById(R.id.ly);
        playerContainer = view.findViewById(R.id.mv);
        newsPrepareView = view.findViewById(R.id.m2);
        functionView = view.findViewById(R.id.ms);
    }

    private void bindData() {
        if (itemData != null) {
            if (itemData.showUser) {
                // User data is bound only when the header is shown; the title margin is left as
                // the layout sets it.
                userInfoView.setData(itemData.userInfoData);
                userInfoView.setVisibility(VISIBLE);
            } else {
                userInfoView.setVisibility(GONE);
            }
            // The function row gets fresh data built from this item on every bind.
            functionView.setData(itemData.toInfoFunctionItemData());
            if (itemData.isTop) {
                setTopTitle(titleView, itemData.title == null ? "" : itemData.title);
            } else {
                // A null title is passed here without an empty-string fallback, unlike the pinned
                // branch.
                titleView.setText(itemData.title);
            }

            // Gray items use the muted style and others the regular one. This runs after
            // setTopTitle, so the badge height there comes from the earlier text size.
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
     * Only the function row forwards clicks; a null listener is skipped in dispatchFunctionClick.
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

    public InfoVideoListZoneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoVideoListZoneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // The span gets only a height, with no color or drawable. It covers the first two
        // characters of the joined badge text, full-width space and content.
        spanTxt.setSpan(new VerticalCenterSpan(
                    textHeight - 8
                ),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanTxt);
    }
}
