package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.ssserviceapi.SSSApiCounter;
import kr.co.sysavan.ssserviceapi.SSSApiEvent;
import kr.co.sysavan.ssserviceapi.SSSApiHttpRequestTask;
import kr.co.sysavan.ssserviceapi.SSSApiPlayer;
import kr.co.sysavan.ssserviceapi.SSServiceApi;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 게임 서비스 API (플레이어 등록, 플레이어 meta, 카카오 결제 알림, counter, event).
 * 등록된 플레이어(public/private key, realm, 이름)는 암호화하여 앱 설정에 보관합니다.
 */
public class SSApi {
	static final String TAG = "ssapi";
	public static final String SSAPI_URL = "https://service-host.example";
	static final String APP_PROPERTY_PLAYER = "ssapi_player";

	public interface OnSSApiPlayerRegisterListener { public void onSSApiPlayerRegistered(boolean success, boolean isNew); }
	public interface OnSSApiPlayerGetMetaListener { public void onSSApiPlayerGetMeta(boolean success, Object meta); }
	public interface OnSSApiPlayerSetMetaListener { public void onSSApiPlayerSetMeta(boolean success); }
	public interface OnSSApiPlayerSetMetaExtensionListener { public void onSSApiPlayerSetMetaExtension(boolean success, Object meta, String tag); }
	public interface OnSSApiPlayerClearMetaListener { public void onSSApiPlayerClearMeta(boolean success, String tag); }
	public interface OnSSApiConnectKakaoSendPaymentListener { public void onSSApiConnectkakaoSendPayment(boolean success); }
	public interface OnSSApiCounterDetailSetListener { public void onSSApiCounterDetailSet(boolean success, String counterName, Object result); }
	public interface OnSSApiCounterDetailGetListener { public void onSSApiCounterDetailGet(boolean success, String counterName, Object result); }
	public interface OnSSApiPlayerGetMetaByConnectIdListener { public void onSSApiPlayerGetMetaByConnectId(boolean success, Object meta, String tag); }
	public interface OnSSApiEventListListener { public void onSSApiEventList(boolean success, Object events); }
	public interface OnSSApiEventApplyListener { public void onSSApiEventApplied(boolean success, int appliedCount); }

	/**
	 * A lazily created singleton. setApplication must run before any request, because mApp
	 * supplies the context, the crypt key and the stored properties.
	 */
	private static SSApi gInst;

	private Application mApp;
	private final ThreadPoolExecutor mTaskExecutor = SSNetworkThreadExecutor.inst();
	private JSONObject mPlayer = new JSONObject(); // serial, realm, name, meta, public_key, private_key
	private JSONArray mEventListCache = null;

	/**
	 * synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized SSApi inst() {
		if (gInst == null) {
			gInst = new SSApi();
		}
		return gInst;
	}

	public synchronized void setApplication(Application app) {
		mApp = app;
		SSSharedAppContext.initialize(app);
		SSSApiCounter.initialize(app);
		SSSApiEvent.initialize(app);
		// Runs after mApp is set, because loadPlayer reads properties and builds the key from it.
		loadPlayer();
	}

	//-- 플레이어 정보 (암호화하여 보관) ---------------------------------------------------------

	private String cryptKey() {
		// The key depends on the package name, for example "com.example.game/ssapi_player".
		// Changing either part makes the stored player unreadable.
		return mApp.getPackageName() + "/" + APP_PROPERTY_PLAYER;
	}

	private synchronized void loadPlayer() {
		// The reset comes first, so a missing or undecryptable value leaves an empty player
		// instead of the previous one.
		mPlayer = new JSONObject();
		String enc = SSAppProperty.getAppProperty(mApp, APP_PROPERTY_PLAYER, "");
		if (!TextUtils.isEmpty(enc)) {
			try {
				mPlayer = new JSONObject(new SSCrypto().decryptText(cryptKey(), enc));
			} catch (Exception e) {
				SSLog.e(TAG, "stored player can't be read", e);
			}
		}
	}

	private synchronized void savePlayer() {
		try {
			SSAppProperty.setAppProperty(mApp, APP_PROPERTY_PLAYER, new SSCrypto().encryptText(cryptKey(), mPlayer.toString()));
		} catch (Exception e) {
			// A failed save is only logged. The in-memory player keeps its changes.
			SSLog.e(TAG, "", e);
		}
	}

	private synchronized SSSApiPlayer player() {
		// Missing fields become "", never null.
		return new SSSApiPlayer(mPlayer.optString("public_key", ""), mPlayer.optString("private_key", ""), mPlayer.optString("realm", ""));
	}

	public synchronized String getPrivateKey() {
		return mPlayer.optString("private_key", "");
	}

	public synchronized String getPlayerName() {
		// Returns null when no name is stored, unlike getPrivateKey, which returns "".
		return mPlayer.optString("name", null);
	}

	public synchronized void playerLogout() {
		// Logout drops only the keys. serial, realm, name and meta stay, so playerRegister can
		// register the same player again.
		mPlayer.remove("public_key");
		mPlayer.remove("private_key");
		mEventListCache = null;
		savePlayer();
	}

	/** 등록할 플레이어의 serial, realm, 이름, 처음 meta를 정합니다. (playerRegister가 보냅니다) */
	public synchronized void setPlayer(String serial, String realmName, String playerName, String meta) {
		// A failed put is only logged. Whatever was put before it is still saved.
		try {
			mPlayer.put("serial", serial);
			mPlayer.put("realm", realmName);
			mPlayer.put("name", playerName);
			mPlayer.put("meta", meta);
		} catch (Exception e) {
			SSLog.e(TAG, "", e);
		}
		savePlayer();
	}

	//-- HTTP ------------------------------------------------------------------------------

	private static void add(FormBody.Builder form, String key, String value) {
		// A null value leaves the field out instead of sending it empty.
		if (value != null) {
			form.add(key, value);
		}
	}

	private interface OnResult {
		void onResult(JSONObject result); // 실패하면 null
	}

	/** form이 null이면 GET. 응답이 {"success": true, ...}일 때만 결과를 넘기고 아니면 null. */
	private void request(String url, FormBody.Builder form, final OnResult onResult) {
		// The callback gets null on transport failure, a null body, unparsable JSON, or a missing
		// or false "success".
		SSSApiHttpRequestTask task = SSServiceApi.createHttpRequestTask(mApp, url, form == null ? null : form.build(), new SSSApiHttpRequestTask.ResponseHandler() {
			@Override
			public void handleResponse(boolean success, String bodyString) {
				JSONObject result = null;
				if (success && bodyString != null) {
					try {
						JSONObject re = new JSONObject(bodyString);
						if (re.optBoolean("success", false)) {
							result = re;
						}
					} catch (Exception e) {
						SSLog.e(TAG, "", e);
					}
				}
				onResult.onResult(result);
			}
		});
		// Runs on the shared network executor, not the calling thread.
		task.execute(mTaskExecutor, new Long[0]);
	}

	private String url(String path, String... query) {
		// A system property can replace the base URL. HttpUrl.get throws IllegalArgumentException
		// if the result is not a valid URL.
		HttpUrl.Builder b = HttpUrl.get(System.getProperty("sysavan.serviceapi.url", SSAPI_URL) + path).newBuilder();
		// query holds key/value pairs; an odd trailing key is ignored. A null value skips its
		// pair, but "" still adds "key=".
		for (int i = 0; i + 1 < query.length; i += 2) {
			if (query[i + 1] != null) {
				b.addQueryParameter(query[i], query[i + 1]);
			}
		}
		return b.build().toString();
	}

	private String metaPath(String key, String sub) {
		// The key is percent-encoded, so it stays a single path segment. For example, ("a/b",
		// "clear/") gives "/player/meta/a%2Fb/clear/".
		return "/player/meta/" + Uri.encode(key) + "/" + sub;
	}

	//-- 플레이어 등록 -------------------------------------------------------------------------

	private void register(String path, FormBody.Builder form, final OnSSApiPlayerRegisterListener listener) {
		request(url(path), form, new OnResult() {
			@Override
			public void onResult(JSONObject re) {
				// Registration fails when private_key is missing or empty, even if success is
				// true.
				if (re == null || TextUtils.isEmpty(re.optString("private_key"))) {
					listener.onSSApiPlayerRegistered(false, false);
					return;
				}
				// The lock covers only the player update. The listener is called outside it.
				synchronized (SSApi.this) {
					try {
						mPlayer.put("public_key", re.optString("public_key"));
						mPlayer.put("private_key", re.optString("private_key"));
						// A realm sent by the server wins; otherwise the stored realm is kept.
						mPlayer.put("realm", re.optString("realm", mPlayer.optString("realm")));
						if (re.has("name")) {
							mPlayer.put("name", re.optString("name"));
						}
					} catch (Exception e) {
						SSLog.e(TAG, "", e);
					}
					// The cached event list belonged to the previous keys, so it is dropped.
					mEventListCache = null;
					savePlayer();
				}
				listener.onSSApiPlayerRegistered(true, re.optBoolean("is_new", false));
			}
		});
	}

	private synchronized String stored(String key) {
		return mPlayer.optString(key, null);
	}

	/** setPlayer로 정한 serial, 이름과 realm. */
	private synchronized FormBody.Builder playerForm(String realmName) {
		FormBody.Builder form = new FormBody.Builder();
		// serial and name come from setPlayer; realm comes from the argument.
		add(form, "serial", mPlayer.optString("serial", null));
		add(form, "realm", realmName);
		add(form, "name", mPlayer.optString("name", null));
		return form;
	}

	public void playerRegister(String realmName, OnSSApiPlayerRegisterListener listener) {
		FormBody.Builder form = playerForm(realmName);
		add(form, "meta", stored("meta"));
		register("/player/register/", form, listener);
	}

	public void playerRegisterToFacebook(String fbAppId, String accessToken, String meta, String params, OnSSApiPlayerRegisterListener listener) {
		// Facebook and Kakao registration send the stored realm, not a parameter.
		FormBody.Builder form = playerForm(stored("realm"));
		add(form, "fb_app_id", fbAppId);
		add(form, "access_token", accessToken);
		add(form, "meta", meta);
		add(form, "params", params);
		register("/player/register/facebook/", form, listener);
	}

	public void playerRegisterToKakao(String uuid, String playerName, String thumbnailUrl, String args, String params, OnSSApiPlayerRegisterListener listener) {
		FormBody.Builder form = playerForm(stored("realm"));
		add(form, "uuid", uuid);
		add(form, "kakao_name", playerName);
		add(form, "thumbnail_url", thumbnailUrl);
		add(form, "args", args);
		add(form, "params", params);
		register("/player/register/kakao/", form, listener);
	}

	//-- 플레이어 meta ----------------------------------------------------------------------

	public void playerGetMeta(String key, final OnSSApiPlayerGetMetaListener listener) {
		// With no registered player, private_key is sent as an empty query value.
		request(url(metaPath(key, ""), "private_key", getPrivateKey()), null, new OnResult() {
			@Override
			public void onResult(JSONObject re) {
				listener.onSSApiPlayerGetMeta(re != null, re == null ? null : re.opt("value"));
			}
		});
	}

	public void playerSetMeta(String key, String value, final OnSSApiPlayerSetMetaListener listener) {
		FormBody.Builder form = new FormBody.Builder();
		add(form, "private_key", getPrivateKey());
		add(form, "value", value);
		request(url(metaPath(key, "")), form, new OnResult() {
			@Override
			public void onResult(JSONObject re) {
				listener.onSSApiPlayerSetMeta(re != null);
			}
		});
	}

	/** key의 meta 안에 extensionKey 값을 value로 두고, getKey의 meta를 받아옵니다. */
	public void playerSetMetaExtension(String key, String extensionKey, String value, String getKey, final String tag, final OnSSApiPlayerSetMetaExtensionListener listener) {
		FormBody.Builder form = new FormBody.Builder();
		add(form, "private_key", getPrivateKey());
		add(form, "extension_key", extensionKey);
		add(form, "value", value);
		add(form, "get_key", getKey);
		request(url(metaPath(key, "extension/")), form, new OnResult() {
			@Override
			public void onResult(JSONObject re) {
				listener.onSSApiPlayerSetMetaExtension(re != null, re == null ? null : re.opt("value"), tag);
			}
		});
	}

	public void playerClearMeta(String key, final String tag, final OnSSApiPlayerClearMetaListener listener) {
		FormBody.Builder form = new FormBody.Builder();
		add(form, "private_key", getPrivateKey());
		request(url(metaPath(key, "clear/")), form, new OnResult() {
			@Override
			public void onResult(JSONObject re) {
				listener.onSSApiPlayerClearMeta(re != null, tag);
			}
		});
	}

	/**
	 * Sends no private key; the lookup uses the connect account's app id and token. The listener
	 * receives key as its tag.
	 */
	private void getMetaByConnectId(String connect, String appId, String token, final String key, String params, final OnSSApiPlayerGetMetaByConnectIdListener listener) {
		FormBody.Builder form = new FormBody.Builder();
		add(form, "app_id", appId);
		add(form, "access_token", token);
		add(form, "params", params);
		request(url(metaPath(key, connect + "/")), form, new OnResult() {
			@Override
			public void onResult(JSONObject re) {
				listener.onSSApiPlayerGetMetaByConnectId(re != null, re == null ? null : re.opt("value"), key);
			}
		});
	}

	public void playerGetMetaByFacebookId(String fbAppId, String accessToken, String key, String params, OnSSApiPlayerGetMetaByConnectIdListener listener) {
		getMetaByConnectId("facebook", fbAppId, accessToken, key, params, listener);
	}

	public void playerGetMetaByKakaoId(String appId, String token, String key, String params, OnSSApiPlayerGetMetaByConnectIdListener listener) {
		getMetaByConnectId("kakao", appId, token, key, params, listener);
	}

	//-- 카카오 결제 알림 ---------------------------------------------------------------------

	public void connectKakaoSendPayment(String receiverId, String totalAmount, String taxFreeAmount, String itemName, String itemCode,
			String vat, String serviceAgreementUrl, final OnSSApiConnectKakaoSendPaymentListener listener) {
		FormBody.Builder form = new FormBody.Builder();
		add(form, "private_key", getPrivateKey());
		add(form, "receiver_id", receiverId);
		add(form, "total_amount", totalAmount);
		add(form, "tax_free_amount", taxFreeAmount);
		add(form, "item_name", itemName);
		add(form, "item_code", itemCode);
		add(form, "vat", vat);
		add(form, "service_agreement_url", serviceAgreementUrl);
		request(url("/connect/kakao/payment/"), form, new OnResult() {
			@Override
			public void onResult(JSONObject re) {
				listener.onSSApiConnectkakaoSendPayment(re != null);
			}
		});
	}

	//-- counter, event (SSSApiCounter, SSSApiEvent) ----------------------------------------

	public void counterDetailSet(String counterName, int value, String title, String password, final OnSSApiCounterDetailSetListener listener) {
		SSSApiCounter.inst().counterDetailSet(counterName, value, title, password, new SSSApiCounter.OnSSSApiCounterDetailSetListener() {
			@Override
			public void onSSSApiCounterDetailSet(boolean success, String name, JSONObject result) {
				listener.onSSApiCounterDetailSet(success, name, result);
			}
		});
	}

	public void counterDetailGet(String counterName, final OnSSApiCounterDetailGetListener listener) {
		SSSApiCounter.inst().counterDetailGet(counterName, new SSSApiCounter.OnSSSApiCounterDetailGetListener() {
			@Override
			public void onSSSApiCounterDetailGet(boolean success, String name, JSONObject result) {
				listener.onSSApiCounterDetailGet(success, name, result);
			}
		});
	}

	/** force가 아니고 받아둔 목록이 있으면 그것을, 아니면 서버에서 받아옵니다. */
	public void eventList(boolean force, final OnSSApiEventListListener listener) {
		// Only the cache check is under the lock. Two concurrent calls with an empty cache can
		// both fetch.
		synchronized (this) {
			if (!force && mEventListCache != null) {
				listener.onSSApiEventList(true, mEventListCache);
				return;
			}
		}
		// The player keys are captured when the call is made, not when the response arrives.
		SSSApiEvent.inst().eventList(player(), false, new SSSApiEvent.OnSSSApiEventListListener() {
			@Override
			public void onSSSApiEventList(boolean success, JSONArray events) {
				// A failed fetch leaves the cache unchanged and still passes events to the
				// listener.
				if (success) {
					synchronized (SSApi.this) {
						mEventListCache = events;
					}
				}
				listener.onSSApiEventList(success, events);
			}
		});
	}

	public void eventApplyByEventId(int eventId, final OnSSApiEventApplyListener listener) {
		SSSApiEvent.inst().eventApplyByEventId(player(), eventId, new SSSApiEvent.OnSSSApiEventApplyListener() {
			@Override
			public void onSSSApiEventApplied(boolean success, int appliedCount) {
				if (success) {
					synchronized (SSApi.this) {
						mEventListCache = null; // 적용 횟수가 바뀌었으니 다음엔 새로 받습니다
					}
				}
				listener.onSSApiEventApplied(success, appliedCount);
			}
		});
	}
}
