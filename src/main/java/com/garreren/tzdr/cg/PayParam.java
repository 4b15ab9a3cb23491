/*
 * Carries one purchase's app name, user name, product name, amount and pay code; the constructor
 * overwrites every field initialiser with its arguments.
 */
package com.garreren.tzdr.cg;

public class PayParam 
{
	public String mStr_AppName = "HD";
	public String mStr_UserName = "DefaultUser";
	public String mStr_ProduceName = "BuyAllStats";
	public long mInt_PayAmount = 1000;
	public int mCurPayCode = 0;
	public  PayParam(String n, String u, String p, long cost, int payCode)
	{
		mStr_AppName = n;
		mStr_UserName = u;
		mStr_ProduceName = p;
		mInt_PayAmount = cost;
		mCurPayCode = payCode;
	}
}
