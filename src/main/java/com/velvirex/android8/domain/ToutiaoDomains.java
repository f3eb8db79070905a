/*
 * Implements every ReportDomains hook as an empty method, so choosing this reporter sends nothing
 * and changes no stored flags.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class ToutiaoDomains implements ReportDomains {
	
	@Override
	public void init(Application set, Map<String,String> parmMap) {}
	
	
	@Override
	public void onRegisterEvent(Context register, String channel, Map<String, String> header, String body) {
	}
	
	
	@Override
	public void onLaunchApp(Context launch, String channel, Map<String, String> header, String body) {
	}


	@Override
	public void onExitApp(Context exit, String channel, Map<String, String> header, String body) {
	}
}
