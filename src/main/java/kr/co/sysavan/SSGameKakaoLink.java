/*
 * Builds and opens KakaoLink app links and StoryLink posts for the activity given to setActivity,
 * plus a variant that asks first in a confirm dialog. Callers register per-platform metadata with
 * addMetaData. openAppLink copies that metadata, appends appDataKey=appDataVal to each execute
 * URL, and saves appDataKey in SSGameProperty. When the app is later started from such a URL,
 * checkAppLaunchData reads the value back by that saved key and holds it for getAppLaunchData
 * until clearAppLaunchData wipes both. openAppLinkWithMsgBox posts its arguments to mHandler so
 * the dialog is built on the handler's thread, and every link method returns quietly when its
 * intent is unavailable.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.ssgamelib.KakaoLink;
import kr.co.sysavan.ssgamelib.StoryLink;
import kr.co.sysavan.ssutils.SSUtils;

public class SSGameKakaoLink {
	public interface SSGameKakaoLinkQueueMessage extends CommonGLQueueMessage{};
	/**
	 * SSGameProperty key under which the last appDataKey is saved, linking openAppLink to a later
	 * checkAppLaunchData.
	 */
	private static final String LatestAppDataKey = "ssgamekakaolink_appdata";
	
    /**
     * Constants travel through Message.what as their ordinal, and only OpenAppLinkWithMsgBox has a
     * case in handleMessage.
     */
    enum Msg{OpenAppLink,OpenAppLinkWithMsgBox}
    /**
     * Created without a Looper, so it binds to the Looper of the thread that first loads this
     * class; that thread must have one or construction throws.
     */
    static Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            
            // Maps what back to the enum by ordinal; a value outside the enum's range throws here.
            Msg _msg = Msg.values()[msg.what];
            switch(_msg)
            {
            case OpenAppLinkWithMsgBox:
            	{
            		Bundle b= msg.getData();
            		// Bundle keys must match the ones written in openAppLinkWithMsgBox, and a
            		// missing key yields null.
            		openAppLinkWithMsgBoxInternal(
            				b.getString("title"),
            				b.getString("msg"),
            				b.getString("appDataKey"),
            				b.getString("appDataVal"),
							b.getString("msgBoxTitle"),
							b.getString("msgBoxMsg"),
							b.getString("msgBoxOkBtn"),
							b.getString("msgBoxCancelBtn"));	
            	}
               
                break;
            default:
                break;
            }
        };
    };


    private static Activity             mAct = null;
    /**
     * Shared list filled by addMetaData; getMetaDataWithAppData may return it directly, so it is
     * also what gets sent when no app data is given.
     */
    private static ArrayList<Map<String,String>> mMetaInfoArray = new ArrayList<Map<String,String>>();
    

    /**
     * Empty until checkAppLaunchData runs; it can also become null when the URL lacks the saved
     * parameter, since Uri.getQueryParameter returns null then.
     */
    private static String       mAppLaunchData = "";
	
    public static void setActivity(Activity act)
    {
        mAct = act;
    }
    
    public static void clearMetaDatas()
    {
        mMetaInfoArray.clear();
    }
    
    public static void addMetaData(String os,
            String devicetype,
            String installurl,
            String executeurl)
    {
    
        // Hashtable rejects null, so every argument must be non-null or put throws
        // NullPointerException; each entry therefore always carries all four keys.
        Map<String,String> Info = new Hashtable<String,String>(1);
        Info.put("os", os);
        Info.put("devicetype", devicetype);
        Info.put("installurl", installurl);
        Info.put("executeurl", executeurl);
        mMetaInfoArray.add(Info);
    }
    
    
    
    public static void checkAppLaunchData(String urlData)
	{
        // An empty URL leaves any previous launch data untouched.
        if(SSUtils.isEmptyString(urlData))
			return;
		Uri uri = Uri.parse(urlData);
        // The parameter name was saved by getMetaDataWithAppData; without it no query value can be
        // matched, so the launch data is reset.
        String appkey = SSGameProperty.getString(LatestAppDataKey, "");
		if(SSUtils.isEmptyString(appkey))
		{
			mAppLaunchData = "";
			return;
		}
		// Example: saved key code and a URL ending in ?code=42 give 42.
		mAppLaunchData = uri.getQueryParameter(appkey);
	}
    
    public static String getAppLaunchData()
	{
		return mAppLaunchData;
	}
    
    public static void clearAppLaunchData()
	{
        // Clearing the saved key too means later launches through older links yield empty data
        // until openAppLink saves a new key.
        SSGameProperty.setString(LatestAppDataKey, "");
    	mAppLaunchData = "";
	}
    
    public static boolean getIsInstalled()
    {
        // Needs setActivity first, because mAct is dereferenced without a check.
        return KakaoLink.getLink(mAct.getApplicationContext()).isAvailableIntent();
    }
    
    public static void openAppLink(String title,String msg,
										String appDataKey,String appDataVal)
    {
        KakaoLink link = KakaoLink.getLink(mAct.getApplicationContext());
        
        if(false == link.isAvailableIntent())
        	return;
        
        // Saves appDataKey before the package lookup, so the key stays stored even if that lookup
        // fails and no link opens.
        ArrayList<Map<String,String>> metaInfoArray = getMetaDataWithAppData(appDataKey, appDataVal);

        try
        {
            final String packageName = mAct.getPackageName();
            // versionName of this app's own package; a NameNotFoundException is only logged,
            // leaving the link unopened.
            final String packageVersion = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), 0 ).versionName;
            
            link.openKakaoAppLink(mAct, "http://link.kakao.com", msg, packageName, packageVersion, title,
            		"UTF-8", metaInfoArray);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        
    }
    
    private static void openAppLinkWithMsgBoxInternal(String fTitle,String fMsg,
			String fAppDataKey,String fAppDataVal,
			String msgBoxTitle,String msgBoxMsg,
			String msgBoxOkBtn,String msgBoxCancelBtn)
    {
    	KakaoLink link = KakaoLink.getLink(mAct.getApplicationContext());
        
        if(false == link.isAvailableIntent())
        	return;
        
    	// The link opens only when the positive button is pressed; the negative button has no
    	// listener and just closes the dialog.
    	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				openAppLink(fTitle,fMsg,fAppDataKey,fAppDataVal);
			}};
    	AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle(msgBoxTitle).setMessage(msgBoxMsg);
		
		builder.setPositiveButton(msgBoxOkBtn, dialogListener)
				.setNegativeButton(msgBoxCancelBtn, null).show();
    }
    
    public static void openAppLinkWithMsgBox(String title,String msg,
												String appDataKey,String appDataVal,
												String msgBoxTitle,String msgBoxMsg,
												String msgBoxOkBtn,String msgBoxCancelBtn)
    {
    	Message m = new Message();
    	// Posting to mHandler moves dialog creation onto the handler's thread, which may differ
    	// from the caller's.
    	m.what = Msg.OpenAppLinkWithMsgBox.ordinal();
    	
    	Bundle b = new Bundle();
    	b.putString("title",title);
    	b.putString("msg", msg);
    	b.putString("appDataKey", appDataKey);
    	b.putString("appDataVal", appDataVal);
    	
    	b.putString("msgBoxTitle", msgBoxTitle);
    	b.putString("msgBoxMsg", msgBoxMsg);
    	b.putString("msgBoxOkBtn", msgBoxOkBtn);
    	b.putString("msgBoxCancelBtn", msgBoxCancelBtn);
    	m.setData(b);
    	mHandler.sendMessage(m);
    }
    
    
	private static ArrayList<Map<String, String>> getMetaDataWithAppData(
			String appDataKey, String appDataVal) {

		// Stored before the checks, so an empty appDataKey also clears the saved key and later
		// launch data stays empty.
		SSGameProperty.setString(LatestAppDataKey, appDataKey);

		if(SSUtils.isEmptyString(appDataKey))
		{
			// Returns the shared list itself, not a copy.
			return mMetaInfoArray;
		}
		
		if(mMetaInfoArray.isEmpty())
			return mMetaInfoArray;

		// Builds fresh maps so the registered metadata keeps its unmodified execute URLs across
		// calls.
		ArrayList<Map<String,String>> arr = new ArrayList<Map<String,String>>();
		
		for(int i=0;i<mMetaInfoArray.size();i++)
		{
			Map<String,String> elem = mMetaInfoArray.get(i);

			Map<String,String> Info = new Hashtable<String,String>(1);
		    Info.put("os", elem.get("os"));
		    Info.put("devicetype", elem.get("devicetype"));
		    Info.put("installurl", elem.get("installurl"));
		    // Example: executeurl E, key code and value 42 give E?code=42; the separator is always
		    // ?, and key and value are appended unencoded.
		    String executeUrl = elem.get("executeurl") + "?" + appDataKey + "=" + appDataVal;
		    Info.put("executeurl", executeUrl);
		    arr.add(Info);
		}
		
		return arr;
	}

	
	////////////////////////////////////////////////
	//-- for story
	private static Map<String,Object> mStoryUrlInfoAndroid = new Hashtable<String,Object>(1);
	
	
	
    public static boolean getIsStoryInstalled()
    {
        return StoryLink.getLink(mAct.getApplicationContext()).isAvailableIntent();
    }
    
    public static void setStoryUrlInfo(String title,String desc,
            String imageUrl,String type)
    {

    	// Replaces the whole previous set; Hashtable rejects null, so all four arguments must be
    	// non-null.
    	mStoryUrlInfoAndroid.clear();
    	mStoryUrlInfoAndroid.put("title", title);
    	mStoryUrlInfoAndroid.put("desc", desc);
    	// The image URL is stored as a one-element String array rather than a plain string.
    	mStoryUrlInfoAndroid.put("imageurl", new String[]{imageUrl});
        mStoryUrlInfoAndroid.put("type", type);
    }
	
    
    public static void openStoryLink(String content,String appMsgJson)
    {
        StoryLink link = StoryLink.getLink(mAct.getApplicationContext());
        
        if(false == link.isAvailableIntent())
        	return;
        // 사전에 해당 앱이 설치되었는지를 확인하기 위해서 이 API call이 제공됩니다.
        
        try
        {
            final String packageName = mAct.getPackageName();
            final String packageVersion = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), 0 ).versionName;
            
            // Sends whatever setStoryUrlInfo last stored, or an empty map if it was never called;
            // a NameNotFoundException is swallowed without logging.
            link.openKakaoLink(mAct, content, packageName, packageVersion, appMsgJson,
            		"UTF-8", mStoryUrlInfoAndroid);
        }
        catch (PackageManager.NameNotFoundException e) { }
        
        
    }
    
    
}
