package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import java.util.ArrayList;
import java.util.Collection;

import kr.co.sysavan.ssiap.db.DBForGoogleForComico;
import kr.co.sysavan.ssiap.googlemarketv3.Consts;
import kr.co.sysavan.ssiap.googlemarketv3.IabHelper;
import kr.co.sysavan.ssiap.googlemarketv3.IabResult;
import kr.co.sysavan.ssiap.googlemarketv3.Inventory;
import kr.co.sysavan.ssiap.googlemarketv3.Purchase;
import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspatcher.SSWebLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구글스토어를 이용하되 일반 소모품만 취급하는 코미코용 클래스.
 */
@Deprecated
public class GoogleStoreForComico extends Activity implements PurchaseManager.IStoreActivity {

    //
    // 설정 ----------------------------------
    // 
    
    private static final String TAG = "GoogleStoreCompat";

    /** 마켓에서 돌아온 뒤 결제 결과를 기다리는 최대 시간 (ms) */
    public static final long TIMEOUT_RETURN_ACTIVITY_FROM_MARKET = 600000L;

    //
    // 구글 마켓 결제 모듈 ----------------------------------
    //

    /** The helper object */
    IabHelper mHelper;

    /** (arbitrary) request code for the purchase flow */
    static final int RC_REQUEST = 10001;
    
    //
    // 데이터 ----------------------------------
    //
    
    /** onStop() 이 불린 적이 있는지 여부. 이후 onStart() 에서 타임아웃 처리를 예약하는 데 쓰인다. */
    boolean mFlagOnStop = false;
    
    /** isLoading을 따로 쓰지 않고 ProgressBar 를 이용한다. */
    ProgressBarHelper mProgressBar = new ProgressBarHelper();
    
    /** 
     * 셋업 처리 순서 및 단계를 관리하는 열거형 
     * */
    enum SetupState { 
    	Ready,			// 대기 상태. 최초 셋업 대상.
    	StartSetup,		// 셋업 시작
    	Done,			// 셋업 완료
    };
    SetupState mSetupState = SetupState.Ready;
    

    /** 타임아웃 핸들러 */
    Runnable mHide_ProgressBar_WhenTimeOut = new Runnable() {
		// The progress bar is hidden before ERROR_TIMEOUT is reported.
		@Override
		public void run() {
			// 프로그레스바를 닫고, PurchaseManager 에서 timeout 처리하고 알려주게 합니다.
			PurchaseManager.inst().hideProgressBar();
			PurchaseManager.inst().onStoreActivityProcessingComplete(PurchaseManager.ResultType.ERROR_TIMEOUT, null);
		}	
    };

    /** callOnStoreActivityDestory() 가 한 번만 처리되도록 하는 플래그 */
    private boolean mCalledOnStoreActivityDestory = false;
    

	/**
	 * 구글이 결제 결과를 주는 시점이다. 마켓의 구매 UI 창이 닫히고 콜백된다.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			PurchaseManager.ResultType type = PurchaseManager.ResultType.ERROR_ETC;
			
			SSLog.d(TAG,"Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				// Handle error
				SSLog.e(TAG,"Error purchasing: " + result);

				switch (result.getResponse()) {
				// Both the helper-side cancel and the store cancel code map to
				// ERROR_PURCHASE_CANCEL and write the "lb_btn" log.
				case -1005: // IabHelper 에서 판단한 사용자 취소
				case 1: // 결제 취소
					type = PurchaseManager.ResultType.ERROR_PURCHASE_CANCEL;
					
					try {
						JSONObject jo = new JSONObject();
						jo.put("event", "lb_btn");
						jo.put("uid", PurchaseManager.inst().getProcessingStoreItem().item_uid);
						jo.put("time", SSWebLog.getStringTime());
						SSWebLog.inst().addLog(jo.toString());
					}
					catch(JSONException e) {
						SSLog.e(TAG, "", e);
					}
					
					break;
				case 7: // 이미소유중인 아이템
					type = PurchaseManager.ResultType.ERROR_PURCHASED_ALREADY;
					SSLog.e(TAG,"Developer bug!!!!");
					break;
				default:
					type = PurchaseManager.ResultType.ERROR_ETC;
					break;
				}

				PurchaseManager.inst().onStoreActivityProcessingComplete(type, null);
				
				// 취소나 이미 소유한 경우에는 구매 목록을 다시 불러온다.
				if (type != PurchaseManager.ResultType.ERROR_ETC) {
					PurchaseManager.inst().loadPurchasedItemList();
				}
				return;
			}

			type = PurchaseManager.ResultType.SUCCESS;

			// 로컬 DB 에 주문을 기록
			mDB.insertOrder(purchase.getOrderId(), purchase.getSku(), Consts.PurchaseState.PURCHASED, purchase.getPurchaseTime(), purchase.getDeveloperPayload());

			// 트랜잭션 아이디를 기록하고 로그를 남긴다.
			PurchaseManager.ProcessingStoreItem item = PurchaseManager.inst().getProcessingStoreItem();
			// The order id becomes the transaction id on the shared processing item before consume
			// is requested.
			item.transaction_id = purchase.getOrderId();
			try {
				JSONObject jo = new JSONObject();
				jo.put("event", "rb_btn");
				jo.put("uid", item.item_uid);
				jo.put("tid", purchase.getOrderId());
				jo.put("sid", item.store_item_id);					
				jo.put("time", SSWebLog.getStringTime());
				SSWebLog.inst().addLog(jo.toString());
			}
			catch(JSONException e) {
				SSLog.e(TAG, "", e);
			}

			/*
			 * 소모품 여부에 상관없이 소모요청을 보내서 즉시소모되게 합니다. 
			 */
			mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
				@Override
				public void onConsumeFinished(	Purchase purchase,
												IabResult result) {
					// The consume result is only logged. SUCCESS is reported whether or not the
					// consume succeeded.
					SSLog.i(TAG,"consume after purchase : "+ result.isSuccess());
					
					// UI 처리는 메인 스레드 핸들러에서 한다.
					mHandler.post( new Runnable() {
						@Override
						public void run() {
							
							PurchaseManager.inst().onStoreActivityProcessingComplete(PurchaseManager.ResultType.SUCCESS, null);

							// 즉시소모된 정보가 최신화되도록 구매 목록을 다시 불러온다.
							PurchaseManager.inst().loadPurchasedItemList();
						}
					});
				}
			});
		}	
	};


	// ***********************************************************
    //                       라이프사이클 구현
    // ***********************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SSLog.i( TAG,"onCreate "+savedInstanceState);
		Window window = getWindow();
		if(window != null) {
			// requestWindowFeature must be called before any content is set, so it comes before
			// super.onCreate.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			window.setBackgroundDrawable(null);
		}
		super.onCreate(savedInstanceState);
		
		//
		// 구글스토어 설정
		//
		PurchaseManager.inst().setCurrentIStoreActivity(this);
	    // Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper( this, PurchaseManager.StoreConfig.GoogleVendorPublicKey, savedInstanceState );
		mHelper.setOnIabPurchaseFinishedListener(mPurchaseFinishedListener);
		mHelper.enableDebugLogging(SSLog.DEBUG);

		// The cast requires PurchaseManager's database to be a DBForGoogleForComico. Any other
		// type throws ClassCastException here.
		mDB = (DBForGoogleForComico)PurchaseManager.inst().getDatabase();
		// 로딩 및 구매중 데이터 로딩처리, 프로그레스바
		mProgressBar.handleOnCreate(this, savedInstanceState);
		
		//
		// 복구 부분
		if(savedInstanceState != null) {
			mFlagOnStop = savedInstanceState.getBoolean(kMember_FlagOnStop,false);
			int ss = savedInstanceState.getInt(kMember_SetupState,0);
			// The setup state is restored from the ordinal saved in onSaveInstanceState, so
			// reordering or removing SetupState values changes what a saved bundle means. A
			// missing key gives 0, which is Ready.
			mSetupState = SetupState.values()[ss];
		}
    }
    
	@Override
	protected void onStart() {
		super.onStart();
    	// mFlagOnStop is set in onStop and never cleared, so every onStart after the first stop
    	// schedules the timeout. 600000 ms is 10 minutes.
    	if (mFlagOnStop) {

			SSLog.i( TAG,"onStart");

    		// 마켓에서 돌아온 뒤 결과가 오지 않으면 타임아웃 처리
    		mHandler.postDelayed( mHide_ProgressBar_WhenTimeOut, TIMEOUT_RETURN_ACTIVITY_FROM_MARKET );
    		
    	}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The state check keeps setup from starting again on later resumes. After recreation, a
		// restored StartSetup or Done also skips it.
		if (mSetupState == SetupState.Ready)
		{
			mSetupState = SetupState.StartSetup;
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished( IabResult result )
				{
					SSLog.d(TAG, "Setup finished.");
					// Done is set and initialization is reported even when setup failed. The
					// failure is only logged.
					mSetupState = SetupState.Done;
					
					// 초기화 완료를 알려줌
					PurchaseManager.inst().onStoreActivityInitializeComplete();
					
					if(!result.isSuccess())
					{
						SSLog.e(TAG,"Problem setting up in-app billing: " + result);
					}
				}
			});
		}
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SSLog.i( TAG,"onConfigurationChanged "+newConfig.toString());
        
        // 따로 동작없음. 로그만 남긴다.
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		
		mFlagOnStop = true;
	}

	/**
	 * PurchaseManager 에 이 액티비티의 종료를 한 번만 알리기 위한 함수입니다.<br>
	 * 종료 중인 onPause() 와 onDestroy() 에서 불립니다.
	 * */
	private void callOnStoreActivityDestory() {
		// Runs at most once, although it is called from onPause while finishing and again from
		// onDestroy. It cancels any pending timeout before notifying PurchaseManager.
		if(!mCalledOnStoreActivityDestory) {
			mCalledOnStoreActivityDestory = true;

			// 타임아웃 핸들러를 제거함.
			GoogleStoreForComico.mHandler.removeCallbacks(mHide_ProgressBar_WhenTimeOut);

			PurchaseManager.inst().onStoreActivityDestory();
		}
	}
	
	/** 
	 * 종료 중인 경우에는 여기서 미리 PurchaseManager 에 알립니다. */
	@Override
	protected void onPause() {
		super.onPause();

		SSLog.i(TAG, "onPause "+this.isFinishing() );
		if(this.isFinishing())
			callOnStoreActivityDestory();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SSLog.i( TAG, "onDestory" );

		if(mHelper != null)
			mHelper.dispose();
		mHelper = null;
		
		callOnStoreActivityDestory();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		SSLog.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if ( !mHelper.handleActivityResult(requestCode, resultCode, data) )
		{ 
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app billing...
			super.onActivityResult( requestCode, resultCode, data );
			// An activity result the helper does not claim ends the current processing as
			// ERROR_ETC.
			PurchaseManager.inst().onStoreActivityProcessingComplete( PurchaseManager.ResultType.ERROR_ETC, null );
		}
		else
		{
			SSLog.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void purchase(PurchaseManager.ProcessingStoreItem iteminfo, JSONObject etcData) {

		// 소모성 아이템일 경우에만 결제 가능.
		if (iteminfo.item_type == PurchaseManager.StoreItemType.COUNTABLE_ITEM) {
		} else {
			throw new IllegalStateException("Only support countable item");
		}

		// developer payload 구성
		JSONObject payload = new JSONObject();
		// If a put fails, the exception is swallowed and the payload keeps only the keys added
		// before it.
		try {
			payload.put("uid", iteminfo.item_uid);
			payload.put("store", "googlemarket");
			payload.put("etcdata", etcData);
		} catch (Exception e) {
		} 
		// The same payload string goes to launchPurchaseFlow and comes back through the Purchase
		// stored in the DB.
		iteminfo.developer_payload = payload.toString();

		PurchaseManager.inst().showProgressBar(PurchaseManager.StringTable.MSG_processing_purchase);
		ArrayList<String> checkList = new ArrayList<String>();
		checkList.add(iteminfo.store_item_id);
		// The inventory is queried first so that an owned copy of the SKU can be consumed before
		// buying. Otherwise the purchase would fail with response 7, already owned.
		mHelper.queryInventoryAsync(false, checkList,
				new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result,
														 Inventory inv) {
						SSLog.d(TAG, "QueryInventory for consume finished.  result: " + result);
						// UI 처리는 메인 스레드 핸들러에서 한다.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (result.isSuccess()) {
									Purchase purchase = inv.getPurchase(iteminfo.store_item_id);

									// 이미 보유 중인 아이템은 먼저 소모한 뒤 구매를 시작한다.
									if (purchase != null) {
										mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
											@Override
											public void onConsumeFinished(Purchase purchase, IabResult result) {
												// 소모가 성공하면 잠시 후 구매 흐름을 시작한다.
												mHandler.postDelayed(new Runnable() {
													@Override
													public void run() {
														if(result.isSuccess()) {
															mHelper.launchPurchaseFlow(GoogleStoreForComico.this,
																					   iteminfo.store_item_id,
																					   RC_REQUEST,
																					   mPurchaseFinishedListener,
																					   iteminfo.developer_payload);
														} else {
															PurchaseManager.inst().onStoreActivityProcessingComplete(
																	PurchaseManager.ResultType.ERROR_ETC, null);
														}
													}
												}, 200);
											}
										});
									} else {
										mHelper.launchPurchaseFlow(GoogleStoreForComico.this,
																   iteminfo.store_item_id,
																   RC_REQUEST,
																   mPurchaseFinishedListener,
																   iteminfo.developer_payload);
									}
								} else {
									PurchaseManager.inst().onStoreActivityProcessingComplete(
											PurchaseManager.ResultType.ERROR_ETC, null);
								}
							}
						});
					}
				});
	}
	
	@Override
	public void restoreAll() {
		// Restoring purchases is not offered by this store and always throws.
		throw new IllegalStateException("Not support restoreAll()");
	}

	@Override
	public void consume(Collection<PurchaseManager.UnconsumedPurchasedItem> uncomsumedItems) {
		// Consuming from outside is not offered. Consumption happens only inside purchase and
		// after a successful purchase.
		throw new IllegalStateException("Not support consume()");
	}

	DBForGoogleForComico mDB;

	@Override
	public void close() {
		
		finish();
	}
	
	@Override
	public Activity getOwnActivity() {
		return this;
	}
	
	@Override
	public void showProgressBar(String msg) {
		mProgressBar.handleShowProgressBar(this, msg);
	}
	
	@Override
	public void hideProgressBar() {
		mProgressBar.handleHideProgressBar();
	}

	@Override
	public boolean isShownProgressBar() {
		return mProgressBar.handleIsShownProgressBar();
	}

    /**
     * Static and bound to the main looper. Billing callbacks use it to run their UI work on the
     * main thread. Runnables posted here can outlive the activity, which is why the timeout is
     * removed on destroy.
     */
    static private Handler mHandler = new Handler(Looper.getMainLooper());	
	
    // ***********************************************************
	//                       Save State
	// ***********************************************************
	
    private final static String kMember_FlagOnStop 									= "mFlagOnStop";
    private final static String kMember_SetupState 									= "mSetupState";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    	SSLog.i( TAG, "onSaveInstanceState" );
    	
    	mProgressBar.handleOnSaveInstanceState(outState);
    	
    	outState.putBoolean( kMember_FlagOnStop, mFlagOnStop );
    	// Stores the ordinal rather than the name. This must stay paired with the lookup in
    	// onCreate.
    	outState.putInt( kMember_SetupState, mSetupState.ordinal() );
    	mHelper.saveState(outState);
	}
    
    @Override
	public void queryStoreItemInfo(Context context, Collection<String> storeItemIds,
			PurchaseManager.OnCompleteQueryStoreItemInfoListener listener) {
		// Querying item info always throws.
		throw new IllegalStateException("Not supported");
	}

}
