/*
 * Runs a search screen built from a text box, search and clear buttons, and two fragments that
 * swap in one container, all tied together by one LiveEventBus key. initView sizes the status bar
 * spacer, caches the views and shows the history fragment tagged TAG_01. bindEvent wires the
 * listeners and uses those cached views, so it depends on initView having run first. A valid
 * search from the keyboard or the button posts a HotSearch on KEY_MATCH_SEARCH_EVENT. This
 * activity's own observer of that key writes the name back into the box and swaps to the result
 * fragment tagged TAG_02, and emptying the box swaps back to TAG_01.
 */
package com.velvirex.android.ltty.ui.home.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.chat.MyEditTextLengthFilter;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.Iterator;
import java.util.List;

public class EditVideoActivity extends BaseRefreshActivity {
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private ImageView searchButton;

    // actionId 3 is the IME search action
    private boolean submitSearch(TextView view, int actionId, KeyEvent event) {
        if (actionId == 3) {
            String text = this.searchInput.getText().toString();
            // Whitespace-only input is rejected with a toast, but accepted text is posted
            // untrimmed, so " abc " goes out with its spaces.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(text));
            } else {
                showToastMsgLong("搜索内容不能为空");
            }

            // Returning true consumes the search action; any other action returns false and keeps
            // the editor's default handling.
            return true;
        } else {
            return false;
        }
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected void bindEvent() {
        this.searchInput.requestFocus();
        this.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                super.afterTextChanged(editable);
                byte visibility;
                // The clear button shows only while there is text.
                if (TextUtils.isEmpty(searchInput.getText())) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }

                clearButton.setVisibility(visibility);
                // Emptying the box, by typing or through the clear button's setText, swaps back to
                // the history fragment.
                if (TextUtils.isEmpty(searchInput.getText())) {
                    EditVideoActivity.this.switchFragment("TAG_01");
                }
            }
        });
        this.searchInput.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            return submitSearch(view, actionId, event);
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = EditVideoActivity.this.searchInput.getText().toString();
                // Same rule as submitSearch: blank or whitespace-only text shows a toast instead
                // of posting.
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(text));
                } else {
                    EditVideoActivity.this.showToastMsgLong("搜索内容不能为空");
                }

            }
        });
        // setFilters replaces any filters already on the box with this single
        // MyEditTextLengthFilter built with 12.
        this.searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});
        this.clearButton.setOnClickListener((View view) -> {
            this.searchInput.setText("");
        });
        this.cancelButton.setOnClickListener((View view) -> {
            this.onBackClick(view);
        });
        // Each post on this key with a non-empty name lands here, whether it comes from this
        // activity's search or from a fragment's item click.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch search) {
                if (search != null) {
                    if (!TextUtils.isEmpty(search.getName())) {
                        if (EditVideoActivity.this.searchInput != null) {
                            // setText runs the text watcher first; with a non-empty name it shows
                            // the clear button and skips the TAG_01 switch, so the TAG_02 switch
                            // below is the one that holds.
                            EditVideoActivity.this.searchInput.setText(search.getName());
                            // Puts the cursor after the last character.
                            EditVideoActivity.this.searchInput.setSelection(search.getName().length());
                            EditVideoActivity.this.switchFragment("TAG_02");
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps one fragment per tag in container R.id.r4, creating it on first use, and makes it the
     * only visible one. An empty tag does nothing, and an unknown tag with no existing fragment
     * hides every fragment and shows none.
     */
    private void switchFragment(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                if ("TAG_01".equals(tag)) {
                    fragment = HotSearchHistoryFragment.newInstance();
                } else if ("TAG_02".equals(tag)) {
                    fragment = HotSearchResultFragment.newInstance();
                }

                if (fragment != null) {
                    // commitAllowingStateLoss lets the switch go through even after the activity's
                    // state has been saved, at the cost of that change not being restored.
                    fragmentManager.beginTransaction().add(R.id.r4, fragment, tag).commitAllowingStateLoss();
                }
            }

            // Each hide and the final show are separate transactions run in commit order, so the
            // target, hidden here along with the rest, is made visible again by the last one.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                Iterator<Fragment> iterator = fragments.iterator();

                while(iterator.hasNext()) {
                    Fragment added = iterator.next();
                    if (added != null) {
                        fragmentManager.beginTransaction().hide(added).commitAllowingStateLoss();
                    }
                }
            }

            if (fragment != null) {
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.ecr;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses a fixed navigation bar colour and light status bar text; the day branch
        // takes both from getNavigationBarColor and getStatusBarDarkFont.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).navigationBarColor(com.velvirex.android.baselib.R.color.color_181920).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(this.getNavigationBarColor()).statusBarDarkFont(this.getStatusBarDarkFont()).init();
        }

    }

    @Override
    protected void initView() {
        View statusBarView = this.findView(R.id.m);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer view is stretched to the status bar height, so content starts below the
        // transparent status bar set in initImmersionBar.
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
        this.searchInput = (EditText)this.findView(R.id.qt);
        this.searchInput.setHint(this.getString(R.string.z8));
        this.clearButton = (ImageView)this.findView(R.id.qk);
        this.cancelButton = (TextView)this.findView(R.id.ld);
        this.searchButton = (ImageView)this.findView(R.id.qo);
        // The history fragment is shown as soon as the views exist, before anything is typed.
        this.switchFragment("TAG_01");

    }

    @Override
    protected void processClick(View view) {

    }
}
