package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import kr.co.sysavan.sspatcher.SSLog;

/**
 * 스토어 구현들이 함께 쓰는 도구.
 */
public class StoreImplUtil {
	private static final String TAG = "StoreImplUtil";

	/** 앱의 매니페스트(application 의 meta-data)가 통합 스토어 액티비티 클래스를 지정하는 이름. */
	public static final String META_UNIFIED_STORE_CLASS = "ssiap_unified_store_class";

	/**
	 * 앱이 매니페스트에 지정한 통합 스토어 액티비티 클래스. 지정이 없거나 스토어 액티비티가 아니면 null.
	 */
	public static Class<?> getUnifiedStoreClass(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String name = ai.metaData == null ? null : ai.metaData.getString(META_UNIFIED_STORE_CLASS);
			if (name == null || name.length() == 0) {
				return null;
			}
			Class<?> cls = Class.forName(name);
			if (Activity.class.isAssignableFrom(cls) && PurchaseManager.IStoreActivity.class.isAssignableFrom(cls)) {
				return cls;
			}
			SSLog.e(TAG, name + " is not a store activity");
		} catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
			SSLog.e(TAG, "unified store class", e);
		}
		return null;
	}
}
