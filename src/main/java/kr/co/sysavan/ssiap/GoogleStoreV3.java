/*
 * Runs Google Play in-app billing through an IabHelper on behalf of PurchaseManager, which
 * registers and calls this activity as its current store activity. The helper is set up once on
 * the first resume; purchase, restoreAll and consume then drive billing calls, copy owned
 * purchases into the local database and report each outcome through
 * PurchaseManager.onStoreActivityProcessingComplete. Requests that arrive before setup has
 * finished successfully are answered with ERROR_ETC, posted to the main thread. Setup state, the
 * stop flag and progress-bar state go into the instance bundle and are read back in onCreate, so a
 * recreated activity keeps its place. When the activity starts again after a stop, a ten-minute
 * timer is armed that reports a timeout if the store never answers.
 */
package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kr.co.sysavan.ssiap.PurchaseManager.IStoreActivity;
import kr.co.sysavan.ssiap.PurchaseManager.OnCompleteQueryStoreItemInfoListener;
import kr.co.sysavan.ssiap.PurchaseManager.ProcessingStoreItem;
import kr.co.sysavan.ssiap.PurchaseManager.ResultType;
import kr.co.sysavan.ssiap.PurchaseManager.StoreItem;
import kr.co.sysavan.ssiap.PurchaseManager.StoreItemInfoFromStore;
import kr.co.sysavan.ssiap.PurchaseManager.StringTable;
import kr.co.sysavan.ssiap.PurchaseManager.UnconsumedPurchasedItem;
import kr.co.sysavan.ssiap.db.DBForGoogleV3;
import kr.co.sysavan.ssiap.googlemarketv3.Consts;
import kr.co.sysavan.ssiap.googlemarketv3.IabException;
import kr.co.sysavan.ssiap.googlemarketv3.IabHelper;
import kr.co.sysavan.ssiap.googlemarketv3.IabHelper.OnConsumeMultiFinishedListener;
import kr.co.sysavan.ssiap.googlemarketv3.IabResult;
import kr.co.sysavan.ssiap.googlemarketv3.Inventory;
import kr.co.sysavan.ssiap.googlemarketv3.Purchase;
import kr.co.sysavan.ssiap.googlemarketv3.SkuDetails;
import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspatcher.SSWebLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleStoreV3 extends Activity implements IStoreActivity{
	private static final String TAG = "GoogleStoreV3";
	
	/**
	 * Created in onCreate, then disposed and set to null in onDestroy.
	 */
	IabHelper mHelper;
	
	/**
	 * Passed to launchPurchaseFlow; the helper matches it again when onActivityResult hands the
	 * result over.
	 */
	static final int RC_REQUEST = 10001; // arbitrary code
	DBForGoogleV3 mDB;
	/**
	 * Set in onStop and restored from the bundle; while it is true, each onStart arms the timeout
	 * runnable.
	 */
	boolean mFlagOnStop = false;
	
	
	ProgressBarHelper mProgressBar;
	
	
	/**
	 * Ready until the first onResume, StartSetup while the helper connects, and Done once the
	 * setup callback fires, whether or not setup worked; mSetupSuccess holds the real outcome.
	 */
	enum SetupState{
		Ready, StartSetup, Done,
	}
	SetupState mSetupState = SetupState.Ready;
	boolean mSetupSuccess = false;
	/**
	 * Static and bound to the main looper, so error reports and timeouts posted by any instance
	 * run on the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * 1000*60*10 = 600000 ms, which the timeout log records as 600 seconds.
	 */
	public static final long TIMEOUT_RETURN_ACTIVITY_FROM_MARKET = 1000*60*10;	//10분
	/**
	 * Logs the timeout, hides the progress bar and reports ERROR_TIMEOUT; only
	 * callOnStoreActivityDestory cancels it.
	 */
	Runnable mHide_ProgressBar_WhenTimeOut = new Runnable() {
		@Override
		public void run() {
			try {
				JSONObject jo = new JSONObject();
				jo.put("event", "err");
				jo.put("type", "timeout");
				jo.put("msg1", String.format(Locale.US,"timeout=%d",TIMEOUT_RETURN_ACTIVITY_FROM_MARKET/1000));
				jo.put("time", SSWebLog.getStringTime());
				SSWebLog.inst().addLog(jo.toString());
			} catch (JSONException e) {
				SSLog.e(TAG,"",e);
			}
			PurchaseManager.inst().hideProgressBar();
			PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.ERROR_TIMEOUT, null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SSLog.i(TAG, "onCreate "+savedInstanceState);
		Window window = getWindow();
		if (window != null) {
			// requestWindowFeature has to come before any content is added, so it runs ahead of
			// super.onCreate.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			window.setBackgroundDrawable(null);
		}
		super.onCreate(savedInstanceState);

		PurchaseManager.inst().setCurrentIStoreActivity(this);

		// The saved bundle is handed to the helper here, pairing with mHelper.saveState in
		// onSaveInstanceState.
		mHelper = new kr.co.sysavan.ssiap.googlemarketv3.IabHelper(this, PurchaseManager.StoreConfig.GoogleVendorPublicKey,savedInstanceState);
		mHelper.setOnIabPurchaseFinishedListener(mPurchaseFinishedListener);
		mHelper.enableDebugLogging(SSLog.DEBUG);
		
		// The cast relies on PurchaseManager holding a DBForGoogleV3, the type
		// StoreImpl_Main.createDB builds.
		mDB = (DBForGoogleV3) PurchaseManager.inst().getDatabase();
		
		mFlagOnStop = false;

		mProgressBar = new ProgressBarHelper();
		mProgressBar.handleOnCreate(this, savedInstanceState);
		if (savedInstanceState != null) {
			mFlagOnStop = savedInstanceState.getBoolean("mFlagOnStop", false);
			// The state is restored from its saved ordinal, so reordering the enum constants would
			// change what a saved bundle means.
			mSetupState = SetupState.values()[savedInstanceState.getInt("mSetupState", 0)];
			mSetupSuccess = savedInstanceState.getBoolean("mSetupSuccess", false);
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(mFlagOnStop){
			SSLog.i(TAG,"onStart");
			// Runs on every start that follows a stop, such as coming back from the Play purchase
			// screen, so several copies can be pending; removeCallbacks clears all of them at
			// once.
			mHandler.postDelayed(mHide_ProgressBar_WhenTimeOut, TIMEOUT_RETURN_ACTIVITY_FROM_MARKET);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Setup starts only from Ready, so later resumes do not start it again.
		if (mSetupState == SetupState.Ready) {
			mSetupState = SetupState.StartSetup;
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
					public void onIabSetupFinished(IabResult result) {
						SSLog.d(TAG, "Setup finished.");
						// Done is set and PurchaseManager is told before the result is checked, so
						// a failed setup still completes initialization, and checkSetupSuccess
						// then turns down every request.
						mSetupState = SetupState.Done;
						PurchaseManager.inst().onStoreActivityInitializeComplete();
						mSetupSuccess = result.isSuccess();
						if (!mSetupSuccess) {
							SSLog.e(TAG, "Problem setting up in-app billing: " + result);
							try {
								JSONObject jo = new JSONObject();
								jo.put("event", "err");
								jo.put("type", "failed_setting up");
								jo.put("msg1", result.getMessage());
								jo.put("msg2", result.getResponse());
								jo.put("time", SSWebLog.getStringTime());
								SSWebLog.inst().addLog(jo.toString());
							} catch (JSONException e) {
								SSLog.e(TAG,"",e);
							}
						}
					}
				});
		}
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		SSLog.i(TAG, "onConfigurationChanged "+newConfig.toString());
	}
	@Override
	protected void onStop() {
		super.onStop();
		mFlagOnStop = true;
	}
	
	/**
	 * Makes sure PurchaseManager hears about the destroy only once, whichever of onPause (while
	 * finishing) and onDestroy reaches it first.
	 */
	private boolean mCalledOnStoreActivityDestory = false;
	private void callOnStoreActivityDestory(){
		if(!mCalledOnStoreActivityDestory){
			mCalledOnStoreActivityDestory = true;
			mHandler.removeCallbacks(mHide_ProgressBar_WhenTimeOut);
			PurchaseManager.inst().onStoreActivityDestory();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();

		SSLog.i(TAG, "onPause "+isFinishing());
		// When the activity is finishing, PurchaseManager is told already in onPause rather than
		// waiting for onDestroy.
		if (isFinishing()) {
			callOnStoreActivityDestory();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		SSLog.i(TAG,"onDestory");
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
		
		callOnStoreActivityDestory();
	}
						
	// Listener that's called when querying the owned items finishes
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = 
			new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			SSLog.d(TAG, "Query inventory finished.");
			
			// Remains ERROR_ETC only when the inventory query fails.
			ResultType ret = ResultType.ERROR_ETC;
			if(result.isFailure()){
				 SSLog.e(TAG, "Failed to query inventory: " + result);
				 
				 try {
						JSONObject jo = new JSONObject();
						jo.put("event", "err");
						jo.put("type", "failed_to_query_inventory");
						jo.put("msg1", result.getMessage());
						jo.put("msg2", result.getResponse());
						jo.put("time", SSWebLog.getStringTime());
						SSWebLog.inst().addLog(jo.toString());
				 } catch (JSONException e) {
					 SSLog.e(TAG,"",e);
				 }
				 
			}
			else{
				SSLog.d(TAG, "Query inventory was successful.");
				// The count includes every returned purchase, not only those stored as purchased;
				// zero maps to SUCCESS_BUT_NO_PURCHASED_ITEM.
				int cnt = refreshDB(inventory);
				if(cnt==0){
					ret = ResultType.SUCCESS_BUT_NO_PURCHASED_ITEM;
				}
				else{
					ret = ResultType.SUCCESS;
				}
			}
			
			// The purchased list is reloaded from the database only after a successful refresh,
			// and this happens before completion is reported.
			if(ret!=ResultType.ERROR_ETC){
				PurchaseManager.inst().loadPurchasedItemList();
			}
			
			PurchaseManager.inst().onStoreActivityProcessingComplete(ret, null);
			return;
		}
	};
	
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = 
			new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			ResultType ret = ResultType.ERROR_ETC;
			
			SSLog.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			if (result.isFailure()) {
				SSLog.e(TAG, "Error purchasing: " + result);
				// -1005 and 1 are user cancels from the helper and from billing, and 7 means the
				// item is already owned.
				switch(result.getResponse()){
				case -1005: // cancelled by the user (helper)
				case 1: // cancelled by the user (billing)
					ret = ResultType.ERROR_PURCHASE_CANCEL;
					try {
						JSONObject jo = new JSONObject();
						jo.put("event", "lb_btn");
						jo.put("uid", PurchaseManager.inst().getProcessingStoreItem().item_uid);
						jo.put("time", SSWebLog.getStringTime());
						SSWebLog.inst().addLog(jo.toString());
					} catch (JSONException e) {
						SSLog.e(TAG,"",e);
					}
					
					break;
				case 7: // item already owned
					ret = ResultType.ERROR_PURCHASED_ALREADY;
					
					try{
						ArrayList<String> oneList = new ArrayList<>();
						String sku = PurchaseManager.inst().getProcessingStoreItem().store_item_id;
						oneList.add(sku);
						// Blocking query for this one SKU, used to store the purchase already
						// owned in the database.
						Inventory inv = mHelper.queryInventory(true, oneList);
						Purchase prevItem = inv.getPurchase(sku);
						// A purchase state of 0 is treated as purchased here, the same as in
						// refreshDB.
						if(prevItem!=null && prevItem.getPurchaseState()==0){
							mDB.updatePurchase(prevItem.getOrderId(), prevItem.getSku(),
									Consts.PurchaseState.PURCHASED, prevItem.getPurchaseTime(),
									prevItem.getDeveloperPayload(), prevItem.getOriginalJson(),
									prevItem.getSignature());
						}
						
					}
					catch(IabException e){
						e.printStackTrace();
					}
					break;
				default:
					ret = ResultType.ERROR_ETC;
					break;
				}
				
				
			}
			else{
				ret = ResultType.SUCCESS;
				mDB.updatePurchase(purchase.getOrderId(), purchase.getSku(),
						Consts.PurchaseState.PURCHASED, purchase.getPurchaseTime(),
						purchase.getDeveloperPayload(), purchase.getOriginalJson(),
						purchase.getSignature());
				// An object owned by PurchaseManager, filled in place with the purchase fields
				// when it exists.
				JSONObject outExtraRef = PurchaseManager.inst().getProcessingExtraOutputData();
				if (outExtraRef != null) {
					try {
						outExtraRef.put("protocol", "googleplay_v3");
						outExtraRef.put("store_item_id", purchase.getSku());
						outExtraRef.put("tid", purchase.getOrderId());
						outExtraRef.put("pkg_name", purchase.getPackageName());
						outExtraRef.put("item_type", purchase.getItemType());
						outExtraRef.put("token", purchase.getToken());
						outExtraRef.put("original_json", purchase.getOriginalJson());
						outExtraRef.put("signature", purchase.getSignature());
						outExtraRef.put("purchase_time", purchase.getPurchaseTime());
					}
					catch(Exception e){
						Log.e(TAG,"",e);
					}
				}
				ProcessingStoreItem item = PurchaseManager.inst().getProcessingStoreItem();
				// Writes the order id onto the shared processing item so PurchaseManager can see
				// the transaction.
				item.transaction_id = purchase.getOrderId();
				
				try {
					JSONObject jo = new JSONObject();
					jo.put("event", "rb_btn");
					jo.put("uid", item.item_uid);
					jo.put("tid", purchase.getOrderId());
					jo.put("sid", item.store_item_id);
					jo.put("time", SSWebLog.getStringTime());
					SSWebLog.inst().addLog(jo.toString());
				} catch (JSONException e) {
					SSLog.e(TAG,"",e);
				}
			}
			
			// Completion is reported before the purchased list is reloaded, the opposite order
			// from the inventory listener.
			PurchaseManager.inst().onStoreActivityProcessingComplete(ret, null);
			
			if(ret!=ResultType.ERROR_ETC){
				PurchaseManager.inst().loadPurchasedItemList();
			}
		}
	};
	

	
	/**
	 * Deletes every row and then writes back each purchase whose state is 0. For example, an
	 * inventory of 3 purchases with one in another state leaves 2 rows but returns 3.
	 */
	private int refreshDB(Inventory inventory){
		mDB.deleteAll();
		List<Purchase> invenList = inventory.getAllPurchases();
		for(Purchase inven : invenList){
			SSLog.d(TAG, "  - " + inven.getSku() +" "+ inven.getPackageName() +" "+ inven.getPurchaseState());
			if(inven.getPurchaseState()==0){
				mDB.updatePurchase(inven.getOrderId(), inven.getSku(),
						Consts.PurchaseState.PURCHASED, inven.getPurchaseTime(),
						inven.getDeveloperPayload(), inven.getOriginalJson(),
						inven.getSignature());
			}
		}
		return invenList.size();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SSLog.d(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);
		// A false return means the helper did not take this result, and the pending request then
		// ends with ERROR_ETC.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.ERROR_ETC, null);
		}
		else {
			SSLog.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	
	/**
	 * Both conditions must hold: setup has finished and it succeeded.
	 */
	private boolean checkSetupSuccess(){
		return mSetupState==SetupState.Done && mSetupSuccess ;
	}

	@Override
	public void purchase(final PurchaseManager.ProcessingStoreItem iteminfo, JSONObject etcData) {
		// The error is posted rather than reported at once, so the completion callback runs after
		// purchase has returned.
		if(!checkSetupSuccess()){

			// report the error
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.ERROR_ETC,null);
				}
			});

		}
		else{
			// The developer payload holds uid, store and etcdata; it is saved on iteminfo and sent
			// with the purchase flow. If a put throws, the payload keeps whatever fields were
			// added before.
			JSONObject payload = new JSONObject();
			try{
				payload.put("uid", iteminfo.item_uid);
				payload.put("store", "googlemarketv3");
				payload.put("etcdata", etcData);
			}
			catch(Exception e){}
			iteminfo.developer_payload = payload.toString();
			PurchaseManager.inst().showProgressBar(StringTable.MSG_processing_purchase);
			mHelper.launchPurchaseFlow(this, iteminfo.store_item_id, RC_REQUEST, mPurchaseFinishedListener, iteminfo.developer_payload);
		}
		
	}

	@Override
	public void restoreAll() {
		
		if(!checkSetupSuccess()){
			
			// report the error
			
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.ERROR_ETC,null);
				}
			});
		}
		else{
			PurchaseManager.inst().showProgressBar(StringTable.MSG_check_bought_history);
			// Queries owned purchases without SKU details and hands the result to
			// mGotInventoryListener.
			mHelper.queryInventoryAsync(false, null, mGotInventoryListener);
		}
		
	}

	@Override
	public void consume(Collection<UnconsumedPurchasedItem> uncomsumedItems) {
		if(!checkSetupSuccess()){
			
			// report the error
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.ERROR_ETC,null);
				}
			});
			
		}
		else{
			PurchaseManager.inst().showProgressBar(StringTable.MSG_processing_consume);
			
			// The store ids of the requested items become the SKU list for the inventory query.
			ArrayList<String> checkList = new ArrayList<String>();
			for (UnconsumedPurchasedItem upi : uncomsumedItems){
				checkList.add(upi.store_item_id);
			}
			// With no items, the completed list is cleared and SUCCESS is reported without
			// contacting the store.
			if(checkList.isEmpty()){
				SSLog.d(TAG,"consume -> checkList is empty skip");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						PurchaseManager.inst().mCompletedConsumedItems.clear();
						PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.SUCCESS,null);
					}
				});
			}
			else{
				SSLog.d(TAG,"consume -> queryInventoryAsync start");
				
				mHelper.queryInventoryAsync(true, checkList,new IabHelper.QueryInventoryFinishedListener() {
					

					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inv) {
						
						SSLog.d(TAG, "QueryInventory for consume finished.  result: "+result);
						
						if (result.isSuccess()) {
							// Consumes every purchase in the returned inventory.
							mHelper.consumeAsync(inv.getAllPurchases(), new OnConsumeMultiFinishedListener() {
								
								@Override
								public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
									// results lines up with purchases by index; each successful
									// consume removes that row from the database and records its
									// order id.
									HashSet<String> successOrderIds = new HashSet<>();
									for(int i=0;i<purchases.size();i++){
										Purchase pur = purchases.get(i);
										IabResult result = results.get(i);
										SSLog.d(TAG, "Consume Result: orderid: "+ pur.getOrderId() + " name:"+pur.getPackageName()+" result:" + result);
										if(result.isSuccess()){
											successOrderIds.add(pur.getOrderId());
											mDB.deletePurchase(pur.getOrderId(), pur.getSku());
										}
									}
									// Only requested items whose transaction_id matches a consumed
									// order id become completed, yet SUCCESS is reported even when
									// some consumes failed.
									PurchaseManager.inst().mCompletedConsumedItems.clear();
									for (UnconsumedPurchasedItem upi : uncomsumedItems){
										if(successOrderIds.contains(upi.transaction_id)){

											PurchaseManager.inst().mCompletedConsumedItems.add(upi);

											try {
												StoreItem si = PurchaseManager.inst().getStoreItem(upi.store_item_id);
												JSONObject jo = new JSONObject();
												jo.put("event", "cb_btn");
												jo.put("tid", upi.transaction_id);
												jo.put("sid", upi.store_item_id);
												if (si != null) {
													jo.put("uid", si.item_uid);
												}
												jo.put("time", SSWebLog.getStringTime());
												SSWebLog.inst().addLog(jo.toString());
											} catch (JSONException e) {
												SSLog.e(TAG,"",e);
											}

										}
									}

									PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.SUCCESS ,null);
								}
							});
							
						} else {
							// A failed inventory query ends the consume request with ERROR_ETC.
							PurchaseManager.inst().onStoreActivityProcessingComplete(ResultType.ERROR_ETC,null);
						}
					}
				});
			}
		}
	}

	@Override
	public void close() {
		// Finishing makes onPause take its isFinishing path, which notifies PurchaseManager of the
		// destroy.
		finish();
	}
	@Override
	public Activity getOwnActivity() {
		return this;
	}
	@Override
	public void showProgressBar(String text) {
		mProgressBar.handleShowProgressBar(this, text);
	}
	
	@Override
	public void hideProgressBar() {
		mProgressBar.handleHideProgressBar();
	}
	@Override
	public boolean isShownProgressBar() {
		return mProgressBar.handleIsShownProgressBar();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		SSLog.i(TAG, "onSaveInstanceState");
		
		// The keys written here must match the ones onCreate reads.
		mProgressBar.handleOnSaveInstanceState(outState);
		outState.putBoolean("mFlagOnStop", mFlagOnStop);
		outState.putInt("mSetupState", mSetupState.ordinal());
		outState.putBoolean("mSetupSuccess", mSetupSuccess);
		
		mHelper.saveState(outState);
	}
	
	@Override
	public void queryStoreItemInfo(Context context,
			Collection<String> storeItemIds,
			final OnCompleteQueryStoreItemInfoListener listener) {
		// A separate helper bound to the application context and given no saved state, so it does
		// not use this instance's mHelper; it is disposed once the answer has been delivered.
		final IabHelper helper = new IabHelper(context.getApplicationContext(), PurchaseManager.StoreConfig.GoogleVendorPublicKey,null);
		helper.enableDebugLogging(SSLog.DEBUG);
		
		final Runnable disposeHelper = new Runnable() {
			@Override
			public void run() {
				try{
					helper.dispose();
				}
				catch(IllegalArgumentException ex){
					ex.printStackTrace();
				}
			}
		};

		
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
				public void onIabSetupFinished(IabResult result) {
					SSLog.d(TAG, "Setup finished. "+result.isSuccess());
					 
					if (result.isSuccess()) {
						// Copies the ids so the same list serves both the query and the loop over
						// its results.
						final ArrayList<String> skus = new ArrayList<String>(storeItemIds);
						
						helper.queryInventoryAsync(true, skus, 
								new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result,
								Inventory inv) {
							SSLog.e(TAG, "onQueryInventoryFinished: "+result.toString());
							// Stays null when the query fails; SKUs without details are logged and
							// left out of the map.
							HashMap<String, StoreItemInfoFromStore> storeItemId2Info = null;
							if(result.isSuccess()){
								storeItemId2Info = new HashMap<String, StoreItemInfoFromStore>();
								for(String sku : skus){
									
									SkuDetails skuDetail = inv.getSkuDetails(sku);
									if(skuDetail!=null){
										SSLog.i(TAG, sku+" : "+skuDetail.getTitle()+" "+skuDetail.getPrice());
										// Title, formatted price, price in micros and currency
										// code are taken from each SKU detail.
										StoreItemInfoFromStore info = new StoreItemInfoFromStore(skuDetail.getTitle(),skuDetail.getPrice(),skuDetail.getPriceAmountMicros(),skuDetail.getPriceCurrencyCode());
										storeItemId2Info.put(sku, info);
									}
									else{
										SSLog.e(TAG, sku+" : no info");
									}
								}
							}
							
							if(listener!=null){
								listener.OnCompleteQueryStoreItemInfo(result.isSuccess(),storeItemId2Info);
							}
							disposeHelper.run();
						}
						});
					}
					else {
						// When setup fails, the listener receives false with a null map.
						if(listener!=null){
							listener.OnCompleteQueryStoreItemInfo(false,null);
							disposeHelper.run();
						}
					}
				}
		});
	}
}
