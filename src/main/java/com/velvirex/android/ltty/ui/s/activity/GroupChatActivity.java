/*
 * Match search screen in which an EditText decides which of two fragments is visible in the
 * R.id.r4 container: the search history (tag TAG_01) or the search results (TAG_02). Submitting
 * from the keyboard does not switch fragments directly. Instead it posts a HotSearch on the
 * KEY_MATCH_SEARCH_EVENT bus. The observer registered in bindEvent reacts to any post on that key,
 * fills the box and shows the results. Emptying the text, by typing or with the clear button,
 * returns to the history view.
 */
package com.velvirex.android.ltty.ui.s.activity;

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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.chat.MyEditTextLengthFilter;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.fragment.MatchSearchFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchSearchHistoryFragment;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 功能：赛事搜索页
 **/
@Route(path = "/SCORE/GroupChatActivity")
public class GroupChatActivity extends BaseRefreshActivity {

    private EditText mSearch;
    private ImageView mSearchClear;
    private TextView mSearchCancel;

    @Override
    public int getLayoutId() {
        return R.layout.ecr;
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
        // The spacer view is sized to the system status bar height so that content starts below
        // the transparent status bar.
        View statusBar = findView(R.id.m);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = statusBarHeight;
        statusBar.setLayoutParams(lp);

        mSearch = (EditText) findView(R.id.qt);
        mSearch.setHint("输入国家、地区或赛事名称");

        mSearchClear = (ImageView) findView(R.id.qk);
        mSearchCancel = (TextView) findView(R.id.ld);

        //默认显示搜索历史
        showFragmentByTag("TAG_01");

    }

    @Override
    protected void bindEvent() {

        mSearch.requestFocus();

        mSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while there is text. Emptying the box, by
                // keystrokes or by the clear button's setText(""), switches back to history.
                // Non-empty text alone never switches to the results view.
                mSearchClear.setVisibility(TextUtils.isEmpty(mSearch.getText()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(mSearch.getText())) {
                    showFragmentByTag("TAG_01");
                }
            }
        });

        mSearch.setOnEditorActionListener(this::onSearchAction);

        // Input passes through MyEditTextLengthFilter configured with 12. setFilters replaces any
        // filters set on the field earlier.
        mSearch.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});

        mSearchClear.setOnClickListener(v -> mSearch.setText(""));

        mSearchCancel.setOnClickListener(this::onBackClick);

        // This observer is bound to the activity's lifecycle and also receives the posts made by
        // onSearchAction. It ignores null events and empty names. For a valid event it sets the
        // text, moves the cursor to the end and shows the results fragment.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {

                if (hotSearch != null && !TextUtils.isEmpty(hotSearch.getName())) {

                    if (mSearch != null) {
                        mSearch.setText(hotSearch.getName());
                        mSearch.setSelection(hotSearch.getName().length());
                        showFragmentByTag("TAG_02");
                    }
                }
            }
        });


    }


    /**
     * Handles only the keyboard's search action. Whitespace-only input gets a toast instead of a
     * post. The action is consumed by returning true either way, and any other action returns
     * false so it is handled by default.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mSearch.getText().toString();
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
                LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(keyword));
            } else {
                showToastMsgLong("搜索内容不能为空");
            }
            return true;
        }
        return false;
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }


    //    TAG_01--显示搜索历史
    //    TAG_02--显示搜索结果
    private void showFragmentByTag(String tag) {
        // Shows one fragment by tag and creates and adds it to R.id.r4 on first use. An unknown
        // tag creates nothing, so every fragment ends up hidden.
        if (TextUtils.isEmpty(tag)) return;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            if ("TAG_01".equals(tag)) {
                fragment = MatchSearchHistoryFragment.newInstance();
            } else if ("TAG_02".equals(tag)) {
                fragment = MatchSearchFragment.newInstance();
            }
            if (fragment != null) {
                fm.beginTransaction().add(R.id.r4, fragment, tag).commitAllowingStateLoss();
            }
        }
        // Every fragment the manager reports is hidden, including the target, and then the target
        // is shown. Committed transactions run in commit order, so the final show takes effect.
        // commitAllowingStateLoss lets this run even after state has been saved.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    fm.beginTransaction().hide(f).commitAllowingStateLoss();
                }
            }
        }
        if (fragment != null) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();

        }
    }

}
