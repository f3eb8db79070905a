/*
 * Drives the anchor-invite dialog for one activity. The constructor passes the banner info to the
 * view model, creates the dialog and binds listeners, and binding also starts the first invite
 * load. Each load result reaches the invitesData observer. The observer keeps the latest list in
 * invites, using an empty list on failure or null data, and pushes it into the dialog. Item claims
 * go through submitInvite and mark the row locally on success. The detail and share buttons open a
 * web page or the share sheet, and a logged-out user is sent to login before sharing.
 */
package com.velvirex.android.main.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.vm.LiveActivitiesInviteVM;
import com.velvirex.android.main.widget.LiveActivitiesInviteDialog;

import java.util.ArrayList;
import java.util.List;

//主播邀请
public class LiveActivitiesInviteManager implements ILiveActivitiesManager{

    private FragmentActivity activity;
    private LiveActivitiesInviteVM viewModel;
    private LiveActivitiesInviteDialog dialog;
    private List<LiveActivitiesInvite> invites = new ArrayList<>();
    /**
     * Set by onDestroy; the observer checks it so that results arriving afterwards never touch the
     * dialog.
     */
    private boolean destroyed = false;

    @Override
    public void show() {
        // The dialog first shows the invites already held, then a reload replaces them through the
        // invitesData observer.
        if(dialog!=null){
            dialog.show();
            refreshDialog();
            viewModel.loadInvites();
        }
    }

    @Override
    public void onPause(boolean isChangeConfig) {
        if(isChangeConfig){
            dismissDialog();
        }
    }

    @Override
    public void onResume(boolean isChangeConfig) {
        // Only the data is reloaded here; the dialog that onPause closed is not reopened.
        if(isChangeConfig){
            viewModel.loadInvites();
        }
    }

    /**
     * Only a showing dialog is dismissed, so repeated calls have no further effect.
     */
    public void dismissDialog(){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy(){
        destroyed=true;
        dismissDialog();
    }

    private LiveActivitiesInviteManager(){}

    public LiveActivitiesInviteManager(@NonNull FragmentActivity activity, @NonNull CommonBannerInfo bannerInfo){
        this.activity = activity;
        viewModel = AppUtils.getViewModel(activity, LiveActivitiesInviteVM.class);
        viewModel.setBannerInfo(bannerInfo);
        // The dialog must exist before bindListeners runs, because bindListeners attaches the
        // dialog's click listeners.
        this.dialog = new LiveActivitiesInviteDialog(activity);
        bindListeners();
    }

    private void bindListeners(){
        // The load starts before observe is called; LiveData still hands the latest value to the
        // observer once it becomes active.
        viewModel.loadInvites();
        viewModel.invitesData.observe(activity, new Observer<LiveDataResult<List<LiveActivitiesInvite>>>() {
            @Override
            public void onChanged(LiveDataResult<List<LiveActivitiesInvite>> data) {
                if (destroyed || data==null|| activity==null || activity.isFinishing()) {
                    return;
                }
                // The list is never left null, so setInvites always receives a list.
                if(data.isSuccessed()){
                    invites = data.getData();
                    if(invites==null){
                        invites = new ArrayList<>();
                    }
                }else{
                    invites = new ArrayList<>();
                }
                refreshDialog();
            }
        });
        dialog.setOnDetailClickListener(new LiveActivitiesInviteDialog.OnDetailClickListener() {
            @Override
            public void onDetailClick() {
                openDetail();
            }
        });
        dialog.setOnShareClickListener(new LiveActivitiesInviteDialog.OnShareClickListener() {
            @Override
            public void onShareClick() {
                share();
            }
        });
        dialog.setOnItemChildClickListener(new LiveActivitiesInviteDialog.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                try {
                    // Only taps on the view with this id take effect, and only for items whose
                    // status is "1"; any other status ignores the tap.
                    if (R.id.eth == view.getId()) {
                        LiveActivitiesInvite item = (LiveActivitiesInvite) adapter.getData().get(position);
                        if (item != null) {
                            if ("1".equals(item.getStatus())) {
                                // The view stays disabled while the request is in flight, which
                                // blocks repeat submits; both callbacks enable it again.
                                view.setEnabled(false);
                                viewModel.submitInvite(item.getActivityId(), item.getId(),
                                        new LifecycleCallback<String>(activity) {
                                            @Override
                                            public void onFailed(int errorCode, @org.jetbrains.annotations.Nullable String errorMessage) {
                                                view.setEnabled(true);
                                                ToastUtils.show(TextUtils.isEmpty(errorMessage)?"网络出了小差，连接失败~":errorMessage);
                                            }

                                            @Override
                                            public void onSuccess(@org.jetbrains.annotations.Nullable String result) {
                                                view.setEnabled(true);
                                                ToastUtils.show("领取成功");
                                                ((LiveActivitiesInvite) adapter.getData().get(position)).setStatus("2");
                                                adapter.notifyItemChanged(position);
                                                // The empty Intent serves only as a change signal to
                                                // other observers of this key.
                                                LiveEventBus.get("KEY_LIVE_ACTIVITIES_INVITE_DATA_CHANGE_", Intent.class)
                                                        .post(new Intent());
                                            }
                                        });
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshDialog(){
        if(dialog!=null){
            dialog.setInvites(invites);
        }
    }

    private void openDetail(){
        if(activity!=null&&!activity.isFinishing()){
            // The detail page opens only while the activity is not finishing.
            WebActivity.start(activity, H5UrlConstant.getShareActivityDetailUrl(), "活动详情",true,-1);
        }
    }

    private void share(){
        if(activity!=null&&!activity.isFinishing()){
            // A logged-out user is routed to login and nothing is shared.
            if(!LoginManager.isLogin()){
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation(activity);
                return;
            }
            String name = AppUtils.getAppName();
            // The app name fills both format arguments of the resource string, and then the fixed
            // suffixes are appended.
            String title = AppUtils.getFormattedString(R.string.h8,name,name)+"分"+StringChartConstant.SHARE_TITLE_SUFFIX+"，撩主播";
            ShareSdkUtils.shareContent(activity,
                    new ShareSdkParamBean(title,viewModel.getBannerInfo().getLink(),title,
                            "",viewModel.getBannerInfo().getLink(),"0","5"));
        }
    }
}
