/*
 * Calls GATUtils.initGDTSDK once, when the application object is created.
 */
package com.sellatec.ddgj;

import android.app.Application;

import zty.sdk.utils.GATUtils;

public class MyApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		GATUtils.initGDTSDK(this);
	}
}
