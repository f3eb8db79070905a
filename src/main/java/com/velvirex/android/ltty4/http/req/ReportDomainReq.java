/*
 * Gson-serialised body of a domain health report: device fields, tested reachable domains with
 * their delays, and tested unreachable domains. The static build method fills the device fields
 * from AppUtils and NetworkUtils, then converts the two entity lists. DomainService turns the
 * result into JSON and signs it.
 */
package com.velvirex.android.ltty4.http.req;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.utils.AppUtils;
import com.velvirex.android.ltty4.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportDomainReq {
    /**
     * The empty-string defaults make a bean from the no-arg constructor serialise these keys as ""
     * instead of omitting them, since Gson skips null fields by default.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("os")
    private String os = "";//Android
    @SerializedName("os_version")
    private String osVersion = "";
    @SerializedName("model")
    private String model = "";
    @SerializedName("networkType")
    private String networkType = "";
    /**
     * Each entry pairs a domain with its delay as text, under the timeConsume key.
     */
    @SerializedName("validDomains")
    private List<DomainVo> validDomains;//可用网址:耗时
    @SerializedName("invalidDomains")
    private List<String> invalidDomains;//不可用网址

    public ReportDomainReq() {
    }

    /**
     * phoneNumber becomes the id field, and DomainService passes an empty string. A null input
     * list gives an empty list, not null, in the result, and null elements are skipped.
     */
    public static ReportDomainReq build(Context context, String phoneNumber, List<DomainEntity> validDomains,
            List<DomainEntity> invalidDomains) {
        ReportDomainReq bean = new ReportDomainReq();
        bean.setId(phoneNumber);
        bean.setOs("android");
        bean.setOsVersion(AppUtils.getSystemVersion());
        bean.setNetworkType(NetworkUtils.getNetworkType(context));
        bean.setModel(AppUtils.getModel());

        List<DomainVo> validList = new ArrayList<>();
        if (validDomains != null) {
            for (DomainEntity item : validDomains) {
                if (item == null) {
                    continue;
                }
                // Untested entries are left out of both lists, so only measured results are
                // reported.
                if (!item.isTested()) {
                    continue;
                }
                // The delay is turned into text, so a delay of 153 becomes "153".
                DomainVo vo = new DomainVo(item.getDomain(), String.valueOf(item.getDelayTime()));
                validList.add(vo);
            }
        }
        bean.validDomains = validList;

        List<String> invalidList = new ArrayList<>();
        if (invalidDomains != null) {
            for (DomainEntity item : invalidDomains) {
                if (item == null) {
                    continue;
                }
                if (!item.isTested()) {
                    continue;
                }
                invalidList.add(item.getDomain());
            }
        }
        bean.invalidDomains = invalidList;
        return bean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public String toString() {
        return "ReportDomainReq{" + "id='" + id + '\'' + ", os='" + os + '\'' + ", osVersion='" + osVersion
                + '\'' + ", model='" + model + '\'' + ", networkType='" + networkType + '\''
                + ", validDomains=" + validDomains + ", invalidDomains=" + invalidDomains + '}';
    }

    /**
     * Wire form of one reachable domain, with both fields filled by the constructor.
     */
    public static class DomainVo {
        @SerializedName("domain")
        public String domain;
        @SerializedName("timeConsume")
        public String timeConsume;

        public DomainVo(String domain, String timeConsume) {
            this.domain = domain;
            this.timeConsume = timeConsume;
        }
    }

}
