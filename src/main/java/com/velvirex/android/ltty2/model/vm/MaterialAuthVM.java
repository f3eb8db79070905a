/*
 * Drives the expert certification form: it requests a phone verification code, loads an existing
 * application, and submits a new or updated one after uploading its photos. Results reach the UI
 * through three LiveDataWrap fields, one per operation, each set with either data or an error code
 * and message. Submission runs as a chain: an optional ID photo upload, then a parallel upload of
 * the remaining photos, then a save or update request chosen by the bean's submit type. Every
 * network call is registered through onScopeStart, and the parallel upload batch shares the count
 * field across its callbacks.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.ui.auth.data.PhoneCodeGetEvent;
import com.velvirex.android.ltty1.ui.auth.data.SpecialAuthSubmitBean;
import com.velvirex.android.ltty1.ui.auth.data.SpecialReviewBean;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.ui.profile.http.ProfileHttp;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 *
 *             有料专家认证
 *
 */
public class MaterialAuthVM extends BaseViewModel {

    /**
     * Handles the file uploads, while materialApi handles the certification endpoints.
     */
    ProfileHttp http = new ProfileHttp();
    MaterialApi materialApi = new MaterialApi();

    /**
     * Status events for the code request: status 0 on success, -1 on failure with the server's
     * code and message attached.
     */
    public LiveDataWrap<PhoneCodeGetEvent> phoneCode = new LiveDataWrap<>();
    /**
     * Holds the application parsed by getMaterialAuth, or an error.
     */
    public LiveDataWrap<SpecialReviewBean> authGet = new LiveDataWrap<>();
    /**
     * Shared result of the whole submission chain; every upload or submit failure along the way is
     * reported here as well as the final outcome.
     */
    public LiveDataWrap<SpecialAuthSubmitBean> autSubmit = new LiveDataWrap<>();

    public MaterialAuthVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests a code for phoneNo with the fixed type argument "4"; success carries no payload, so
     * only the status is published.
     */
    public void sendAuthCode(String phoneNo, String sign){
        onScopeStart(materialApi.getAuthCode(phoneNo, sign, "4", new ApiCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                PhoneCodeGetEvent newEvent = new PhoneCodeGetEvent(-1);
                newEvent.setErrCode(code);
                newEvent.setErrMsg(message);
                phoneCode.setData(newEvent);
            }

            @Override
            public void onSuccess(String result) {
                phoneCode.setData(new PhoneCodeGetEvent(0));
            }
        }));
    }

    /**
     * Routes the submission by whether an ID photo URL is already present. If it is, every file in
     * files is treated as an extra photo; if not, the first file is the ID photo and the rest are
     * extra photos. Example with three files and no idUrl: file 1 becomes idUrl, and files 2 and 3
     * go to upFiles to form imgUrl. With no files left over, the bean is submitted directly.
     */
    public void submitAuthFormData(List<File> files, SpecialReviewBean newReview){
        if (!TextUtils.isEmpty(newReview.getIdUrl())){
            if (files.isEmpty()){
                // Any submit type other than "save", including null, leads to an update.
                if ("save".equals(newReview.getSubmitType())){
                    saveMaterialAuth(newReview);
                }else {
                    updateMaterialAuth(newReview);
                }
            }else {
                upFiles(files, "image", newReview);
            }
        }else {
            // Without an existing ID photo at least one file is required, so an empty list ends
            // the chain with an error before any request is made.
            if (files == null || files.size() == 0){
                autSubmit.setError(-1, "未找到认证照片");
                return;
            }
            // Removes the ID photo from the caller's list, so files afterwards holds only the
            // extra photos, and the callback below tests that same shortened list.
            File first = files.remove(0);
            onScopeStart(http.uploadFile(first, "image",
                                 new ApiCallback<FileDataBean>() {
                                     @Override
                                     public void onFailed(int code, String message) {
                                         autSubmit.setError(code, TextUtils.isEmpty(message) ? "照片上传请求服务器失败" : message);
                                     }

                                     @Override
                                     public void onSuccess(FileDataBean result) {
                                         // The uploaded URL becomes idUrl only when it is
                                         // non-empty; a null result or a blank URL stops the chain
                                         // with an error, and the remaining files are not
                                         // uploaded.
                                         if (result != null) {
                                             String imgUrl = result.getImgUrl();
                                             if (!TextUtils.isEmpty(imgUrl)) {
                                                 newReview.setIdUrl(imgUrl);
                                                 if (files.isEmpty()){
                                                     if ("save".equals(newReview.getSubmitType())){
                                                         saveMaterialAuth(newReview);
                                                     }else {
                                                         updateMaterialAuth(newReview);
                                                     }
                                                 }else {
                                                     upFiles(files, "image", newReview);
                                                 }
                                             } else {
                                                 autSubmit.setError(-1, "照片上传失败");
                                             }
                                         } else {
                                             autSubmit.setError(-1, "照片上传失败");
                                         }
                                     }
                                 }
                    ));
        }
    }

    /**
     * Fetches the user's application and unwraps the server envelope: code 200 means success and
     * the data field holds the bean JSON, while any other code forwards the server's code and msg.
     */
    public void getMaterialAuth(int userId){
        onScopeStart(materialApi.getMaterialAuth(userId, new ApiCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                authGet.setError(code, TextUtils.isEmpty(message) ? "有料专家认证查询" : message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        if (200 == object.optInt("code")) {
                            String json = object.optString("data");
                            if (json != null){
                                // Gson parsing runs off the main thread and the bean is posted
                                // back on the UI thread; doInThread reads the captured json, which
                                // is the same string passed in as in.
                                RxJavaUtils.executeTask(new RxAsyncTask<String, SpecialReviewBean>(json) {
                                    @Override
                                    public SpecialReviewBean doInThread(String in) {
                                        return new Gson().fromJson(json,SpecialReviewBean.class);
                                    }

                                    @Override
                                    public void doInUIThread(SpecialReviewBean out) {
                                        authGet.setData(out);
                                    }
                                });
                            }else {
                                authGet.setData(null);
                            }
                        } else {
                            authGet.setError(object.optInt("code"), object.optString("msg"));
                        }
                    } else {
                        authGet.setError(-1, "有料专家认证查询异常");
                    }
                } catch (Exception e) {
                    authGet.setError(-1, "有料专家认证查询异常");
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Uploads all files at once and submits after the last success. Each URL except the final one
     * is followed by a comma, and URLs appear in completion order. With three files the new part
     * reads "u1,u2,u3". Any existing imgUrl is prefixed, followed by a comma.
     */
    private void upFiles(List<File> files, String type, SpecialReviewBean newReview) {
        // Resets the shared counter for this batch; maxCount below fixes how many successes must
        // arrive before the submit.
        count = 0;
        StringBuilder imgUrl = new StringBuilder();
        if (!TextUtils.isEmpty(newReview.getImgUrl())){
            imgUrl.append(newReview.getImgUrl()).append(",");
        }
        int maxCount = files.size();
        // Starts every upload before any completes, so callbacks can finish in any order and each
        // appends its URL as it arrives. An empty list starts nothing, so neither a submit nor an
        // error is produced.
        for (File file : files) {
            onScopeStart(http.uploadFile(file, type,
                                 new ApiCallback<FileDataBean>() {
                                     @Override
                                     public void onFailed(int code, String message) {
                                         // Each failed upload posts its own error and resets
                                         // count.
                                         autSubmit.setError(-1, TextUtils.isEmpty(message) ? "图片上传请求服务器失败" : message);
                                         count = 0;
                                     }

                                     @Override
                                     public void onSuccess(FileDataBean result) {
                                         if (result != null) {
                                             String url = result.getImgUrl();
                                             if (!TextUtils.isEmpty(url)) {
                                                 count++;
                                                 imgUrl.append(url);
                                                 // The last success writes the joined string and
                                                 // submits. Example with an existing imgUrl "a" and
                                                 // two files: "a," then "u1" then "," then "u2" gives
                                                 // "a,u1,u2".
                                                 if (count >= maxCount) {
                                                     newReview.setImgUrl(imgUrl.toString());
                                                     if ("save".equals(newReview.getSubmitType())){
                                                         saveMaterialAuth(newReview);
                                                     }else {
                                                         updateMaterialAuth(newReview);
                                                     }
                                                     // Reset so the field starts from zero in the next
                                                     // batch.
                                                     count = 0;
                                                 } else {
                                                     imgUrl.append(",");
                                                 }
                                             } else {
                                                 autSubmit.setError(-1, "图片上传失败");
                                                 count = 0;
                                             }
                                         } else {
                                             autSubmit.setError(-1, "图片上传失败");
                                             count = 0;
                                         }
                                     }
                                 }
                    ));
        }
    }

    /**
     * Successful uploads in the current upFiles batch; read and written by its callbacks, and
     * reset at batch start, on completion and on every failure.
     */
    private int count = 0;

    /**
     * Sends the bean as a new application; the response follows the same envelope rules as
     * getMaterialAuth, and success posts status 0 to autSubmit.
     */
    private void saveMaterialAuth(SpecialReviewBean bean){
        onScopeStart(materialApi.saveMaterialAuth(bean, new ApiCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                autSubmit.setError(code, TextUtils.isEmpty(message) ? "有料专家认证提交，服务器异常" : message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        if (200 == object.optInt("code")) {
                            autSubmit.setData(new SpecialAuthSubmitBean(0, "有料专家认证提交成功"));
                        } else {
                            autSubmit.setError(object.optInt("code"), object.optString("msg"));
                        }
                    } else {
                        autSubmit.setError(-1, "有料专家认证提交，服务器异常");
                    }
                } catch (Exception e) {
                    autSubmit.setError(-1, "有料专家认证提交，数据解析异常");
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Same as saveMaterialAuth but calls the update endpoint; chosen when the submit type is not
     * "save".
     */
    private void updateMaterialAuth(SpecialReviewBean bean){
        onScopeStart(materialApi.updateMaterialAuth(bean, new ApiCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                autSubmit.setError(code, TextUtils.isEmpty(message) ? "有料专家认证提交，服务器异常" : message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        if (200 == object.optInt("code")) {
                            autSubmit.setData(new SpecialAuthSubmitBean(0, "有料专家认证提交成功"));
                        } else {
                            autSubmit.setError(object.optInt("code"), object.optString("msg"));
                        }
                    } else {
                        autSubmit.setError(-1, "有料专家认证提交，服务器异常");
                    }
                } catch (Exception e) {
                    autSubmit.setError(-1, "有料专家认证提交，数据解析异常");
                    e.printStackTrace();
                }
            }
        }));
    }

}
