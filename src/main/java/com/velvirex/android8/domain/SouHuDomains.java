/*
 * Reports registration, activation and next-day retention for the Sohu channel by uploading
 * SouHuUpBean objects through one shared SouHuUpHttpApi. Registration, type "1002", is sent on
 * every onRegisterEvent call with no flag check. Activation, type "1001", and retention, type
 * "1003", are gated by the shared preference flags. init and onExitApp do nothing.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.SouHuUpBean;
import com.velvirex.android8.http.SouHuUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class SouHuDomains implements ReportDomains {
	
	private final SouHuUpHttpApi api = new SouHuUpHttpApi();
	
	@Override
	public void init(Application set, Map<String,String> parmMap) {}
	
	
	@Override
	public void onRegisterEvent(Context register, String channel, Map<String, String> header, String body) {
		// No preference flag guards this upload, so repeated calls send repeated registration
		// events.
		SouHuUpBean bean = buildBean("1002", header);
		api.upload(register, channel, bean );
	}
	
	
	@Override
	public void onLaunchApp(Context launch, String channel, Map<String, String> header, String body) {
		boolean isHasoperaSucess = false;
		if (isFirstLaunch()) {
			// 第一次上报激活
			Logan.log("上传数据 数据回传 souhu 开始上报激活 ");
			
			// Activation is uploaded before SP_IS_LAUNCHED_FIRST is cleared and the activation
			// date is stored.
			SouHuUpBean bean = buildBean("1001", header);
			api.upload(launch, channel, bean);
			
			AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST",false);
			AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
			
		}else {
			String nowData = DataUtils.formatDate(new Date());
			String sp_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
			Logan.log("上传数据 数据回传 souhu 已经上报激活  ");
			// Retention is due once the current date string differs from the stored activation
			// date. SP_IS_LAUNCHED_FIRST2 limits it to one send.
			if (!sp_open_today.equals(nowData)) {
				// 不是今天第一次打开
				isHasoperaSucess = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
				Logan.log("上传数据 数据回传 souhu 开始上报留存 "+"需要判断 留存有没有上报过  "+isHasoperaSucess);
				if (!isHasoperaSucess) {
					Logan.log("上传数据 数据回传 souhu 开始 上报留存  ");
					SouHuUpBean bean = buildBean("1003", header);
					api.upload(launch, channel, bean);
					AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2",true);
				}
			}
			
			
		}
	}
	
	
	/**
	 * The bean receives the conversion code and the caller's header map by reference.
	 */
	protected SouHuUpBean buildBean(String convType, Map<String, String> headMap) {
		SouHuUpBean bean = new SouHuUpBean();
		bean.convType = convType;
		bean.headMap = headMap;
		return bean;
	}
	

	@Override
	public void onExitApp(Context exit, String channel, Map<String, String> header, String body) {
	}
	
	
	protected boolean isFirstLaunch() {
		return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST",true);
	}
	
	
}
