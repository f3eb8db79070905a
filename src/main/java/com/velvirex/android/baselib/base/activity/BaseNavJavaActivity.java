/*
 * Builds a screen with an optional toolbar and a container that holds either a fragment or an
 * inflated layout. initView looks up the views and colors the status and navigation bars by night
 * mode. Unless isNavDisabled returns true, it then sets the toolbar title, back icon and menu from
 * the overridable hooks and fills the container. When getContentLayoutId returns 0, the container
 * gets the fragment the fragment manager already holds there, or a new one from createFragment
 * with the intent extras merged into its arguments. afterInitView always runs last.
 */
package com.velvirex.android.baselib.base.activity;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.skin.SkinUpdateManager;

public class BaseNavJavaActivity extends BaseActivity {

    private View contentView;
    private Toolbar toolbar;
    private TextView titleView;
    private FrameLayout fragmentContainer;
    private AppBarLayout appBarLayout;

    public Fragment fragment;

    private PlaceholderView placeholderView;

    @Override
    public int getLayoutId() {
        return R.layout.eg;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
    @Override
    protected final void initView() {
        contentView = findView(R.id.m);
        titleView = findView(R.id.ly);
        fragmentContainer = findView(R.id.uo);
        toolbar = findView(R.id.qh);
        appBarLayout = findView(R.id.ut);
        placeholderView = findView(R.id.r5);
        View content = findView(android.R.id.content);

        // Night mode uses light status bar icons and paints the root content view with the night
        // background; day mode uses dark icons on a white navigation bar.
        if (SkinUpdateManager.getInstance().isNightMode()){
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.color_181920).init();
            content.setBackgroundColor(ContextCompat.getColor(this, R.color.color_181920));
        }else {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        }


        if (!isNavDisabled()) {

            // One flag hides both the app bar and contentView, so a page without a toolbar loses
            // both.
            setAppBarVisible(isToolbarVisible());

            if (isToolbarVisible()) {
                setTitleText(getTitleText());

                int titleStyle = isMainToolbarStyle() ? R.style.ToolbarMainTextAppearance : R.style.ToolbarTextAppearance;
                toolbar.setTitleTextAppearance(toolbar.getContext(), titleStyle);

                // The main toolbar style never gets a back icon, even when hasNavigationIcon
                // returns true.
                if (hasNavigationIcon() && !isMainToolbarStyle()) {
                    if (toolbar != null) {
                        int resId = R.mipmap.l;
                        int tint = R.attr.toolbarForeground;
                        toolbar.setNavigationIcon(ViewUtils.getTintedDrawable(toolbar.getContext(), resId, tint));
                        // A tap only reaches onNavigationBack, which is empty here, so the icon
                        // does nothing unless a subclass overrides it.
                        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
                    }
                }

                if (getMenuResId() != 0) {
                    toolbar.inflateMenu(getMenuResId());
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Returning false reports every menu tap as not handled by this
                            // listener.
                            return false;
                        }
                    });
                }
            }

            // Clears any views left in the container so content is not stacked on old children.
            if (fragmentContainer.getChildCount() > 0) {
                fragmentContainer.removeAllViews();
            }

            if (this.getContentLayoutId()==0){

                // After the activity is recreated, the fragment manager already holds a fragment
                // in this container; reusing it avoids adding a second copy, and no transaction is
                // run for it.
                Fragment restored = getSupportFragmentManager().findFragmentById(R.id.uo);
                fragment = restored != null ? restored : createFragment();

                if (fragment != null && restored == null) {

                    // If the fragment has no arguments, the extras bundle becomes its arguments;
                    // otherwise the extras are copied in and win on equal keys, e.g. arguments
                    // {id=1} plus extras {id=2, x=3} give {id=2, x=3}.
                    if (fragment.getArguments() == null && getIntent().getExtras() != null) {
                        fragment.setArguments(getIntent().getExtras());
                    } else if (fragment.getArguments() != null && getIntent().getExtras() != null) {
                        fragment.getArguments().putAll(getIntent().getExtras());
                    }

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.uo, fragment);

                    // commit() only schedules the transaction, so the fragment may not be attached
                    // yet when afterInitView runs.
                    transaction.commit();
                }
            }else {

                LayoutInflater inflater = getLayoutInflater();
                // Passing the container as root attaches the inflated layout to it directly.
                inflater.inflate(getContentLayoutId(), this.fragmentContainer);

            }
        }

        afterInitView();
    }


    /**
     * Returning null leaves the container empty when no content layout is given.
     */
    protected Fragment createFragment(){

        return null;
    }

    protected boolean isMainToolbarStyle() {
        return false;
    }

    protected boolean isNavDisabled() {
        return false;
    }

    protected boolean hasNavigationIcon() {
        return true;
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    protected int getMenuResId() {
        return 0;
    }

    protected String getTitleText() {
        return "";
    }

    /**
     * do something after initView
     */
    protected void afterInitView() {

    }


    @CallSuper
    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    private void onNavigationClick(View v) {
        onNavigationBack();
    }

    protected void onNavigationBack() {
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Writes to the separate title TextView, not the Toolbar's own title.
     */
    protected void setTitleText(String title) {
        this.titleView.setText(title);
    }

    protected void setAppBarVisible(boolean visible) {
        if (visible) {
            appBarLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }

    }

    protected int getContentLayoutId(){

        return 0;
    }
}
