/*
 * Drives the anchor-registration gift dialog for one activity and keeps it in step with other
 * instances. Gift lists arrive through giftsData, and the RegisterTag attached to each load
 * decides what happens. A pending load only decides whether to flag the gifts as shown. An enabled
 * non-pending load that returns gifts shows the dialog, and a disabled load just refreshes the
 * list. A claim tap calls register, whose result marks the gift, posts reward events and shows the
 * outcome. Event-bus keys carry cross-instance refreshes, the shown flag and orientation changes,
 * and landscape defers any show until portrait returns.
 */
package com.velvirex.android.main.manager;

import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.itemdata.LoginGift;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.data.LoginParams;
import com.velvirex.android.main.vm.LiveActivitesRegisterVM;
import com.velvirex.android.main.widget.AnchorRegisterGiftDialog;

import java.util.ArrayList;
import java.util.List;

//主播注册
public class LiveActivitiesRegisterManager implements ILiveActivitiesManager{

    private FragmentActivity activity;
    private AnchorRegisterGiftDialog dialog;
    private LiveActivitesRegisterVM viewModel;
    /**
     * Holds the latest gift list from giftsData, replaced by an empty list on failure or null
     * data.
     */
    private List<LoginGift> gifts = new ArrayList<>();
    /**
     * Passed to the login screen by openLogin.
     */
    private String anchorId;
    private boolean autoShow = false;
    /**
     * Set when the initial check flags the gifts as shown, or when any instance posts the
     * has-shown event; once set, the initial auto-show step is skipped.
     */
    public boolean giftShown = false;
    private boolean destroyed = false;
    /**
     * Marks a show that was requested or interrupted while the screen was not in portrait; the
     * next portrait event consumes it.
     */
    private boolean pendingShow = false;
    /**
     * Records whether the dialog was showing when onPause saw a configuration change.
     */
    private boolean reopenOnResume = false;

    private LiveActivitiesRegisterManager(){}

    public LiveActivitiesRegisterManager(@NonNull FragmentActivity activity, @Nullable String anchorId,
                                         @Nullable CommonBannerInfo commonBannerInfo, boolean autoShow) {
        this.activity = activity;
        viewModel = AppUtils.getViewModel(activity, LiveActivitesRegisterVM.class);
        this.anchorId = anchorId;
        this.autoShow = autoShow;
        this.dialog = new AnchorRegisterGiftDialog(activity);
        if(commonBannerInfo!=null){
            viewModel.setBannerInfo(commonBannerInfo);
        }
        // The dialog must exist first, because bindObservers attaches its click listener.
        bindObservers();
    }

    private void bindObservers(){
        LiveActivitesRegisterVM.RegisterTag initTag = new LiveActivitesRegisterVM.RegisterTag(true);
        // The first load is marked pending, so its result only runs the auto-show check below and
        // never opens the dialog.
        initTag.pending = true;
        viewModel.loadGifts(initTag);
        dialog.setOnGetBtClickListener(new AnchorRegisterGiftDialog.OnGetBtClickListener() {
            @Override
            public void onGetBtClick(@NonNull LoginGift item) {
                if(viewModel.isLogin()){
                    if(item==null){
                        return;
                    }
                    // Status 0 starts registration, status 2 opens the detail view, and any other
                    // status ignores the tap.
                    if(item.getStatus()==0){
                        viewModel.register(item.getActivityId(),
                                item.getPrizeType());
                    }else if(item.getStatus()==2){
                        dialog.showDetail();
                    }
                }else{
                    openLogin();
                }
            }
        });
        viewModel.giftsData.observe(activity, new Observer<LiveDataResult<List<LoginGift>>>() {
            @Override
            public void onChanged(LiveDataResult<List<LoginGift>> data) {
                if (destroyed || data==null|| activity==null || activity.isFinishing()) {
                    return;
                }
                if(data.isSuccessed()){
                    gifts = data.getData();
                    if(gifts==null){
                        gifts = new ArrayList<>();
                    }
                }else{
                    gifts = new ArrayList<>();
                }
                // A result without a RegisterTag, or with enabled false, only replaces the stored
                // list.
                if(data.getTag()!=null&&data.getTag() instanceof LiveActivitesRegisterVM.RegisterTag){
                    LiveActivitesRegisterVM.RegisterTag tag = (LiveActivitesRegisterVM.RegisterTag)data.getTag();
                    if(tag.enabled){
                        if(tag.pending){
                            // This step is skipped once giftShown is set, whether this instance
                            // set it or the has-shown event did.
                            if(autoShow&&!giftShown){
                                // A logged-in user is flagged only when hasOpenableGift finds a
                                // gift, and those gift images are preloaded first; a logged-out
                                // user is flagged unconditionally.
                                if(LoginManager.isLogin()){
                                    if(viewModel.hasOpenableGift(gifts)){
                                        viewModel.preloadGiftImages(gifts);
                                        giftShown=true;
                                        LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_HAS_SHOW_",
                                                Boolean.class).post(Boolean.TRUE);
                                    }
                                }else{
                                    giftShown=true;
                                    LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_HAS_SHOW_",
                                            Boolean.class).post(Boolean.TRUE);
                                }
                            }
                        }else if(!gifts.isEmpty()){
                            // An enabled, non-pending load shows the dialog only when it returned
                            // gifts; an empty list shows nothing.
                            showOrDefer();
                        }
                    }
                }
            }
        });
        viewModel.registerData.observe(activity, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> data) {
                if (destroyed || data==null|| activity==null || activity.isFinishing()) {
                    return;
                }
                if(data.isSuccessed()){
                    // The post carries this instance's hashCode, so the listener below reloads
                    // every other instance but skips this one.
                    LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_DATA_CHANGE_",
                            Integer.class).post(LiveActivitiesRegisterManager.this.hashCode());
                    // The result tag carries the prize type; if there is none, or no gifts are
                    // held, nothing more is done.
                    String prizeType = "";
                    if(data.getTag()!=null&&data.getTag() instanceof String){
                        prizeType = (String)data.getTag();
                    }
                    if(TextUtils.isEmpty(prizeType)||gifts==null||gifts.isEmpty()){
                        return;
                    }
                    LoginGift item = null;
                    // Only the first gift whose prize type matches is set to status 1.
                    for (LoginGift gift:gifts){
                        if(gift==null){
                            continue;
                        }
                        if(prizeType.equals(gift.getPrizeType())){
                            gift.setStatus(1);
                            item = gift;
                            break;
                        }
                    }
                    if(item!=null){
                        String status = DefaultV.notNull(data.getData());
                        // Reward events depend on both values. Status "1" with prize "1" posts the
                        // GET_QZ key, and status "1" with prize "2" or status "2" with prize "3"
                        // posts the broadcast key. Other pairs post nothing, and the result dialog
                        // shows in every case.
                        if(status.equals("1")&&item.getPrizeType().equals("1")){
                            LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_QZ_", Boolean.class)
                                    .post(Boolean.TRUE);
                        }else if(status.equals("1")&&item.getPrizeType().equals("2")){
                            LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class)
                                    .post(Boolean.TRUE);
                        }else if(status.equals("2")&&item.getPrizeType().equals("3")){
                            LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class)
                                    .post(Boolean.TRUE);
                        }
                        dialog.showGiftResult(item,gifts,status);
                    }
                }else{
                    // A failed registration only shows its error message as a toast.
                    ToastUtils.show(DefaultV.notNull(data.getErrorMsg()));
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_DATA_CHANGE_", Integer.class)
                .observe(activity, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer notifyHash) {
                        if (destroyed) {
                            return;
                        }
                        // A hash equal to this instance's own is skipped. Other instances close
                        // their dialog and reload with enabled false, which refreshes gifts
                        // without reopening the dialog.
                        if(notifyHash!=null&&LiveActivitiesRegisterManager.this.hashCode()!=notifyHash.intValue()){
                            dismissDialog();
                            viewModel.loadGifts(new LiveActivitesRegisterVM.RegisterTag(false));
                        }
                    }
                });
        LiveEventBus.get("KEY_LIVE_ACTIVITYS_REGISTER_HAS_SHOW_",
                Boolean.class).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (destroyed) {
                    return;
                }
                giftShown = true;
            }
        });
        // The key ends with this activity's hashCode, so only orientation events for this activity
        // are received.
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_"+activity.hashCode(), Boolean.class)
                .observe(activity, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLandscape) {
                        // Going landscape closes a visible dialog and remembers it; returning to
                        // portrait reopens it through showOrDefer and then clears the flag.
                        if(isLandscape){
                            if(dialog!=null) {
                                if(dialog.isShowing()){
                                    dismissDialog();
                                    pendingShow = true;
                                }
                            }
                        }else{
                            if(pendingShow){
                                showOrDefer();
                            }
                            pendingShow = false;
                        }
                    }
                });
    }

    /**
     * The login screen opens for a result with request code 3002, carrying channel type "1" and
     * this anchor's id.
     */
    private void openLogin(){
        LoginParams loginParams = new LoginParams();
        loginParams.setChannelType("1");
        loginParams.setAnchorId(anchorId);
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .withSerializable("params", loginParams)
                .navigation(activity, 3002);
    }

    @Override
    public void show(){
        showOrDefer();
    }

    @Override
    public void onPause(boolean isChangeConfig) {
        if(isChangeConfig){
            // Captured before dismissDialog runs, since after it isShowing would be false.
            reopenOnResume = dialog!=null&&dialog.isShowing();
            dismissDialog();
        }
    }

    @Override
    public void onResume(boolean isChangeConfig) {
        if(isChangeConfig){
          // Only a dialog still showing, or showing before the configuration change, is reopened,
          // with fresh data.
          if(reopenOnResume||(dialog!=null&&dialog.isShowing())){
              reopenOnResume = false;
              // The reload uses an enabled tag, so the giftsData observer decides whether the
              // dialog reappears.
              showDialog(true);
          }
        }
    }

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

    public void showOrDefer() {
        // Any orientation other than portrait, including undefined, defers the show.
        boolean isPortrait = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if(!isPortrait){
            pendingShow = true;
            return;
        }
        showDialog(false);
    }

    public void showDialog(boolean fetchDirectly){
        // A showing dialog is closed first, so the new content opens it fresh.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        if(fetchDirectly){
            // The giftsData observer handles the reloaded list.
            viewModel.loadGifts(new LiveActivitesRegisterVM.RegisterTag(true));
        }else{
            if(gifts!=null&&!gifts.isEmpty()){
                // Cached gifts are shown at once, with no reload.
                dialog.showGifts(gifts);
            }else{
                //先请求数据，返回后再展示dialog
                viewModel.loadGifts(new LiveActivitesRegisterVM.RegisterTag(true));
            }
        }
    }
}
