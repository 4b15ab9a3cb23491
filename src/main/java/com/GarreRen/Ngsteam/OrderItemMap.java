package com.GarreRen.Ngsteam;

import com.xinyinhe.ngsteam.item.NgsteamOrderInfo;

import java.util.HashMap;

/**
 * 订单管理器
 * 
 */
public class OrderItemMap {
	
	//log信息标签
	private static final String TAG = "OrderItem";
	
	//运营商编号
	private static String mSmid = "1";
	
	//订单信息表
	private static HashMap<Integer, NgsteamOrderInfo> mMapOrderInfo = new HashMap<Integer, NgsteamOrderInfo>();
	
	/**
	 * 设置运营商编号
	 * @param id 编号
	 */
	public static void SetSmid(String id){
		// Read when an order is created, so set it before SetOrderUnit. Orders already stored keep
		// the old value.
		mSmid = id;
	}
	
	/**
	 * 设置订单信息
	 * @param orderId 订单id号
	 * @param orderName 订单名称
	 * @param prop 订单编号
	 * @param prices 计费
	 */
	public static void SetOrderUnit(int orderId, String orderName, String prop, String prices){
		// The first registration of an id wins. Later calls with the same id change nothing.
		if(!mMapOrderInfo.containsKey(orderId)){
			NgsteamOrderInfo item = new NgsteamOrderInfo();
			item.setName(orderName);
			item.setOrderno(prop);
			item.setSmid(mSmid);
			item.setPrice(prices);
			mMapOrderInfo.put(orderId, item);
		}
	}
	
	/**
	 * 查找订单是否存在
	 * @param orderId 订单id号
	 * @return 存在返回订单信息
	 */
	public static NgsteamOrderInfo GetOrderUnit(int orderId){
		if(mMapOrderInfo.containsKey(orderId)){
			return mMapOrderInfo.get(orderId);
		}
		return null;
	}
}
