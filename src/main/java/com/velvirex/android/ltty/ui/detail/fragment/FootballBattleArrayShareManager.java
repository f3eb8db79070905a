/*
 * Opens the battle-array image dialog for the given share data on the held activity, or shows a
 * toast when there is no data.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.app.Activity;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.api.data.FootballBattleArrayShareData;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.dialog.FootballBattleArrayImgShowDialog2;

public class FootballBattleArrayShareManager {
    private Activity activity;

    public FootballBattleArrayShareManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null payload stops here with a toast, so the dialog is only ever built with non-null data.
     */
    public void showShareDialog(FootballBattleArrayShareData shareData) {
        if (shareData == null) {
            ToastUtils.show(AppUtils.getString(R.string.gg));
            return;
        }
        FootballBattleArrayImgShowDialog2 dialog = new FootballBattleArrayImgShowDialog2(activity, shareData);
        dialog.show();
    }

}
