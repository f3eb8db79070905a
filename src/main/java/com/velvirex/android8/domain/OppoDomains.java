/*
 * Reports activation and next-day retention for the OPPO channel by uploading an OppoUpBean
 * through OppoUpHttpApi. onLaunchApp picks the event from shared-preference flags, while init,
 * onRegisterEvent and onExitApp do nothing. buildBean fills the bean with only the conversion type
 * and the caller's header map; the body string is never read.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.OppoUpBean;
import com.velvirex.android8.http.OppoUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class OppoDomains implements ReportDomains {
	
	private final OppoUpHttpApi api = new OppoUpHttpApi();
	
	@Override
	public void init(Application context, Map<String,String> parmMap) {}
	
	
	@Override
	public void onRegisterEvent(Context context, String channel, Map<String, String> header, String body) {
	}
	
	
	
	@Override
	public void onLaunchApp(Context context, String channel, Map<String, String> header, String body) {
		boolean isHasoperaSucess = false;
		if (isFirstLaunch()) {
			// 第一次上报激活
			Logan.log("上传数据 数据回传 oppo 开始上报激活 ");
			
			// Activation is sent as conversion type "1". The flags below are set after upload
			// returns, whatever the upload's outcome.
			OppoUpBean bean = buildBean(context, "1", header);
			api.upload(context, channel, bean );
			
			AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST",false);
			AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
			
		}else {
			String nowData = DataUtils.formatDate(new Date());
			String sp_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
			Logan.log("上传数据 数据回传 oppo 已经上报激活  ");
			// Retention, type "4", goes out at most once. It is sent on the first launch whose
			// formatted date differs from the date saved at activation, and SP_IS_LAUNCHED_FIRST2
			// then suppresses it.
			if (!sp_open_today.equals(nowData)) {
				// 不是今天第一次打开
				isHasoperaSucess = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
				Logan.log("上传数据 数据回传 oppo 开始上报留存 "+"需要判断 留存有没有上报过  "+isHasoperaSucess);
				if (!isHasoperaSucess) {
					Logan.log("上传数据 数据回传 oppo 开始 上报留存  ");
					OppoUpBean bean4 = buildBean(context, "4", header);
					api.upload(context, channel, bean4 );
					AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2",true);
				}
			}
			
			
		}
	}
	
	
	/**
	 * The header map is stored by reference, not copied, so later changes by the caller show up in
	 * the bean. The context argument is not used in the bean.
	 */
	protected OppoUpBean buildBean(Context context, String convType, Map<String, String> header) {
		OppoUpBean oppoUpBean = new OppoUpBean();
		oppoUpBean.convType = convType;
		oppoUpBean.headMap = header;
		return oppoUpBean;
	}
	
	
	@Override
	public void onExitApp(Context context, String channel, Map<String, String> header, String body) {
	}
	
	
	/**
	 * A missing key reads as true, so the first call after install takes the activation branch.
	 */
	protected boolean isFirstLaunch() {
		return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST",true);
	}
	
}
