/*
 * Reports registration, activation and next-day retention to the UC Huichuan / Shenma channel by
 * uploading UcHuichuanUpBean objects through UcShenMaHttpApi. Registration, code "27", is sent on
 * every onRegisterEvent call. Activation, code "1", and retention, code "1001", follow the shared
 * first-launch, open-date and retention flags. init and onExitApp are empty.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.UcHuichuanUpBean;
import com.velvirex.android8.http.UcShenMaHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class UcHuiChuanApiDomains implements ReportDomains {
	
	
	/**
	 * Used by onLaunchApp; onRegisterEvent creates its own instance instead.
	 */
	UcShenMaHttpApi api = new UcShenMaHttpApi();
	
	 /**
	  * The first parameter is stored as actType. Callers pass event codes such as "27", "1" or
	  * "1001" here rather than the channel string.
	  */
	 public static UcHuichuanUpBean buildBean(String channel, Map<String, String> header) {
		UcHuichuanUpBean ucHuichuanUpBean = new UcHuichuanUpBean();
		ucHuichuanUpBean.headMap = header;
		ucHuichuanUpBean.actType = channel;
		return ucHuichuanUpBean;
	}
	
	
	@Override
	public void init(Application register, Map<String,String> parmMap) {}
	
	
	@Override
	public void onRegisterEvent(Context register, String channel, Map<String, String> header, String body) {
		UcShenMaHttpApi api = new UcShenMaHttpApi();
		Logan.log("上传数据 数据回传  uc 汇川 神马 GISM-LOGGER   开始上报注册 ");
		// No flag limits registration, so every call results in an upload.
		api.upload(register, channel, buildBean("27", header));
	}
	
	
	
	@Override
	public void onLaunchApp(Context launch, String channel, Map<String, String> header, String body) {
		if (isFirstLaunch()) {
			// 第一次上报激活
			
			Logan.log("上传数据 数据回传  uc 汇川 神马 GISM-LOGGER   开始上报激活 ");
			UcHuichuanUpBean bean = buildBean("1", header);
			api.upload(launch, channel, bean);
			
			// The flags are updated only after the activation upload call returns.
			AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST",false);
			AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
			
		}else {
			Logan.log("上传数据 数据回传  uc 汇川 神马 GISM-LOGGER   已经上报激活  ");
			String nowData = DataUtils.formatDate(new Date());
			String sp_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
			// Retention is sent on the first launch dated differently from the saved activation
			// date, and never again once SP_IS_LAUNCHED_FIRST2 is true.
			if (!sp_open_today.equals(nowData)) {
				// 不是今天第一次打开
				boolean isHasoperaSucess = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
				Logan.log("上传数据 数据回传  uc 汇川 神马 GISM-LOGGER   开始上报留存 "+"需要判断 留存有没有上报过  "+isHasoperaSucess);
				if (!isHasoperaSucess) {
					Logan.log("上传数据 数据回传  uc 汇川 神马 GISM-LOGGER   开始 上报留存  ");
					UcHuichuanUpBean bean = buildBean("1001", header);
					api.upload(launch, channel, bean);
					AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2",true);
				}
			}
		}
	}
	
	
	protected boolean isFirstLaunch() {
		return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST",true);
	}
	
	
	@Override
	public void onExitApp(Context exit, String channel, Map<String, String> header, String body) {
	}
}
