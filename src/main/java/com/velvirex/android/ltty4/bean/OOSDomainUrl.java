/*
 * Holds a URL string and a type code, which the constants name as 1 or 2; the no-argument
 * constructor starts with url "" and type 1.
 */
package com.velvirex.android.ltty4.bean;

public class OOSDomainUrl {
    private String url = "";
    private int type = 1;
    public static final int TYPE_OOS = 1;
    public static final int TYPE_CNPM = 2;

    public OOSDomainUrl() {
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Any OOSDomainUrl with an equal url matches, whatever its type. If the other object's
            // url is null, the NullPointerException is caught and the check falls back to identity
            // through super.equals.
            if (obj != null && obj instanceof OOSDomainUrl && ((OOSDomainUrl) obj).url.equals(this.url)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.equals(obj);
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "OOSDomainUrl{url='" + this.url + '\'' + ", type=" + this.type + '}';
    }

    public OOSDomainUrl(String url, int type) {
        this.url = url;
        this.type = type;
    }

}
