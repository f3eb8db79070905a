/*
 * Contract each ad-channel reporter implements: an init call that takes the Application and a
 * configuration map, then hooks for launch, exit and registration. Each hook receives a context,
 * the channel string, request headers and a body string.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public interface ReportDomains {
	
	public void init(Application context, Map<String,String> parmMap);
	
	public void onLaunchApp(Context context, String channel, Map<String, String> header, String body);
	
	public void onExitApp(Context context, String channel, Map<String, String> header, String body);
	
	public void onRegisterEvent(Context context, String channel, Map<String, String> header, String body);
	
}
