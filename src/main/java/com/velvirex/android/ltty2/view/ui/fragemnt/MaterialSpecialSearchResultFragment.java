/*
 * Runs a search for each nickname posted on "KEY_MATERIAL_SPECIAL_SEARCH_EVENT", lists the
 * matching users and lets the user open a profile or follow or unfollow from a row. After each
 * search result it posts a LiveDataResult on "KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__" that
 * tells the history fragment whether to show its placeholder. Follow changes made here are
 * broadcast through FollowState, and follow changes posted from any screen are applied back onto
 * the listed rows. lastNickname holds the most recent term so that retry can repeat it.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.FocusListBean;
import com.velvirex.android.ltty2.model.entity.MaterialSpecialSearch;
import com.velvirex.android.ltty2.model.vm.MaterialSpecialSearchResultVM;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialSpecialSearchResultAdapter;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class MaterialSpecialSearchResultFragment extends BaseFragment {
    private MaterialSpecialSearchResultVM viewModel;
    private PlaceholderView placeholderView;
    private MaterialSpecialSearchResultAdapter resultAdapter;
    /**
     * Holds the last non-empty nickname received. It stays null until the first search event and
     * is reused by the error-retry listener.
     */
    private String lastNickname;

    public static MaterialSpecialSearchResultFragment newInstance() {
        return new MaterialSpecialSearchResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zt;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MaterialSpecialSearchResultVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.xc);
        resultAdapter = new MaterialSpecialSearchResultAdapter(new ArrayList<>());
        recyclerView.setAdapter(resultAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                viewModel.search(lastNickname);
            }
        });
        // observeSticky also delivers the latest event posted before this fragment subscribed, so
        // a term tapped in the history fragment before this one exists still starts a search. A
        // null or empty nickname is dropped and leaves lastNickname unchanged.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observeSticky(this, new Observer<MaterialSpecialSearch>() {
            @Override
            public void onChanged(MaterialSpecialSearch materialSpecialSearch) {
                if (materialSpecialSearch == null || TextUtils.isEmpty(materialSpecialSearch.getNickname()))
                    return;
                lastNickname = materialSpecialSearch.getNickname();
                showPageLoading();
                viewModel.search(lastNickname);
            }
        });
        viewModel.searchData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> result) {
                // Loading is hidden first on every outcome, which then shows either the list or
                // the empty page.
                hidePageLoading();
                if (result.isSuccessed()) {
                    if (result.getData() == null || result.getData().isEmpty()) {
                        // 没有数据数据
                        placeholderView.setEmptyImage(R.drawable.ec8);
                        showPageEmpty(getString(R.string.vj));
                        // For the history fragment, successed true means show its placeholder.
                        // With no matches and no errorCode of -1, it shows its default no-result
                        // text.
                        LiveDataResult dataResult = new LiveDataResult();
                        dataResult.setSuccessed(true);
                        LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(dataResult);
                    } else {
                        resultAdapter.setNewData(result.getData());
                        // Matches were found, so false tells the history fragment to hide its
                        // placeholder.
                        LiveDataResult dataResult = new LiveDataResult();
                        dataResult.setSuccessed(false);
                        LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(dataResult);
                    }
                } else {
                    // A failed search is shown through the empty page with the error image and the
                    // server message. The relayed result carries errorCode -1 and the same
                    // message, and the history fragment falls back to R.string.xv when that
                    // message is empty.
                    placeholderView.setEmptyImage(R.drawable.ebb);
                    showPageEmpty(result.getErrorMsg());
                    LiveDataResult dataResult = new LiveDataResult();
                    dataResult.setSuccessed(true);
                    dataResult.setErrorCode(-1);
                    dataResult.setErrorMsg(result.getErrorMsg());
                    LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(dataResult);
                }
            }
        });
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FocusListBean.FocusBean bean = (FocusListBean.FocusBean) adapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                // The userId is passed as a decimal string, together with the constant 3 that the
                // rwu child click also uses.
                NavigateToDetailUtil.toUserDetail(getActivity(), "" + bean.userId, 3);
            }
        });
        resultAdapter.setOnItemChildClickListener(this::onResultChildClick);
        // Keeps isAttention in step with follow changes posted from any screen. Rows with userId 0
        // are skipped. Only the first row whose id matches and whose state differs is updated
        // before returning, so later duplicate rows for the same user keep their old state. Any
        // exception, including one from parsing the id, is caught and printed.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                try {
                    if (followState == null) {
                        return;
                    } else if (resultAdapter == null) {
                        return;
                    }
                    List<FocusListBean.FocusBean> beanList = resultAdapter.getData();
                    if (beanList != null && beanList.size() > 0) {
                        for (FocusListBean.FocusBean bean : beanList) {
                            if (bean == null || bean.userId == 0) {
                                continue;
                            }
                            int used = StringParser.parseInt(followState.getUserId());
                            if (bean.userId == used && followState.isFollow() != bean.isAttention) {
                                bean.isAttention = followState.isFollow();
                                // The whole list is refreshed because this loop does not track the
                                // row's index.
                                resultAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onResultChildClick(BaseQuickAdapter adapters, View view, int position) {
        FocusListBean.FocusBean bean = (FocusListBean.FocusBean) adapters.getData().get(position);
        if (bean == null) {
            return;
        }
        int id = view.getId();
        // rw0 is the follow button. It vibrates on every tap, then sends a signed-out user to
        // login instead of toggling.
        if (id == R.id.rw0) {
            VibratorManager.INSTANCE.vibrate();
            if (LoginManager.isLogin()) {
                toggleAttention(bean, position);
            } else {
                NavigateToDetailUtil.toLogin(getActivity());
            }
        } else if (id == R.id.rwu) {
            NavigateToDetailUtil.toUserDetail(getActivity(), "" + bean.userId, 3);
        }
    }

    /**
     * Passes the current state straight through, so a bean with isAttention true sends true, which
     * requestAttention handles as leaving the attended state.
     */
    private void toggleAttention(FocusListBean.FocusBean bean, int adapterPosition) {
        if (bean.isAttention) {
            requestAttention(true, bean, adapterPosition);
        } else {
            requestAttention(false, bean, adapterPosition);
        }
    }

    /**
     * isAttention is the row's state before the tap. A dialog loader covers the request and is
     * hidden on both paths. On failure the server text, or R.string.ko, is toasted and the row is
     * left unchanged.
     */
    private void requestAttention(boolean isAttention, FocusListBean.FocusBean bean, int adapterPosition) {
        showDialogLoading();
        viewModel.attentionAction(bean.userId, isAttention, new ApiCallback() {
            @Override
            public void onFailed(int i, String s) {
                hideDialogLoading();
                ToastUtils.showToast(TextUtils.isEmpty(s) ? getString(R.string.ko) : s);
            }

            @Override
            public void onSuccess(Object o) {
                hideDialogLoading();
                List<FocusListBean.FocusBean> beanList = resultAdapter.getData();
                // The list may have been replaced or shrunk by another search while the request
                // was in flight. The tapped entry is looked up again before writing.
                int index = beanList.indexOf(bean);
                if (beanList.isEmpty() || index < 0) {
                    return;
                }

                // The new state is the opposite of what was sent; for example, sending true leaves
                // the row at false. notifyItemChanged uses the index found just above rather than
                // adapterPosition.
                bean.isAttention = !isAttention;
                resultAdapter.notifyItemChanged(index);
                // The toast depends on the state before the tap: vx if the row was attended, v5
                // otherwise.
                if (isAttention) {
                    ToastUtils.showToast(getString(R.string.vx));
                } else {
                    ToastUtils.showToast(getString(R.string.v5));
                }
                // Broadcasts the new state with the id as a string. If this reaches this
                // fragment's own FollowState observer with the same state, the inequality check
                // there skips the row, because it already matches.
                FollowState.postFollowChangeEvent(!isAttention, "" + bean.userId);
            }
        });
    }
}
