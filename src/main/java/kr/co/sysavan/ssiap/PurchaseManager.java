/*
 * A single manager, created by initialize and fetched with inst, runs one store operation at a
 * time. Each operation passes beginProcess, which records it and its listener or refuses it with a
 * posted ERROR_ETC. It then goes through runOnStoreActivity, which calls the store at once on a
 * ready store activity, or otherwise starts one and parks the call in mPendingAction. The store
 * activity registers through setCurrentIStoreActivity, signals readiness, and reports through
 * onStoreActivityProcessingComplete, which resets the state and calls the listener. Items must be
 * registered before purchaseItem.
 */
package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kr.co.sysavan.ssiap.db.DBBase;
import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspatcher.SSSharedAppContext;

import org.json.JSONObject;

/**
 * 인앱 결제 관리자. 게임이 등록한 상품 목록을 갖고, 설정된 스토어의 스토어 액티비티를 띄워
 * 구매/복원/소모를 맡기고, 그 결과를 호출한 쪽의 리스너로 알린다.
 * 스토어 액티비티는 {@link IStoreActivity} 로서 초기화가 끝나면({@link #onStoreActivityInitializeComplete})
 * 기다리던 작업을 받고, 끝나면 {@link #onStoreActivityProcessingComplete} 로 결과를 돌려준다.
 */
public class PurchaseManager {
	private static final String TAG = "PurchaseManager";

	/**
	 * The constructor compares this with the built-in implementation's store; on a mismatch the
	 * manager has no store and refuses every operation.
	 */
	public enum PublishingStore {
		GoogleStoreV3, AmazonStore, Xiaomi
	}

	public enum StoreItemType {
		COUNTABLE_ITEM,			// 소모품
		SINGLE_PERMANENCY_ITEM,	// 영구 아이템 (소모하지 않는다)
	}

	/**
	 * This class itself produces only ERROR_ETC, for a refused start or a store activity that
	 * closed during an operation; the other values arrive through
	 * onStoreActivityProcessingComplete.
	 */
	public enum ResultType {
		SUCCESS, SUCCESS_BUT_NO_PURCHASED_ITEM, ERROR_ETC, ERROR_TIMEOUT, ERROR_PURCHASE_CANCEL, ERROR_PURCHASED_ALREADY
	}

	public static class StoreConfig {
		public static String GoogleVendorPublicKey = "";
		public static String Xiaomi_AppId = "";
		public static String Xiaomi_AppKey = "";
		public static boolean ConfirmBeforePurchase = false;
		public static boolean TryRestoreWhenFirstPurchase = false;
	}

	/** 스토어 액티비티가 진행 중에 보여주는 문구. */
	public static class StringTable {
		public static String MSG_processing_purchase = "Processing the purchase...";
		public static String MSG_check_bought_history = "Checking the purchase history...";
		public static String MSG_processing_consume = "Processing the purchased items...";
	}

	/** 게임이 등록하는 상품: 게임의 아이템 id(item_uid)와 스토어의 상품 id(store_item_id). */
	public static class StoreItem {
		public String item_uid;
		public String store_item_id;
		public String item_name;
		public String item_price;
		public StoreItemType item_type;

		public StoreItem(String itemUid, String storeItemId, String itemName, String itemPrice, StoreItemType itemType) {
			item_uid = itemUid;
			store_item_id = storeItemId;
			item_name = itemName;
			item_price = itemPrice;
			item_type = itemType;
		}
	}

	/** 지금 구매 중인 상품. 스토어 액티비티가 payload 와 거래 id 를 채운다. */
	public static class ProcessingStoreItem {
		public String item_uid;
		public String store_item_id;
		public StoreItemType item_type;
		public String developer_payload;
		public String transaction_id;

		ProcessingStoreItem(StoreItem item) {
			item_uid = item.item_uid;
			store_item_id = item.store_item_id;
			item_type = item.item_type;
		}
	}

	/** 구매했지만 아직 소모하지 않은 주문. */
	public static class UnconsumedPurchasedItem {
		public String store_item_id;
		public String transaction_id;

		public UnconsumedPurchasedItem(String storeItemId, String transactionId) {
			store_item_id = storeItemId;
			transaction_id = transactionId;
		}

		/**
		 * No equals is defined, so list lookups such as the consume split match only the same
		 * instance; store id gem with transaction T1 prints gem/T1.
		 */
		@Override
		public String toString() {
			return store_item_id + "/" + transaction_id;
		}
	}

	/** 스토어가 알려준 상품 정보. */
	public static class StoreItemInfoFromStore {
		public String itemName;
		public String itemPrice;
		public String itemPriceAmountMicros;
		public String itemPriceCurrencyCode;

		public StoreItemInfoFromStore(String itemName, String itemPrice, String itemPriceAmountMicros, String itemPriceCurrencyCode) {
			this.itemName = itemName;
			this.itemPrice = itemPrice;
			this.itemPriceAmountMicros = itemPriceAmountMicros;
			this.itemPriceCurrencyCode = itemPriceCurrencyCode;
		}
	}

	public interface OnCompleteQueryStoreItemInfoListener {
		void OnCompleteQueryStoreItemInfo(boolean success, Map<String, StoreItemInfoFromStore> storeItemId2Info);
	}

	/** 구매/복원 결과. true 를 돌려주면 관리자가 스토어 액티비티를 닫는다. */
	public interface OnCompleteStoreProcessListener {
		boolean OnCompleteStoreProcess(ResultType result);
	}

	/** 소모 결과: 소모된 주문과 소모되지 않은 주문. true 를 돌려주면 관리자가 스토어 액티비티를 닫는다. */
	public interface OnCompleteConsumeItemListener {
		boolean OnCompleteConsumeItem(boolean success, Collection<UnconsumedPurchasedItem> consumedItems, Collection<UnconsumedPurchasedItem> notConsumedItems);
	}

	/** 스토어 액티비티가 관리자에게 주는 기능. */
	public interface IStoreActivity {
		void purchase(ProcessingStoreItem iteminfo, JSONObject etcData);

		void restoreAll();

		/**
		 * To count an order as consumed, the store activity must add that same instance to
		 * mCompletedConsumedItems before reporting.
		 */
		void consume(Collection<UnconsumedPurchasedItem> uncomsumedItems);

		void close();

		Activity getOwnActivity();

		void showProgressBar(String text);

		void hideProgressBar();

		boolean isShownProgressBar();

		void queryStoreItemInfo(Context context, Collection<String> storeItemIds, OnCompleteQueryStoreItemInfoListener listener);
	}

	/**
	 * The operation in flight; None lets a new one start. Purchase and Restore report to the
	 * store-process listener, Consume to the consume listener.
	 */
	private enum Process {
		None, Purchase, Restore, Consume
	}

	private static PurchaseManager sInstance;

	/**
	 * Repeated calls with the same application and store keep the current manager and its state.
	 * Any change builds a new manager after closing the old DB, so registered items are lost.
	 */
	public static void initialize(Application app, PublishingStore store) {
		if (sInstance != null && sInstance.mPublishingStore == store && sInstance.mApp == app) {
			return;
		}
		if (sInstance != null && sInstance.mDB != null) {
			sInstance.mDB.close();
		}
		sInstance = new PurchaseManager(app, store);
	}

	public static PurchaseManager inst() {
		return sInstance;
	}

	/** 스토어 액티비티가 소모에 성공한 주문을 여기에 채운다. */
	public ArrayList<UnconsumedPurchasedItem> mCompletedConsumedItems = new ArrayList<UnconsumedPurchasedItem>();

	private final Application mApp;
	private final PublishingStore mPublishingStore;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null when the built-in implementation serves another store; beginProcess then refuses every
	 * operation.
	 */
	private IStoreImpl mStoreImpl;
	private DBBase mDB;
	private Activity mCurrentActivity;
	/**
	 * Keyed by item_uid in registration order; purchaseItem looks up by key, while getStoreItem
	 * scans the values by store id.
	 */
	private final LinkedHashMap<String, StoreItem> mStoreItems = new LinkedHashMap<String, StoreItem>();
	private final LinkedHashSet<String> mPurchasedStoreItemIds = new LinkedHashSet<String>();

	// 스토어 액티비티
	private IStoreActivity mCurrentIStoreActivity;
	/**
	 * True from onStoreActivityInitializeComplete until the activity is replaced, closed or
	 * destroyed; only then does runOnStoreActivity run a call at once.
	 */
	private boolean mStoreActivityReady = false;
	/**
	 * True from sending the start intent until the activity registers or is destroyed.
	 */
	private boolean mStoreActivityStarting = false;
	/**
	 * Counts activities closed by closeStoreActivity whose destroy call hasn't come yet. Example:
	 * closing A makes it 1, and A's destroy brings it back to 0 silently; if the user then backs
	 * out of B, a running operation ends with ERROR_ETC.
	 */
	private int mClosingStoreActivities = 0;

	// 진행 중인 작업
	private Process mProcess = Process.None;
	/**
	 * One waiting store call, taken once the store activity is ready and cleared when the
	 * operation completes.
	 */
	private Runnable mPendingAction;
	private OnCompleteStoreProcessListener mStoreProcessListener;
	private OnCompleteConsumeItemListener mConsumeListener;
	private ProcessingStoreItem mProcessingStoreItem;
	private JSONObject mProcessingEtcData;
	private JSONObject mProcessingExtraOutputData;
	private ArrayList<UnconsumedPurchasedItem> mConsumingItems = new ArrayList<UnconsumedPurchasedItem>();

	/**
	 * The implementation is fixed by the build; on a mismatch mStoreImpl and mDB stay null, so
	 * queries fail, operations are refused and purchase lists are empty.
	 */
	private PurchaseManager(Application app, PublishingStore store) {
		mApp = app;
		mPublishingStore = store;
		SSSharedAppContext.initialize(app);
		IStoreImpl impl = new StoreImpl_Main();
		if (impl.getPublishingStore() != store) {
			SSLog.e(TAG, "this build has no store implementation for " + store + " (it has " + impl.getPublishingStore() + ")");
			return;
		}
		mStoreImpl = impl;
		mStoreImpl.onInitializeFromApplciationStart(app);
		mDB = mStoreImpl.createDB(app);
		loadPurchasedItemList();
	}

	public void setCurrentActivity(Activity activity) {
		mCurrentActivity = activity;
	}

	public void clearRegisteredStoreItems() {
		mStoreItems.clear();
	}

	/**
	 * A later item with the same item_uid replaces the earlier one but keeps its original place in
	 * the order.
	 */
	public void registerStoreItem(StoreItem item) {
		mStoreItems.put(item.item_uid, item);
	}

	/** store_item_id 로 등록된 상품. */
	public StoreItem getStoreItem(String storeItemId) {
		// Linear scan; if two items share a store id, the first registered wins, and no match
		// gives null.
		for (StoreItem item : mStoreItems.values()) {
			if (item.store_item_id.equals(storeItemId)) {
				return item;
			}
		}
		return null;
	}

	public DBBase getDatabase() {
		return mDB;
	}

	public ProcessingStoreItem getProcessingStoreItem() {
		return mProcessingStoreItem;
	}

	public JSONObject getProcessingExtraOutputData() {
		return mProcessingExtraOutputData;
	}

	/** 스토어에 상품 정보(이름, 가격)를 묻는다. 스토어 액티비티를 띄우지 않고 그 클래스의 조회 기능만 쓴다. */
	public void queryStoreItemProductInfo(ArrayList<String> storeItemIds, final OnCompleteQueryStoreItemInfoListener listener) {
		// Any failure here, such as no store implementation or a class that can't be made or isn't
		// an IStoreActivity, reports false with a null map at once, not posted.
		try {
			if (mStoreImpl == null) {
				throw new IllegalStateException("no store implementation for " + mPublishingStore);
			}
			IStoreActivity query = (IStoreActivity) mStoreImpl.getStoreActivityClass(mApp).newInstance();
			query.queryStoreItemInfo(mApp, storeItemIds, listener);
		} catch (Exception e) {
			SSLog.e(TAG, "queryStoreItemProductInfo", e);
			listener.OnCompleteQueryStoreItemInfo(false, null);
		}
	}

	/**
	 * 등록된 상품(item_uid)을 구매한다. etcData 는 스토어의 developer payload 에 실리고,
	 * outExtraData 에는 성공하면 스토어가 영수증 검증에 쓸 정보를 채운다.
	 */
	public void purchaseItem(String itemUid, OnCompleteStoreProcessListener listener, JSONObject etcData, JSONObject outExtraData) {
		StoreItem item = mStoreItems.get(itemUid);
		if (item == null) {
			SSLog.e(TAG, "purchaseItem: not registered item " + itemUid);
		}
		// An unregistered itemUid becomes a null process, so beginProcess refuses it and nothing
		// below runs.
		if (!beginProcess(item == null ? null : Process.Purchase, listener, null)) {
			return;
		}
		mProcessingStoreItem = new ProcessingStoreItem(item);
		mProcessingEtcData = etcData;
		mProcessingExtraOutputData = outExtraData;
		// Removes every key through the iterator, so the caller's object is empty before the store
		// activity writes into it.
		if (outExtraData != null) {
			for (Iterator<String> keys = outExtraData.keys(); keys.hasNext(); ) {
				keys.next();
				keys.remove();
			}
		}
		runOnStoreActivity(new Runnable() {
			@Override
			public void run() {
				mCurrentIStoreActivity.purchase(mProcessingStoreItem, mProcessingEtcData);
			}
		});
	}

	/** 스토어의 구매 내역으로 구매 기록을 새로 만든다. */
	public void restoreAllItems(OnCompleteStoreProcessListener listener) {
		if (!beginProcess(Process.Restore, listener, null)) {
			return;
		}
		runOnStoreActivity(new Runnable() {
			@Override
			public void run() {
				mCurrentIStoreActivity.restoreAll();
			}
		});
	}

	/** 주문들을 소모한다. */
	public void consumeItems(ArrayList<UnconsumedPurchasedItem> items, OnCompleteConsumeItemListener listener) {
		if (!beginProcess(Process.Consume, null, listener)) {
			return;
		}
		mConsumingItems = new ArrayList<UnconsumedPurchasedItem>(items);
		mCompletedConsumedItems.clear();
		runOnStoreActivity(new Runnable() {
			@Override
			public void run() {
				mCurrentIStoreActivity.consume(mConsumingItems);
			}
		});
	}

	/** 구매 기록에 남아 있는 소모할 주문들 (영구 아이템으로 등록된 상품은 뺀다). */
	public ArrayList<UnconsumedPurchasedItem> getUnconsumedPurchaseItem() {
		ArrayList<UnconsumedPurchasedItem> items = new ArrayList<UnconsumedPurchasedItem>();
		if (mDB == null) {
			return items;
		}
		for (UnconsumedPurchasedItem upi : mDB.getPurchasedItems()) {
			StoreItem item = getStoreItem(upi.store_item_id);
			// Only a registered permanent item is excluded. Example: records gem/T1 (countable),
			// sword/T2 (permanent) and x/T3 (unregistered) give gem/T1 and x/T3.
			if (item == null || item.item_type != StoreItemType.SINGLE_PERMANENCY_ITEM) {
				items.add(upi);
			}
		}
		return items;
	}

	/** 구매 기록을 다시 읽는다. */
	public void loadPurchasedItemList() {
		mPurchasedStoreItemIds.clear();
		if (mDB != null) {
			for (UnconsumedPurchasedItem upi : mDB.getPurchasedItems()) {
				mPurchasedStoreItemIds.add(upi.store_item_id);
			}
		}
	}

	/** 구매 기록에 있는 상품 id 들 (마지막 {@link #loadPurchasedItemList} 기준). */
	public Collection<String> getPurchasedStoreItemIds() {
		return new ArrayList<String>(mPurchasedStoreItemIds);
	}

	public void closeStoreActivity() {
		IStoreActivity activity = mCurrentIStoreActivity;
		// The reference is dropped before close is called, so calls made meanwhile find no store
		// activity; the count lets onStoreActivityDestory tell this close from the user's.
		mCurrentIStoreActivity = null;
		mStoreActivityReady = false;
		if (activity != null) {
			mClosingStoreActivities++;
			activity.hideProgressBar();
			activity.close();
		}
	}

	public void showProgressBar(String text) {
		if (mCurrentIStoreActivity != null) {
			mCurrentIStoreActivity.showProgressBar(text);
		}
	}

	public void hideProgressBar() {
		if (mCurrentIStoreActivity != null) {
			mCurrentIStoreActivity.hideProgressBar();
		}
	}

	// ---- 스토어 액티비티가 부르는 것들 ----

	public void setCurrentIStoreActivity(IStoreActivity activity) {
		mCurrentIStoreActivity = activity;
		mStoreActivityReady = false;
		mStoreActivityStarting = false;
	}

	/** 스토어 액티비티의 초기화(결제 서비스 연결)가 끝났다. 기다리던 작업은 액티비티가 결과를 다 기록한 뒤(다음 차례)에 넘긴다. */
	public void onStoreActivityInitializeComplete() {
		mStoreActivityReady = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Taken and cleared before running, so the call runs at most once; it is dropped
				// if the store activity went away before the post ran.
				Runnable action = mPendingAction;
				mPendingAction = null;
				if (action != null && mCurrentIStoreActivity != null) {
					action.run();
				}
			}
		});
	}

	public void onStoreActivityDestory() {
		// Each destroy that follows a manager close uses up one count; only a destroy with the
		// count at 0 is treated as the user closing the activity.
		if (mClosingStoreActivities > 0) {
			mClosingStoreActivities--;	// 관리자가 닫은 액티비티
			return;
		}
		// 스토어 액티비티가 스스로 닫혔다 (뒤로 가기 등)
		mCurrentIStoreActivity = null;
		mStoreActivityReady = false;
		mStoreActivityStarting = false;
		// An operation still running fails with ERROR_ETC; the reference is already null, so a
		// listener returning true closes nothing more.
		if (mProcess != Process.None) {
			onStoreActivityProcessingComplete(ResultType.ERROR_ETC, null);
		}
	}

	/** 스토어 액티비티가 진행 중인 작업의 결과를 알린다. */
	public void onStoreActivityProcessingComplete(ResultType result, Object extra) {
		SSLog.d(TAG, "onStoreActivityProcessingComplete " + mProcess + " " + result + (extra != null ? " " + extra : ""));
		hideProgressBar();
		// State is reset before any listener runs, so a listener can start the next operation from
		// inside its callback.
		Process process = mProcess;
		mProcess = Process.None;
		mPendingAction = null;
		if (process == Process.Consume) {
			OnCompleteConsumeItemListener listener = mConsumeListener;
			mConsumeListener = null;
			ArrayList<UnconsumedPurchasedItem> consumed = new ArrayList<UnconsumedPurchasedItem>();
			ArrayList<UnconsumedPurchasedItem> notConsumed = new ArrayList<UnconsumedPurchasedItem>();
			// An order counts as consumed only on SUCCESS and only if the store activity listed
			// that same instance. Example: consuming A and B, with SUCCESS and only A listed,
			// gives consumed [A] and not consumed [B].
			for (UnconsumedPurchasedItem upi : mConsumingItems) {
				(result == ResultType.SUCCESS && mCompletedConsumedItems.contains(upi) ? consumed : notConsumed).add(upi);
			}
			loadPurchasedItemList();
			// A listener returning true closes the store activity; false keeps it open for the
			// next operation.
			if (listener != null && listener.OnCompleteConsumeItem(result == ResultType.SUCCESS, consumed, notConsumed)) {
				closeStoreActivity();
			}
		} else if (process != Process.None) {
			OnCompleteStoreProcessListener listener = mStoreProcessListener;
			mStoreProcessListener = null;
			if (listener != null && listener.OnCompleteStoreProcess(result)) {
				closeStoreActivity();
			}
		} else {
			SSLog.e(TAG, "no process is waiting for " + result);
		}
	}

	// ----

	/** 새 작업을 시작한다. 스토어가 없거나 다른 작업이 진행 중이면 ERROR_ETC 를 알리고 false. */
	private boolean beginProcess(Process process, final OnCompleteStoreProcessListener storeListener, final OnCompleteConsumeItemListener consumeListener) {
		// Refuses an unknown item (a null process), a build without a store, or a second operation
		// while one runs; the running operation keeps its listeners.
		if (process == null || mStoreImpl == null || mProcess != Process.None) {
			SSLog.e(TAG, "can't start " + process + " (store: " + mStoreImpl + ", in progress: " + mProcess + ")");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (storeListener != null) {
						storeListener.OnCompleteStoreProcess(ResultType.ERROR_ETC);
					} else if (consumeListener != null) {
						consumeListener.OnCompleteConsumeItem(false, new ArrayList<UnconsumedPurchasedItem>(), new ArrayList<UnconsumedPurchasedItem>());
					}
				}
			});
			return false;
		}
		mProcess = process;
		mStoreProcessListener = storeListener;
		mConsumeListener = consumeListener;
		return true;
	}

	/** 준비된 스토어 액티비티에서 action 을 실행한다. 없으면 띄우고, 초기화가 끝나면 실행한다. */
	private void runOnStoreActivity(Runnable action) {
		if (mCurrentIStoreActivity != null && mStoreActivityReady) {
			action.run();
			return;
		}
		mPendingAction = action;
		// Starts an activity only if none is registered or starting; one registered but not yet
		// initialized just gets the pending call.
		if (mCurrentIStoreActivity == null && !mStoreActivityStarting) {
			Context context = mCurrentActivity != null ? mCurrentActivity : mApp;
			Intent intent = new Intent(context, mStoreImpl.getStoreActivityClass(mApp));
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// Set before startActivity, so a request during startup waits instead of starting
			// another activity.
			mStoreActivityStarting = true;
			context.startActivity(intent);
		}
	}
}
