/*
 * Runs a search screen with a text box, clear and cancel buttons, and a container that switches
 * between a history fragment (TAG_01) and a result fragment (TAG_02). State moves through two
 * LiveEventBus keys. Pressing the keyboard search key posts a MaterialSpecialSearch, and this
 * screen's observer of that key fills the box and shows results. Clearing the box shows history
 * and posts an unsuccessful LiveDataResult, and a successful LiveDataResult also brings history
 * back. showFragment creates each fragment on first use and then shows only the requested one.
 */
package com.velvirex.android.ltty2.view.ui.activity;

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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.chat.MyEditTextLengthFilter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialSpecialSearch;
import com.velvirex.android.ltty2.view.ui.fragemnt.MaterialSpecialSearchHistoryFragment;
import com.velvirex.android.ltty2.view.ui.fragemnt.MaterialSpecialSearchResultFragment;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class WWebActivity extends SystemBarActivity {

    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;

    @Override
    protected void processClick(View view) {

    }

    /**
     * Launches this screen from a Fragment, using its host activity as context, or from an
     * Activity; null or any other LifecycleOwner starts nothing.
     */
    public static void start(LifecycleOwner lifecycleOwner){
        if (lifecycleOwner == null) return;
        if (lifecycleOwner instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycleOwner;
            fragment.startActivity(new Intent(fragment.getActivity(), WWebActivity.class));
        } else if (lifecycleOwner instanceof Activity) {
            Activity activity = (Activity) lifecycleOwner;
            activity.startActivity(new Intent(activity, WWebActivity.class));
        }
    }

    @Override
    protected void bindEvent() {
        // Focus goes to the input as soon as listeners are bound.
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                super.afterTextChanged(editable);
                // The clear button is visible only while there is text.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(searchInput.getText())) {
                    // An emptied box returns to history and posts a result with success false,
                    // which the result observer below ignores because it acts only on success.
                    showFragment("TAG_01");
                    LiveDataResult liveDataResult = new LiveDataResult();
                    liveDataResult.setSuccessed(false);
                    LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(liveDataResult);
                }
            }
        });
        searchInput.setOnEditorActionListener(this::onSearchAction);
        LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult data) {
                if (data.isSuccessed()) {
                    showFragment("TAG_01");
                }
            }
        });
        // Input is capped by MyEditTextLengthFilter with a limit of 12.
        searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(
                12)});
        // Clearing the text fires afterTextChanged, which switches back to history.
        clearButton.setOnClickListener(view -> searchInput.setText(""));
        cancelButton.setOnClickListener(this::onCancelClick);

        // This observer also receives the event that onSearchAction posts on this key, which is
        // how a search switches to the result fragment. setText fires afterTextChanged, but the
        // text is non-empty, so only the clear button changes; the cursor then moves to the end.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observe(this, new Observer<MaterialSpecialSearch>() {
            @Override
            public void onChanged(MaterialSpecialSearch needSearch) {
                if (needSearch!=null&&!TextUtils.isEmpty(needSearch.getNickname()) && searchInput != null) {
                    searchInput.setText(needSearch.getNickname());
                    searchInput.setSelection(needSearch.getNickname().length());
                    showFragment("TAG_02");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bd;
    }

    @Override
    protected void initImmersionBar(){
        // Night mode fixes a dark navigation bar color and light status bar text; otherwise the
        // colors come from the base class.
        if (SkinUpdateManager.getInstance().isNightMode()){
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.color_181920)
                    .init();
        }else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont())
                    .init();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The placeholder is sized to the status bar height so content starts below the
        // transparent status bar.
        View statusBar=findView(R.id.m);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height=statusBarHeight;
        statusBar.setLayoutParams(layoutParams);

        searchInput = (EditText) findView(R.id.qt);
        searchInput.setHint(getString(R.string.v3));
        clearButton = (ImageView) findView(R.id.qk);
        cancelButton = (TextView) findView(R.id.ld);

        // History is the first fragment shown.
        showFragment("TAG_01");
    }

    private boolean onSearchAction(TextView textView, int action, KeyEvent keyEvent) {
        // Only the IME search action is handled, and returning true consumes it; other actions
        // return false and are left to default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            String content = searchInput.getText().toString();
            // Text that is empty or only whitespace gets a toast instead of a posted search.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())){
                //搜索人物名称
                LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class)
                        .post(new MaterialSpecialSearch(content));

            } else {
                showToastMsgLong(getString(R.string.v8));
            }
            return true;
        }
        return false;
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void showFragment(String tag) {
        // An empty tag changes nothing. An unknown tag with no existing fragment creates nothing,
        // so every fragment ends up hidden.
        if (TextUtils.isEmpty(tag)) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            if ("TAG_01".equals(tag)) {
                //没搜索内容时显示搜索历史界面
                fragment = MaterialSpecialSearchHistoryFragment.newInstance();
            }else if ("TAG_02".equals(tag)){
                //搜索时显示搜索结果界面
                fragment = MaterialSpecialSearchResultFragment.newInstance();
            }
            if (fragment != null) {
                // commitAllowingStateLoss lets this run from event callbacks even after state is
                // saved, but the change may then be lost on restore.
                fragmentManager.beginTransaction().add(R.id.r4, fragment, tag).commitAllowingStateLoss();
            }
        }
        //隐藏所有从属于当前Activity中的fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragmentItem : fragments) {
                if (fragmentItem != null) {
                    // Every fragment, including the requested one, is hidden in its own
                    // transaction. Commits run in order, so the show below is applied last.
                    fragmentManager.beginTransaction().hide(fragmentItem).commitAllowingStateLoss();
                }
            }
        }
        //显示当前需要显示的fragment
        if (fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }
}
