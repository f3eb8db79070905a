/*
 * Runs a server content check on text before it is published, through one lazily created manager.
 * checkInspection shows a loading dialog and sends the title and type to LiveHttpApi. It then
 * reads the JSON reply, and can end in one of three ways: it toasts a rejection, it highlights the
 * flagged keywords in the title in red and returns the result through onHighlight, or it reports
 * onResult(200) as a pass. Transport failures go to onResult with the error code.
 */
package com.velvirex.android.baselib.utils.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.widget.dialog.BFDialogLoading;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.InspectionType;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CheckInspectionManager {
    private static CheckInspectionManager instance;
    /**
     * Each check goes through this one API instance, held for the life of the singleton.
     */
    private LiveHttpApi httpApi = new LiveHttpApi();

    private CheckInspectionManager() {

    }

    /**
     * Wraps the array as a fixed-size list view, or returns null when the array is null.
     */
    private static <T> List<T> toList(T[] arrays) {
        if (arrays != null)
            return Arrays.asList(arrays);
        return null;
    }

    /**
     * The instance is created on the first call and then reused. No locking is involved.
     */
    public static CheckInspectionManager getInstance() {
        if (instance == null) {
            instance = new CheckInspectionManager();
        }
        return instance;

    }


    /**
     * Each keyword is compiled as a regular expression, and every match gets a foreground span in
     * the given color value. If a keyword is not a valid pattern, the exception stops the loop,
     * and the spans applied before it are kept. For example, keywords {"ad"} on "bad ad" color the
     * ranges 1–3 and 4–6.
     */
    private static SpannableString highlightKeywords(final int colorId, String source, String[] keywords) {
        SpannableString result = new SpannableString(source);
        try {
            for (int i = 0; i < keywords.length; i++) {
                Matcher m = Pattern.compile(keywords[i]).matcher(result);
                while (m.find()) {
                    final int start = m.start();
                    final int end = m.end();
                    result.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * With a non-empty separator, square brackets are stripped before splitting: "[ad,promo]" with
     * "," becomes {"ad","promo"}. An empty separator returns the whole string as one keyword. A
     * string that is empty after stripping, such as "[]", gives null.
     */
    private static String[] splitKeywords(String ary, String c) {
        if (!TextUtils.isEmpty(c)) {
            ary = ary.replace("[", "").replace("]", "");
        }
        return !TextUtils.isEmpty(ary) ? (!TextUtils.isEmpty(c) ? ary.split(c) : new String[]{ary}) : null;
    }

    /**
     * The loading dialog shown here is dismissed in both onSuccess and onFailed before anything
     * else runs.
     */
    public void checkInspection(int cmsId, String title, String type, AppCompatActivity activity, InsCallBack insCallBack) {
        BFDialogLoading dialogLoading = new BFDialogLoading(activity);
        dialogLoading.show();
        httpApi.inspection(title, type, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                dialogLoading.dismiss();
                // An empty response body counts as a pass.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        if (jb.has("code")) {
                            int code = jb.getInt("code");
                            // A non-200 code shows a toast and stops, unless the type equals one
                            // of the three exempt InspectionType values; those continue to the
                            // keyword check.
                            if (code != 200 && !(InspectionType.CMS_POST.equals(type) || InspectionType.HEADLINE_POST.equals(type) || InspectionType.MATERIAL_COMMENT.equals(type))) {
                                String msg = "发布的内容涉嫌广告嫌疑,请修改后重试";
                                if (jb.has("msg")) {
                                    String m = jb.getString("msg");
                                    if (!TextUtils.isEmpty(m)) {
                                        msg = m;
                                    }
                                }
                                ToastUtils.show(msg);
                                return;
                            }

                        }
                        // A missing "data" field throws, and the catch below turns that into
                        // onResult(200).
                        String m = jb.get("data").toString();
                        // A JSON null for "data" turns into the text "null", which is also treated
                        // as "no keywords".
                        if (!TextUtils.isEmpty(m) && !"null".equalsIgnoreCase(m)) {
                            // 拆分返回的关键词并进行文字高亮, 然后回调给界面处理显示逻辑
                            List<String> strings = toList(splitKeywords(m, ","));
                            // The data was non-empty but became empty after removing brackets, for
                            // example "[]". Nothing was flagged, so this counts as a pass.
                            if (strings == null) {
                                insCallBack.onResult(200);
                                return;
                            }
                            String[] strings1 = new String[strings.size()];
                            for (int i = 0; i < strings.size(); i++) {
                                strings1[i] = strings.get(i);
                            }
                            // The flagged words are highlighted in the title that was sent, not in
                            // any server text. This path calls only onHighlight, never onResult.
                            SpannableString spannableString = highlightKeywords(activity.getResources().getColor(R.color.color_ff0000), title, strings1);
                            ToastUtils.show("发布的内容涉嫌广告嫌疑,请修改后重试");
                            insCallBack.onHighlight(spannableString);
                            return;
                        }
                        insCallBack.onResult(200);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Any parse error counts as a pass, so a malformed reply does not block
                        // publishing.
                        insCallBack.onResult(200);
                    }
                } else {
                    insCallBack.onResult(200);
                }
            }

            @Override
            public void onFailed(int errorCode, String e) {
                dialogLoading.dismiss();
                // The server or network error code goes to the caller, and the error text is
                // toasted.
                insCallBack.onResult(errorCode);
                ToastUtils.show(e);
            }
        });

    }


    /**
     * Each check ends in onResult, in onHighlight, or, for a non-exempt non-200 code, in a toast
     * alone with neither callback. Callers waiting on a callback must allow for that last case.
     */
    public interface InsCallBack {
        void onResult(int code);

        void onHighlight(SpannableString msg);
    }


}
