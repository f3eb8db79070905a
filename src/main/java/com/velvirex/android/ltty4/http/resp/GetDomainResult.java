/*
 * Gson model of a reply that holds one domain and a list of items. Each item carries a CDN
 * address, a token and an open flag, and every field is exposed only through a getter.
 */
package com.velvirex.android.ltty4.http.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDomainResult {
    @SerializedName("domain")
    private String domain;
    @SerializedName("itemList")
    private List<ItemListBean> itemList;

    public static class ItemListBean {
        @SerializedName("openFlag")
        private boolean openFlag;
        @SerializedName("cdn")
        private String cdn;
        @SerializedName("token")
        private String token;

        /**
         * The constructor does not set openFlag, so items built in code have it false. Gson still
         * fills it when parsing JSON.
         */
        public ItemListBean(String cdn, String token) {
            this.cdn = cdn;
            this.token = token;
        }

        public boolean isOpenFlag() {
            return openFlag;
        }

        public String getCdn() {
            return cdn;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "ItemListBean{" + "cdn='" + cdn + '\'' + ", openFlag=" + openFlag + ", token='" + token + '\'' + '}';
        }
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns null when the reply had no itemList key.
     */
    public List<ItemListBean> getItemList() {
        return itemList;
    }

}
