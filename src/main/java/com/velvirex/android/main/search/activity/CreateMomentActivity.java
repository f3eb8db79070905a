/*
 * Shows search results for one keyword as six tabbed fragment pages in a ViewPager, taking the
 * keyword from the "search" intent extra that start puts there. initView fills titles and
 * fragments in parallel, so titles.get(i) labels fragments.get(i), and prefills the input with the
 * keyword. Pressing the IME search key hands a new keyword to the existing fragments through
 * searchFragments instead of rebuilding the pager. Emptying the input, the clear button and the
 * cancel button all close the page, and only cancel sets RESULT_OK.
 */
package com.velvirex.android.main.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.chat.MyEditTextLengthFilter;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.main.R;
import com.velvirex.android.main.search.fragment.LiveSearchResultAnchorFragment;
import com.velvirex.android.main.search.fragment.LiveSearchResultComplexFragment;
import com.velvirex.android.main.search.fragment.LiveSearchResultLiveFragment;
import com.velvirex.android.main.search.fragment.LiveSearchResultMatchFragment;
import com.velvirex.android.main.search.fragment.LiveSearchResultNewsFragment;
import com.velvirex.android.main.search.fragment.LiveSearchResultPostFragment;
import com.velvirex.android.main.search.fragment.LiveSearchResultTeamFragment;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CreateMomentActivity extends BaseRefreshActivity {
    /**
     * Kept index-aligned with fragments; selectTab looks tabs up by title.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelView;
    private SlidingTabLayout tabLayout;

    /**
     * Must be set before initView runs, since initView passes it to each fragment's newInstance;
     * it is null when the extra is absent.
     */
    private String searchKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.dz;
    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont())
                    .init();
        }
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.m);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);
        searchEdit = findView(R.id.qt);
        clearButton = findView(R.id.qk);
        cancelView = findView(R.id.ld);
        tabLayout = findView(R.id.tr);
        ViewPager viewPager = findView(R.id.ry);
        // Titles and fragments are added in pairs; adding a tab means adding to both lists at the
        // same position.
        titles.add("综合");
        fragments.add(LiveSearchResultComplexFragment.newInstance(searchKeyword));
        titles.add("主播");
        fragments.add(LiveSearchResultAnchorFragment.newInstance(searchKeyword));
        titles.add("直播");
        fragments.add(LiveSearchResultLiveFragment.newInstance(searchKeyword));
        titles.add("球队");
        fragments.add(LiveSearchResultTeamFragment.newInstance(searchKeyword));
        titles.add("头条");
        fragments.add(LiveSearchResultNewsFragment.newInstance(searchKeyword));
        titles.add("社区");
        fragments.add(LiveSearchResultPostFragment.newInstance(searchKeyword));
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments));
        // With six pages the limit is 5, so every page is kept once created.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Splits the screen width evenly across the tabs, e.g. 1080 / 6 = 180 per tab.
        float tabWidth = 1.000f * DisplayUtil.getScreenWidth(getContext()) / titles.size();
        tabLayout.setTabWidth(tabWidth);
        tabLayout.setViewPager(viewPager, titles);
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
        // Puts the cursor after the prefilled keyword, e.g. "abc" leaves the selection at 3.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchEdit.setText(searchKeyword);
            searchEdit.setSelection(searchKeyword.length());
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing.
            searchKeyword = intent.getStringExtra("search");
        }
    }

    @Override
    protected void bindEvent() {
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // Removing the last character closes the page, just like the clear button.
                boolean isEmpty = TextUtils.isEmpty(searchEdit.getText());
                clearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                if (isEmpty) {
                    finish();
                }
            }
        });
        searchEdit.setOnEditorActionListener((view, i, keyEvent) -> onSearchAction(view, i, keyEvent));
        searchEdit.setFilters(new InputFilter[]{new MyEditTextLengthFilter(10)});
        // Closes without setting a result, so the caller receives RESULT_CANCELED and resets its
        // own input instead of closing.
        clearButton.setOnClickListener(view -> {
            searchEdit.setText("");
            finish();
        });
        cancelView.setOnClickListener(view -> onCancelClick(view));
    }

    @Override
    protected void initData() {
    }

    private boolean onSearchAction(TextView view, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // The trimmed keyword is passed on even when empty.
            String keyword = searchEdit.getText().toString().trim();
            searchFragments(keyword);
            return true;
        }
        return false;
    }

    private void onCancelClick(View view) {
        // RESULT_OK tells the caller to close as well.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only an Activity owner starts the page; startActivityForResult makes the caller's
     * onActivityResult receive requestCode.
     */
    public static void start(LifecycleOwner owner, String search, int requestCode) {
        if (owner == null) return;
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            Intent intent = new Intent(activity, CreateMomentActivity.class);
            intent.putExtra("search", search);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Dispatches the keyword by concrete fragment type: the complex and post fragments take
     * updateKeyword, and the other matched types take setSearchKeyword. An exception stops the
     * loop, so fragments after the failing one keep the old keyword, and it is only logged.
     */
    private void searchFragments(String keyword) {
        try {
            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof LiveSearchResultComplexFragment) {
                        ((LiveSearchResultComplexFragment) fragment).updateKeyword(keyword);
                    } else if (fragment instanceof LiveSearchResultAnchorFragment) {
                        ((LiveSearchResultAnchorFragment) fragment).setSearchKeyword(keyword);
                    } else if (fragment instanceof LiveSearchResultLiveFragment) {
                        ((LiveSearchResultLiveFragment) fragment).setSearchKeyword(keyword);
                    } else if (fragment instanceof LiveSearchResultMatchFragment) {
                        ((LiveSearchResultMatchFragment) fragment).setSearchKeyword(keyword);
                    } else if (fragment instanceof LiveSearchResultNewsFragment) {
                        ((LiveSearchResultNewsFragment) fragment).setSearchKeyword(keyword);
                    } else if (fragment instanceof LiveSearchResultPostFragment) {
                        ((LiveSearchResultPostFragment) fragment).updateKeyword(keyword);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the tab position by its title text, e.g. "直播" was the third title added, so it selects
     * index 2.
     */
    public void selectTab(String title) {
        int tab = 0;
        try {
            tab = titles.indexOf(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout.setCurrentTab(tab);
    }
}
