/*
 * Connects Google Play in-app billing to a Unity listener, covering product lookup, purchase,
 * reporting of owned purchases and their consumption. A lazily created singleton holds
 * per-instance state, while init fills static fields (app, activity, key, message queue) and must
 * run before any request. Product queries and the purchase flow go through IabHelper once its
 * asynchronous setup succeeds, while owned-purchase listing and consumption call the
 * IInAppBillingService given via setIAPService. Results are posted through the
 * CommonGLQueueMessage to the CloverIAPUnityHandler built in initHandler, which packs them as JSON
 * and calls the listener named by setUnityListener.
 */
package kr.co.sysavan.clover;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.ssgamelib.unity.SSUnityCBHandler;
import kr.co.sysavan.ssiap.googlemarketv3.IabHelper;
import kr.co.sysavan.ssiap.googlemarketv3.IabResult;
import kr.co.sysavan.ssiap.googlemarketv3.Inventory;
import kr.co.sysavan.ssiap.googlemarketv3.Purchase;
import kr.co.sysavan.ssiap.googlemarketv3.SkuDetails;
import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspatcher.SSWebLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloverIAP {
	private static final String TAG = "CloverIAP";

	/**
	 * Request code handed to launchPurchaseFlow so the activity result of the purchase screen can
	 * be matched to this flow.
	 */
	public static final int REQUEST_CODE = 1001;

	// google iap version number
	private static final int GoogleIAPVersion = 3;

	// unity handler
	private static CloverIAPUnityHandler mUnityHandler = null;

	// application
	static Application mApp = null;
	/**
	 * Activity used to launch the purchase flow.
	 */
	static Activity mAct = null;
	static JSONObject mExtraData = new JSONObject();
	static Handler mHandler = new Handler(Looper.getMainLooper());

	static String mGoogleVendorPublicKey;

	private static CloverIAP mInst = null;

	/**
	 * Unity object name passed as the first argument of every CallFunc; null until
	 * setUnityListener is called.
	 */
	private String mUnityListener = null;
	private SSUnityCBHandler mUnityCBHandler = null;

	/**
	 * Every queued result, including the deferred work of doAfterInitIabHelper, is posted through
	 * this queue, so init must have set it before any request.
	 */
	static CommonGLQueueMessage mQueueMessage;

	// 구글 iap 서비스 관련
	private IInAppBillingService		mService = null;

	// iab helper
	private IabHelper mIabHelper = null;
	/**
	 * Set only by a successful startSetup; while false, doAfterInitIabHelper builds a new helper
	 * instead of using the current one.
	 */
	private boolean mIabHelperInitFinish = false;

	// 마지막으로 조회한 인벤토리
	Inventory mInventory = null;

	/**
	 * Creates the instance on first call; the static fields filled by init are shared no matter
	 * which instance reads them.
	 */
	public static CloverIAP sharedInstance()
	{
		if ( mInst == null )
			mInst = new CloverIAP();
		return mInst;
	}

	// 유니티 관련
	public static void setUnityHandler(CloverIAPUnityHandler handler)
	{
		mUnityHandler = handler;
	}
	public void setUnityCBHandler(SSUnityCBHandler h)
	{
		mUnityCBHandler = h;
	}
	public void setIAPService( IInAppBillingService service )
	{
		mService = service;
	}

	public IabHelper getIabHelper()
	{
		return mIabHelper;
	}

	/**
	 * Clearing the flag and the field makes the next doAfterInitIabHelper call create and set up a
	 * fresh helper.
	 */
	public void disposeHelper()
	{
		if(null != mIabHelper)
		{
			mIabHelper.dispose();
			mIabHelperInitFinish = false;
		}
		mIabHelper = null;
	}

	/**
	 * Fields are stored before initHandler because initIabHelper reads mApp and
	 * mGoogleVendorPublicKey to build the helper.
	 */
	public void init(Application app, Activity act, String publicKey, CommonGLQueueMessage q)
	{
		mApp = app;
		mAct = act;
		mQueueMessage = q;

		// 구글 마켓 관련
		mGoogleVendorPublicKey = publicKey;

		initHandler();
	}

	void initHandler()
	{
		/////////////////////////
		///// 구글마켓 관련
		/////////////////////////

		// iab helper 초기화
		initIabHelper();

		// unity handler 를 세팅함
		setUnityHandler(new CloverIAPUnityHandler() {
			@Override
			public void onPurchaseProductResult(String productId, String recepit, String signature, int purchaseType) {
				
				// Results are dropped when no callback handler is set.
				if ( mUnityCBHandler != null )
				{
					// Fallback payload sent to Unity if building the JSON throws.
					String params = "{\"error\":\"Data parsing error occurred\"}";
					try {
						JSONObject jo = new JSONObject();
						jo.put("productId", productId);
						jo.put("purchaseType", purchaseType);
						jo.put("receipt", recepit);
						jo.put("signature", signature);
						params = jo.toString();
					}
					catch ( JSONException e ) {
					}
					// purchaseType is a CloverIAPPurchaseType ordinal, e.g. 1 for Purchased, 0 for
					// None, 3 for Failed.
					mUnityCBHandler.CallFunc(mUnityListener, "OnPurchaseProductResult", params);
				}
			}

			@Override
			public void onProductInfoResult(String productId, String title, String readablePrice, String valuePrice, String currencyCode, String countryCode)
			{
				if ( mUnityCBHandler != null )
				{
					String params = "{\"error\":\"Data parsing error occurred\"}";
					try {
						JSONObject jo = new JSONObject();
						jo.put("productId", productId);
						jo.put("title", title);
						jo.put("readablePrice", readablePrice);
						jo.put("valuePrice", valuePrice);
						jo.put("currencyCode", currencyCode);
						jo.put("countryCode", countryCode);
						params = jo.toString();
					}
					catch ( JSONException e ) {
					}
					mUnityCBHandler.CallFunc(mUnityListener, "OnProductInfoResult", params);
				}
			}
		});
	}

	private void initIabHelper()
	{
		doAfterInitIabHelper(null);
	}

	/**
	 * When no ready helper exists, creates one and queues afterRun only after setup reports
	 * success; on a failed setup afterRun never runs and the flag stays false, so the next call
	 * retries. A ready helper queues afterRun at once.
	 */
	private void doAfterInitIabHelper(final Runnable afterRun)
	{
		if( mIabHelper == null || mIabHelperInitFinish == false )
		{
			// create the helper, passing it our context and the public key to verify signatures with
			mIabHelper = new IabHelper(mApp.getApplicationContext(), mGoogleVendorPublicKey, null);

			// Initialization of Iab Helper.
			mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
			{
				public void onIabSetupFinished(IabResult result)
				{
					if (result.isSuccess())
					{
						// Set Flag
						mIabHelperInitFinish = true;

						// afterRun goes through the message queue instead of running inside the
						// setup callback.
						mQueueMessage.run(new Runnable() {
							@Override
							public void run() {
								if(null != afterRun)
								{
									afterRun.run();
								}
							}
						});
					}
				}
			});
		}
		else
		{
			mQueueMessage.run(new Runnable() {
				@Override
				public void run() {
					if(null != afterRun)
					{
						afterRun.run();
					}
				}
			});
		}
	}

	/**
	   @brief 상품 정보 얻기
	   @param storeItemIds - 스토어 아이템 아이디 리스트
	   @return 없음
	 */
	public void internalRequestProducts ( final ArrayList<String> storeItemIds )
	{
		// The query runs only once the helper is set up; a failed query produces no Unity
		// callback.
		doAfterInitIabHelper(new Runnable() {
			@Override
			public void run() {
				// Init inventory and listener
				mIabHelper.queryInventoryAsync(true, storeItemIds, new IabHelper.QueryInventoryFinishedListener() {
					// Handles acceptable response from google play server.
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						// Check result
						if (result.isSuccess() == true) {
							// Set inventory variable
							mInventory = inventory;

							// Getting product information from store.
							for (String sku : storeItemIds) {
								Log.v(TAG, "SKU RETURNED " + sku);
								// SKUs missing from the returned inventory are only logged, so
								// Unity gets no callback for them.
								if (mInventory.getSkuDetails(sku) != null) {
									final SkuDetails d = mInventory.getSkuDetails(sku);
									mQueueMessage.run(new Runnable() {
										@Override
										public void run() {
											if(null != mUnityHandler)
											{
												String productId = d.getSku();
												String title = d.getTitle();
												String readablePrice = d.getPrice();
												String valuePrice = "";
												String currencyCode = "";
												String countryCode = "";

												// Micros become a decimal string, e.g. "1200000000"
												// gives 1200.0 and valuePrice "1200.0"; an
												// unparsable value leaves it empty.
												if( !TextUtils.isEmpty( d.getPriceAmountMicros() ) )
												{
													try
													{
														valuePrice = String.valueOf(Double.parseDouble( d.getPriceAmountMicros()) / 1000000d);
													}
													catch (NumberFormatException e)
													{
														Log.e(TAG, "", e);
													}
												}
												if( TextUtils.isEmpty( d.getPriceCurrencyCode() ) )
												{
													currencyCode = "";
												}
												else
												{
													currencyCode = d.getPriceCurrencyCode();
												}

												// Country comes from the device's default locale,
												// not from the store.
												countryCode		= Locale.getDefault().getCountry();

												try
												{
													// Strips the currency symbol and code from the store
													// price, e.g. "$0.99" with "USD" and symbol "$"
													// gives "0.99"; an empty or unknown code makes
													// getInstance throw, leaving readablePrice
													// unchanged.
													Currency c = Currency.getInstance( currencyCode );
													readablePrice = readablePrice.replace(c.getSymbol(), "").replace(currencyCode, "").trim();
												}
												catch(Exception e)
												{
													Log.e(TAG, "", e);
												}

												mUnityHandler.onProductInfoResult( productId, title, readablePrice, valuePrice, currencyCode, countryCode);
											}
										}
									});
								}
								else {
									Log.v(TAG, "SKU RETURNED NULL" + sku);

								}
							}
						}
					}
				});
			}
		});
	}

	/**
	   @brief 구매한 아이템 리스트 얻기
	   @return 구매한 아이템이 있거나 서비스가 없거나 조회 중 예외 발생 시 true
	 */
	public boolean internalGetPurchase()
	{
		// true means "do not start a new purchase": no service, a failed call, or owned receipts
		// already sent to Unity; false means a null bundle, a nonzero response or no owned items.
		if ( mService == null )
			return true;
		Bundle ownedItems    = null;
		try {
			ownedItems    = mService.getPurchases(GoogleIAPVersion, mApp.getPackageName(), "inapp", null);

			if ( ownedItems == null )
				return false;
		}

		catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		// Response code 0 is the billing OK result; anything else returns false.
		int response         = ownedItems.getInt("RESPONSE_CODE");

		if ( response != 0 )
			return false;


		ArrayList<String> ownedSkus        = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatureList    = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

		// The SKU, purchase data and signature lists are read in parallel by index.
		if ( purchaseDataList.size() == 0 )
			return false;

		// 레시피를 unity 로 전송한다.
		for ( int i = 0; i < purchaseDataList.size(); ++i )
		{
			final String purchaseData = purchaseDataList.get(i);
			final String sku = ownedSkus.get(i);
			final String signature = signatureList.get(i);
			mQueueMessage.run(new Runnable() {
				@Override
				public void run() {
					// Owned items are reported with the Purchased type, not Restored.
					mUnityHandler.onPurchaseProductResult( sku, purchaseData, signature, CloverIAPPurchaseType.PurchaseTypePurchased.ordinal() );
				}
			});
		}

		return true;
	}

	/**
	   @brief 구매 (소비) 처리
	   @param productId - 아이템 아이디
	 */
	public void internalPurchaseItem(final String productId, final String purchaseId)
	{
		Log.v("CloverIAP", "internalPurchaseItem - " + purchaseId);
		// A purchase flow starts only when internalGetPurchase returns false; otherwise owned
		// receipts were forwarded instead, or the service was unusable.
		boolean suc = internalGetPurchase();
		if ( suc == false )
		{
			doAfterInitIabHelper(new Runnable() {
				@Override
				public void run() {
					// purchaseId is passed as the flow's extra data argument; the failure branch
					// calls Unity directly, not through the queue.
					mIabHelper.launchPurchaseFlow(mAct, productId, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
						// Handles acceptable response from google play server.
						public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
							// Check result
							if (result.isSuccess() == true) {
								// 구매 성공
								final String receipt = purchase.getOriginalJson();
								final String signature = purchase.getSignature();
								
								mQueueMessage.run(new Runnable() {
									@Override
									public void run() {
										// Send result
										mUnityHandler.onPurchaseProductResult( productId, receipt, signature, CloverIAPPurchaseType.PurchaseTypePurchased.ordinal() );
									}
								});
							} else {
								// 구매 실패
								mUnityHandler.onPurchaseProductResult( productId, "" , "", CloverIAPPurchaseType.PurchaseTypeNone.ordinal() );
							}
						}
					}, purchaseId);
				}
			});
		}
	}

	/**
	   @brief 구매 후 처리되지 않았던 구매의 처리를 실행함.
	 */
	public void internalProcessConsume()
	{
		

		// Consumes every owned in-app item through the billing service, then adds a web log event
		// per consumed item.
		if ( mService != null )
		{
			Bundle	ownedItems    = null;
			try {
				ownedItems    = mService.getPurchases(GoogleIAPVersion, mApp.getPackageName(), "inapp", null);

				if ( ownedItems == null )
					return;
			}

			catch (Exception e) {
				e.printStackTrace();
				return;
			}

			int response = ownedItems.getInt("RESPONSE_CODE");
			if ( response == 0 )
			{
				ArrayList<String> ownedSkus        = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for ( int i = 0; i < purchaseDataList.size(); ++i )
				{
					final String sku = ownedSkus.get(i);
					final String purchaseData = purchaseDataList.get(i);

					try {
						final JSONObject json = new JSONObject(purchaseData);
						// An entry without purchaseToken throws JSONException, which skips only
						// that item.
						final String purchaseToken = json.getString("purchaseToken");

						// Each consumption runs on its own new thread, since consumePurchase is a
						// blocking service call.
						new Thread(new Runnable() {
							public void run() {
								// Consume Product
								try {
									// The returned response code is not checked; the log is
									// written whenever the call does not throw.
									mService.consumePurchase(GoogleIAPVersion, mApp.getPackageName(), purchaseToken);

									try {
										String orderId		= "";
										// orderId is optional in the purchase data, so it defaults
										// to an empty string.
										if (json.has("orderId"))
											orderId = json.getString("orderId");

										JSONObject jo = new JSONObject();
										jo.put("event", "rb_btn");
										jo.put("uid", sku);
										jo.put("tid", orderId);
										jo.put("sid", sku);
										jo.put("time", SSWebLog.getStringTime());
										SSWebLog.inst().addLog(jo.toString());
									} catch (JSONException e) {
										SSLog.i(TAG, "", e);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void setUnityListener(String l)
	{
		mUnityListener = l;
	}

	/**
	 * Expects a JSON array string such as ["gem_100","gem_500"]; malformed input only prints a
	 * stack trace and sends no query.
	 */
	public void requestProducts(String storeItemIdsJson)
	{
		try {
			JSONArray jsonArray = new JSONArray(storeItemIdsJson);
			ArrayList<String> storeItemIds = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				storeItemIds.add(jsonArray.getString(i));
			}
			CloverIAP.sharedInstance().internalRequestProducts(storeItemIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void requestGetPurchase()
	{
		internalGetPurchase();
	}

	public void processConsume()
	{
		internalProcessConsume();
	}

	/**
	 * Without a billing service, reports Failed (ordinal 3) at once and without the queue, and
	 * starts no purchase.
	 */
	public void purchaseItem(final String productId, final String purchaseId)
	{
		if( mService == null )
		{
			if ( mUnityHandler != null )
				mUnityHandler.onPurchaseProductResult( productId, "" , "", CloverIAPPurchaseType.PurchaseTypeFailed.ordinal() );
		}
		else
		{
			CloverIAP.sharedInstance().internalPurchaseItem(productId, purchaseId);
		}
	}

	/**
	 * Ordinals are the purchaseType ints sent to Unity: None 0, Purchased 1, Restored 2, Failed 3,
	 * FailedByHack 4, so reordering the constants changes what Unity receives.
	 */
	enum CloverIAPPurchaseType {
		PurchaseTypeNone, PurchaseTypePurchased, PurchaseTypeRestored, PurchaseTypeFailed, PurchaseTypeFailedByHack
	}

	/**
	 * Callback target for billing results; the implementation set in initHandler turns each call
	 * into a JSON message for Unity.
	 */
	public interface CloverIAPUnityHandler
	{
		public void onPurchaseProductResult( String productId, String recepit, String signature, int purchaseType );
		public void onProductInfoResult( String productId, String title, String readablePrice, String valuePrice, String currencyCode, String countryCode );
	}
}
