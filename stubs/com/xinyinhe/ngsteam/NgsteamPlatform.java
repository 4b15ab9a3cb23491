package com.xinyinhe.ngsteam;

import android.content.Context;

import com.xinyinhe.ngsteam.item.NgsteamAppInfo;
import com.xinyinhe.ngsteam.item.NgsteamOrderInfo;

/**
 * Stand-in for the ngsteam billing SDK: it reaches no billing service and answers every
 * payment with a failure status, unless a test's own call sets another status
 * (0 is paid, 8001 cancelled).
 */
public class NgsteamPlatform {
	public static final int STATUS_FAILED = 1;

	private static NgsteamPlatform mInstance = null;
	private static volatile int mPayStatus = STATUS_FAILED;

	/** For tests only: the status that the next payments answer. */
	public static void setPayStatus(int status) {
		mPayStatus = status;
	}

	public static NgsteamPlatform getInstance() {
		if (mInstance == null) {
			mInstance = new NgsteamPlatform();
		}
		return mInstance;
	}

	public void ngsteamInit(NgsteamAppInfo appInfo) {
	}

	public void ngsteamUniPay(Context context, NgsteamOrderInfo order,
			NgsteamCallbackListener<NgsteamOrderInfo> listener) {
		listener.callback(mPayStatus, order);
	}
}
