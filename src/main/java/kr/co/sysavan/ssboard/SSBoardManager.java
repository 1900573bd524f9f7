/*
 * Static entry points that open a board screen, either as an activity started for result or as a
 * dialog that is shown at once. initialize keeps the application context and an app ID in
 * package-visible static fields. A request config can also be built from an incoming intent's data
 * URI.
 */
package kr.co.sysavan.ssboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SSBoardManager {

	// [common]
	public static boolean DEBUG = false ;

	public static void initialize(Context context, String appID)
	{
		// The application context is stored, not the given one, so the static field does not hold
		// the caller's activity.
		gAppContext = context.getApplicationContext() ;
		gAppID = appID ;
	}

	public static void startSSBoardActivity(Activity activity, int requestCode, SSBoardRequestConfig config)
	{
		Intent i = new Intent(activity, SSBoardActivity.class) ;
		i.putExtra("config", config.toJSONString()) ;
		activity.startActivityForResult(i, requestCode);
	}

	public static SSBoardDialog startSSBoardDialog(Context context, SSBoardRequestConfig config)
	{
		SSBoardDialog dlg = new SSBoardDialog(context, config);
		dlg.show();
		return dlg;
	}

	public static SSBoardRequestConfig getBoardRequestConfigFromIntent(Intent intent) {
		if(intent != null)
		{
			Uri uri = intent.getData() ;
			if(uri != null)
			{
				String act = uri.getQueryParameter("act") ;
				// Only act=board, in any letter case, yields a config; for example, ?act=Board
				// matches, while a null intent, a missing URI or any other act returns null.
				if(act!=null && "board".equalsIgnoreCase(act))
				{
					SSBoardRequestConfig config = new SSBoardRequestConfig() ;
					config.put(uri) ;
					config.setUrl(SSBoardRequestConfig.DEFAULT_URL) ;
					return config ;
				}
			}
		}

		return null ;
	}



	//-----------------------------------------------------------------------------

	// [private]

	static Context gAppContext;
	static String gAppID ;

	private static String gCryptoKey;
}
