/*
 * Reports activation and next-day retention for the QuTouTiao channel by uploading QuTouTiaoUpBean
 * objects through QuTouTiaoHttpApi. Which event goes out depends on the shared first-launch,
 * open-date and retention flags. Activation uses conversion type "0" and retention uses "6"; the
 * other lifecycle hooks are empty.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.QuTouTiaoUpBean;
import com.velvirex.android8.http.QuTouTiaoHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class QuTouTiaoDomains implements ReportDomains {
	
	@Override
	public void init(Application set, Map<String,String> parmMap) {}
	
	
	@Override
	public void onRegisterEvent(Context register, String channel, Map<String, String> header, String body) {
	}
	
	
	@Override
	public void onLaunchApp(Context launch, String channel, Map<String, String> header, String body) {
		// A fresh API object is created on each launch call instead of being kept in a field.
		QuTouTiaoHttpApi api = new QuTouTiaoHttpApi();
		boolean isHasoperaSucess = false;
		if (isFirstLaunch()) {
			// 第一次上报激活
			Logan.log("上传数据 数据回传 趣头条 开始上报激活 ");
			
			// The activation upload happens before the flags flip, and the flags are written
			// whatever the upload's result.
			api.upload(launch, channel, buildBean(launch, "0", header));
			
			AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST",false);
			AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
			
		}else {
			String nowData = DataUtils.formatDate(new Date());
			String sp_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
			Logan.log("上传数据 数据回传 趣头条 已经上报激活  ");
			// The comparison is against the date saved at activation, which is never updated
			// afterwards. Retention is therefore due on any later calendar day, and it is sent
			// once thanks to SP_IS_LAUNCHED_FIRST2.
			if (!sp_open_today.equals(nowData)) {
				// 不是今天第一次打开
				isHasoperaSucess = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
				Logan.log("上传数据 数据回传 趣头条 开始上报留存 "+"需要判断 留存有没有上报过  "+isHasoperaSucess);
				if (!isHasoperaSucess) {
					Logan.log("上传数据 数据回传 趣头条 开始 上报留存  ");
					api.upload(launch, channel, buildBean(launch, "6", header));
					AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2",true);
				}
			}
			
			
		}
	}
	
	
	/**
	 * Copies only the conversion type and the same header map instance into the bean.
	 */
	protected QuTouTiaoUpBean buildBean(Context launch, String convType, Map<String, String> header) {
		QuTouTiaoUpBean quTouTiaoUpBean = new QuTouTiaoUpBean();
		quTouTiaoUpBean.convType = convType;
		quTouTiaoUpBean.headMap = header;
		return quTouTiaoUpBean;
	}


	@Override
	public void onExitApp(Context exit, String channel, Map<String, String> header, String body) {
	}
	
	
	protected boolean isFirstLaunch() {
		return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST",true);
	}
}
