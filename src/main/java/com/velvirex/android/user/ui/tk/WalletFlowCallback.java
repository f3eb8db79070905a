/*
 * Turns a wallet flow page response into a LiveDataResult, publishes it in
 * BallTkListVM.resultLiveData and updates the owner's paging state. Every path clears refreshing
 * after publishing, so the next call is treated as a normal load.
 */
package com.velvirex.android.user.ui.tk;

import android.text.TextUtils;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.data.WRDetail;
import com.velvirex.android.user.data.WalFlowV1;

import java.util.List;

class WalletFlowCallback implements ApiCallback<WalFlowV1>
{
    BallTkListVM owner;

    WalletFlowCallback(BallTkListVM owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(WalFlowV1 response) {
        LiveDataResult<List<WRDetail>> listLiveDataResult = new LiveDataResult<>();
        if(response != null) {
            if(response.getList() != null) {
                // Only a non-empty list moves paging forward. With pageNum 2 and totalPage 3,
                // hasMore becomes true and pageNum 3; with pageNum 3 and totalPage 3, hasMore
                // becomes false and pageNum 4.
                if(!response.getList().isEmpty()) {
                    // 当前页小于总页数说明还有下一页
                    owner.hasMore = owner.pageNum < response.getTotalPage();

                    owner.pageNum++;

                    listLiveDataResult.setSuccessData(response.getList());
                    if(owner.refreshing) {
                        // Code 100 is set on every result produced while refreshing, whether it
                        // has rows or not.
                        listLiveDataResult.setErrorCode(100);
                    }

                } else {
                    // An empty list, a null list and a null response are all handled alike: the
                    // result is marked successful, then gets code 100 while refreshing, or
                    // otherwise error 101 with "暂无数据".
                    listLiveDataResult.setSuccessed(true);
                    if(owner.refreshing) {
                        listLiveDataResult.setErrorCode(100);
                    } else {
                        listLiveDataResult.setError(101, "暂无数据");
                    }

                }
            } else {
                listLiveDataResult.setSuccessed(true);
                if(owner.refreshing) {
                    listLiveDataResult.setErrorCode(100);
                } else {
                    listLiveDataResult.setError(101, "暂无数据");
                }
            }
        } else {
            listLiveDataResult.setSuccessed(true);
            if(owner.refreshing) {
                listLiveDataResult.setErrorCode(100);
            } else {
                listLiveDataResult.setError(101, "暂无数据");
            }
        }

        // LiveData.setValue must be called on the main thread, so this callback has to be
        // delivered there.
        owner.resultLiveData.setValue(listLiveDataResult);
        owner.refreshing = false;

    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LiveDataResult<List<WRDetail>> listLiveDataResult = new LiveDataResult<>();
        // An empty message becomes "网络异常". pageNum is not changed, so the next request asks for
        // the same page again.
        listLiveDataResult.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常" : errorMsg);
        owner.resultLiveData.setValue(listLiveDataResult);
        owner.refreshing = false;
    }
}
