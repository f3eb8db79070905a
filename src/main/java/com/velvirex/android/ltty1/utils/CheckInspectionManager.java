/*
 * Sends text to a content-inspection request through MaterialApi and turns the reply into either
 * highlighted text or an array of flagged words for a callback. A loading dialog is shown for the
 * length of each request. Both public methods parse the JSON reply the same way. When "code" is
 * missing, when it is 200, or when the inspection type is one of three listed types, "data" is
 * read as comma-separated flagged words. Any other code only toasts the server "msg" or a fixed
 * fallback, and no callback fires. Empty replies, replies with no flagged words and parse failures
 * report onError(200). Transport failures pass their own code through.
 */
package com.velvirex.android.ltty1.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.widget.dialog.BFDialogLoading;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.InspectionType;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.api.MaterialApi;

import java.util.List;

import org.json.JSONObject;

public class CheckInspectionManager {
    /**
     * Created on the first getInstance call and then shared, so every caller uses the same
     * MaterialApi.
     */
    private static CheckInspectionManager instance;
    private MaterialApi materialApi = new MaterialApi();

    private CheckInspectionManager() {
    }

    public static CheckInspectionManager getInstance() {
        if (instance == null) {
            instance = new CheckInspectionManager();
        }
        return instance;
    }

    /**
     * type selects the success toast: 1 shows R.string.kb and any other value shows R.string.xc.
     * onHighlighted receives inspectionText with every flagged word colored red.
     */
    public void checkInspection(final int type, final String inspectionText, final String inspectionType,
                                final AppCompatActivity activity, final InsCallBack callBack) {
        final BFDialogLoading bfDialogLoading = new BFDialogLoading(activity);
        bfDialogLoading.show();
        // Both onSuccess and onFailed dismiss the dialog first, so it closes on every reply path,
        // including ones that then throw.
        materialApi.inspection(inspectionText, inspectionType, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                bfDialogLoading.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        // The three inspection types bypass the code check. For example,
                        // {"code":500,"data":"a,b"} with CMS_POST still highlights "a" and "b". A
                        // "code" that is not an int makes getInt throw, which lands in the catch
                        // and gives onError(200).
                        if (!resultObject.has("code") || resultObject.getInt("code") == 200
                                || InspectionType.CMS_POST.equals(inspectionType)
                                || InspectionType.HEADLINE_POST.equals(inspectionType)
                                || InspectionType.MATERIAL_COMMENT.equals(inspectionType)) {
                            // get throws when "data" is absent, which leads to onError(200). A
                            // JSON null becomes the text "null", which the next check treats as no
                            // flagged words.
                            String data = resultObject.get("data").toString();
                            if (!TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)) {
                                String[] s = CommondUtil.splitString(data, ",");
                                List sensitiveWord = CommondUtil.toList(s);
                                // highlight takes a String[], so the list is copied element by
                                // element, with each element cast to String.
                                String[] searchStrings = new String[sensitiveWord.size()];
                                for (int i = 0; i < sensitiveWord.size(); i++) {// 将敏感字内容过滤出来
                                    searchStrings[i] = (String) sensitiveWord.get(i);
                                }
                                // Each flagged word is passed on as a regular expression, so regex
                                // characters inside a word keep their regex meaning.
                                SpannableString searchContent = TextHighLightUtil.highlight(activity.getResources().getColor(R.color.color_ff0000), inspectionText, searchStrings);
                                Log.e("===z", "searchContent = " + searchContent);
                                ToastUtils.showToast(type == 1 ? activity.getResources().getString(R.string.kb) : activity.getResources().getString(R.string.xc));
                                callBack.onHighlighted(searchContent);
                            } else {
                                callBack.onError(200);
                            }
                        } else {
                            // This branch only toasts and never invokes the callback, so a caller
                            // waiting on the callback gets no result here.
                            String msg;
                            if (resultObject.has("msg") && !TextUtils.isEmpty(resultObject.getString("msg"))) {
                                msg = resultObject.getString("msg");
                            } else {
                                msg = "发布的内容涉嫌广告嫌疑,请修改后重试";
                            }
                            ToastUtils.showToast(msg);
                        }
                    } catch (Exception e) {
                        // Any exception from parsing, highlighting or the callback itself ends in
                        // onError(200). If that first onError call throws, it is called once more.
                        try {
                            e.printStackTrace();
                            callBack.onError(200);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            callBack.onError(200);
                        }
                    }
                } else {
                    callBack.onError(200);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure code is forwarded unchanged before the message is toasted.
                bfDialogLoading.dismiss();
                callBack.onError(code);
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * Makes the same request and does the same parsing as checkInspection, but hands the raw
     * flagged words to onResult instead of highlighting them. It always toasts R.string.xc on
     * success.
     */
    public void checkInspectionSingle(final String inspectionText, final String inspectionType,
                                      final AppCompatActivity activity, final InsSingleCallBack callBack) {
        final BFDialogLoading bfDialogLoading = new BFDialogLoading(activity);
        bfDialogLoading.show();
        materialApi.inspection(inspectionText, inspectionType, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                bfDialogLoading.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        if (!resultObject.has("code") || resultObject.getInt("code") == 200
                                || InspectionType.CMS_POST.equals(inspectionType)
                                || InspectionType.HEADLINE_POST.equals(inspectionType)
                                || InspectionType.MATERIAL_COMMENT.equals(inspectionType)) {
                            String data = resultObject.get("data").toString();
                            if (!TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)) {
                                String[] s = CommondUtil.splitString(data, ",");
                                List sensitiveWord = CommondUtil.toList(s);
                                String[] searchStrings = new String[sensitiveWord.size()];
                                for (int i = 0; i < sensitiveWord.size(); i++) {// 将敏感字内容过滤出来
                                    searchStrings[i] = (String) sensitiveWord.get(i);
                                }
                                ToastUtils.showToast(activity.getResources().getString(R.string.xc));
                                callBack.onResult(searchStrings);
                            } else {
                                callBack.onError(200);
                            }
                        } else {
                            String msg;
                            if (resultObject.has("msg") && !TextUtils.isEmpty(resultObject.getString("msg"))) {
                                msg = resultObject.getString("msg");
                            } else {
                                msg = "发布的内容涉嫌广告嫌疑,请修改后重试";
                            }
                            ToastUtils.showToast(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(200);
                    }
                } else {
                    callBack.onError(200);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                bfDialogLoading.dismiss();
                callBack.onError(code);
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * onError receives 200 for empty, unparseable or word-less replies, or the transport failure
     * code.
     */
    public interface InsCallBack {
        void onHighlighted(SpannableString searchContent);

        void onError(int code);
    }

    /**
     * onResult receives the flagged words split on commas, in reply order.
     */
    public interface InsSingleCallBack {
        void onResult(String data[]);

        void onError(int code);
    }
}
