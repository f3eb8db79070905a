/*
 * Maps each screen entry of the shared LoaderClassFactory interface to the fully qualified name of
 * one fixed activity class. Every method returns Class.getName() of its class, so each call yields
 * the same string, and the pairing is fixed here rather than by matching names.
 */
package com.velvirex.android1.app;

import com.velvirex.android.common.baseapp.LoaderClassFactory;
import com.velvirex.android.ltty.ui.detail.activity.IComActivity;
import com.velvirex.android.ltty.ui.detail.activity.LiveViNewActivity;
import com.velvirex.android.ltty.ui.detail.activity.UMyPubActivity;
import com.velvirex.android.ltty.ui.detail.activity.URegActivity;
import com.velvirex.android.ltty1.ui.detail.MobLiveActivity;
import com.velvirex.android.ltty1.ui.detail.SmallWindowPlayActivity;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivity;
import com.velvirex.android.ltty2.view.ui.activity.StreamAnalyticsActivity;
import com.velvirex.android.ltty3.ui.activity.DotaDetailESActivity;
import com.velvirex.android.ltty3.ui.activity.MatRActivityDialog;
import com.velvirex.android.ltty3.ui.activity.TenBMatchActivity;
import com.velvirex.android.ltty3.ui.activity.ThBiPhActivity;
import com.velvirex.android.main.liveroom.activity.UserProfileActivity;
import com.velvirex.android1.app.ui.main.BBCaActivity;

public class LoaderClassFactoryImpl implements LoaderClassFactory {
    @Override
    public String loadMainActivity() {
        // getName returns the binary name, which for a top-level class is its package plus class
        // name.
        return BBCaActivity.class.getName();
    }

    @Override
    public String loadFootballMatchActivity() {
        // The returned class is chosen here and does not follow the method's name: the football
        // match entry returns URegActivity.
        return URegActivity.class.getName();
    }

    @Override
    public String loadBasketballMatchActivity() {
        return UMyPubActivity.class.getName();
    }

    @Override
    public String loadTennisballMatchActivity() {
        return IComActivity.class.getName();
    }

    @Override
    public String loadBaseballMatchActivity() {
        return LiveViNewActivity.class.getName();
    }

    @Override
    public String loadPCLiveActivity() {
        return UserProfileActivity.class.getName();
    }

    @Override
    public String loadLolDetailActivity() {
        return ThBiPhActivity.class.getName();
    }

    @Override
    public String loadCsDetailActivity() {
        return MatRActivityDialog.class.getName();
    }

    @Override
    public String loadDotaDetailActivity() {
        return TenBMatchActivity.class.getName();
    }

    @Override
    public String loadKogDetailActivity() {
        return DotaDetailESActivity.class.getName();
    }

    public String loadNewsVideoDetailActivity() {
        return MobLiveActivity.class.getName();
    }

    public String loadNewsTextDetailActivity() {
        return SystemNotificationActivity.class.getName();
    }

    public String loadNewsTextDetailActivityLollipop() {
        return SmallWindowPlayActivity.class.getName();
    }

    public String loadMaterialDetailActivity() {
        return StreamAnalyticsActivity.class.getName();
    }
}
