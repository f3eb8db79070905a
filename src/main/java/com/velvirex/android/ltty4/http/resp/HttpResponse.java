/*
 * Mutable holder for a response body or the exception a request raised. Only the body has a
 * getter.
 */
package com.velvirex.android.ltty4.http.resp;

public class HttpResponse {
    private Exception error;
    private String body;

    public HttpResponse() {
    }

    public String getBody() {
        return body;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
