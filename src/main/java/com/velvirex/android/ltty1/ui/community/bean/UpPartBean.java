/*
 * Models a JSON result for one numbered part, with a status code, part number, etag and request
 * id, plus a nested set of response headers. Gson fills each field from its @SerializedName key.
 * Both classes implement Serializable, so a whole instance can go through Java serialization. The
 * top-level etag and the header etag are separate fields, and nothing here copies one into the
 * other.
 */
package com.velvirex.android.ltty1.ui.community.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpPartBean implements Serializable {

    @SerializedName("responseHeaders")
    private ResponseHeadersBean responseHeaders;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("partNumber")
    private int partNumber;
    @SerializedName("etag")
    private String etag;
    @SerializedName("requestId")
    private String requestId;

    public String getEtag() {
        return etag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getRequestId() {
        return requestId;
    }

    public ResponseHeadersBean getResponseHeaders() {
        return responseHeaders;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseHeaders(ResponseHeadersBean responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and the nested headers print through their
        // own toString. A null etag therefore shows as 'null', and null headers show as plain
        // null.
        return "UpPartBean{" +
                "responseHeaders=" + responseHeaders +
                ", statusCode=" + statusCode +
                ", partNumber=" + partNumber +
                ", etag='" + etag + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }

    /**
     * A static nested class needs no outer UpPartBean instance, so Gson can build it on its own.
     */
    public static
    class ResponseHeadersBean implements Serializable {

        /**
         * These JSON keys contain hyphens, which Java identifiers cannot use, so the annotations
         * map them to camel-case fields.
         */
        @SerializedName("content-length")
        private String contentLength;
        @SerializedName("date")
        private String date;
        @SerializedName("etag")
        private String etag;
        @SerializedName("id-2")
        private String id2;
        @SerializedName("request-id")
        private String requestId;

        public String getContentLength() {
            return contentLength;
        }

        public String getDate() {
            return date;
        }

        public String getEtag() {
            return etag;
        }

        public String getId2() {
            return id2;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public void setId2(String id2) {
            this.id2 = id2;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        @Override
        public String toString() {
            return "ResponseHeadersBean{" +
                    "contentLength='" + contentLength + '\'' +
                    ", date='" + date + '\'' +
                    ", etag='" + etag + '\'' +
                    ", id2='" + id2 + '\'' +
                    ", requestId='" + requestId + '\'' +
                    '}';
        }
    }
}
