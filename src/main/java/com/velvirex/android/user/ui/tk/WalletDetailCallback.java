/*
 * Forwards a wallet detail request's outcome to BallTkBuyVM.walletDetailData: a success sets the
 * data, and a failure sets the code and message unchanged, with no fallback text.
 */
package com.velvirex.android.user.ui.tk;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.data.WRDetail;

class WalletDetailCallback implements ApiCallback<WRDetail>
{
    BallTkBuyVM owner;

    WalletDetailCallback(BallTkBuyVM owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(WRDetail detail) {
        owner.walletDetailData.setData(detail);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        owner.walletDetailData.setError(errorCode, errorMsg);
    }
}
