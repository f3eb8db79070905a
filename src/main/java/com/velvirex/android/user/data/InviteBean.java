/*
 * Holds an invite summary read from a response and extends TemplateBean. The class has getters
 * only, so its values come from whatever populates the fields.
 */
package com.velvirex.android.user.data;

import com.velvirex.android.common.base.template.TemplateBean;

/**
 * 邀请信息: 邀请人数、返佣总额、已提现金额(均以分计)及邀请链接
 */
public class InviteBean extends TemplateBean {
    private int totalCount;
    private int totalCommiss;
    private int alreadyMoney;
    private int totalMoney;
    /**
     * Has no initializer, so it is null until populated.
     */
    private String inviteUrl;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalCommiss() {
        return totalCommiss;
    }

    public int getAlreadyMoney() {
        return alreadyMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
