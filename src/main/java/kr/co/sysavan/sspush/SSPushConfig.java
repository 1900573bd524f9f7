package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * SSPush의 기본 설정값 클래스.
 * 
 * <br/>
 * 기본 설정을 그대로 사용하고 싶다면 createDefaultConfig_XXX를 호출하는 것만으로도 가능합니다. 
 * 기본 설정을 바꾸고 싶다면 Builder 패턴을 이용하여 설정값을 적용하세요. 
 *
 */
public class SSPushConfig {
	/**
	 * Stays empty when no launch activity can be resolved, and applyToSSPushPref stores it as it
	 * is.
	 */
	public String launchClassName = "";
	
	public int iconResValue = 0; // Large Icon 리소스 값
	public int iconCircleResValue = 0; // Small Icon 리소스 값
	/**
	 * The constructor overwrites this whenever the app has a meta-data bundle, so the gray default
	 * only survives when that lookup throws.
	 */
	public int iconCircleColorValue = 0xff9e9e9e; // SmallIcon 배경 색상 : 기본 회색
	
    
    public boolean badgeEnable = false;
    public boolean useLargeAndSmallIconBoth = false;

    public boolean showPushOnForeground = true; // Push가 도착하였을 때 Foreground에서 Push를 보여줄 것인지 여부
    
    public String baiduApiKey = null;
    
    public String mipushAppId = null;
    public String mipushAppKey = null;
    
    final Context applicationContext;
    public final String cmsID;
    public final SSPush.PushServiceProvider pushProvider;
    
	//-----------------------------------------------------------------------------------------
	
	private SSPushConfig(Context context, String cmsID, SSPush.PushServiceProvider pushProvider) {
		// Holds the application context instead of the caller's, so a config kept longer than an
		// Activity does not keep that Activity alive.
		applicationContext = context.getApplicationContext();
		this.cmsID = cmsID;
		this.pushProvider = pushProvider;
		
		//-- Find Launch MainActivity ---------------------------------------------------------
		Intent launchIntent = null;
		PackageManager manager = context.getPackageManager();
		launchIntent = manager.getLaunchIntentForPackage(context.getPackageName()); 
		
		// Fallback for packages without a LAUNCHER activity. Any ACTION_MAIN activity in this
		// package is accepted, but only when exactly one matches, since picking among several
		// would be a guess.
		if (launchIntent == null)
		{
			Intent queryIntent = new Intent(Intent.ACTION_MAIN); 
			queryIntent.setPackage(context.getPackageName());
			
			List<ResolveInfo> resolveInfoList = manager.queryIntentActivities(queryIntent, PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveInfoList.size() == 1)
			{
				try
				{
					ResolveInfo resolveInfo = resolveInfoList.get(0); 	
					String actName = resolveInfo.activityInfo.name;
					
					// Loading the class checks that it exists before the Intent is built. A
					// failure is logged and leaves launchClassName empty.
					Class<?> actClass = applicationContext.getClassLoader().loadClass(actName);
					launchIntent = new Intent(applicationContext, actClass);
				}
				catch (Exception e)
				{
					Log.e(SSPush.TAG, "", e);
				}
			}
		}
		
		if (launchIntent != null)
		{
			try
			{
				// getComponent() can be null for an Intent without an explicit component, and the
				// catch covers that case.
				this.launchClassName = launchIntent.getComponent().getClassName();
			}
			catch (Exception e)
			{
				Log.e(SSPush.TAG, "", e);
			}
		}
		//------------------------------------------------------------------------------------
		
		// FCM default icon과 color 얻기
		try {
			// metaData is null when the manifest declares none. The exception is then caught and
			// both icon values keep their field defaults. If the bundle exists but lacks the color
			// key, the color becomes 0, not gray.
			Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			iconCircleResValue = b.getInt("com.google.firebase.messaging.default_notification_icon", 0);
			iconCircleColorValue = b.getInt("com.google.firebase.messaging.default_notification_color", 0);
		} catch (Exception e) {
			Log.e(SSPush.TAG, "", e);
		}
		
		
	}
	
	/**
	 * PushServiceProvider에서 Push가 도착하였을 때 보여지는 SmallIcon과 그의 Background Circle 색상을 변경만 합니다. 
	 * @param smallIconResId
	 * @param smallIconBackgroundCircleColor
	 * @return
	 */
    public SSPushConfig setSmallPushIcon(int smallIconResId, int smallIconBackgroundCircleColor)
    {
    	iconCircleResValue = smallIconResId;
    	iconCircleColorValue = smallIconBackgroundCircleColor;
    	return this;
    }

    public SSPushConfig setUseLargeAndSmallPushIconBoth(boolean b)
    {
    	useLargeAndSmallIconBoth = b;
    	return this;
    }

    public SSPushConfig setShowPushOnForeground(boolean b)
    {
    	showPushOnForeground = b;
    	return this;
    }

    /**
	 * FCM Push Service App Setting 적용 
	 * ServiceProvider   : SSPush.PushServiceProvider.GoogleFCM
	 * @param context
	 * @param cmsId Case-Sensitive
	 * @return
	 */
	public static SSPushConfig createDefaultConfig_FCM(Context context, String cmsId) {
		SSPushConfig config = new SSPushConfig(context, cmsId, SSPush.PushServiceProvider.GoogleFCM);
		return config;
	}
	
	@Deprecated
	public static SSPushConfig createDefaultConfig_FCM(Context context, String cmsId, int smallPushIconResId, int smallPushIconBackColorArgb) {
		SSPushConfig config = new SSPushConfig(context, cmsId, SSPush.PushServiceProvider.GoogleFCM);
		// Set after the constructor so these arguments take precedence over the values read from
		// the manifest meta-data.
		config.iconCircleResValue = smallPushIconResId;
		config.iconCircleColorValue = smallPushIconBackColorArgb;
		return config;
	}

	/**
	 * Amazon ADM Push Service App Setting 적용 
	 * ServiceProvider   : SSPush.PushServiceProvider.AmazonADM
	 * @param context
	 * @param cmsId Case-Sensitive
	 * @return
	 */
	public static SSPushConfig createDefaultConfig_ADM(Context context, String cmsId) {
		SSPushConfig config = new SSPushConfig(context, cmsId, SSPush.PushServiceProvider.AmazonADM);
		return config;
	}
	
	/**
	 * Baidu(중국) Push Service App Setting 적용 
	 * ServiceProvider   : SSPush.PushServiceProvider.Baidu
	 * @param context
	 * @param cmsId Case-Sensitive
	 * @return
	 */
	public static SSPushConfig createDefaultConfig_Baidu(Context context, String cmsId, String baiduApiKey) {
		SSPushConfig config = new SSPushConfig(context, cmsId, SSPush.PushServiceProvider.Baidu);
		config.baiduApiKey = baiduApiKey;
		return config;
	}
	
	public static SSPushConfig createDefaultConfig_MiPush(Context context, String cmsId, String miAppId, String miAppKey) {
		SSPushConfig config = new SSPushConfig(context, cmsId, SSPush.PushServiceProvider.XiaomiMiPush);
		config.mipushAppId = miAppId;
		config.mipushAppKey = miAppKey;
		return config;
	}
	
    /**
   	 * PushServiceProvider 비활성 설정 적용 
   	 * ServiceProvider   : SSPush.PushServiceProvider.None
   	 * @param context
   	 * @param cmsId Case-Sensitive
   	 * @return
   	 */  
	public static SSPushConfig createDefaultConfig_None(Context context, String cmsId) {
		SSPushConfig config = new SSPushConfig(context, cmsId, SSPush.PushServiceProvider.None);
		return config;
	}
    
	//============================================================================================
	
	void applyToSSPushPref(Context context)
	{
		// Copies the settings into SSPush's stored preferences. Fields changed later have no
		// effect until this runs again.
		SSPush.setIntentClass(context, launchClassName);

		SSPush.setIconResVal(context, iconResValue);
		SSPush.setSmallIconResVal(context, iconCircleResValue);
		SSPush.setIconCircleColorVal(context, iconCircleColorValue);
		
		SSPush.setBadgeEnabled(context, badgeEnable);
		SSPush.setUseLargeAndSmallIconBoth(context, useLargeAndSmallIconBoth);

		// Disabling badges also clears any count left over from earlier pushes.
		if(badgeEnable == false){
			SSPush.resetBadgeCount(context);
		}
	}
}
