package com.GarreRen.Ngsteam;

/**
 * 设置app id
 * 
 */
public class AppInfo {

	/**
	 * Defaults to 0. Set it before NgsteamInit, because the worker thread reads it when it handles
	 * the init message.
	 */
	private static int mAppId = 0;
	
	/**
	 * 设置app id
	 * @param id
	 */
	public static void SetAppId(int id){
		mAppId = id;
	}
	
	/**
	 * 获取app id
	 * @return 返回app id
	 */
	public static int GetAppId(){
		return mAppId;
	}
}
