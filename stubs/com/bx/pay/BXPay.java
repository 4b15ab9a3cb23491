package com.bx.pay;

import android.content.Context;

import com.bx.pay.backinf.PayCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BXPay billing SDK: it reaches no billing service and answers every
 * payment unpaid ("result" is "fail"), unless a test's own call sets another result.
 */
public class BXPay {
	private static String mResult = "fail";

	/** For tests only: the "result" that the next payments answer. */
	public static void setResult(String result) {
		mResult = result;
	}

	public BXPay(Context context, String appId, String channelId) {
	}

	public void pay(String payCode, PayCallback callback) {
		Map<String, String> respons = new HashMap<String, String>();
		respons.put("result", mResult);
		callback.pay(respons);
	}
}
