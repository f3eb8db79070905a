/*
 * Holds one domain record with the JSON names given by SerializedName, plus an optional link to
 * the DomainEntity it came from. Equality and hashing use only domain and cdn. That is what lets
 * CacheUtils.findCachedBean and indexOf-based lookups match beans whatever their token or weight.
 * getDomain and getToken turn null into ""; the other getters return fields as stored.
 */
package com.velvirex.android.ltty4.bean;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty4.entity.DomainEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class DomainBean {
    @SerializedName("domain")
    private String domain;
    @SerializedName("cdn")
    private String cdn;
    @SerializedName("token")
    private String token;
    @SerializedName("weight")
    private int weight = 1;
    @SerializedName("signType")
    private String signType = "A";
    @SerializedName("openFlag")
    private boolean openFlag = true;
    /**
     * Has no SerializedName, so Gson uses the field name as its key.
     */
    private DomainEntity domainEntity;

    /**
     * Copies domain, token, signType and weight but not cdn or openFlag. A bean built here has cdn
     * null, so it equals a bean with a cdn set only if that cdn is also null.
     */
    public DomainBean(DomainEntity entity) {
        this.domain = entity.getDomain();
        this.token = entity.getToken();
        this.signType = entity.getSignType();
        this.weight = entity.getWeight();
        this.domainEntity = entity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            DomainBean that = (DomainBean) o;
            // Domain is compared first and cdn only if the domains match; Objects.equals treats
            // two nulls as equal.
            return !Objects.equals(this.domain, that.domain) ? false : Objects.equals(this.cdn, that.cdn);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.domain, this.cdn);
    }

    public String getCdn() {
        return this.cdn;
    }

    public String getDomain() {
        String d = this.domain;
        return d == null ? "" : d;
    }

    public DomainEntity getDomainEntity() {
        return this.domainEntity;
    }

    public String getDomainNoProtocol() {
        String d = this.domain;
        d = d == null ? "" : d;
        if (d.startsWith("http://")) {
            d = d.replace("http://", "");
        } else if (d.startsWith("https://")) {
            d = d.replace("https://", "");
        }

        return d;
    }

    /**
     * Parses the raw domain, so a value without a scheme, such as "a.com", raises
     * MalformedURLException and the method returns "".
     */
    public String getHost() {
        String host = "";

        try {
            URL url = new URL(this.domain);
            return url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return host;
        }
    }

    public String getSignType() {
        return this.signType;
    }

    public String getToken() {
        String t = this.token;
        return t == null ? "" : t;
    }

    public int getWeight() {
        return this.weight;
    }

    public boolean isOpenFlag() {
        return this.openFlag;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDomainEntity(DomainEntity domainEntity) {
        this.domainEntity = domainEntity;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Nests domainEntity's own toString, and prints cdn and token as stored, including null.
        return "DomainBean{domain='" + this.domain + '\'' + ", cdn='" + this.cdn + '\'' + ", token='" + this.token + '\'' + ", weight=" + this.weight + ", signType='" + this.signType + '\'' + ", openFlag=" + this.openFlag + ", domainEntity=" + this.domainEntity + '}';
    }

    /**
     * Parameter order varies across constructors: these take signType before cdn and token, while
     * the three-argument one takes token before signType.
     */
    public DomainBean(String domain, String signType, String cdn, String token, int weight, boolean openFlag) {
        this.domain = domain;
        this.signType = signType;
        this.weight = weight;
        this.cdn = cdn;
        this.token = token;
        this.openFlag = openFlag;
    }

    public DomainBean(String domain, String signType, String cdn, String token, int weight) {
        this.domain = domain;
        this.signType = signType;
        this.weight = weight;
        this.cdn = cdn;
        this.token = token;
    }

    public DomainBean(String domain, String signType, String cdn, String token) {
        this.domain = domain;
        this.signType = signType;
        this.cdn = cdn;
        this.token = token;
    }

    public DomainBean(String domain, String token, String signType) {
        this.domain = domain;
        this.token = token;
        this.signType = signType;
    }
}
