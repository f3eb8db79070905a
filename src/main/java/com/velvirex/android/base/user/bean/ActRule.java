package com.velvirex.android.base.user.bean;

/**
 * 热点页的活动规则（InfoHttpApi.loadActRule 的响应）。
 * Only its arrival is observed so far (InfoHotListVM.actRuleLiveData); no field of the rule is
 * read yet, so none is mapped.
 */
public class ActRule {
}
