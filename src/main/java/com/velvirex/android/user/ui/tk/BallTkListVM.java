/*
 * Holds the paging state for a wallet record list and publishes each page in resultLiveData.
 * WalletFlowCallback reads and updates pageNum, hasMore and refreshing, which are package-private
 * so it can reach them.
 */
package com.velvirex.android.user.ui.tk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.data.WRDetail;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.List;

public class BallTkListVM extends BaseViewModel {

    public MutableLiveData<LiveDataResult<List<WRDetail>>> resultLiveData = new MutableLiveData<>();
    private UserHttpApi userApi = new UserHttpApi();

    /**
     * The page to request; it starts at 1 and WalletFlowCallback raises it after each non-empty
     * page.
     */
    int pageNum = 1;
    private int pageSize = 15;
    boolean hasMore = false;
    boolean refreshing = false;
    private int itemCount = 0;
    private int totalCount = 0;

    public BallTkListVM(@NonNull Application application) {
        super(application);
    }
}
