/*
 * Runs an admin's moderation actions on one community post. showPopup stores the target bean and
 * opens a drop-down with a mute entry and a delete entry. Mute opens a duration dialog, then asks
 * the server for the user's current ban status: an active ban shows a tip dialog, otherwise the
 * chosen duration is submitted. Delete opens a reason dialog, submits the deletion, and on success
 * broadcasts the post id over LiveEventBus. The dialogs share three fields: blockBean (the
 * target), the freshly built option list, and selectedIndex (written when a dialog is confirmed).
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.SelectData;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockPop;
import com.velvirex.android.ltty1.widget.CommunityPostBlockDialog;
import com.velvirex.android.ltty1.widget.CommunityPostBlockTipDialog;
import com.velvirex.android.ltty1.widget.CommunityPostDeleteDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CommunityBlockProvider {
    private LifecycleOwner lifecycleOwner;
    private Activity activity;
    private CommunityHttpApi httpApi = new CommunityHttpApi();
    private boolean requesting = false;
    /**
     * Starts as an empty bean so dialogs have a non-null target before showPopup or setBlockBean
     * replaces it; showBlockDialog reads its nickname straight away.
     */
    private CommunityBlockBean blockBean = new CommunityBlockBean();
    private List<SelectData> blockOptions;
    private CommunityPostBlockDialog blockDialog;
    private List<SelectData> deleteOptions;
    private CommunityPostDeleteDialog deleteDialog;
    /**
     * Position confirmed in whichever dialog was used last; it indexes blockOptions or
     * deleteOptions depending on which flow wrote it.
     */
    private int selectedIndex;

    public CommunityBlockProvider(Activity activity, LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * 设置透明度
     */
    private void setWindowAlpha(Activity activity, float f) {
        // Lowering the window's alpha dims the whole activity behind the popup; any failure, for
        // example a missing window, is only logged so the popup still works.
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = f;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bean, options and selection into finals before the request, so a later popup or
     * dialog that overwrites the fields cannot change what this reply submits.
     */
    private void requestBlockStatus(LifecycleOwner lifecycleOwner) {
        final CommunityBlockBean requestBean = blockBean;
        final List<SelectData> requestOptions = blockOptions;
        final int requestIndex = selectedIndex;
        httpApi.getBlockPopup(requestBean.getUserId(), new LifecycleCallback<CommunityBlockPop>(lifecycleOwner) {
            @Override
            public void onSuccess(CommunityBlockPop data) {
                if (data != null) {
                    // A value of exactly 1 means the user is already muted; any other value lets
                    // the new mute go ahead.
                    if (1 == data.getIsBanned()) {
                        //禁言中
                        if (activity != null) {
                            showBanTip(activity, data);
                        }
                    } else {
                        if (lifecycleOwner != null) {
                            submitBlock(lifecycleOwner, requestBean, requestOptions, requestIndex);
                        }
                    }
                } else {
                    // A null body is treated as a failure with an empty message, which falls back
                    // to the generic R.string.ew toast.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? activity.getString(R.string.ew) : errorMsg);
            }
        });
    }

    /**
     * Runs when the status reply arrives, with the bean, options and choice captured when the
     * status request was sent.
     */
    private void submitBlock(LifecycleOwner lifecycleOwner, CommunityBlockBean blockBean, List<SelectData> blockOptions, int selectedIndex) {
        if (blockBean != null) {
            // Only the option whose text equals "永久" is sent as banned type "1"; every other
            // option is type "0". In both cases the option's display text itself is sent as the
            // day count.
            if ("永久".equals(blockOptions.get(selectedIndex).text)) {
                //永久
                blockBean.setDayNum(blockOptions.get(selectedIndex).text);
                blockBean.setBannedType("1");
            } else {
                blockBean.setDayNum(blockOptions.get(selectedIndex).text);
                blockBean.setBannedType("0");
            }
            httpApi.banUser(blockBean, new LifecycleCallback<String>(lifecycleOwner) {
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? activity.getString(R.string.ew) : errorMsg);
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            // A success toast needs both a code of 200 and a boolean true "data"
                            // field; any other reply shows the server's "msg", and a body that
                            // fails to parse shows the generic text. An empty body shows nothing.
                            if (200 == jsonObject.optInt("code") && jsonObject.optBoolean("data")) {
                                ToastUtils.showToast(AppUtils.getString(R.string.cw));
                            } else {
                                onFailed(-1, jsonObject.optString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(-1, "");
                    }
                }
            });
        }
    }

    private void submitDelete(LifecycleOwner lifecycleOwner) {
        if (blockBean != null) {
            String reason;
            // The server type is the one-based dialog position, so the third reason (index 2) is
            // sent as "3" together with that reason's text.
            String type = String.valueOf(selectedIndex + 1);
            reason = deleteOptions.get(selectedIndex).text;
            // Unlike the mute flow, nothing is captured here: blockBean and selectedIndex are read
            // when the request is built, and blockBean is read again when the reply arrives.
            httpApi.deletePost(blockBean.getPostId(), reason, type, new LifecycleCallback<String>(lifecycleOwner) {
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? activity.getString(R.string.ew) : errorMsg);
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            if (200 == jsonObject.optInt("code")) {
                                ToastUtils.showToast(AppUtils.getString(R.string.c8));
                                // Observers of this key receive the deleted post's id, so other
                                // screens can react without holding a reference to this provider.
                                LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).post(blockBean.getPostId());
                            } else {
                                onFailed(-1, jsonObject.optString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(-1, "");
                    }
                }
            });
        }
    }

    /**
     * Returns the time from now until the end time as days, hours and minutes, leaving out zero
     * parts. For a gap of 90,061,000 ms: 1 day, remainder 3,661,000 gives 1 hour, remainder 61,000
     * gives 1 minute, so the result is "1天1小时1分钟". A gap that is past or under a minute gives an
     * empty string. An unparseable input is returned unchanged.
     */
    private String formatRemainingTime(String endTimeStr) {
        try {
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(currentTime);
            // Formatting and re-parsing the current time drops its milliseconds, so both dates are
            // compared at whole-second precision.
            Date now = formatter.parse(dateString);
            final Date end = formatter.parse(endTimeStr);
            long remainTime = end.getTime() - now.getTime();
            int day = (int) (remainTime / (24 * 60 * 60 * 1000));
            int hour = (int) (remainTime % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
            int min = (int) (remainTime % (24 * 60 * 60 * 1000) % (60 * 60 * 1000)) / (60 * 1000);
            StringBuilder stringBuilder = new StringBuilder();
            if (day > 0) {
                stringBuilder.append(day + "");
                stringBuilder.append("天");
            }

            if (hour > 0) {
                stringBuilder.append(hour + "");
                stringBuilder.append("小时");
            }

            if (min > 0) {
                stringBuilder.append(min + "");
                stringBuilder.append("分钟");
            }
            return stringBuilder.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTimeStr;
    }

    /**
     * 显示禁言提示
     *
     * @param activity
     */
    private void showBanTip(Activity activity, CommunityBlockPop data) {
        // Builds the tip dialog's four texts. The ban start time is shortened to minutes; if it
        // cannot be parsed, the raw server string is used instead.
        String username = "@" + data.getNickname();
        String bannedTime;
        try {
            Date creationDate = TimeUtil.parseDate(data.getBannedTime(), "yyyy-MM-dd HH:mm:ss");
            String bantime = TimeUtil.formatDate(creationDate, "yyyy-MM-dd HH:mm");
            bannedTime = AppUtils.getString(R.string.cl) + bantime + AppUtils.getString(R.string.cg);
        } catch (Exception e) {
            e.printStackTrace();
            bannedTime = AppUtils.getString(R.string.cl) + data.getBannedTime() + AppUtils.getString(R.string.cg);
        }
        String banNum = AppUtils.getString(R.string.c4) + data.getDayNum() + AppUtils.getString(R.string.cm);
        String tipText = AppUtils.getString(R.string.c3);
        // The span colours only the lead-in text, so the remaining-time part after it keeps the
        // dialog's default colour.
        SpannableString tip = new SpannableString(tipText + formatRemainingTime(data.getRemoveBannedTime()));
        ForegroundColorSpan blackTip = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_333333)); // BlackTip
        tip.setSpan(blackTip, 0, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CommunityPostBlockTipDialog dialog = new CommunityPostBlockTipDialog(activity, username, bannedTime, banNum, tip);
        dialog.show();
    }

    public void setBlockBean(CommunityBlockBean blockBean) {
        this.blockBean = blockBean;
    }

    /**
     * Stores the target bean, then shows the action popup below the anchor view. Both entries
     * dismiss the popup before opening their dialog. Dismissal, by either path or by an outside
     * touch, restores full window alpha.
     */
    public void showPopup(CommunityBlockBean blockBean, View view) {
        if (activity != null) {
            this.blockBean = blockBean;
            PopupWindow popupWindow = new PopupWindow(activity);
            View layout = LayoutInflater.from(activity).inflate(R.layout.an, null);
            layout.findViewById(R.id.rtx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    showBlockDialog(activity);
                }
            });
            layout.findViewById(R.id.p2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    showDeleteDialog(activity);
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1.0f);
                }
            });
            popupWindow.setContentView(layout);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A transparent background drawable is set so the outside-touch and focus settings can
            // dismiss the popup without showing a visible frame.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            ScreenUtils.getScreenHeight(activity);
            PopupWindowCompat.showAsDropDown(popupWindow, view, 0, 0, 5);
            // Dimming happens after the popup is shown; the dismiss listener above is what undoes
            // it.
            setWindowAlpha(activity, 0.6f);
        }
    }

    /**
     * Rebuilds six duration options on every call. The confirmed position is stored in
     * selectedIndex, and the status check then decides between showing the ban tip and submitting
     * the mute.
     */
    public void showBlockDialog(Activity activity) {
        blockOptions = new ArrayList<>();
        blockOptions.add(new SelectData(AppUtils.getString(R.string.co), false));
        blockOptions.add(new SelectData(AppUtils.getString(R.string.ct), false));
        blockOptions.add(new SelectData(AppUtils.getString(R.string.ck), false));
        blockOptions.add(new SelectData(AppUtils.getString(R.string.cp), false));
        blockOptions.add(new SelectData(AppUtils.getString(R.string.cs), false));
        blockOptions.add(new SelectData(AppUtils.getString(R.string.cq), false));
        blockDialog = new CommunityPostBlockDialog(activity, blockOptions, blockBean.getNickName());
        blockDialog.setClickListener(new CommunityPostBlockDialog.ClickListener() {
            @Override
            public void onSureClick(int position) {
                blockDialog.dismiss();
                selectedIndex = position;
                if (lifecycleOwner != null) {
                    requestBlockStatus(lifecycleOwner);
                }
            }

            @Override
            public void onCancelClick(int position) {
                blockDialog.dismiss();
            }

            @Override
            public void onMessageClick(int position) {
                blockDialog.dismiss();
                // Uses the provider's own activity and current blockBean fields rather than the
                // method parameter.
                MesDetailsActivity.start(CommunityBlockProvider.this.activity, CommunityBlockProvider.this.blockBean);
            }
        });
        blockDialog.show();
    }

    /**
     * Rebuilds five reason options on every call; confirming stores the position and submits the
     * delete straight away, with no status check.
     */
    public void showDeleteDialog(Activity activity) {
        deleteOptions = new ArrayList<>();
        deleteOptions.add(new SelectData(AppUtils.getString(R.string.cr), false));
        deleteOptions.add(new SelectData(AppUtils.getString(R.string.c1), false));
        deleteOptions.add(new SelectData(AppUtils.getString(R.string.cv), false));
        deleteOptions.add(new SelectData(AppUtils.getString(R.string.c2), false));
        deleteOptions.add(new SelectData(AppUtils.getString(R.string.c6), false));
        deleteDialog = new CommunityPostDeleteDialog(activity, deleteOptions);
        deleteDialog.setSureOrCancelListener(new CommunityPostDeleteDialog.SureOrCancelListener() {
            @Override
            public void onSureClick(int position) {
                deleteDialog.dismiss();
                selectedIndex = position;
                if (lifecycleOwner != null) {
                    submitDelete(lifecycleOwner);
                }
            }

            @Override
            public void onCancelClick(int position) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
