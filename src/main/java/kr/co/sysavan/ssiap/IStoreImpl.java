package kr.co.sysavan.ssiap;

import android.content.Context;

import kr.co.sysavan.ssiap.db.DBBase;

/**
 * 빌드에 들어간 스토어 구현: 어떤 스토어 액티비티를 띄우고, 어떤 구매 기록 DB 를 쓰는지.
 */
public interface IStoreImpl {
	Class<?> getStoreActivityClass(Context context);

	DBBase createDB(Context context);

	PurchaseManager.PublishingStore getPublishingStore();

	void onInitializeFromApplciationStart(Context context);
}
