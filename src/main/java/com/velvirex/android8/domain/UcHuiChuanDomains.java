/*
 * Reports launch, exit and registration through the GISM SDK. init sets up the SDK when the app
 * name and id are non-empty and stores the OAID when the SDK delivers it. onLaunchApp passes two
 * gates, shouldReport and the configured fields, before calling GismSDK.onLaunchApp. It then calls
 * reportOnLaunch, which only advances the same shared preference flags that the other reporters
 * use. onExitApp is forwarded only if a launch was forwarded earlier in the same process, which it
 * tracks in the static launched field.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;
import com.velvirex.android8.util.MathUtil;

import java.util.Date;
import java.util.Map;

public class UcHuiChuanDomains implements ReportDomains {
	private static String logTag = "上传数据 数据回传  uc 汇川 神马 GISM-LOGGER  ";
	private String appName;
	private String appId;
	
	/**
	 * The preference key under which the OAID from the SDK callback is stored.
	 */
	protected static String oaidKey = "UPDATA_TAG_OAID";
	
	/**
	 * Static, so it is shared by every instance for the life of the process. It is set only after
	 * onLaunchApp passes both gates.
	 */
	private static boolean launched = false;
	
	protected static boolean isFirstLaunch() {
		return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST",true);
	}
	
	// 随机抽样，且仅在首次激活或留存未上报过时上报
	private static boolean shouldReport() {
		// Both parts must hold. MathUtil.isLikely() is consulted on every call, eligible or not.
		// Eligibility means a first launch, or a launch on a date other than the stored activation
		// date while retention is still unsent. For example, a second launch on the activation day
		// is not eligible, so the result is false whatever isLikely returns.
		boolean shouldReport = MathUtil.isLikely();
		
		String nowData = DataUtils.formatDate(new Date());
		String sp_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
		boolean isHasoperaSucess = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
		
		boolean nowDate = isFirstLaunch() || (!sp_open_today.equals(nowData) && !isHasoperaSucess);
		
		return nowDate&&shouldReport;
	}
	
	private static void saveOaid(String oaid) {
		AndroidSpUtils.put(oaidKey, oaid);
	}
	
	/**
	 * Sends nothing itself; the GISM call happens in onLaunchApp. It moves the flags forward as
	 * the other reporters do after uploading, so that the next shouldReport sees the activation or
	 * retention as done. It always returns true, and the caller ignores the result.
	 */
	private static boolean reportOnLaunch() {
		if (isFirstLaunch()) {
			// 第一次上报激活
			AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST",false);
			AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
			
		}else {
			String nowData = DataUtils.formatDate(new Date());
			String sp_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
			Logan.log(logTag+" 已经上报激活  ");
			if (!sp_open_today.equals(nowData)) {
				// 不是今天第一次打开
				boolean isHasoperaSucess = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
				Logan.log(logTag+" 开始上报留存 "+"需要判断 留存有没有上报过  "+isHasoperaSucess);
				if (!isHasoperaSucess) {
					Logan.log(logTag+" 开始 上报留存  ");
					AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2",true);
				}
			}
			
			
		}
		return true;
	}
	
	
	@Override
	public void onRegisterEvent(Context context, String channel, Map<String, String> header, String body) {
		// Unlike launch, registration is not filtered by shouldReport or by launched; it needs
		// only the configured fields.
		if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId)) {
			Logan.warn(logTag," onRegisterEvent 因为必传字段为空中断请求"+"appId='"+appId+"', appName='"+appName+"'");
			return;
		}
		Logan.debug(logTag, " onRegisterEvent ");
		
		GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
				.isRegisterSuccess(true).registerType("短信")
				.build());
	}
	
	
	@Override
	public void onLaunchApp(Context context, String channel, Map<String, String> header, String body) {
		// The sampling and eligibility gate runs before the field check. If init failed, the
		// method returns before reportOnLaunch, so the flags stay unchanged and the event remains
		// eligible later.
		if (!shouldReport()) {
			Logan.warn(logTag,  " onLaunchApp 本地控制不上传");
			return;
		}
		
		if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId)) {
			Logan.warn(logTag," onLaunchApp 因为必传字段为空中断请求"+"appId='"+appId+"', appName='"+appName+"'");
			return;
		}
		
		// Set before the SDK call so that onExitApp will later forward the exit for this session.
		launched = true;
		
		Logan.debug(logTag, " onLaunchApp ");
		GismSDK.onLaunchApp();
		
		reportOnLaunch();
	}
	
	@Override
	public void onExitApp(Context context, String channel, Map<String, String> header, String body) {
		// An exit is forwarded only if a launch passed both gates earlier in this process.
		if (!launched){
			Logan.warn(logTag,  " onExitApp 本地控制不上传");
			return;
		}
		if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appId)) {
			Logan.debug(logTag, " onExitApp ");
			GismSDK.onExitApp();
		}else {
			Logan.warn(logTag," onExitApp 因为必传字段为空中断请求"+"appId='"+appId+"', appName='"+appName+"'");
		}
	}
	
	@Override
	public void init(Application context, Map<String, String> parmMap) {
		String channel = parmMap.get("channel");
		appName = parmMap.get("data_uc_huichuan_appname");
		appId = parmMap.get("data_uc_huichuan_appId");
		
		// Only the name and id are required here; channel is passed to the config without any
		// check.
		if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appId)) {
			Logan.debug(logTag, " 初始化 "+appId);
			
			GismSDK.debug();
			GismSDK.init(GismConfig.newBuilder(context).
					appID(appId).appName(appName).appChannel(channel).build());
			// The OAID arrives through a callback, and saveOaid stores it under oaidKey whenever
			// the SDK invokes it.
			GismSDK.getOaid(oaid -> saveOaid(oaid));
		}else {
			Logan.warn(logTag, " 因为必传字段为空中断请求 appName="+appName+", appId="+appId);
		}
	}
}
