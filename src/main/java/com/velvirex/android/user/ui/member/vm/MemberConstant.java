/*
 * Builds the endpoint paths MemberVM requests by joining SERVICE_PREFIX with a service segment,
 * either "-usercenter" or "-integral", and the route. The paths are fixed when the class loads,
 * while the base URL is added later through withBaseUrl. MemberVM wraps every path in withBaseUrl
 * before passing it to RxHttp.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.StringChartConstant;

public class MemberConstant {
   public static final String finishedTaskPath = StringChartConstant.SERVICE_PREFIX + "-usercenter/experience/app/finished/task";
   public static final String levelPath = StringChartConstant.SERVICE_PREFIX + "-usercenter/experience/level";
   public static final String privilegePath = StringChartConstant.SERVICE_PREFIX + "-usercenter/experience/privilege";
   public static final String privilegeDescriptionPath = StringChartConstant.SERVICE_PREFIX + "-usercenter/experience/privilege/description";
   public static final String unfinishedTaskPath = StringChartConstant.SERVICE_PREFIX + "-usercenter/experience/unfinished/task";
   public static final String exchangePath = StringChartConstant.SERVICE_PREFIX + "-integral/integral/exchange";
   public static final String exchangePrivilegeDetailPath = StringChartConstant.SERVICE_PREFIX + "-integral/integral/exchange/privilege/detail/get";
   public static final String exchangeHistoryPath = StringChartConstant.SERVICE_PREFIX + "-integral/integral/app/exchange/history";
   public static final String taskReportPath = StringChartConstant.SERVICE_PREFIX + "-usercenter/userExpTask/report";

   /**
    * Reads BaseHttpApi.getBaseUrl() on each call instead of storing it, and adds no separator. For
    * example, withBaseUrl(levelPath) gives the base URL, then SERVICE_PREFIX, then
    * "-usercenter/experience/level", so the base URL and prefix must already carry any slash
    * needed between them.
    */
   public static String withBaseUrl(String path) {
      return BaseHttpApi.getBaseUrl() + path;
   }
}
