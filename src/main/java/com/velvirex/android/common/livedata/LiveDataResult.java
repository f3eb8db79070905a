/*
 * Carries either a success value or an error code and message, plus an optional tag and type that
 * observers can use to tell results apart. The set methods that take a whole state
 * (setSuccessData, setError) reset the fields the other state uses. The single-field setters
 * change only their own field.
 */
package com.velvirex.android.common.livedata;

public class LiveDataResult<T> {
    private T data;
    private String errorMsg;
    private int errorCode;
    private boolean successed = false;
    /**
     * The tag is not cleared by setSuccessData or setError, so it lasts until it is set again.
     */
    private Object tag;
    /** What kind of request this result answers (e.g. the gift type), for observers of shared LiveData. */
    private int type;


    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isSuccessed() {
        return successed;
    }

    /**
     * Same as isSuccessed, getErrorMsg and getErrorCode, under the names most observers call.
     */
    public boolean isSuccess() {
        return successed;
    }

    public String getMessage() {
        return errorMsg;
    }

    public int getCode() {
        return errorCode;
    }

    /**
     * Clears the error fields and sets the code to 0, so isSuccessed and the error getters always
     * agree after this call.
     */
    public void setSuccessData(T data) {
        this.data = data;
        this.errorMsg = null;
        this.errorCode = 0;
        this.successed = true;
    }

    /**
     * Same as setSuccessData, under the name most view models call.
     */
    public void setData(T data) {
        setSuccessData(data);
    }

    /**
     * The data is dropped, so getData returns null on an error result.
     */
    public void setError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = null;
        this.successed = false;
    }

    /**
     * Unlike setError, this leaves successed and data unchanged; callers must keep those
     * consistent themselves.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccessed(boolean successed) {
        this.successed = successed;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The type field is not part of this text.
        return "LiveDataResult{" +
                "data=" + data +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode=" + errorCode +
                ", successed=" + successed +
                ", tag=" + tag +
                '}';
    }
}
