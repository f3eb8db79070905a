package com.velvirex.android.main.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dueeeke.videoplayer.util.SharedPreferenceUtil;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBox;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBoxGroup;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.vm.LuckyBoxPresenter;
import com.velvirex.android.main.widget.LuckyBoxDialog;

import java.util.TimerTask;

/**
 * Lucky boxes of the live room: loads the day's boxes, counts down the next one while the anchor
 * is live (the time watched is kept per box, so it survives leaving the room), reports a finished
 * countdown, and opens a ready box from the grid dialog.
 */
public class LuckyBoxManager {

    public interface OnLuckyBoxGroupListener {
        void onLuckyBoxGroup(LuckyBoxGroup group);
    }

    private final FragmentActivity activity;
    private final Fragment fragment;
    private final LucyBoxEventListener eventListener;
    private final LuckyBoxPresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnLuckyBoxGroupListener groupListener;
    private LuckyBoxDialog dialog;
    private LuckyBoxGroup group;
    private boolean isLive;
    private boolean isRunning;
    private boolean released;

    public LuckyBoxManager(FragmentActivity activity, Fragment fragment, LucyBoxEventListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.eventListener = listener;
        this.presenter = new ViewModelProvider(fragment).get(LuckyBoxPresenter.class);
        presenter.groupLiveData.observe(fragment, this::onGroupLoaded);
    }

    public void setOnLuckyBoxGroupListener(OnLuckyBoxGroupListener listener) {
        this.groupListener = listener;
    }

    /**
     * Loads the boxes; nothing is requested while logged out.
     */
    public void loadLuckyBoxGroup() {
        if (released || !LoginManager.isLogin()) {
            return;
        }
        presenter.loadLuckyBox();
    }

    /**
     * Opens the grid dialog with the boxes last loaded.
     */
    public void showLuckyBox() {
        if (released || activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LuckyBoxDialog(activity);
            dialog.setOnItemClickListener((adapter, view, position) -> {
                Object item = adapter.getItem(position);
                if (item instanceof LuckyBox) {
                    openBox((LuckyBox) item);
                }
            });
        }
        dialog.setDataAndShow(group != null ? group.getBoxes() : null);
    }

    /**
     * The countdown runs only while the anchor is live.
     */
    public void setLiveStatus(boolean live) {
        this.isLive = live;
        updateRunning();
    }

    public void onLoginStateChanged(boolean login) {
        if (login) {
            loadLuckyBoxGroup();
        } else {
            onGroupLoaded(new LuckyBoxGroup());
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The grid dialog is laid out for portrait, so it is closed on turning to landscape.
     */
    public void onOrientationChanged(boolean isLand) {
        if (isLand && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        released = true;
        presenter.stopTimer();
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void onGroupLoaded(LuckyBoxGroup loaded) {
        if (released) {
            return;
        }
        this.group = loaded;
        if (dialog != null) {
            dialog.setData(loaded != null ? loaded.getBoxes() : null);
        }
        if (groupListener != null && loaded != null) {
            groupListener.onLuckyBoxGroup(loaded);
        }
        updateRunning();
    }

    private LuckyBox nextBox() {
        return group != null ? group.getNext() : null;
    }

    private void updateRunning() {
        LuckyBox next = nextBox();
        boolean live = isLive || (eventListener != null && eventListener.isAnchorLive());
        boolean run = !released && live && next != null && next.getKey() != null;
        if (run == isRunning) {
            return;
        }
        isRunning = run;
        if (run) {
            presenter.startTimer(new TimerTask() {
                @Override
                public void run() {
                    handler.post(LuckyBoxManager.this::tick);
                }
            });
        } else {
            presenter.stopTimer();
        }
        if (eventListener != null) {
            eventListener.onRunningChanged(run);
        }
    }

    /**
     * One second watched: the remaining time of the next box drops by a second, the time watched
     * is stored under the box's key, and at zero the box is reported as earned.
     */
    private void tick() {
        LuckyBox next = nextBox();
        if (released || !isRunning || next == null) {
            return;
        }
        long left = Math.max(0, StringParser.toLong(next.getOpenTime()) - 1000);
        next.setOpenTime(String.valueOf(left));
        // The presenter reads the stored value back as the time already watched, plus a second.
        long watched = Math.max(0, next.getCountdown() - left - 1000);
        SharedPreferenceUtil.getInstance(AppUtils.getAppContext()).putLong(next.getKey(), watched);
        if (dialog != null && dialog.isShowing()) {
            dialog.updateCountdown(next.getIndex());
        }
        if (left <= 0) {
            isRunning = false;
            presenter.stopTimer();
            if (eventListener != null) {
                eventListener.onRunningChanged(false);
            }
            presenter.receiveLuckyBox(next.getIndex(), new LifecycleCallback<String>(fragment) {
                @Override
                public void onSuccess(String s) {
                    loadLuckyBoxGroup();
                }

                @Override
                public void onFailed(int errorCode, String error) {
                    loadLuckyBoxGroup();
                }
            });
        }
    }

    /**
     * Only a ready box (status "2") can be opened; the outcome goes to the room's listener.
     */
    private void openBox(LuckyBox box) {
        if (!"2".equals(box.getOpenStatus())) {
            return;
        }
        presenter.receiveReward(String.valueOf(box.getIndex()), new LifecycleCallback<String>(fragment) {
            @Override
            public void onSuccess(String s) {
                if (eventListener != null) {
                    eventListener.onOpenResult(true, s);
                }
                loadLuckyBoxGroup();
            }

            @Override
            public void onFailed(int errorCode, String error) {
                if (eventListener != null) {
                    eventListener.onOpenResult(false, error);
                }
            }
        });
    }
}
