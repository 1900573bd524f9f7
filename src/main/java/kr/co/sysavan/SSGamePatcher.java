/*
 * Bridges a native patching library to either native engine code or a Unity handler, choosing
 * between them by mUnityMode. The static setters store the activity, application, queue and mode;
 * initPatcher then stores the ids and posts InitPatcher to mHandler, which configures SSPatcher,
 * registers listeners and starts patching. Each listener posts its work to mQueueMessage, and that
 * work calls either a native method or the Unity handler. During the update check, patching pauses
 * until a ResumePatcher message reaches mHandler. Downloaded files are named by
 * convertUrlToLocalPath, so the lookup methods find them again from the same URL.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.sspatcher.SSFileHelper;
import kr.co.sysavan.sspatcher.SSPatcher;
import kr.co.sysavan.sspatcher.SSPatcher.DownloadList;
import kr.co.sysavan.sspatcher.SSPatcher.OnCheckToBeUpdatedFileByGLThreadListener;
import kr.co.sysavan.sspatcher.SSPatcher.OnCheckToBeUpdatedFileUnityListener;
import kr.co.sysavan.sspatcher.SSPatcher.OnDownloadStatusListener;
import kr.co.sysavan.sspatcher.SSPatcher.OnEventPopupClosedListener;
import kr.co.sysavan.sspatcher.SSPatcher.OnFirstTimeAppInstallListener;
import kr.co.sysavan.sspatcher.SSPatcher.OnPatchCompleteListener;
import kr.co.sysavan.sspatcher.SSWebLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSGamePatcher {
	/**
	 * Null means every onUnity* wrapper below silently does nothing.
	 */
	static SSGamePatcherUnityHandler mUnityHandler	= null;
	static Activity		mAct		= null;
	static Application	mApp		= null;
	/**
	 * Both ids stay empty until initPatcher sets them, and they reach SSPatcher.setConfig only in
	 * initPatcherInternal.
	 */
	static String		mCmsId		= "";
	static String		mAppId		= "";
	static boolean		mUnityMode	= false;
	
	/**
	 * Every listener callback posts through this queue, so it must be set before initPatcher;
	 * otherwise the first callback throws NullPointerException.
	 */
	static CommonGLQueueMessage mQueueMessage = null;
	
	public static void setActivity( Activity fAct )
	{
		mAct = fAct;
	}
	
	public static void setApplication( Application fApp )
	{
		mApp = fApp;
	}
	
	public static void setQueueMessage( CommonGLQueueMessage fQueueMessage )
	{
		mQueueMessage = fQueueMessage;
	}
	
	/**
	 * Kept here to route callbacks to Unity or to native code, and also forwarded so SSPatcher can
	 * use the same mode.
	 */
	public static void setUnityMode( boolean fIsUnityMode ) {
		mUnityMode = fIsUnityMode;
		SSPatcher.inst().setUnityMode( mUnityMode );
	}

	public static void setUnityHandler( SSGamePatcherUnityHandler fUnityHandler ) {
		mUnityHandler = fUnityHandler;
	}

	public static void onUnityCheckToBeUpdatedFileUnity(final String fJsonData) {
		if( mUnityHandler != null ) {
			mUnityHandler.onUnityCheckToBeUpdatedFileUnity( fJsonData );
		}
	}

	public static void onUnityEventPopupClosed( final boolean otherApp ) {
		if( mUnityHandler != null ) {
			mUnityHandler.onUnityEventPopupClosed( otherApp );
		}
	}
	
	public static void onUnityPatchComplete() {
		if( mUnityHandler != null ) {
			mUnityHandler.onUnityPatchComplete();
		}
	}
	
	public static void onUnityNotiDownloadStatus( final int fCurrentFileIdx, final int fMaxTotalFiles ) {
		if( mUnityHandler != null ) {
			mUnityHandler.onUnityNotiDownloadStatus(fCurrentFileIdx, fMaxTotalFiles);
		}
	}
	
	public static void onUnityFirstTimeAppInstall() {
		if( mUnityHandler != null ) {
			mUnityHandler.onUnityFirstTimeAppInstall();
		}
	}
	
	
	/**
	 * Taken from a system property when one is set, otherwise from the built-in default.
	 */
	static final String WebLogUrl = System.getProperty("sysavan.weblog.url", "http://weblog.example/q.php");
	
	public static String convertUrlToLocalPath( String fUrl ) {
		String localPath = "";
		
		if(fUrl.length() > 0) {
			Uri parsedUri	= Uri.parse( fUrl );
			String path		= parsedUri.getPath();
			String localFileName = path.substring(1);
			localPath = localFileName.replace("/", "_");
		}
		
		return localPath;
	}
	
	
	/**
	 * Runs on mHandler's thread and reads the fields stored by the setters and initPatcher. All
	 * listeners are registered before startPatch so no early event is missed.
	 */
	public static void initPatcherInternal( )
	{
		SSWebLog.inst().setServerUrl(WebLogUrl);
		
		SSPatcher ins = SSPatcher.inst();
		ins.setParentActivity( mAct );
		ins.setApplication( mApp );
		ins.setConfig( mCmsId, mAppId );
		ins.setShowSplashWindow( false );
		
		// Returns true at once and only passes the JSON to Unity; patching continues when Unity
		// later calls resumeCheckToBeUpdatedFile.
		ins.setOnCheckToBeUpdatedFileUnityListener(new OnCheckToBeUpdatedFileUnityListener() {		
			@Override
			public boolean onCheck(final String fJsonData, String fTag) {
				mQueueMessage.run( new Runnable() { 
					@Override
					public void run() { 
						onUnityCheckToBeUpdatedFileUnity( fJsonData );
					}
				});
				
				return true;
			}
		});

		// Returns true at once; the file list is filled on the queue thread, and patching waits
		// for the ResumePatcher message below.
		ins.setOnCheckToBeUpdatedFileByGLThreadListener(new OnCheckToBeUpdatedFileByGLThreadListener() {
			@Override
			public boolean onCheck(final String fJsonData, String fTag, final DownloadList fListToUpdate) {
				mQueueMessage.run( new Runnable() { 
					@Override
					public void run() {
						// The native side gets the JSON and returns a JSON array of objects with
						// "url" and "checksum".
						String jsonToUpdate = onCheckToBeUpdatedFile( fJsonData );
						if( jsonToUpdate != null && jsonToUpdate.length() > 0 ) { 
							JSONArray jsonArr = null; 
							try { 
								jsonArr = new JSONArray(jsonToUpdate); 
								for( int i=0; i<jsonArr.length(); ++i )
								{ 
									JSONObject jObj = jsonArr.getJSONObject(i); 
									if(jObj==null) continue; 
									String fileUrl = jObj.optString("url"); 
									String fileChecksum = jObj.optString("checksum"); 
									String localFilePath = convertUrlToLocalPath(fileUrl); 
									// The local name comes from the same mapping the lookup
									// methods use, so isPatchFileExist(url) later finds this file.
									fListToUpdate.addDownloadElement(fileUrl, fileChecksum, localFilePath, true); 
								}
							} catch (JSONException e) { 
								e.printStackTrace(); 
							}
						}
						// Sent even when nothing was added or parsing failed, so the patcher is
						// always resumed.
						mHandler.sendEmptyMessage(Msg.ResumePatcher.ordinal());
					}
				});
				
				return true;
			}
		});
		
		ins.setOnDownloadStatusListener( new OnDownloadStatusListener() {			
			@Override
			public void onDownloadStatus( final int fCurrentFileIdx, final int fMaxTotalFiles ) {
				mQueueMessage.run( new Runnable() { 
					@Override
					public void run() { 
						if ( mUnityMode )
						{
							onUnityNotiDownloadStatus( fCurrentFileIdx, fMaxTotalFiles );
						} else {
							onNotiDownloadStatus( fCurrentFileIdx, fMaxTotalFiles );
						}
					}
				});
			}
		});
		
		// The shared listener; showEventsInternal swaps in a wrapper around it while its event
		// layout is shown.
		ins.setOnEventPopupClosedListener( mEventPopupClosedListener );
		
		ins.setOnPatchCompleteListener( new OnPatchCompleteListener() {
			@Override
			public void onComplete() {
				// Before completion is forwarded, the web log is flushed with the batch size taken
				// from the version config.
				SSWebLog.inst().setActionLogCntPerOnce( SSPatcher.inst().getVersionConfig().appInfoActionLogCntPerOnce );
				SSWebLog.inst().sendLogToServer();
				
				mQueueMessage.run( new Runnable() { 
					@Override
					public void run() {
						if ( mUnityMode )
						{
							onUnityPatchComplete();
						} else {
							onPatchComplete();
						}
					}
				});
			}
		});
		
		ins.setOnFirstTimeAppInstallListener( new OnFirstTimeAppInstallListener() {		
			@Override
			public void onFirstTime() {
				mQueueMessage.run( new Runnable() { 
					@Override
					public void run() {
						if ( mUnityMode )
						{
							onUnityFirstTimeAppInstall();
						} else {
							onFirstTimeAppInstall();
						}
					}
				});
			}
		});
		
		ins.startPatch();
	}
	
	/**
	 * Returns before patching starts; the actual setup runs when mHandler handles InitPatcher.
	 */
	public static void initPatcher( String fCmsId, String fAppId )
	{
		mCmsId = fCmsId;
		mAppId = fAppId;
		
		mHandler.sendEmptyMessage( Msg.InitPatcher.ordinal() );
	}
	
	/**
	 * Checks private storage for the name convertUrlToLocalPath derives from the URL.
	 */
	public static boolean isPatchFileExist( String fServerUrl )
	{	
		String localFilePath = convertUrlToLocalPath( fServerUrl );
		File f = SSFileHelper.getPrivateLocalFile( localFilePath );
		return f.exists();
	}
	
	public static String getPatchFilePath( String fServerUrl )
	{
		String localFilePath = convertUrlToLocalPath( fServerUrl );
		File f = SSFileHelper.getPrivateLocalFile( localFilePath );
		return f.getAbsolutePath();
	}

	/**
	 * A missing or unreadable file gives "" instead of null.
	 */
	public static String getTextDataFromUrl( String fServerUrl )
	{		 
		String localFilePath	= convertUrlToLocalPath( fServerUrl );
		File pathFile			= SSFileHelper.getPrivateLocalFile( localFilePath );
		String readText			= SSFileHelper.readTextFromFile( pathFile );
		if( readText == null ) {
			readText = "";
		}
		return readText;
	}

	public static String getListConfig( )
	{
		SSPatcher ins = SSPatcher.inst();
		return ins.getListConfig().data;
	}
	
	/**
	 * Built on the Looper of the thread that first loads this class. The message's what must be a
	 * Msg ordinal, because it is turned back into a Msg by index.
	 */
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage( msg );
			
			Msg op = Msg.values()[ msg.what ];
			
			switch ( op ) {
			case InitPatcher:	initPatcherInternal(); break;
			case ShowEvents:	showEventsInternal(); break;
			case ResumePatcher:	SSPatcher.inst().resumeOnCheckToBeUpdatedFileByGLThread(); break;
			}
		}
	};
	
	/**
	 * Senders and the handler both use ordinal(), so order changes are safe, but an out-of-range
	 * what throws ArrayIndexOutOfBoundsException.
	 */
	static enum Msg {
		InitPatcher,
		ResumePatcher,
		ShowEvents
	}
	
	// Hands a closed event popup on to the engine or Unity (initPatcher's listener; showEvents' also removes its layout)
	private static final OnEventPopupClosedListener mEventPopupClosedListener = new OnEventPopupClosedListener() {		
		@Override
		public void onClosed(final boolean otherApp) {
			mQueueMessage.run( new Runnable() { 
				@Override
				public void run() {
					if ( mUnityMode )
					{
						onUnityEventPopupClosed(otherApp);
					} else {
						onEventPopupClosed(otherApp);
					}
				}
			});
		}
	};
	
	/**
	 * Adds a full-screen RelativeLayout over the content view and hands it to checkEvents. If
	 * events are shown, the close listener is replaced with one that removes the layout and then
	 * delegates; otherwise the layout is removed at once. It touches views, so showEvents posts it
	 * through mHandler.
	 */
	public static void showEventsInternal() {
		final FrameLayout fl = (FrameLayout) mAct.getWindow().getDecorView().findViewById(android.R.id.content);
    	
		LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		final RelativeLayout rl = new RelativeLayout( mAct );
		rl.setLayoutParams( params );
		fl.addView( rl );
		
		if( SSPatcher.inst().checkEvents( rl ) ) {
			SSPatcher.inst().setOnEventPopupClosedListener( new OnEventPopupClosedListener() {				
				@Override
				public void onClosed(final boolean otherApp) {
					fl.removeView( rl );
					mEventPopupClosedListener.onClosed( otherApp );
				}
			});
		} else {
			fl.removeView( rl );
		}
	}
	
	public static void showEvents() {
		mHandler.sendEmptyMessage( Msg.ShowEvents.ordinal() );
	}
	
	/**
	 * Returns "" for a path that is not an existing, readable regular file, and for any read or
	 * digest error.
	 */
	public static String calcMD5(String filepath) {
		File f = new File( filepath );
		if(!f.exists() || !f.canRead() || !f.isFile()) {
			return "";
		}
		
		String md5 = "";
		
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream( filepath );
			MessageDigest md = MessageDigest.getInstance("MD5");
			DigestInputStream dis = new DigestInputStream( fis, md );
			
			byte[] buffer = new byte[8192];
			while ( dis.read(buffer) != -1 );
			
			// BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits,
			// for example 0x0a... prints as "0a...".
			md5 = String.format( "%032x", new BigInteger(1, md.digest()) );
			
		} catch( Exception e ) {
			md5 = "";
			
		} finally {
			if( fis != null ) {
				try {
					fis.close();
				} catch (Exception e) { }
			}
		}
		
		return md5;
	}
	
	/**
	 * Unity-mode counterpart of the GL-thread listener: Unity passes the filtered JSON, entries go
	 * into SSPatcher's current download list, and ResumePatcher is always sent.
	 */
	public static void resumeCheckToBeUpdatedFile( final String fJsonToBeFiltered ) {
		mQueueMessage.run(new Runnable() {
			@Override
			public void run() {
				String jsonToUpdate = fJsonToBeFiltered;
				if (jsonToUpdate != null && jsonToUpdate.length() > 0) {
					JSONArray jsonArr = null;

					try {
						final DownloadList fList = SSPatcher.inst().getDownloadList();
						jsonArr = new JSONArray(jsonToUpdate);
				
						for (int i = 0; i < jsonArr.length(); i = i + 1) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							if (jObj == null) {
								continue;
							}

							String fileUrl = jObj.optString("url");
							String fileChecksum = jObj.optString("checksum");

							String localFilePath = convertUrlToLocalPath( fileUrl );
							fList.addDownloadElement(fileUrl, fileChecksum, localFilePath, true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mHandler.sendEmptyMessage( Msg.ResumePatcher.ordinal() );
			}
		});
	}

	public static void setStartWithoutVersionInfo(Boolean flag) {
		SSPatcher ss = SSPatcher.inst();
		ss.setStartableWithoutVersionInfo(flag);
	}
	
	/**
	 * Adds no members; it only gives the queue type a name under this class.
	 */
	public static interface SSGamePatcherQueueMessage extends CommonGLQueueMessage {}
	
	/**
	 * Implemented in native engine code; these are called only when mUnityMode is false.
	 */
	public static native String onCheckToBeUpdatedFile( String fUrls );
	public static native void onNotiDownloadStatus( int fCurrentFileIdx, int fMaxTotalFiles );
	public static native void onEventPopupClosed( boolean otherApp );
	public static native void onPatchComplete( );
	public static native void onFirstTimeAppInstall( );
	
	/**
	 * Unity-side mirror of the native callbacks, each invoked on the queue thread.
	 */
	public interface SSGamePatcherUnityHandler {
		void onUnityCheckToBeUpdatedFileUnity( final String fJsonData );
		void onUnityNotiDownloadStatus(  final int fCurrentFileIdx,  final int fMaxTotalFiles );
		void onUnityEventPopupClosed( final boolean otherApp );
		void onUnityPatchComplete();
		void onUnityFirstTimeAppInstall();
	}
}
