package com.GarreRen.Ngsteam;

import com.xinyinhe.ngsteam.item.NgsteamOrderInfo;

/**
 * 转换接口
 * 
 */
public interface ICGameNgsteam {

	/**
	 * Codes passed to OnBillFinish in place of the platform's raw status.
	 */
	int BILL_SUCCESS = 10001;

	int BILL_FAILED = 10002;
	
	int BILL_CANCEL= 10003;
	/**
	 * 支付结果回调
	 * 
	 * @param billResult
	 *            支付结果
	 * @param info
	 *            支付订单信息
	 */
	void OnBillFinish(int billResult, NgsteamOrderInfo info);
}
