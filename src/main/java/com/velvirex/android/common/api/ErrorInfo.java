/*
 * Converts a failed request's Throwable into an integer code and a display message, keeping the
 * original throwable.
 */
package com.velvirex.android.common.api;

import com.chad.library.adapter.base.constant.BaseCommonConstant;

import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

/**
 * @describe: 错误信息处理
 */

public class ErrorInfo {
    private int errorCode;
    private String errorMsg;
    private Throwable throwable;

    public ErrorInfo(Throwable error) {
        //处理成自定义的格式返回
        this.throwable = error;
        // The default message comes from RxHttp's ExceptionHelper, and the branches below override
        // it. Throwables that are neither status nor parse errors keep code 0.
        errorMsg = ExceptionHelper.handleNetworkException(error);
        if (error instanceof HttpStatusCodeException) {
            String msg = error.getLocalizedMessage(); //这里获取Http错误码
            try {
                // For a status failure the localized message holds the HTTP code; for example,
                // "404" gives 404, while non-numeric text leaves the code 0.
                errorCode = Integer.valueOf(msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Status 416 gets the fixed message BaseCommonConstant.p2.
            if ("416".equals(msg)) {
                errorMsg = BaseCommonConstant.p2;
            }
        } else if (error instanceof ParseException) {
            String code = error.getLocalizedMessage(); //这里获取自定义错误码
            // A parse code of "-1" keeps errorCode 0 and uses BaseCommonConstant.q2; any other
            // code is parsed, and the exception message becomes the text shown.
            if ("-1".equals(code)) {
                errorMsg = BaseCommonConstant.q2;
            } else {
                try {
                    errorCode = Integer.valueOf(code);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                errorMsg = error.getMessage();
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
