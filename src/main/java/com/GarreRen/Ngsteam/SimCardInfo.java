/*
 * Reads phone and SIM details through a TelephonyManager held by a lazily created singleton.
 * StartUp must supply a Context first; until it does, the id getters return an empty string and
 * IsSIM returns false. The operator checks read the SIM operator code once and cache it.
 */
package com.GarreRen.Ngsteam;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * sim卡信息获取
 * 
 */
public class SimCardInfo {
	
	private static SimCardInfo mInstance = null;
	private TelephonyManager mTelephony = null;
	private Context mContext = null;
	private String mOperator = null;

	public static SimCardInfo Instance(){
		if(mInstance == null){
			mInstance = new SimCardInfo();
		}
		return mInstance;
	}
	
	private SimCardInfo(){		
	}
	
	public void StartUp(Context context){
		mContext = context;
		if(mContext != null){
			try{
				// A failure here is only printed and leaves mTelephony null, so IsStartUp reports
				// false.
				mTelephony = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	public boolean IsStartUp(){
		return mTelephony != null;
	}
	
	public boolean IsSIM(){
		if(mTelephony != null){
			// Any state other than ready, such as absent or locked, gives false.
			if(mTelephony.getSimState() == TelephonyManager.SIM_STATE_READY){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Comes from Build, so it works without StartUp.
	 */
	public String GetDeviceModel(){
		return Build.MODEL;
	}
	
	public String GetDeviceId(){
		if(mTelephony == null)
			return "";
		else				
			return mTelephony.getDeviceId();
		
	}
	
	public String GetSimSerialNumber(){
		if(mTelephony == null)
			return "";
		else
			return mTelephony.getSimSerialNumber();
		
	}

	public String GetSubscriberId(){
		if(mTelephony == null)
			return "";
		else
			return mTelephony.getSubscriberId();
		
	}

	public boolean IsMobile(){		
		// Read only by the first of IsMobile, IsUnicom or IsTel and then shared by all three; this
		// needs StartUp to have set mTelephony, since it is used here without a check.
		if(mOperator == null){
			mOperator = mTelephony.getSimOperator();
		}
		if(mOperator != null){
			// True only for an exact match with one of these four codes.
			if (mOperator.equals("46000") || mOperator.equals("46002") || mOperator.equals("46007") || mOperator.equals("898600")) {
	            return true;
	        }else{
	        	return false;
	        }
		}else{
			return false;
		}
	}
	
	public boolean IsUnicom(){
		if(mOperator == null){
			mOperator = mTelephony.getSimOperator();
		}
		if(mOperator != null){
			if (mOperator.equals("46001")) {
	            return true;
	        }else{
	        	return false;
	        }
		}else{
			return false;
		}
	}
	
	public boolean IsTel(){
		if(mOperator == null){
			mOperator = mTelephony.getSimOperator();
		}
		if(mOperator != null){ 
			if (mOperator.equals("46003")) {
	            return true;
	        }else{
	        	return false;
	        }
		}else{
			return false;
		}
	}
}
