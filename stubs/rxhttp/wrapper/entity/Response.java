/*
 * Stand-in for rxhttp.wrapper.entity.Response of the app's RxHttp fork (not served by any registry):
 * the server's envelope {"code": 200, "msg": "...", "data": ...}.
 */
package rxhttp.wrapper.entity;

public class Response<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
