/*
 * Hosts the Cocos2d-x game activity and bridges native game code to Android: telephony details,
 * the accelerometer, an exit dialog, a loading dialog and purchases through the BXPay SDK. Native
 * code calls the static entry points, which mostly reach the single activity through mActivity, so
 * they need onCreate to have run first. Work for the UI is posted as Message objects to Handlers,
 * which act and then report back through native callbacks such as onFinishedPurchaseSDK and
 * onDidAccelerate. A purchase flows from ShowPurchaseDialogue through launchSDK and
 * getParamByPayCode to mPayHandler, whose BXPay callback ends in onPurchaseFinished.
 */
package com.garreren.tzdr.cg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.GarreRen.Ngsteam.SimCardInfo;
import com.bx.pay.BXPay;
import com.bx.pay.backinf.PayCallback;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("NewApi")
public class hd extends Cocos2dxActivity implements SensorEventListener {
	
	/**
	 * The sensor manager and accelerometer are fetched in onCreate and used by the static
	 * setupAccelerometer and destroyAccelerometer through mActivity.
	 */
	private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    /**
     * Static so getDeviceId_2 can read it without an instance; it stays null until onCreate
     * assigns it.
     */
    public static TelephonyManager tm;
    public static Build bd;
    private ProgressDialog progressDialog;
    public static Context ctx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first because setupAccelerometer, called later in onCreate, reaches the sensor
		// fields through mActivity.
		mActivity = this;
		hd.ctx = this ;
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		StringBuilder deviceinfo = new StringBuilder();
        // A non-null IMEI is logged as "***" and a missing one as null, so the log shows only
        // whether the value exists; the same masking is used for the line number, SIM serial and
        // IMSI.
        deviceinfo.append("\nDeviceId(IMEI) = " + (tm.getDeviceId() == null ? null : "***"));
        deviceinfo.append("\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion());
        deviceinfo.append("\nLine1Number = " + (tm.getLine1Number() == null ? null : "***"));
        deviceinfo.append("\nNetworkCountryIso = " + tm.getNetworkCountryIso());
        deviceinfo.append("\nNetworkOperator = " + tm.getNetworkOperator());
        deviceinfo.append("\nNetworkOperatorName = " + tm.getNetworkOperatorName());
        deviceinfo.append("\nNetworkType = " + tm.getNetworkType());
        deviceinfo.append("\nPhoneType = " + tm.getPhoneType());
        deviceinfo.append("\nSimCountryIso = " + tm.getSimCountryIso());
        deviceinfo.append("\nSimOperator = " + tm.getSimOperator());
        deviceinfo.append("\nSimOperatorName = " + tm.getSimOperatorName());
        deviceinfo.append("\nSimSerialNumber = " + (tm.getSimSerialNumber() == null ? null : "***"));
        deviceinfo.append("\nSimState = " + tm.getSimState());
        deviceinfo.append("\nSubscriberId(IMSI) = " + (tm.getSubscriberId() == null ? null : "***"));
        deviceinfo.append("\nVoiceMailNumber = " + tm.getVoiceMailNumber());
        Log.e("info", deviceinfo.toString());
		
		// bd.MODEL reads the static Build.MODEL field, so getBuildModel and GetDeviceName expose
		// the same value.
		bd = new Build();
		Log.i("info",bd.MODEL);
		gethostbyname("127.0.0.1");
		// 获取SensorManager负责管理传感器
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获取加速度传感器
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With interval 0.1 the rate argument passed to registerListener is (int)(1/0.1f) = 10.
        setupAccelerometer(0.1f);
        // GetSimSerialNumber later reads GetDeviceId from this SimCardInfo instance.
        SimCardInfo.Instance().StartUp(this);
        
        // Must run before ShowExitGame posts its message, because the handler shows the dialog
        // built here.
        initGameDlg();
	}
	
	public static void shareToWeibo()
	{
	}
	
	public static hd mActivity;
	/**
	 * Returns the activity stored by onCreate, or null before the first onCreate.
	 */
	public static hd getInstance()
	{
		return mActivity;
	}
	static AlertDialog  	 mExitGameDlg = null;
		
	/**
	 * Native entry point; the purchase result arrives later through onFinishedPurchaseSDK.
	 */
	public static void ShowPurchaseDialogue(int payCode)
	{
		hd.getInstance().launchSDK(payCode);
	}
	
	public static void ShowExitGame(int code)
	{
		Message mes = new Message(); 
		mes.obj = "ExitGameDlg";
		// Posting instead of showing directly lets the dialog be shown on the handler's thread
		// rather than the caller's.
		mHandler.sendMessage(mes);
	}
	
	/**
	 * This handler binds to the looper of the thread that initialises the class; a message whose
	 * obj is any other string is consumed with no action, and a non-String obj fails the cast.
	 */
	static Handler mHandler = new Handler (new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg) 
		{
			String cmdStr = (String) msg.obj; 
			if( cmdStr.equals("ExitGameDlg" ))
			{
				mExitGameDlg.setTitle("退出游戏");
				mExitGameDlg.setMessage("是否退出游戏?"); 
				mExitGameDlg.show();
			}
				
			return true;
		}
	});

	private boolean mDealingOnePay;
	
	public hd(){
		mDealingOnePay = false;
	}
	
	/////////////////////////滴答云//////////////////////////////

    public static final int appID = 0;
    public static final String appKEY = "YOUR_APP_KEY";//签名

    private BXPay bxpay;

    
    /**
     * APP_ID and Chanel_ID go to the BXPay constructor the first time a payment is handled.
     */
    private final String APP_ID = "YOUR_APP_ID";
    private final String Chanel_ID = "nobel";
    
    private String mStr_AppName = "HD";
	private String mStr_UserName = "DefaultUser";
	private String mStr_ProduceName = "BuyAllStats";
	private long mInt_PayAmount = 1000;
	private int mCurPayCode = 0;
      
    /**
     *  Code of the payment method.
     *  1 for unlock one game
     *  2 for buy lifes 
     *  3 for unlock all games
     *  4 for buy diamonds
     */
    public static final int
	PayCode_BuyOneStat   = 1,
	PayCode_BuyLifes     = 2,
	PayCode_BuyAllStats  = 3,
	PayCode_BuyDiamonds  = 4
	;

    /**
     * An unknown code yields a null PayParam and nothing is posted. mCurPayCode is stored so
     * onPurchaseFinished can report which item the result belongs to; only the latest code is
     * kept.
     */
    public void launchSDK(int payCode) 
    {
    	PayParam para = getParamByPayCode(payCode);
    	if( para != null ) 
    	{
    		Message mes = new Message(); 
    		mes.obj = para;
    		mPayHandler.sendMessage(mes);
    		mCurPayCode = payCode;
    	}
    }
    
    /**
     * Runs on the looper of the thread that constructed the activity, so BXPay is created and
     * started there.
     */
    private Handler mPayHandler = new Handler() 
    {
    	@Override
    	public void handleMessage(Message msg) 
    	{
    		PayParam curParam = (PayParam) msg.obj;
    		
    		// 商品ID
    		String PayCode = "000"+ curParam.mCurPayCode; 
            // 初始化对象
            if (bxpay == null) {
                // Created once and reused for later payments.
                bxpay = new BXPay(hd.this, APP_ID, Chanel_ID);
            }
            // 启动支付
            System.out.println("String PayCode = "+PayCode);
            
            bxpay.pay(PayCode, new PayCallback() {
                @Override
                public void pay(Map respons) {
                    // Any result other than exactly "success" counts as a failed purchase; a map
                    // with no "result" entry makes equals throw.
                    String result = (String) respons.get("result");
                    System.out.println("String Result = "+result);
                    if (result.equals("success")) {
                        // 购买成功的处理
                    	onPurchaseFinished( true );
                    } else {
                        // 购买失败的处理
                    	onPurchaseFinished( false );
                    }
                }
            });
    	}
    };
    
    /**
     * Reports mCurPayCode, the code of the latest launchSDK call, not the code carried in the
     * handled message.
     */
    public void onPurchaseFinished(boolean isPayed)
    {
    	//Will call cpp function
    	onFinishedPurchaseSDK( isPayed, mCurPayCode );
    }
 
    
	/////////////////////////滴答云//////////////////////////////

    static {
        // Runs at class initialisation, so the library is loaded before any native method below
        // can be called.
        System.loadLibrary("game");
    }
    
    protected void initGameDlg()
    {
    	// Built in onCreate and kept statically for mHandler; it cannot be cancelled, so the user
    	// must choose Yes or No.
    	mExitGameDlg = new AlertDialog.Builder(this).create();
    	mExitGameDlg.setCancelable(false); 
    	mExitGameDlg.setButton("Yes", new DialogInterface.OnClickListener() 
    	{ 
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Yes hands exiting to native code; No only closes the dialog.
				onExitGame(); 
			} 
		}); 
    	mExitGameDlg.setButton2("No", new DialogInterface.OnClickListener() 
    	{ 
			@Override
			public void onClick(DialogInterface dialog, int which) { 
			} 
		});
    }
    
    /**
     * Implemented in the "game" library loaded above.
     */
    private static native  void onFinishedPurchaseSDK( boolean payResult, int payCode );
    private static native void onAccountLogin(int result);
    private static native void onExitGame();
    public  static native void onReturnSimSerialNumber( String num );
    public  static native void onReturnDeviceName( String model );
    private static native void onDidAccelerate(double x, double y, double z);
    
    @Override 
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override 
    protected void onResume() {
        super.onResume();
        
    }
    
    public static void GetSimSerialNumber() 
    {
    	// Sends SimCardInfo's GetDeviceId value to native code.
    	onReturnSimSerialNumber( SimCardInfo.Instance().GetDeviceId() );
    }
    
    public static void GetDeviceName()
    {
    	onReturnDeviceName( Build.MODEL );
    }
    public static String getDeviceId_2()
    {
    	// Needs onCreate to have set tm.
    	return tm.getDeviceId();
    }
    public static String getBuildModel()
    {
    	return bd.MODEL;
    }
    /*
     * 加速传感器相关函数
     */
    public static void setupAccelerometer(float interval)
    {
    	// The rate argument is 1/interval truncated to int, e.g. 0.1 gives 10; the activity itself
    	// is the listener.
    	mActivity.mSensorManager.registerListener(mActivity, mActivity.mAccelerometer, (int)(1/interval));
    }
    
    public static void destroyAccelerometer()
    {
    	// Removes the activity from every sensor it listens to.
    	mActivity.mSensorManager.unregisterListener(mActivity);
    }

	@Override
	public void onSensorChanged(SensorEvent event)
	{
        // Forwards the three axis values to native code; events from other sensor types are
        // ignored.
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
        	onDidAccelerate(event.values[0], event.values[1], event.values[2]);
        }
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
	
	public static String gethostbyname(String host){
		String address="127.0.0.1";
		try {
			InetAddress inetAddress = InetAddress.getByName(host);
			address = inetAddress.getHostAddress();
		} catch (UnknownHostException e) {
		}
		return address;
	}
	
	public Handler mProxyHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			// Maps the proxy_* codes to their private methods; any other what value is ignored.
			switch(msg.what){
				case proxy_updateVersion:
					updateVersion_();
					break;
				case proxy_guestLogin:
					guestLogin_();
					break;	
				case proxy_accountLogin:
					accountLogin_();
					break;
			}
		}
	};
	
	/**
	 * Each of these static entry points needs mActivity set and only posts its code to
	 * mProxyHandler.
	 */
	public static void updateVersion(){
		mActivity.mProxyHandler.sendEmptyMessage(proxy_updateVersion);
	}
	
	public static void guestLogin(){
		mActivity.mProxyHandler.sendEmptyMessage(proxy_guestLogin);
	}
	
	public static void accountLogin(){
		mActivity.mProxyHandler.sendEmptyMessage(proxy_accountLogin);
	}
	
	private void updateVersion_(){
	}
	
	private void guestLogin_(){
	}
	
	private void accountLogin_(){
	}
	
	protected void showLoading(){
        // The dialog is reused until hideLoading clears it.
        if(progressDialog==null){
        	progressDialog = new ProgressDialog(this);
       } 
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
	
	/**
	 * Same as showLoading() but with the given message.
	 */
	protected void showLoading(String tips){
        if(progressDialog==null){
        	progressDialog = new ProgressDialog(this);
       } 
        progressDialog.setMessage(tips);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
	
	protected void hideLoading() {
        if (progressDialog != null) {
        	progressDialog.cancel();
        	// Clearing the field makes the next showLoading build a fresh dialog.
        	progressDialog = null;
        }
    }
	
    /**
     * The what codes understood by mProxyHandler.
     */
    public static final int
	proxy_updateVersion	    =101,
	proxy_guestLogin        =102,
	proxy_accountLogin      =103;
	
    protected PayParam getParamByPayCode( int code )
    {
    	// The amounts are all stages 40 * 1000 = 40000, one stage 200 * 10 = 2000, and lives and
    	// diamonds 400 * 10 = 4000 each.
    	if( code == PayCode_BuyAllStats )
    		return new PayParam("HD","UserName","UnlockAllStats", 40 * 1000, code);
    	else if( code == PayCode_BuyOneStat )
    		return new PayParam("HD","UserName","UnlockOneStat", 200 * 10, code);
    	else if( code == PayCode_BuyLifes )
    		return new PayParam("HD","UserName","BuyLifes", 400 * 10, code);
    	else if( code == PayCode_BuyDiamonds )
    		return new PayParam("HD","UserName","BuyDiamonds", 400 * 10, code);
    	// Any other code gives null, which launchSDK treats as nothing to buy.
    	return null;
    }
}
