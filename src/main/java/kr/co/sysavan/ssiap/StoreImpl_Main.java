/*
 * Supplies the Google Play v3 store parts: the activity class is GoogleStoreV3 unless
 * StoreImplUtil returns a unified store class, and the database is a DBForGoogleV3 bound to the
 * application context.
 */
package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.content.Context;

import kr.co.sysavan.ssiap.PurchaseManager.PublishingStore;
import kr.co.sysavan.ssiap.db.DBBase;
import kr.co.sysavan.ssiap.db.DBForGoogleV3;

public class StoreImpl_Main extends Activity implements IStoreImpl {
	public StoreImpl_Main() {
	}

	@Override
	public Class<?> getStoreActivityClass(Context context) {
		Class<?> ret = StoreImplUtil.getUnifiedStoreClass(context);
		if (ret == null) {
			ret = GoogleStoreV3.class;
		}
		return ret;
	}

	@Override
	public DBBase createDB(Context context) {
		return new DBForGoogleV3(context.getApplicationContext());
	}
	
	@Override
	public PublishingStore getPublishingStore() {
		return PublishingStore.GoogleStoreV3;
	}

	@Override
	public void onInitializeFromApplciationStart(Context context) {
	}

}
