/*
 * Shows a refreshable list of subtotal rows for one player, where the caller chooses which
 * DataSubTotalVM subclass supplies the data. The create factory packs the player id and that class
 * into the fragment arguments. initVM unpacks them, obtains the view model and hands it the id.
 * loadData asks the view model for subtotals, and the observer registered in bindEvent either
 * fills the adapter or shows an error or empty page.
 */
package com.velvirex.android.ltty1.ui.profile.view.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.adapter.DataSubTotalAdapter;
import com.velvirex.android.ltty1.ui.profile.data.DataSubTotalBean;
import com.velvirex.android.ltty1.ui.profile.presenter.DataSubTotalVM;

import java.util.List;

public class DataSubTotalFragment extends RvBaseFragment {

    /**
     * Built with a fixed item layout and no rows; each result replaces the rows through
     * setNewData.
     */
    private DataSubTotalAdapter adapter = new DataSubTotalAdapter(R.layout.n1);
    private DataSubTotalVM viewModel;
    /**
     * Raw Class read back from the arguments; it is used only to look up the view model in initVM.
     */
    private Class viewModelClass;
    private String playerId;

    /**
     * Bounding T to DataSubTotalVM lets different view models share this screen; the class is
     * stored as a Serializable, which java.lang.Class is.
     */
    public static <T extends DataSubTotalVM> DataSubTotalFragment create(Class<T> viewModelClass, String playerId) {
        DataSubTotalFragment fragment = new DataSubTotalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putSerializable("cls", viewModelClass);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void loadData() {
        // viewModel is assigned only in initVM and can be null; any exception here, including that
        // case, is printed and not rethrown.
        try {
            viewModel.requestSubTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        try {
            viewModel.subTotalData.observe(this, new LiveDataObserver<List<DataSubTotalBean>>() {
                @Override
                public void onError(int code, String message) {
                    // The refresh indicator is stopped on both paths so a pull-to-refresh does not
                    // keep spinning.
                    refreshLayout.finishRefresh();
                    showPageError(message);
                }

                @Override
                public void onSuccess(List<DataSubTotalBean> data) {
                    refreshLayout.finishRefresh();
                    // Null and an empty list are handled alike: both show the empty page, and the
                    // adapter's rows are not replaced.
                    if (data != null && data.size() > 0) {
                        hidePageLoading();
                        adapter.setNewData(data);
                    } else {
                        showPageEmpty("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        try {
            Bundle bundle = getArguments();
            if (bundle == null) {
                // A fragment built without create still gets a Bundle, so the reads below return
                // their defaults or null instead of throwing.
                bundle = new Bundle();
            }
            // With a default given, getString returns "" both when the key is absent and when it
            // maps to null.
            playerId = bundle.getString("playerId", "");
            // The concrete view model type is passed in through the arguments
            viewModelClass = (Class) bundle.getSerializable("cls");
            viewModel = (DataSubTotalVM) getViewModel(viewModelClass);
            // The id is stored on the view model here because requestSubTotal takes no arguments.
            if (viewModel != null) {
                viewModel.setPlayerId(playerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the list background to opaque white after the base view setup.
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}
