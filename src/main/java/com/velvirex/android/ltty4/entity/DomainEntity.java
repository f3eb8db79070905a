package com.velvirex.android.ltty4.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.http.HttpConstant;
import com.velvirex.android.ltty4.utils.LogUtils;

import java.net.URL;

public class DomainEntity {

    /**
     * Stays "http" if parseDomain fails before it assigns the parsed protocol.
     */
    @SerializedName("protocol")
    private String protocol = "http";

    @SerializedName("host")
    private String host = "";
    /**
     * Empty when the parsed URL carries no explicit port.
     */
    @SerializedName("port")
    private String port = "";

    @SerializedName("token")
    private String token = "";
    @SerializedName("tested")
    private boolean tested = false;
    @SerializedName("delayTime")
    private long delayTime = 0;
    @SerializedName("lastTestTime")
    private long lastTestTime = 0;

    /**
     * Raw stored value; getWeight reports anything at or below zero as 1.
     */
    @SerializedName("weight")
    private int weight;

    @SerializedName("openFlag")
    private boolean openFlag = true;

    @SerializedName("cdn")
    private String cdn;

    @SerializedName("signType")
    private String signType = "A";

    private boolean state = false;
    private boolean netState = false;

    /**
     * Sets only the address fields and signType, so token stays empty and weight stays 0, which
     * getWeight reports as 1.
     */
    public DomainEntity(String domain,String signType) {
        parseDomain(domain);
        this.signType = signType;
    }

    /**
     * The bean's domain string is parsed again, so its scheme and port are normalised exactly as
     * for the string constructor.
     */
    public DomainEntity(DomainBean domainBean) {
        parseDomain(domainBean.getDomain());
        this.token = domainBean.getToken();
        this.weight = domainBean.getWeight();
        this.signType = domainBean.getSignType();
        this.cdn = domainBean.getCdn();
        this.openFlag = domainBean.isOpenFlag();
    }

    private void parseDomain(String domain) {
        try {
            if (!domain.startsWith("http")) {
                domain = HttpConstant.getScheme()+"://" + domain;
            }
            URL url = new URL(domain);
            this.protocol = url.getProtocol();
            this.host = url.getHost();
            if(url.getPort() > 0){
                this.port = String.valueOf(url.getPort());
            }else {
                this.port = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("domain:"+domain);
            this.host = domain;
        }
    }

    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }else if(obj == null|| getClass() != obj.getClass()) {
            return false;
        }else {
            DomainEntity entity = (DomainEntity) obj;
            if(entity.getDomain() != null && getDomain() != null){
                return entity.getDomain().equals(getDomain());
            }else {
                return super.equals(obj);
            }
        }
    }

    public String getCdn() {
        return cdn;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public String getDomain() {
        StringBuffer domain = new StringBuffer();
        domain.append(protocol);
        domain.append("://");
        domain.append(host);
        if(!TextUtils.isEmpty(port) && !"-1".equals(port)){
            domain.append(":");
            domain.append(port);
        }
        return domain.toString();
    }

    public String getHost() {
        return host;
    }

    public long getLastTestTime() {
        return lastTestTime;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSignType() {
        return signType;
    }

    public String getToken() {
        return token;
    }

    public int getWeight() {
        return weight <= 0 ? 1 : weight;
    }

    /**
     * Matches equals by hashing the rebuilt address. If protocol, host or port is changed through
     * a setter while the entity is a HashMap key or HashSet member, later lookups miss it.
     */
    public int hashCode() {
        return getDomain().hashCode();
    }

    public boolean isNetState() {
        return netState;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public boolean isState() {
        return state;
    }

    public boolean isTested() {
        return tested;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setDelayTime(long time) {
        delayTime = time;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLastTestTime(long lastTestTime) {
        this.lastTestTime = lastTestTime;
    }

    public void setNetState(boolean b) {
        netState = b;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setState(boolean b) {
        state = b;
    }

    public void setTested(boolean tested) {
        this.tested = tested;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The bean receives the adjusted weight and the same signType twice (once in the constructor,
     * once by setter), and keeps a back-reference to this entity.
     */
    public DomainBean toDomainBean() {
        DomainBean domainBean = new DomainBean(getDomain(),getToken(),getSignType());
        domainBean.setWeight(getWeight());
        domainBean.setSignType(getSignType());
        domainBean.setCdn(getCdn());
        domainBean.setOpenFlag(isOpenFlag());
        domainBean.setDomainEntity(this);
        return domainBean;
    }

    public String toString() {
        return "DomainEntity{protocol='" + this.protocol + '\'' + ", host='" + this.host + '\'' + ", port='" + this.port + '\'' + ", token='" + this.token + '\'' + ", tested=" + this.tested + ", delayTime=" + this.delayTime + ", lastTestTime=" + this.lastTestTime + ", weight=" + this.weight + ", openFlag=" + this.openFlag + ", cdn='" + this.cdn + '\'' + ", signType='" + this.signType + '\'' + ", state=" + this.state + ", netState=" + this.netState + '}';
    }
}
