package com.xinyinhe.ngsteam.item;

import android.content.Context;

/** Stand-in for the ngsteam billing SDK's app details, handed to ngsteamInit. */
public class NgsteamAppInfo {
	private int mAppId;
	private Context mCtx;

	public void setAppId(int appId) {
		mAppId = appId;
	}

	public void setCtx(Context ctx) {
		mCtx = ctx;
	}
}
