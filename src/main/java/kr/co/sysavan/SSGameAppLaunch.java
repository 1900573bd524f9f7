/*
 * Offers static helpers for checking, launching and installing another app through SSAppLaunch.
 * Launch and install work is handed to the queue set by setQueueMessage, so setQueueMessage must
 * be called before runApp or installApp.
 */
package kr.co.sysavan;

import android.app.Application;
import android.text.TextUtils;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.ssutils.SSAppLaunch;
import kr.co.sysavan.ssutils.SSUtils;

public class SSGameAppLaunch {
	
	static public interface SSGameAppLaunchQueueMessage extends CommonGLQueueMessage {}
	static CommonGLQueueMessage mQueueMessage;
	
	static public void setApplication(Application fApp) {
		SSUtils.setApp(fApp);
		SSAppLaunch.setGameEngineMode(true);
	}
	static public void setQueueMessage(CommonGLQueueMessage fMessage) {
		mQueueMessage = fMessage;
	}
	
	static public String getProperPkgName(String fPkgName, String fUrlScheme) {
		return SSAppLaunch.getProperPkgName(fPkgName, fUrlScheme);
	}
	static public boolean isInstalled(String fPkgName, String fUrlScheme) {
		return SSAppLaunch.isInstalled(fPkgName, fUrlScheme);
	}
	/**
	 * Returns true at once, before any launch is tried. The queued task tries the package name
	 * first. It falls back to the URL scheme only when the package launch reports failure or no
	 * package name is given.
	 */
	static public boolean runApp(final String fPkgName, final String fUrlScheme) {

		mQueueMessage.run(new Runnable() {
			public void run() {
			if(!TextUtils.isEmpty(fPkgName))
			{
				if(!SSAppLaunch.RunApp(fPkgName))
				{
					if(!TextUtils.isEmpty(fUrlScheme))
						SSAppLaunch.RunAppByUrl(fUrlScheme);
				}
			}
			else if(!TextUtils.isEmpty(fUrlScheme))
				SSAppLaunch.RunAppByUrl(fUrlScheme);
			}
		});
		return true;
	}
	static public boolean installApp(final String fMarket, final String fAppId) {
		mQueueMessage.run(new Runnable() {
			public void run() {
				SSAppLaunch.ProcessInstall(fMarket, fAppId);
			}
		});
		return true;
	}
}
