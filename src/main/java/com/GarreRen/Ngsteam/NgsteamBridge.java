/*
 * Gives callers a single entry point that starts a CGameNgsteamThread and forwards requests to it
 * as messages. Init has to run first: NgsteamInit, OrderItem and Dispose all go through the thread
 * and handler that Init creates.
 */
package com.GarreRen.Ngsteam;

import android.content.Context;
import android.os.Message;

import com.xinyinhe.ngsteam.item.NgsteamOrderInfo;

/**
 * 飞流转换器，用户需要将飞流支付的渠道转换到此渠道 
 * 
 */
public class NgsteamBridge {

	//单例实例
	private static NgsteamBridge mInstance = null;
	
	//上下文对象
	private Context mContext = null;
	
	//监听器对象
	private ICGameNgsteam mListener = null;
	
	//多线程对象
	private CGameNgsteamThread mThread = null;

	/**
	 * 获取转换器实例对象
	 * @return 实例对象
	 */
	public static NgsteamBridge getInstance() {
		if (mInstance == null) {
			mInstance = new NgsteamBridge();
		}
		return mInstance;
	}

	/**
	 * 初始化转化器
	 * @param context 上下文对象
	 * @param listener 监听器对象
	 */
	public void Init(Context context, ICGameNgsteam listener) {
		mContext = context;
		mListener = listener;
		mThread = new CGameNgsteamThread();
		mThread.SetupParam(mContext, mListener);
		mThread.start();
		// Spins until run has created the handler, so messages sent right after Init returns have
		// a target.
		while (mThread.mNgsteamHandler == null) {
			Thread.yield();
		}
	}
	
	/**
	 * Ngsteam初始化
	 */
	public void NgsteamInit() {
		Message msg = new Message();
		msg.what = CGameNgsteamThread.INIT_NGSTEAM;
		mThread.mNgsteamHandler.sendMessage(msg);
	}

	/**
	 * 订单存在时发起支付
	 * @param orderId 订单id号
	 */
	public void OrderItem(int orderId) {
		NgsteamOrderInfo item = OrderItemMap.GetOrderUnit(orderId);
		// An order id never registered through OrderItemMap.SetOrderUnit is ignored, and no
		// callback fires.
		if(item != null){
			Message msg = new Message();
			msg.what = CGameNgsteamThread.ORDER_NGSTEAM;
			msg.obj = item;
			mThread.mNgsteamHandler.sendMessage(msg);
		}
	}

	public void Dispose(){
		// Quitting the looper ends run; messages still queued are discarded.
		mThread.mNgsteamHandler.getLooper().quit();
		mThread.interrupt();
	}
}
