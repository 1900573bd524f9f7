/*
 * Static facade over SSPush that passes the stored Application to every call, so setApplication
 * must run first. Push is switched on and off by setting a pause flag, not by registering anew.
 */
package kr.co.sysavan;

import android.app.Application;

import kr.co.sysavan.sspush.SSPush;

public class SSGamePush 
{
	static Application mApp = null;
	
	public static void setApplication( Application fApp )
	{
		mApp = fApp;
	}
	
	/**
	 * Sets the intent class, name and icon before initPush, and uses a fixed sender id.
	 */
	@Deprecated
	public static void initPushOld(String appIntentName, String appName, int iconResVal, String apiKey)
	{
		SSPush.setIntentClass(mApp, appIntentName);		
		SSPush.setAppName(mApp, appName);
		SSPush.setIconResVal(mApp, iconResVal);
		
		final String kSenderId = "__default__sender__id__";
		SSPush.initPush(mApp, kSenderId, apiKey);
	}
	
	/**
	 * Like the other overload, but also sets the icon circle color and turns on badges after init.
	 */
	@Deprecated
	public static void initPushOld(String appIntentName, String appName, int iconResVal, String apiKey, int fnIconCircleColor)
	{
		SSPush.setIntentClass(mApp, appIntentName);		
		SSPush.setAppName(mApp, appName);
		SSPush.setIconResVal(mApp, iconResVal);

		SSPush.setIconCircleColorVal(mApp, fnIconCircleColor);
		
		final String kSenderId = "__default__sender__id__";
		SSPush.initPush(mApp, kSenderId, apiKey);
		SSPush.setBadgeEnabled(mApp, true);
	}
	
	public static void setBadgeCnt( int cnt )
	{
		SSPush.setBadgeCount(mApp, cnt);
	}
	
	public static void registerPush( )
	{
		SSPush.setPausePushNoti(mApp, false);
	}
	
	/**
	 * Only pauses notifications; the push setup itself stays in place.
	 */
	public static void unregisterPush( )
	{
		SSPush.setPausePushNoti(mApp, true);
	}
	
	public static void setPushConnectWithPlayer( String public_key, String user_id )
	{
		SSPush.setPlayerPublicKeyAndTopics(mApp, public_key, user_id);
	}
}
