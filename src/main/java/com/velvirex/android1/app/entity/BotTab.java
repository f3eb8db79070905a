/*
 * Bundles one bottom tab's widgets (root view, layout, icon and label) with its Fragment, its
 * index and its checked flag. It also holds the string and drawable resource ids for the tab's
 * title and icon. Only titleId and drawableId carry @SerializedName to fix their JSON names. The
 * View and Fragment fields are not transient, so Gson's default reflection would also visit them.
 * The full constructor sets every field, while the empty one leaves the references null, position
 * at 0 and checked at false.
 */
package com.velvirex.android1.app.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.gson.annotations.SerializedName;

public class BotTab {
    private View view;//TAB的view
    private LinearLayout botLl;//TAB的LinearLayout
    private ImageView iconIv;//TAB的图标
    private TextView titleTv;//TAB的文字
    private Fragment fragment;
    private int position;
    private boolean checked;
    @SerializedName("titleId")
    private int titleId;
    @SerializedName("drawableId")
    private int drawableId;

    public BotTab() {
    }

    public BotTab(@StringRes int title, @DrawableRes int drawableId, View view, LinearLayout botLl, ImageView iconIv, TextView titleTv, Fragment fragment, int position, boolean checked) {
        this.titleId = title;
        this.drawableId = drawableId;
        this.botLl = botLl;
        this.iconIv = iconIv;
        this.titleTv = titleTv;
        this.fragment = fragment;
        this.position = position;
        this.checked = checked;
        this.view = view;
    }

    public LinearLayout getBotLl() {
        return botLl;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public int getPosition() {
        return position;
    }

    public int getTitleId() {
        return titleId;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getView() {
        return view;
    }

    public boolean isChecked() {
        return checked;
    }


    public void setBotLl(LinearLayout botLl) {
        this.botLl = botLl;
    }

    /**
     * This only changes the stored flag; iconIv and titleTv are not touched, so their look has to
     * be updated separately.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setIconIv(ImageView iconIv) {
        this.iconIv = iconIv;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    public void setView(View view) {
        this.view = view;
    }
}
