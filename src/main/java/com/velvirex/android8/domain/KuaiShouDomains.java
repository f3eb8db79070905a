/*
 * Reports app activation and next-day retention to the Kuaishou TurboAgent SDK. init reads the app
 * name, app id and channel from the parameter map and sets up TurboAgent only when all three are
 * non-empty. onLaunchApp then uses three shared-preference entries to send activation once and
 * retention once: SP_IS_LAUNCHED_FIRST, SP_IS_OPEN_TODAY and SP_IS_LAUNCHED_FIRST2. The other
 * reporters here use the same keys.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class KuaiShouDomains implements ReportDomains {
	private static String logTag = "上传数据 数据回传  快手sdk TurboAgent ";
	
	private String appName;
	
	private String appId;
	
	@Override
	public void init(Application context, Map<String,String> parmMap) {
		String channel = parmMap.get("channel");
		appName = parmMap.get("kuaishou_appname");
		appId = parmMap.get("kuaishou_appId_pls");
		
		if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channel)) {
			Logan.warn(logTag, " 初始化:channel="+channel+",appName="+appName+",appId="+appId);
			
			TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
		            .setAppId(appId)			//应用id，必填
		            .setAppName(appName)		//应用名称，必填
		            .setAppChannel(channel)  // 这里填写你的渠道信息 可以是"官网"或者"下载中心"等
		            .setEnableDebug(true) // 打开Debug开关
		            .build());	
			
		}else {
			Logan.warn(logTag, " 因为必传字段为空中断请求:"+"channel="+channel+",appName="+appName+",appId="+appId);
			// This is needed when the name and id are present but channel is empty. onLaunchApp
			// checks only these two fields, so without clearing them it would call TurboAgent even
			// though TurboAgent was never set up.
			appName = null;
			appId = null;
		}
		
		
	}
	
	
	@Override
	public void onRegisterEvent(Context context, String channel, Map<String, String> header, String body) {
	}
	
	
	
	@Override
	public void onLaunchApp(Context context, String channel, Map<String, String> header, String body) {
		if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId)) {
			Logan.warn(logTag, " 因为必传字段为空中断请求: , appId_pls='"+appId+"', appName='"+appName+"'");
			return;
		}
		// The first-launch flag and today's date are written before TurboAgent is called. A later
		// launch therefore takes the else branch even if the activation call fails.
		if (isFirstLaunch()) {
			Logan.debug(logTag, " 第一次激活 ");
			
			AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST",false);
			AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
			TurboAgent.onAppActive(); // 激活上报
			
		}else {
			String nowData = DataUtils.formatDate(new Date());
			String sp_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
			
			Logan.log(logTag+" 已经上报激活  ");
			// The stored date is written only at activation, so retention fires on any launch on a
			// day other than the activation day. For example, activating on D and reopening on D
			// sends nothing; reopening on D+1 or D+5 sends onNextDayStay once.
			// SP_IS_LAUNCHED_FIRST2 then blocks any further sends.
			if (!sp_open_today.equals(nowData)) {
				// 不是今天第一次打开
				boolean isHasoperaSucess = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
				Logan.log(logTag+" 开始上报留存 "+"需要判断 留存有没有上报过  "+isHasoperaSucess);
				if (!isHasoperaSucess) {
					Logan.debug(logTag, " 次留上报  ");
					TurboAgent.onNextDayStay(); // 次日留存上报
					AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2",true);
				}
			}
			
		}
	}
	

	@Override
	public void onExitApp(Context context, String channel, Map<String, String> header, String body) {
	}
	
	
	/**
	 * The default of true makes a fresh install with no stored value count as a first launch.
	 * Every reporter here reads and writes this key through AndroidSpUtils, so when several share
	 * one store, the first to handle a launch uses up the activation for all of them.
	 */
	protected boolean isFirstLaunch() {
		return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST",true);
	}
	
}
