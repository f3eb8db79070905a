/*
 * Renders one zone-list entry: an optional user header, a title that can start with a badge for
 * pinned items, an image grid, and the comment, like and share row. Every constructor ends in the
 * three-argument one, which inflates the layout and finds the child views; setData stores an item
 * and binds it. The function listener is handed to both the function row and the whole-entry click
 * area, and the user listener to the user header, each wrapped so that a null listener is skipped.
 * The face listener is read only during binding, so it must be set before setData.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.widget.multiview.NineGridView;
import com.velvirex.android.common.widget.multiview.NineGridViewClickAdapter;
import com.velvirex.android.ltty1.data.InformationItemData;
import com.velvirex.android.ltty1.data.UserInfoData;
import com.velvirex.android.ltty1.listener.OnFaceClickListener;
import com.velvirex.android.ltty1.listener.OnFunctionClickListener;
import com.velvirex.android.ltty1.listener.OnUserInfoViewClickListener;

public class InfoListZoneItemView  extends LinearLayout {

    private View clickView;
    private UserInfoView userInfoView;
    private TextView titleView;
    private NineGridView imageGridView;
    private NineGridViewClickAdapter imageAdapter;
    private InfoFunctionView functionView;
    private SingleImageView singleImageView;

    private OnFaceClickListener faceClickListener;


    private InformationItemData itemData;

    public InfoListZoneItemView(Context context) {
        this(context, null);
    }

    private void initViews() {
        // Clearing the children first keeps the inflated layout as the only content of this view.
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ld, this);

        clickView = view.findViewById(R.id.p6);
        userInfoView = view.findViewById(R.id.mr);
        titleView = view.findViewById(R.id.ly);
        imageGridView = view.findViewById(R.id.m6);
        functionView = view.findViewById(R.id.ms);
        singleImageView = view.findViewById(R.id.po);
    }

    private String titleOrEmpty(String title) {
        // Null and empty titles both become an empty string.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    private void bindData() {
        if (this.itemData != null) {
            {
                UserInfoData userInfoData = itemData.userInfoData;
                // User data is bound even when the header is hidden just below.
                userInfoView.setData(userInfoData);
            }

            // The function row gets fresh data built from this item on every bind.
            functionView.setData(itemData.toInfoFunctionItemData());

            if (itemData.showUser) {
                userInfoView.setVisibility(VISIBLE);
            } else {
                userInfoView.setVisibility(GONE);
            }

            if (itemData.isTop) {
                // Pinned items get the badge span; a null title is replaced with an empty string
                // first.
                setTopTitle(titleView,itemData.title==null?"":itemData.title);
            } else {
                titleView.setText(titleOrEmpty(itemData.title));
            }

            // Gray items use the muted style and others this view's regular style. This runs after
            // setTopTitle, so the badge height there comes from the earlier text size.
            if (itemData.gray) {
                SkinCompatResources.setTextAppearance(titleView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
            } else {
                SkinCompatResources.setTextAppearance(titleView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
            }

            {
                // The grid is shown and the single image hidden for every item. A new adapter is
                // built on each bind, holding the face listener set at that moment.
                imageGridView.setVisibility(VISIBLE);
                singleImageView.setVisibility(GONE);
                imageAdapter = new NineGridViewClickAdapter(getContext(), itemData.newsImgs);
                imageAdapter.setListener(faceClickListener);
                imageGridView.setAdapter(imageAdapter);
            }
        }
    }

    public void setData(InformationItemData itemData) {
        this.itemData = itemData;
        bindData();
    }

    public void setOnFaceClickListener(OnFaceClickListener faceClickListener) {
        // Takes effect only on the next setData, because the adapter is built during binding.
        this.faceClickListener = faceClickListener;
    }

    private static void dispatchFunctionClick(OnFunctionClickListener listener,View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private static void dispatchViewClick(OnFunctionClickListener listener,View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private static void dispatchUserClick(OnUserInfoViewClickListener listener,View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        if (functionView != null) {
            // One listener serves both the function row and the entry area; a null listener is
            // kept, and the dispatch helpers then skip the call.
            functionView.setOnClickListeners(v -> dispatchFunctionClick(listener, v));
        }
        if (clickView != null) {
            clickView.setOnClickListener(v -> dispatchViewClick(listener, v));
        }
    }

    public void setUserClickListener(OnUserInfoViewClickListener userClickListener) {
        if (userInfoView != null) {
            userInfoView.setOnClickListeners(v -> dispatchUserClick(userClickListener, v));
        }
    }

    public InfoListZoneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoListZoneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Here the span gets only a height, with no skin color or drawable. It covers the first
        // two characters of the badge constant, the full-width space and the content joined
        // together.
        spanTxt.setSpan(new VerticalCenterSpan(textHeight - 8),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanTxt);
    }
}
