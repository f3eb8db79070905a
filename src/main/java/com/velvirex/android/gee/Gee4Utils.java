/*
 * Runs a captcha check, then confirms its result with the server and reports the outcome through
 * GeeListener. verify() checks WebView support, replaces any earlier captcha client and starts the
 * new one. A passed captcha's JSON becomes a GeeValidateCheckV4 sent through GeeApi, whose reply
 * reaches onSuccess or onFailed. Hosts forward configuration changes and call destroy() when done;
 * after that, results are dropped because the listener is null.
 */
package com.velvirex.android.gee;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.geetest.captcha.GTCaptcha4Client;
import com.player.util.ToastUtils;
import com.velvirex.android.common.callback.LifecycleCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Gee4Utils {
    private Context context;
    private GeeListener listener;
    private GTCaptcha4Client captchaClient;

    private GeeApi api = new GeeApi();

    public Gee4Utils(Context context, GeeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Nulls the listener so callbacks still in flight, including a server reply, reach no one.
     */
    public void destroy() {
        if (captchaClient != null) {
            captchaClient.destroy();
        }
        this.listener = null;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (captchaClient != null) {
            captchaClient.configurationChanged(configuration);
        }
    }

    public void verify() {
        //1、判断极验WebView是否支持
        Pair<Boolean, String> supportWebView = GTCaptcha4Client.isSupportWebView(context);
        // Stops only when WebView is unsupported and there is a message to toast; unsupported with
        // an empty message still goes on to verification.
        if (!supportWebView.first && !TextUtils.isEmpty(supportWebView.second)) {
            ToastUtils.show(supportWebView.second);
            return;
        }

        // pauseTimers and resumeTimers act on every WebView in the process, so this pair leaves
        // WebView timers running before the captcha page loads.
        WebView tempWebView = new WebView(context);
        tempWebView.pauseTimers();
        tempWebView.resumeTimers();
        tempWebView.destroy();

        //2、初始化极验验证
        if (captchaClient != null) {
            captchaClient.destroy();
        }
        captchaClient = CaptchaUtils.INSTANCE.createClient(context)
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean status, String result) {
                        //建议通过status状态码判断分支，而不是result结果
                        Log.e("Gee4Utils", "onSuccess: " + result + ", status: " + status);

                        if (status) { //验证成功
                            try {
                                // Reads snake_case keys from the captcha result. A missing key
                                // throws JSONException, which is only printed, and the listener is
                                // not told.
                                JSONObject json = new JSONObject(result);
                                String lotNumber = json.getString("lot_number");
                                String captchaOutput = json.getString("captcha_output");
                                String passToken = json.getString("pass_token");
                                String genTime = json.getString("gen_time");

                                GeeValidateCheckV4 check = new GeeValidateCheckV4();
                                check.setLotNumber(lotNumber);
                                check.setCaptchaOutput(captchaOutput);
                                check.setPassToken(passToken);
                                check.setGenTime(genTime);
                                // The context must be a LifecycleOwner, such as an AndroidX
                                // activity, or this cast throws; the request is tied to that
                                // lifecycle.
                                api.validateCheck(check, new LifecycleCallback<String>((LifecycleOwner) context) {

                                    @Override
                                    public void onFailed(int errorCode, String errorMsg) {
                                        if (listener != null) {
                                            listener.onFailed(errorCode, errorMsg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        Log.e("Gee4Utils", "onSuccess: " + result + ", status: " + status);
                                        if (listener != null) {
                                            listener.onSuccess();
                                        }
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A false status means the user's answer was rejected; it is reported
                            // locally with code -1, with no server call.
                            if (listener != null) {
                                listener.onFailed(-1, "用户答案验证错误");
                            }
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String errorMsg) { //当请求配置或初始化失败时触发
                        // Logs whether the failure arrived on the main thread.
                        Log.e("Gee4Utils", "onFailure:" + errorMsg + ", " + (Looper.getMainLooper() == Looper.myLooper()));
                        if (listener != null) {
                            listener.onFailed(-1, errorMsg);
                        }
                    }
                })
                .verifyWithCaptcha();
    }

    /**
     * 极验回调
     */
    public interface GeeListener {
        void onSuccess();

        void onFailed(int code, String msg);
    }


}
