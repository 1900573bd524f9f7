/*
 * Holds a process-wide Context, which initialize sets and the public static field exposes, and
 * returns the ID of the device's default time zone read from a new Calendar.
 */
package kr.co.sysavan.clover;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

public class CloverUtil {
	public static Context CurrentContext = null;
	private static final String TAG = CloverUtil.class.getSimpleName();

    /**
     * Initialize
     */
	public static void initialize(Context context)
	{
		CurrentContext = context;
	}

    /**
     * Get Time zone
     */
	public static String GetStrTimeZone() {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		return tz.getID();
	}
}
