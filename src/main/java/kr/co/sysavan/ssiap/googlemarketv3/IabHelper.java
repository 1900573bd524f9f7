/*
 * Connects to the billing service through a bound ServiceConnection; the query, purchase and
 * consume paths all check mSetupDone and a non-null mService, so startSetup must succeed first.
 * Queries page through owned purchases by continuation token, drop any whose signature does not
 * verify against the public key, and can also fetch SKU details. The async wrappers run the
 * blocking calls on a new thread and post the result to the main looper. A purchase starts in
 * launchPurchaseFlow, and the activity's result then reaches handleActivityResult, which matches
 * the saved request code. dispose unbinds and sets mDisposed, which suppresses results that were
 * already posted.
 */
package kr.co.sysavan.ssiap.googlemarketv3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.sspatcher.SSLog;

import org.json.JSONException;

/**
 * 구글 플레이 인앱 결제 v3 도우미.
 * 결제 서비스(IInAppBillingService)에 연결하고, 보유 구매와 상품 정보를 조회하고, 구매 화면을 띄우고,
 * 게임이 넘겨준 공개키로 각 구매의 서명을 확인하고, 소모 처리를 한다.
 * 결과는 모두 메인 스레드에서 리스너로 알린다.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";

	// 결제 서비스의 응답 코드
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// 이 도우미가 판단한 오류 코드
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;
	public static final int IABHELPER_NOT_SET_UP = -1008;
	public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

	/**
	 * Bundle keys under which saveState stores the pending request code and item type, read back
	 * by the constructor.
	 */
	private static final String STATE_REQUEST_CODE = "IabHelper.mRequestCode";
	private static final String STATE_ITEM_TYPE = "IabHelper.mPurchasingItemType";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Posting to a handler on the main looper delivers async results on the main thread, whichever
	 * thread finished the work.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	/**
	 * Volatile because setup and dispose write these flags and mService while the query and
	 * consume worker threads read them.
	 */
	private volatile boolean mSetupDone = false;
	private volatile boolean mDisposed = false;
	private volatile IInAppBillingService mService;
	private ServiceConnection mServiceConn;

	// 진행 중인 구매 화면 (액티비티가 다시 만들어져도 결과를 받을 수 있게 저장/복구한다)
	private int mRequestCode;
	private String mPurchasingItemType;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey, Bundle savedInstanceState) {
		// Prefers the application context and falls back to ctx itself when that is null; binding
		// and unbinding both use this same context.
		mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		mSignatureBase64 = base64PublicKey;
		// Restoring the request code and item type lets a recreated activity still match the
		// purchase result; the listener is not saved and must be set again with
		// setOnIabPurchaseFinishedListener.
		if (savedInstanceState != null) {
			mRequestCode = savedInstanceState.getInt(STATE_REQUEST_CODE, 0);
			mPurchasingItemType = savedInstanceState.getString(STATE_ITEM_TYPE);
		}
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void setOnIabPurchaseFinishedListener(OnIabPurchaseFinishedListener listener) {
		mPurchaseListener = listener;
	}

	/**
	 * Call from the activity's onSaveInstanceState, and pass the saved Bundle to the constructor
	 * after the activity is recreated.
	 */
	public void saveState(Bundle outState) {
		outState.putInt(STATE_REQUEST_CODE, mRequestCode);
		outState.putString(STATE_ITEM_TYPE, mPurchasingItemType);
	}

	/** 결제 서비스에 연결하고 인앱 결제를 지원하는지 확인한다. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// A repeat call after a successful setup reports OK at once without binding again.
		if (mSetupDone) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			return;
		}
		logDebug("Starting in-app billing setup.");
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				logDebug("Billing service disconnected.");
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A connection that arrives after dispose is ignored, and the listener is then
				// never called.
				if (mDisposed) return;
				mService = IInAppBillingService.Stub.asInterface(service);
				if (mService == null) {
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
					return;
				}
				try {
					int response = mService.isBillingSupported(Consts.BILLING_API_VERSION, mContext.getPackageName(), Consts.ITEM_TYPE_INAPP);
					// Any non-zero answer, for example 3 when billing is unavailable, is passed to
					// the listener unchanged, and setup stays incomplete.
					if (response != BILLING_RESPONSE_RESULT_OK) {
						listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
						return;
					}
				} catch (RemoteException e) {
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
					return;
				}
				// Only this path sets mSetupDone, which unlocks queries, purchases and consumes.
				mSetupDone = true;
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		};
		// Setting the package limits the bind to the billing service in that package.
		Intent serviceIntent = new Intent(Consts.BILLING_SERVICE_ACTION);
		serviceIntent.setPackage(Consts.BILLING_SERVICE_PACKAGE);
		// When binding fails, the connection is cleared so dispose will not unbind it, and the
		// listener hears of the failure synchronously on the calling thread.
		if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	/** 결제 서비스 연결을 끊는다. 이후 이 도우미는 쓰지 않는다. */
	public void dispose() {
		logDebug("Disposing.");
		// Clearing mSetupDone and mService makes later queries and consumes fail with
		// IABHELPER_NOT_SET_UP, and mDisposed keeps results that were already posted from reaching
		// listeners.
		mSetupDone = false;
		mDisposed = true;
		mPurchaseListener = null;
		mService = null;
		if (mServiceConn != null) {
			// The field is cleared before unbinding, so a second dispose call skips the unbind.
			ServiceConnection conn = mServiceConn;
			mServiceConn = null;
			mContext.unbindService(conn);
		}
	}

	/** 보유 구매(서명이 맞는 것만)와, querySkuDetails 이면 보유 상품과 moreSkus 의 상품 정보를 조회한다. */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		// Reads mService once into a local, so a disconnect on another thread cannot null it
		// between the check and the calls.
		IInAppBillingService service = mService;
		if (!mSetupDone || service == null) {
			throw new IabException(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
		}
		try {
			Inventory inv = new Inventory();
			int r = queryPurchases(service, inv);
			// A verification failure from queryPurchases also arrives here as -1003, so the whole
			// query fails even though the verified purchases were collected.
			if (r != BILLING_RESPONSE_RESULT_OK) {
				throw new IabException(r, "Error refreshing inventory (querying owned items).");
			}
			// SKU details are requested after purchases because querySkuDetails takes the owned
			// SKUs from inv.
			if (querySkuDetails) {
				r = querySkuDetails(service, inv, moreSkus);
				if (r != BILLING_RESPONSE_RESULT_OK) {
					throw new IabException(r, "Error refreshing inventory (querying prices of items).");
				}
			}
			return inv;
		} catch (RemoteException e) {
			throw new IabException(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory."), e);
		} catch (JSONException e) {
			throw new IabException(new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory."), e);
		}
	}

	/**
	 * Each call starts a new thread; the listener runs on the main thread and receives a null
	 * inventory whenever the result is a failure.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				Inventory inv = null;
				try {
					inv = queryInventory(querySkuDetails, moreSkus);
				} catch (IabException e) {
					result = e.getResult();
				}
				final IabResult fResult = result;
				final Inventory fInv = inv;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// If the helper was disposed while the query ran, the result is dropped
						// and the listener is not called.
						if (!mDisposed && listener != null) {
							listener.onQueryInventoryFinished(fResult, fInv);
						}
					}
				});
			}
		}, "IabHelper-query").start();
	}

	/** 스토어의 구매 화면을 띄운다. 결과는 {@link #handleActivityResult} 를 거쳐 listener 로 온다. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		IInAppBillingService service = mService;
		if (!mSetupDone || service == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up."), null);
			return;
		}
		try {
			logDebug("Constructing buy intent for " + sku);
			Bundle buyIntentBundle = service.getBuyIntent(Consts.BILLING_API_VERSION, mContext.getPackageName(), sku, Consts.ITEM_TYPE_INAPP, extraData);
			// A bundle without a response code counts as OK; see getResponseCodeFromBundle.
			int response = getResponseCodeFromBundle(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				SSLog.e(TAG, "Unable to buy item, Error response: " + getResponseDesc(response));
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(Consts.RESPONSE_BUY_INTENT);
			// The request code, listener and item type are saved only after the buy intent is
			// obtained, so a failed start leaves any earlier pending state as it was.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			mPurchasingItemType = Consts.ITEM_TYPE_INAPP;
			// The result comes back through the activity's onActivityResult with this request
			// code, and must be forwarded from there to handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			SSLog.e(TAG, "SendIntentException while launching purchase flow for sku " + sku, e);
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			SSLog.e(TAG, "RemoteException while launching purchase flow for sku " + sku, e);
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/** 구매 화면의 결과를 처리한다. 이 도우미가 띄운 화면의 결과이면 true. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or results that arrive when no flow is pending, are
		// left to the caller.
		if (mRequestCode == 0 || requestCode != mRequestCode) {
			return false;
		}
		// Clearing the code first means a second delivery of the same result is ignored.
		mRequestCode = 0;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		IabResult result;
		Purchase purchase = null;
		// With no data the response code is taken as OK, but the data == null branch below still
		// reports a bad response unless the user canceled.
		int responseCode = data == null ? BILLING_RESPONSE_RESULT_OK : getResponseCodeFromIntent(data);
		// The order of checks decides the error: cancel comes before missing data, then a result
		// code other than OK, then a non-zero service code; for example RESULT_OK with
		// RESPONSE_CODE 7 gives code 7.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else if (data == null) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else if (responseCode != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(responseCode, "Problem purchasing item.");
		} else {
			String purchaseData = data.getStringExtra(Consts.RESPONSE_INAPP_PURCHASE_DATA);
			String dataSignature = data.getStringExtra(Consts.RESPONSE_INAPP_SIGNATURE);
			if (purchaseData == null || dataSignature == null) {
				result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "IAB returned null purchaseData or dataSignature");
			} else {
				try {
					// The item type saved across activity recreation is used, and inapp when none
					// was saved.
					purchase = new Purchase(mPurchasingItemType != null ? mPurchasingItemType : Consts.ITEM_TYPE_INAPP, purchaseData, dataSignature);
					if (verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
						result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
					} else {
						SSLog.e(TAG, "Purchase signature verification FAILED for sku " + purchase.getSku());
						result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku());
						// When verification fails the listener receives a null purchase, so the
						// unverified purchase is not handed on.
						purchase = null;
					}
				} catch (JSONException e) {
					SSLog.e(TAG, "Failed to parse purchase data.", e);
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
				}
			}
		}
		logDebug("Purchase result: " + result);
		// The listener can be null after recreation if none was set again, yet returning true
		// still marks the result as handled.
		if (listener != null) {
			listener.onIabPurchaseFinished(result, purchase);
		}
		return true;
	}

	/**
	 * Wraps the one purchase in a one-element list, so the listener gets the first and only entry
	 * of each list.
	 */
	public void consumeAsync(Purchase purchase, final OnConsumeFinishedListener listener) {
		final List<Purchase> purchases = new ArrayList<Purchase>();
		purchases.add(purchase);
		consumeAsyncInternal(purchases, new OnConsumeMultiFinishedListener() {
			@Override
			public void onConsumeMultiFinished(List<Purchase> p, List<IabResult> results) {
				listener.onConsumeFinished(p.get(0), results.get(0));
			}
		});
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		// Copies the list, so changes the caller makes afterwards do not reach the worker thread.
		consumeAsyncInternal(new ArrayList<Purchase>(purchases), listener);
	}

	private void consumeAsyncInternal(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<IabResult> results = new ArrayList<IabResult>();
				// Purchases are consumed one at a time in list order, so results has the same
				// order and size as purchases.
				for (Purchase purchase : purchases) {
					results.add(consume(purchase));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// As with queries, results are dropped if the helper was disposed in the
						// meantime.
						if (!mDisposed && listener != null) {
							listener.onConsumeMultiFinished(purchases, results);
						}
					}
				});
			}
		}, "IabHelper-consume").start();
	}

	private IabResult consume(Purchase purchase) {
		IInAppBillingService service = mService;
		if (!mSetupDone || service == null) {
			return new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
		}
		// Only inapp items can be consumed; any other item type is rejected before the service is
		// called.
		if (!Consts.ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
			return new IabResult(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
		}
		String token = purchase.getToken();
		if (TextUtils.isEmpty(token)) {
			return new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
		}
		try {
			int response = service.consumePurchase(Consts.BILLING_API_VERSION, mContext.getPackageName(), token);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return new IabResult(response, "Error consuming sku " + purchase.getSku());
			}
			logDebug("Successfully consumed sku: " + purchase.getSku());
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
		}
	}

	/**
	 * Loops while the service returns a continuation token, adding the verified purchases of each
	 * page to inv; a page that is not OK stops the loop with its code, while purchases from
	 * earlier pages stay in inv.
	 */
	private int queryPurchases(IInAppBillingService service, Inventory inv) throws RemoteException, JSONException {
		boolean verificationFailed = false;
		String continueToken = null;
		do {
			Bundle ownedItems = service.getPurchases(Consts.BILLING_API_VERSION, mContext.getPackageName(), Consts.ITEM_TYPE_INAPP, continueToken);
			int response = getResponseCodeFromBundle(ownedItems);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return response;
			}
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(Consts.RESPONSE_INAPP_PURCHASE_DATA_LIST);
			ArrayList<String> signatureList = ownedItems.getStringArrayList(Consts.RESPONSE_INAPP_SIGNATURE_LIST);
			if (purchaseDataList == null || signatureList == null) {
				return IABHELPER_BAD_RESPONSE;
			}
			for (int i = 0; i < purchaseDataList.size(); ++i) {
				String purchaseData = purchaseDataList.get(i);
				// A signature list shorter than the data list gives a null signature, which
				// verifyPurchase rejects.
				String signature = i < signatureList.size() ? signatureList.get(i) : null;
				if (verifyPurchase(mSignatureBase64, purchaseData, signature)) {
					inv.addPurchase(new Purchase(Consts.ITEM_TYPE_INAPP, purchaseData, signature));
				} else {
					SSLog.e(TAG, "Purchase signature verification FAILED. Not adding item: " + purchaseData);
					// The failure is remembered instead of returned, so the remaining purchases
					// and pages are still read.
					verificationFailed = true;
				}
			}
			continueToken = ownedItems.getString(Consts.INAPP_CONTINUATION_TOKEN);
		} while (!TextUtils.isEmpty(continueToken));
		// Example: three purchases of which one fails verification leave two entries in inv and
		// return -1003.
		return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * Builds the SKU list from owned purchases, then adds moreSkus entries that are not already in
	 * it: owned a, b with moreSkus b, c gives a, b, c.
	 */
	private int querySkuDetails(IInAppBillingService service, Inventory inv, List<String> moreSkus) throws RemoteException, JSONException {
		ArrayList<String> skuList = new ArrayList<String>();
		for (Purchase p : inv.getAllPurchases()) {
			skuList.add(p.getSku());
		}
		if (moreSkus != null) {
			for (String sku : moreSkus) {
				if (!skuList.contains(sku)) skuList.add(sku);
			}
		}
		// With nothing to ask for, no service call is made and the result is OK.
		if (skuList.isEmpty()) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList(Consts.GET_SKU_DETAILS_ITEM_LIST, skuList);
		Bundle skuDetails = service.getSkuDetails(Consts.BILLING_API_VERSION, mContext.getPackageName(), Consts.ITEM_TYPE_INAPP, querySkus);
		// A reply without the details list is an error; if its response code still reads OK, -1002
		// is returned instead.
		if (!skuDetails.containsKey(Consts.RESPONSE_GET_SKU_DETAILS_LIST)) {
			int response = getResponseCodeFromBundle(skuDetails);
			return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
		}
		// Each JSON entry becomes one SkuDetails added to inv.
		for (String json : skuDetails.getStringArrayList(Consts.RESPONSE_GET_SKU_DETAILS_LIST)) {
			SkuDetails d = new SkuDetails(Consts.ITEM_TYPE_INAPP, json);
			logDebug("Got sku details: " + d);
			inv.addSkuDetails(d);
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** 구매 정보가 게임의 공개키(Base64, X.509)에 맞는 SHA1withRSA 서명을 가졌는지. 하나라도 비었거나 맞지 않으면 false. */
	static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		// An empty key, data or signature fails before any decoding is tried.
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
			SSLog.e(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		try {
			// Any decoding, key or signature exception is caught below and counted as a failed
			// verification.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature is checked over the UTF-8 bytes of the purchase JSON exactly as it was
			// received.
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			SSLog.e(TAG, "Purchase verification failed: " + e);
			return false;
		}
	}

	/**
	 * A missing bundle or missing code reads as OK (0); an Integer is returned as is, a Long is
	 * cast down to int, and any other type gives -1002.
	 */
	static int getResponseCodeFromBundle(Bundle b) {
		Object o = b == null ? null : b.get(Consts.RESPONSE_CODE);
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Integer) return (Integer) o;
		if (o instanceof Long) return (int) ((Long) o).longValue();
		SSLog.e(TAG, "Unexpected type for bundle response code: " + o.getClass().getName());
		return IABHELPER_BAD_RESPONSE;
	}

	static int getResponseCodeFromIntent(Intent i) {
		return getResponseCodeFromBundle(i.getExtras());
	}

	/**
	 * Unknown codes are returned as the number followed by :Unknown, so 42 gives 42:Unknown.
	 */
	public static String getResponseDesc(int code) {
		switch (code) {
			case BILLING_RESPONSE_RESULT_OK: return "0:OK";
			case BILLING_RESPONSE_RESULT_USER_CANCELED: return "1:User Canceled";
			case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE: return "2:Service Unavailable";
			case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
			case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "4:Item unavailable";
			case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: return "5:Developer Error";
			case BILLING_RESPONSE_RESULT_ERROR: return "6:Error";
			case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "7:Item Already Owned";
			case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "8:Item not owned";
			case IABHELPER_REMOTE_EXCEPTION: return "-1001:Remote exception during initialization";
			case IABHELPER_BAD_RESPONSE: return "-1002:Bad response received";
			case IABHELPER_VERIFICATION_FAILED: return "-1003:Purchase signature verification failed";
			case IABHELPER_SEND_INTENT_FAILED: return "-1004:Send intent failed";
			case IABHELPER_USER_CANCELLED: return "-1005:User cancelled";
			case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "-1006:Unknown purchase response";
			case IABHELPER_MISSING_TOKEN: return "-1007:Missing token";
			case IABHELPER_NOT_SET_UP: return "-1008:IAB helper is not set up";
			case IABHELPER_INVALID_CONSUMPTION: return "-1010:Invalid consumption attempt";
			default: return code + ":Unknown";
		}
	}

	/**
	 * Debug messages are logged only after enableDebugLogging(true).
	 */
	private void logDebug(String msg) {
		if (mDebugLog) SSLog.d(TAG, msg);
	}
}
