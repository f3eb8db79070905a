/*
 * Drives the lucky boxes for the logged-in user. loadLuckyBox fetches the box group, computes a
 * remaining value for its next box from a stored number keyed by user, day and box index, and
 * posts the group to groupLiveData. receiveReward and receiveLuckyBox send box actions for the
 * same user and report to a LifecycleCallback; when no user id is available, both skip the request
 * silently. startTimer and stopTimer share one Timer field, so at most one task ticks at a time.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dueeeke.videoplayer.util.SharedPreferenceUtil;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBox;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBoxGroup;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LuckyBoxPresenter extends BaseViewModel {
    private LiveHttpApi liveApi = new LiveHttpApi();
    public MutableLiveData<LuckyBoxGroup> groupLiveData = new MutableLiveData<>();
    private Timer timer;

    public LuckyBoxPresenter(@NonNull Application application) {
        super(application);
    }

    private Long getUserId() {
        Long id = LoginManager.getUid2();
        // A uid of 0 counts as not logged in, and callers then return without calling any
        // listener.
        if (id == 0) {
            return null;
        }
        return id;
    }


    public void loadLuckyBox() {
        Long uid = getUserId();
        if (uid == null) {
            return;
        }
        liveApi.getLuckyBoxes(uid + "", new ScopeCallback<LuckyBoxGroup>(this) {
            @Override
            public void onSuccess(LuckyBoxGroup luckyBoxGroup) {
                try {
                    if (luckyBoxGroup != null && luckyBoxGroup.getNext() != null) {
                        LuckyBox luckyBox = luckyBoxGroup.getNext();
                        long uid = LoginManager.getUserInfo().getUid();
                        int idx = luckyBox.getIndex();
                        // The day part of the key is formatted from the server's currentTime
                        // rather than the device clock, so the stored entry follows the server's
                        // day.
                        String currentTime = luckyBox.getCurrentTime();
                        // uid_yyyy-MM-dd_idx
                        String key = uid + "_" + DateUtil.formatTime(StringParser.parseLong(currentTime), "yyyy-MM-dd");
                        key += "_" + idx;
                        long b = 1000;
                        // The stored value plus 1000 is subtracted from the countdown: a stored
                        // 5000 and a countdown of 9000 give 9000 - 6000 = 3000.
                        long openTime = SharedPreferenceUtil.getInstance(AppUtils.getAppContext()).getLong(key) + b;
                        long downTime = luckyBox.getCountdown();
                        long l = downTime - openTime;
                        // A stored value at or past the countdown gives a negative result, which
                        // is clamped: a stored 9000 with a countdown of 9000 gives -1000, which
                        // becomes 0.
                        if (l < 0) {
                            l = 0;
                        }
                        luckyBox.setOpenTime(l + "");
                        luckyBox.setKey(key);
                    }
                } catch (Exception e) {
                    // Any exception here is only logged, and the group is still posted, possibly
                    // without openTime or key on its next box.
                    e.printStackTrace();
                }
                groupLiveData.setValue(luckyBoxGroup);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                // On failure an empty group is posted rather than null, so observers always
                // receive a non-null value.
                groupLiveData.setValue(new LuckyBoxGroup());
            }
        });
    }


    public void receiveReward(String id, LifecycleCallback<String> listener) {
        Long uid = getUserId();
        if (uid == null) {
            return;
        }
        liveApi.openBox(uid + "", id, new ScopeCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String error) {
                if (listener != null) {
                    // An empty server message is replaced by a fixed network-error text, and a
                    // null listener makes the failure silent.
                    listener.onFailed(errorCode, TextUtils.isEmpty(error) ? "网络异常，请稍后重试" : error);
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.optInt("code");
                    // Only a JSON body with code 200 counts as success; any other code goes to
                    // onFailed with the body's msg.
                    if (200 == code) {
                        int leftAmount = o.optInt("leftAmount");
                        if (listener != null) {
                            listener.onSuccess("领取成功");
                        }
                    } else {
                        String msg = o.optString("msg");
                        onFailed(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be parsed becomes failure -1 with a fixed message.
                    onFailed(-1, "操作失败，请稍后重试");
                }
            }
        });
    }

    public void receiveLuckyBox(int id, LifecycleCallback<String> listener) {
        Long uid = getUserId();
        if (uid == null) {
            return;
        }
        // The listener is handed straight to the API, so its callbacks come from LiveHttpApi, not
        // from this class.
        liveApi.reportBoxOnline(uid + "", id, listener);
    }

    public void startTimer(TimerTask timerTask) {
        // Cancelling first means repeated calls never leave an older Timer running, and a null
        // task just stops the current one.
        stopTimer();
        if (timerTask == null) {
            return;
        }
        timer = new Timer();
        // The first run comes after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread, not the main thread.
        timer.schedule(timerTask, 1000, 1000);
    }


    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                // A cancelled Timer cannot schedule again, so the field is cleared and startTimer
                // builds a new one.
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
