/*
 * Runs a looper thread that does payment-platform work in order: INIT_NGSTEAM and ORDER_NGSTEAM
 * messages posted to mNgsteamHandler either initialize the platform or start a payment. Init fills
 * mNgsteam and mPayListener, which orders rely on, so an init message must be handled first.
 * Payment results are reduced to an ICGameNgsteam bill code and passed to the listener from
 * SetupParam.
 */
package com.GarreRen.Ngsteam;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.xinyinhe.ngsteam.NgsteamCallbackListener;
import com.xinyinhe.ngsteam.NgsteamPlatform;
import com.xinyinhe.ngsteam.item.NgsteamAppInfo;
import com.xinyinhe.ngsteam.item.NgsteamOrderInfo;

/**
 * 飞流计费多线程类
 * 
 */
public class CGameNgsteamThread extends Thread {

	// 初始化飞流命令
	public static final int INIT_NGSTEAM = 1000;

	// 飞流支付命令
	public static final int ORDER_NGSTEAM = 1001;

	// 飞流底层平台对象
	private NgsteamPlatform mNgsteam = null;

	// 上下文对象
	private Context mContext = null;

	// 消息监听器
	private ICGameNgsteam mListener = null;

	// 消息处理器
	public volatile Handler mNgsteamHandler = null;

	// 订单支付监听器
	private NgsteamCallbackListener<NgsteamOrderInfo> mPayListener;

	/**
	 * 初始化多线程参数
	 * 
	 * @param context
	 *            上下文对象
	 * @param listener
	 *            监听器对象
	 */
	public void SetupParam(Context context, ICGameNgsteam listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Created after Looper.prepare so it binds to this thread; the volatile field lets the
		// thread that called start see it once it is set.
		mNgsteamHandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case INIT_NGSTEAM:
					Log.i("INIT_NGSTEAM", "INIT_NGSTEAM-" + msg.what);
					try {
						InitNgsteam();
					} catch (Exception e) {
						Log.i("Init Thread Error", e.getMessage());
					}
					break;
				case ORDER_NGSTEAM:
					NgsteamOrderInfo orderInfo = (NgsteamOrderInfo) msg.obj;
					Log.i("ORDER_NGSTEAM", "ORDER_NGSTEAM-"
							+ orderInfo.getOrderno());
					try {
						// Before init has run, mNgsteam is null; the exception is caught below and
						// only logged, so the listener gets no result.
						mNgsteam.ngsteamUniPay(mContext, orderInfo,
								mPayListener);
					} catch (Exception e) {
						Log.i("Order Thread Error", e.getMessage());
					}
					break;
				}
			}

		};
		Looper.loop();
	}

	/**
	 * Ngsteam 初始化
	 */
	private void InitNgsteam() {
		mNgsteam = NgsteamPlatform.getInstance();
		NgsteamAppInfo appInfo = new NgsteamAppInfo();
		// The app id is read when init runs, so AppInfo.SetAppId has to be called before the init
		// message is handled; otherwise 0 is sent.
		appInfo.setAppId(AppInfo.GetAppId());
		appInfo.setCtx(mContext);
		mNgsteam.ngsteamInit(appInfo);
		initListener();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		// 支付回调
		mPayListener = new NgsteamCallbackListener<NgsteamOrderInfo>() {
			@Override
			public void callback(int status, NgsteamOrderInfo info) {
				int result = 0;
				// Status 0 gives BILL_SUCCESS, 8001 gives BILL_CANCEL, and any other value, e.g.
				// 3, gives BILL_FAILED (10002).
				if (status == 0) {
					// 支付成功
					result = ICGameNgsteam.BILL_SUCCESS;
				} else if(8001 == status){
					// 取消支付
					result = ICGameNgsteam.BILL_CANCEL;
				}else {
					// 支付失败
					result = ICGameNgsteam.BILL_FAILED;
				}
				if (mListener != null) {
					mListener.OnBillFinish(result, info);
				}
			}
		};
	}
}
