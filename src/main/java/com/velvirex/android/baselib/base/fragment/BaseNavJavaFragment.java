/*
 * Builds a page from a header and a content container. initView wires the title bar, left icon and
 * right image or text from overridable hooks, then inflates getContentLayoutId into the container.
 * It shows or pads the status bar spacer and finally calls afterInitView. bindEvent shows the
 * share icon only when getShareText returns text. setPageTitle writes through titleView, so it
 * needs initView to have run first.
 */
package com.velvirex.android.baselib.base.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StatusBarUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.skin.SkinUpdateManager;

/**
 * Fragment base with a status bar spacer, a title bar (left icon, title, right image or text,
 * share icon) and a content container filled from getContentLayoutId().
 */
public abstract class BaseNavJavaFragment extends BaseFragment {

    private ImageView leftIcon;
    private ConstraintLayout headerLayout;
    private FrameLayout contentContainer;
    private TextView titleView;
    private TextView rightTextView;
    private RelativeLayout titleBar;
    private AppBarLayout appBarLayout;
    private View statusBarView;

    private ImageView rightImage;
    private ImageView shareImage;

    private String pageTitle = "";
    private PlaceholderView placeholderView;

    /**
     * Taken from the arguments in initView and decides whether the right area shows an image or
     * text.
     */
    private boolean webShowRightImage = false;


    public Activity getHostActivity() {
        return getActivity();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ew;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
    @Override
    protected void initView() {
        leftIcon = findView(R.id.q5);
        titleBar = findViewById(R.id.q0);
        rightImage = findViewById(R.id.qu);
        shareImage = findViewById(R.id.q7);
        rightTextView = findView(R.id.qa);
        appBarLayout = findView(R.id.un);
        headerLayout = findView(R.id.q3);
        contentContainer = findView(R.id.ur);
        statusBarView = findView(R.id.q8);
        titleView = findView(R.id.q9);
        placeholderView = findView(R.id.u1);

        // The title bar's visibility is decided apart from isHeaderHidden, so it is set even when
        // the header is hidden.
        if (isTitleBarVisible()) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        if (!isHeaderHidden()) {
            setAppBarVisible(isAppBarVisible());

            if (isAppBarVisible()) {
                // Stores and shows whatever getPageTitle returns, which is "" unless a subclass
                // overrides it.
                setPageTitle(getPageTitle());
            }

            // With the default hooks both branches run, and the close listener replaces the back
            // listener; both end by finishing the host activity.
            if (hasLeftIcon()) {
                leftIcon.setImageResource(getLeftIconRes());
                leftIcon.setOnClickListener(this::onBackIconClick);
            }

            // When hasLeftIcon is false but this is true, the icon gets a click listener without
            // an image being set.
            if (isLeftIconClickable()) {
                leftIcon.setOnClickListener(this::onCloseIconClick);
            }

            if (hasRightArea()) {
                // With arguments, the boolean flag (false when absent) makes exactly one of the
                // right image and right text visible. Without arguments, only the text is set and
                // both views keep the visibility the layout gives them.
                if (getArguments()!=null){
                    webShowRightImage = getArguments().getBoolean("KEY_WEB_Show_Right_Image");
                    rightImage.setVisibility(webShowRightImage ? View.VISIBLE : View.GONE);
                    rightTextView.setVisibility(webShowRightImage ? View.GONE : View.VISIBLE);
                    if (webShowRightImage) {
                        rightImage.setImageResource(getRightImageRes());
                        // In night mode the right image is tinted with a translucent white.
                        if (SkinUpdateManager.getInstance().isNightMode()){
                            rightImage.setImageTintList(ContextCompat.getColorStateList(rightImage.getContext(), R.color.color_99ffffff));
                        }
                    }else {
                        rightTextView.setText(getRightText());
                    }
                }else {
                    rightTextView.setText(getRightText());
                }


                // The whole title bar gets a click listener, but only when the right area is
                // enabled.
                titleBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTitleBarClick();
                    }
                });
            }
        } else {
            // Hiding the header skips the title, the left icon and the right area set-up entirely.
            appBarLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }

        // Clears earlier children so content is not stacked when initView runs again.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }

        if (this.getContentLayoutId() != 0) {
            if (contentContainer != null) {
                // Uses the container's own context and attaches the inflated layout to it.
                LayoutInflater layoutInflater = LayoutInflater.from(contentContainer.getContext());
                layoutInflater.inflate(getContentLayoutId(), contentContainer);

            }
        }


        if (statusBarView != null) {
            if (hasStatusBarView()) {
                statusBarView.setVisibility(View.VISIBLE);
                // The visible spacer gets its padding from StatusBarUtils so the content below it
                // is pushed down.
                StatusBarUtils.setStatusBarPadding(statusBarView);
            } else {
                statusBarView.setVisibility(View.GONE);
            }
        }

        afterInitView();
    }


    protected int getContentLayoutId(){

        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

        // getShareText is read once here for visibility and again on each tap, so the shared text
        // is the value at tap time.
        if (TextUtils.isEmpty(getShareText())){
            shareImage.setVisibility(View.GONE);
        }else {
            shareImage.setVisibility(View.VISIBLE);
            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.shareText(getShareText());
                }
            });
        }

    }

    @Override
    protected void processClick(View view) {

    }

    private void onBackIconClick(View v) {
        finishHostActivity();
    }

    private void onCloseIconClick(View v) {
        finishHostActivity();
    }

    protected void finishHostActivity() {
        // getActivity returns null once the fragment is detached, so finishing is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected boolean hasLeftIcon() {
        return true;
    }

    protected boolean isLeftIconClickable() {
        return true;
    }

    protected int getLeftIconRes() {
        return R.drawable.ent;
    }

    protected boolean hasRightArea() {
        return true;
    }

    protected int getRightImageRes() {
        return R.mipmap.ts;
    }

    protected boolean hasStatusBarView() {

        return true;
    }

    protected boolean isAppBarVisible() {
        return true;
    }

    /**
     * Returns the last value passed to setPageTitle, "" before any call.
     */
    protected String getPageTitle() {
        return pageTitle;
    }

    protected boolean isHeaderHidden() {
        return false;
    }

    protected String getRightText() {
        return "";
    }

    protected String getShareText() {

        return "";
    }

    protected void setPageTitle(String title) {
        this.pageTitle = title;
        // This marker value is stored as the title but never displayed, so the previous text stays
        // on screen. Other titles are posted, so the text is set when titleView's message queue
        // runs them rather than at once.
        if (!"key_dynaic_web_title".equals(title)) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }
    }

    protected void onTitleBarClick() {
    }

    /**
     * 设置 AppBar 可见性
     *
     * @param visible visible
     */
    protected void setAppBarVisible(boolean visible) {
        if (visible) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 给指定的 View 设置状态栏 Padding
     *
     * @param view  view
     * @param apply apply
     */
    protected void applyStatusBarPadding(View view, boolean apply) {
        // With apply false the view's padding is left as it is.
        if (apply) {
            StatusBarUtils.setStatusBarPadding(view);
        }
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Shows the given view.
     */
    protected void setVisible(View view) {
        // Unlike PageViewDelegate.showView, there is no null check here, so a null view throws.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * do something after initView
     */
    protected void afterInitView() {

    }




}
