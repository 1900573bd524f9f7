/*
 * Turns an incoming push payload into a posted Android notification. onMessage takes a raw bundle,
 * drops it when the stored last message id matches, parses it into an SSPushExtInfo and hands it
 * to onMessageDetail. onMessageDetail records the id, applies the minimum-version, expiry and
 * country filters, then builds the notification, the tap intent and an optional big-text or
 * big-picture style. nofifyPush posts the result, then updates the badge and briefly holds a wake
 * lock. The "msg_id" preference in SSPushPref is the shared state used to suppress repeats.
 */
package kr.co.sysavan.sspush;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class SSPushMsgHandler {

	static final String TAG = SSPush.TAG;
	private static final int MAX_EXTENSION_LENGTH = 4;
	
	/**
	 * Recursively copies a JSON object into a Bundle: nested objects become nested Bundles, Long,
	 * Integer, Float and Double keep their type, and anything else (booleans, arrays, JSON null)
	 * is stored as its string form. An exception midway is logged and the partly filled bundle is
	 * returned.
	 */
	private static Bundle convertJsonToBundle(JSONObject json) {
		Bundle ret = new Bundle();
		try {
			Iterator<String> itr = json.keys();
			while (itr.hasNext()) {
				String key = itr.next();
				Object value = json.get(key);
				if (value instanceof JSONObject) {
					ret.putBundle(key, convertJsonToBundle((JSONObject) value));
				} else if (value instanceof Long) {
					ret.putLong(key, (long) value);
				} else if (value instanceof Integer) {
					ret.putInt(key, (int) value);
				} else if (value instanceof Float) {
					ret.putFloat(key, (float) value);
				} else if (value instanceof Double) {
					ret.putDouble(key, (double) value);
				} else {
					ret.putString(key, String.valueOf(value));
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return ret;
	}

	/**
	 * Returns an empty Bundle, never null, when the string is not valid JSON.
	 */
	public static Bundle convertJsonStringToBundle(String json) {
		try {
			JSONObject jObject = new JSONObject(json);
			return convertJsonToBundle(jObject);
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return new Bundle();
	}

	public static void handleMessage(Context context, SSPushExtInfo extInfo, String strMsg) {
		// A random notification id means each call posts a separate notification rather than
		// replacing an earlier one, and the null bundle means the tap intent carries no extras.
		handleMessage(context, extInfo, new Random().nextInt(), null, strMsg);
	}
	
	public static void handleMessage(Context context, SSPushExtInfo extInfo, int notificationId, Bundle remotePushBundle, String strMsg) {
		onMessageDetail(context, extInfo, notificationId, remotePushBundle, strMsg);
	}

	/**
	 * Entry point for a remote push bundle; a paused state, a null or empty bundle, or a msg_id
	 * equal to the stored one (case-insensitive) ends here without posting.
	 */
	public static void onMessage(Context context, Bundle remotePushBundle, String strMsg) {
		if (SSPush.isPushNotiPaused(context)) {
			return;
		}
		if (remotePushBundle != null && !remotePushBundle.isEmpty()) {
			// 메시지가 중복 수신될 경우 2번째 부턴 무시
			String msgId = remotePushBundle.getString("msg_id");
			String lastMsgId = SSPushPref.getPref(context, SSPushPref.PREF_MSG_ID);
			if (TextUtils.isEmpty(lastMsgId) || !lastMsgId.equalsIgnoreCase(msgId)) {
				// msg_id는 onMessageDetail()에서 기록합니다 (여기서 기록하면 onMessageDetail이 중복으로 보고 버립니다)
			} else {
				return;
			}

			SSPushExtInfo extInfo = new SSPushExtInfo();
			extInfo.parse(context, remotePushBundle);
			onMessageDetail(context, extInfo, new Random().nextInt(), remotePushBundle, strMsg);
		} else {
			return;
		}
	}
	
	/**
	 * Checks run in a fixed order (pause, duplicate id, minimum version, expiry, country) and each
	 * rejection returns silently; only a message passing all of them is built and posted. A null
	 * extInfo posts nothing.
	 */
	public static void onMessageDetail(Context context, SSPushExtInfo extInfo, int notificationId, Bundle remotePushBundle, String strMsg) {
		if (SSPush.isPushNotiPaused(context)) {
			return;
		}

		if (extInfo != null) {
			String strMsgId = SSPushPref.getPref(context, SSPushPref.PREF_MSG_ID);
			if (!TextUtils.isEmpty(strMsgId) && strMsgId.equalsIgnoreCase(extInfo.msg_id)) {
				return;
			}
			// The id is stored before the filters below, so a message rejected by version, expiry
			// or country still counts as seen, and a resend with the same id is dropped.
			SSPushPref.setPref(context, SSPushPref.PREF_MSG_ID, extInfo.msg_id);

			if (!TextUtils.isEmpty(extInfo.minimumAppVersion)) {
				// 현재 앱 버전
				boolean bNumbers = false;
				int nVersionCompare = 0;
				String strCurrentAppVersion = SSPushPref.getPref(context, SSPushPref.PREF_APPVERSION);
				try {
					// Example: minimum "1.10" against current "1.9" compares 10 with 9, returns 1
					// and the message is dropped; "2" against "2.0.0" returns 0 and it is shown. A
					// non-numeric part, or an empty stored app version, makes parseInt throw, and
					// the version filter is then skipped instead of blocking the message.
					nVersionCompare = compareVersions(extInfo.minimumAppVersion, strCurrentAppVersion);
					bNumbers = true;
				} catch (Exception e) {
				}
				if (bNumbers) {
					if (nVersionCompare > 0) {
						return;
					}
				}
			}

			if (!TextUtils.isEmpty(extInfo.expiredDate)) {
				String expiredTime = extInfo.expiredDate;
				// Right-pads with zeros to 14 digits, so a value giving only year, month and day
				// expires at the start of that day in the device's default time zone. A value that
				// cannot be parsed leaves the message unexpired.
				while (expiredTime.length() < "yyyyMMddHHmmss".length()) {
					expiredTime += "0";
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				try {
					Date tempExpiredDate = format.parse(expiredTime);
					Date curDate = new Date(System.currentTimeMillis());
					// An expiry equal to the current time already counts as expired.
					if (curDate.compareTo(tempExpiredDate) >= 0) {
						return;
					}
				} catch (ParseException e) {
				}
			}
			
			String strCountryCode = Locale.getDefault().getCountry().toLowerCase(Locale.US);
			// An include list takes precedence: the exclude list is consulted only when no include
			// list is given. Tokens are trimmed and compared case-insensitively with the default
			// locale's country code.
			if (!TextUtils.isEmpty(extInfo.includeCountries)) {
				String[] strCountryCodes = extInfo.includeCountries.split(",");
				boolean bFound = false;
				for (String token : strCountryCodes) {
					if (token.trim().equalsIgnoreCase(strCountryCode)) {
						bFound = true;
						break;
					}
				}
				if (bFound == false) {
					return;
				}
			} else if (!TextUtils.isEmpty(extInfo.excludeCountries)) {
				String[] strCountryCodes = extInfo.excludeCountries.split(",");
				boolean bFound = false;
				for (String token : strCountryCodes) {
					if (token.trim().equalsIgnoreCase(strCountryCode)) {
						bFound = true;
						break;
					}
				}
				if (bFound) {
					return;
				}
			}
			
			String channelId = context.getString(R.string.sspush_default_notification_channel_id);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
			// Both -1 and 0 mean no small icon is set; in that case the large icon resource also
			// serves as the small icon.
			if (extInfo.smallIconResId != -1 && extInfo.smallIconResId != 0) {
				if (SSPush.getUseLargeAndSmallIconBoth(context)) {
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), extInfo.largeIconResId);
					if (bitmap != null) {
						builder.setLargeIcon(bitmap);
					}
				}
				builder.setSmallIcon(extInfo.smallIconResId);
				builder.setColor(extInfo.smallIconCircleColor);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), extInfo.largeIconResId);
				if (bitmap != null) {
					builder.setLargeIcon(bitmap);
				}
				builder.setSmallIcon(extInfo.largeIconResId);
			}
			builder.setAutoCancel(true);
			if (!TextUtils.isEmpty(extInfo.title)) {
				builder.setContentTitle(extInfo.title);
			}
			if (extInfo.is_html) {
				builder.setContentText(Html.fromHtml(extInfo.msg, Html.FROM_HTML_MODE_COMPACT));
			} else {
				builder.setContentText(extInfo.msg);
			}
			builder.setTicker(extInfo.ticker);
			// -1 requests all defaults (sound, vibration, lights); without the VIBRATE permission
			// vibration is left out.
			int defaults = -1;
			if (context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
				defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
			}
			builder.setDefaults(defaults);

			String appName = SSPush.getIntentClass(context);
			PackageManager pkgMgr = context.getPackageManager();
			Intent defaultIntent = pkgMgr.getLaunchIntentForPackage(context.getPackageName());
			defaultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			defaultIntent.setAction(Intent.ACTION_MAIN);
			String defaultAppName = defaultIntent.getComponent().getClassName();
			Intent intent = defaultIntent;
			// Falls back to the package's launcher activity when no target class is configured or
			// the configured class cannot be loaded.
			if (TextUtils.isEmpty(appName)) {
				appName = defaultAppName;
			}
			try {
				intent = new Intent(context, Class.forName(appName));
			} catch (ClassNotFoundException e) {
				appName = defaultAppName;
				try {
					intent = new Intent(context, Class.forName(defaultAppName));
				} catch (ClassNotFoundException e1) {
					Log.e(TAG, "", e1);
				}
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (remotePushBundle != null) {
				// The push payload travels to the opened activity as intent extras.
				intent.putExtras(remotePushBundle);
			}
			// Using notificationId as the request code gives each notification its own
			// PendingIntent, so one notification's extras do not overwrite another's.
			builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			

			if (TextUtils.isEmpty(extInfo.img_url)) {
				NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
				if (!TextUtils.isEmpty(extInfo.title)) {
					bigTextStyle.setBigContentTitle(extInfo.title);
				}
				setNotificationText(bigTextStyle, extInfo);
				nofifyPush(bigTextStyle.build(), notificationId, context, appName, extInfo);
			} else  {
				// Any failure to open or decode the image yields null, and the notification is
				// then posted without an expanded style.
				Bitmap downloadedBitmap = createBitmapFromUri(context, extInfo.img_url);
				if (downloadedBitmap != null) {
					NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
					if (!TextUtils.isEmpty(extInfo.title)) {
						bigPictureStyle.setBigContentTitle(extInfo.title);
					}
					setNotificationText(bigPictureStyle, extInfo);
					bigPictureStyle.bigPicture(downloadedBitmap);
					nofifyPush(bigPictureStyle.build(), notificationId, context, appName, extInfo);
				} else {
					nofifyPush(builder.build(), notificationId, context, appName, extInfo);
				}
			} 
		
		}
	}

	/**
	 * Compares dotted numeric versions part by part, treating missing parts as 0, and returns -1,
	 * 0 or 1. It throws NumberFormatException on non-numeric parts, which the caller relies on to
	 * skip the check.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (va != vb) {
				return va < vb ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Returns the text after the last '.' only when that dot comes after the last '/' and at most
	 * MAX_EXTENSION_LENGTH characters follow it; otherwise it returns "". Example: "img/a.png" has
	 * its dot at 5 and length 9, and 5+4+2=11>9 gives "png"; "img/a.webp2" has length 11, 11>11 is
	 * false, so the result is "".
	 */
	private static String getExtension(String uri) {
		String extension = "";
		
		int idx = uri.lastIndexOf('.');
		int idx2 = uri.lastIndexOf('/');
		if (idx != -1) {
			// 그리고 '.'이 '/' 보다 나중에 위치한다.
			if (idx > idx2) {
				// 그리고 '.' 다음 확장자 길이가 MAX_EXTENSION_LENGTH 이하라면...
				if (idx + MAX_EXTENSION_LENGTH + 2 > uri.length()) {
					extension = uri.substring(idx+1, uri.length());
				}
			}
		}
		
		return extension;
	}

	/**
	 * Maps a URL to a stable file in the app cache dir: the MD5 hex of the URL's bytes, prefixed
	 * with "sspush_" and suffixed with the extension if there is one, so the same URL always gives
	 * the same name.
	 */
	private static File getCachePathFromUrl(Context context, String url) {
		String extension = getExtension(url);
		
		MessageDigest md;
		String filename = null;
		try {
			md = MessageDigest.getInstance("MD5");
			byte[] array = md.digest(url.getBytes());
			StringBuffer sb = new StringBuffer();
			for (byte element : array) {
				sb.append(String.format("%02x", element));
			}
			filename = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		
		filename = "sspush_" + (TextUtils.isEmpty(extension)?filename:filename + "." + extension);
		
		File file = new File(context.getCacheDir(), filename);
		return file.getAbsoluteFile();
	}


	/**
	 * The badge update and the wake-up happen only after notify; a missing NotificationManager
	 * skips all three.
	 */
	protected static void nofifyPush(Notification noti, int noticeId, Context context, String appName, SSPushExtInfo extInfo) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return;
		}

		manager.notify(noticeId, noti);

		setBadge(context, extInfo, appName);
		wakeOnDevice(context, extInfo);
	}

	protected static void setBadge(Context context, SSPushExtInfo extInfo, String appName) {
		try {
			// Only positive counts are applied; zero or a negative count leaves the current badge,
			// and any failure is ignored.
			if (extInfo.badge_cnt > 0) {
				SSPush.setBadgeCount(context, extInfo.badge_cnt);
			}
		} catch (Exception e) {
		}
		return;
	}

	/**
	 * Acquires a partial wake lock that also wakes the device and releases it five seconds later
	 * on SSPush.gMainHandler. If acquiring fails, the reference is nulled, so the delayed task
	 * still runs but releases nothing.
	 */
	protected static void wakeOnDevice(Context context, SSPushExtInfo extInfo) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		WakeLock boch = null;
		if (pm != null) {
			boch = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, context.getPackageName() + ":sspush");
			if (boch != null) {
				try {
					// 장치를 깨운다.
					boch.acquire();
				} catch (SecurityException e) {
					// uses-permission Misssing android.permission.WAKE_LOCK..
					Log.e(TAG, "WAKE_LOCK permission missed", e);
					boch = null;
				} catch (Throwable e) {
					Log.e(TAG, "WAKE_LOCK exception", e);
					if (boch != null) {
						try {
							// 예외상황이면 wake lock 반환
							boch.release();
						} catch (Throwable e2) {
						}
						boch = null;
					}
				}
			}
		}

		final WakeLock fWakeLock = boch;

		SSPush.gMainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (fWakeLock != null) {
						fWakeLock.release();
					}
				} catch (Throwable e) {
				}
			}
		}, 5 * 1000);
	}

	private static final String ASSET_PREFIX = "file:///android_asset/";

	private static Bitmap createBitmapFromUri(Context context, String iconUrl) {
		Bitmap bitmap = null;

		InputStream is = null;
		try {
			if (iconUrl.startsWith(ASSET_PREFIX)) {
				String assetPath = iconUrl.substring(ASSET_PREFIX.length());
				is = context.getAssets().open(assetPath);
			} else {
				Uri uri = Uri.parse(iconUrl);
				is = context.getContentResolver().openInputStream(uri);
			}

			bitmap = BitmapFactory.decodeStream(is);
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}

		return bitmap;
	}

	/**
	 * BigTextStyle gets the message as its expanded body, and BigPictureStyle shows it as the
	 * summary under the picture; HTML messages are rendered in compact mode in both.
	 */
	private static void setNotificationText(NotificationCompat.Style notificationStyle, SSPushExtInfo extInfo) {
		if (notificationStyle instanceof NotificationCompat.BigTextStyle) {
			NotificationCompat.BigTextStyle bigTextStyle = (NotificationCompat.BigTextStyle) notificationStyle;
			if (extInfo.is_html) {
				bigTextStyle.bigText(Html.fromHtml(extInfo.msg, Html.FROM_HTML_MODE_COMPACT));
			} else {
				bigTextStyle.bigText(extInfo.msg);
			}
		} else if (notificationStyle instanceof NotificationCompat.BigPictureStyle) {
			NotificationCompat.BigPictureStyle bigPictureStyle = (NotificationCompat.BigPictureStyle) notificationStyle;
			if (extInfo.is_html) {
				bigPictureStyle.setSummaryText(Html.fromHtml(extInfo.msg, Html.FROM_HTML_MODE_COMPACT));
			} else {
				bigPictureStyle.setSummaryText(extInfo.msg);
			}
		}
	}
}
