/*
 * Bridges game code to the SSApi player service. Each public request method forwards its arguments
 * to SSApi.inst() together with a listener. When the listener fires, the result is posted through
 * mQueueMessage and then handed to mUnityHandler if one is set, or else to the matching native on*
 * method. setActivity and setQueueMessage must be called first, since every listener calls
 * mQueueMessage.run and the activity supplies SSApi's application. Successful metadata reads are
 * cached encrypted in mInfo or mKakaoInfo under the caller's key, and counter replies are parsed
 * as JSON before dispatch.
 */
package kr.co.sysavan;

import android.app.Activity;

import java.util.Hashtable;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.sspatcher.SSApi;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiConnectKakaoSendPaymentListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiCounterDetailGetListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiCounterDetailSetListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiEventApplyListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiEventListListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiPlayerClearMetaListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiPlayerGetMetaByConnectIdListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiPlayerGetMetaListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiPlayerRegisterListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiPlayerSetMetaExtensionListener;
import kr.co.sysavan.sspatcher.SSApi.OnSSApiPlayerSetMetaListener;
import kr.co.sysavan.sspatcher.SSCrypto;
import kr.co.sysavan.ssutils.SSUtils;

import org.json.JSONObject;

public class SSGameIServiceAPI {	
	private static Activity mAct = null;
	private static CommonGLQueueMessage mQueueMessage = null;
	
	/**
	 * Local cache of metadata fetched by key, or returned by extension writes; values are stored
	 * encrypted with mDefaultSeed and read back through getDecryptVal.
	 */
	private static Hashtable<String, Object> mInfo = new Hashtable<String, Object>();
	/**
	 * Separate cache filled by both the Facebook-id and Kakao-id lookups; playerGetLocalMetaByKey
	 * does not read it.
	 */
	private static Hashtable<String, Object> mKakaoInfo = new Hashtable<String, Object>();
	private static boolean mUnityMode = false;
	/**
	 * When non-null, every result goes to this handler instead of the native on* methods; the
	 * check is made when each result is delivered, so changing it affects replies still pending.
	 */
	private static SSGameIServiceAPIUnityHandler mUnityHandler = null;
	/**
	 * Seed passed to SSCrypto.LegacySimpleCrypto for both encrypt and decrypt, so cached values
	 * only round-trip with this same seed.
	 */
	private static String mDefaultSeed = "enaisnotjongsama";
	
	/**
	 * Must run before any SSApi request; a null act throws NullPointerException because
	 * getApplication is called on it at once.
	 */
	public static void setActivity(Activity act) {
		mAct = act;
		// sspatcher
		SSApi.inst().setApplication(mAct.getApplication());
	}
	public static void setQueueMessage(CommonGLQueueMessage queueMessage) {
		mQueueMessage = queueMessage;
	}
	
	public static boolean isLoggedIn() {
		// A session counts as logged in exactly when SSApi holds a non-empty private key.
		return !SSUtils.isEmptyString(SSApi.inst().getPrivateKey());
	}
	
    /**
     * Callback set matching the native on* methods one for one by signature, for hosts that take
     * results in Java instead of native code.
     */
    public static interface SSGameIServiceAPIUnityHandler {
        public void onPlayerRegisterToFacebook(boolean fSucc, boolean fIsNew);
        public void onPlayerRegisterToRealm(boolean fSucc, boolean fIsNew);
		public void onPlayerRegisterToKakao(boolean fSucc, boolean fIsNew);
        public void onPlayerGetMetaByKey(boolean fSucc, String fObj);
        public void onPlayerSetMetaByKey(boolean fSucc);
        public void onPlayerSetMetaExtensionByKey(boolean fSucc, String fObj, String fTag);
        public void onPlayerClearMetaByKey(boolean fSucc, String fTag);
        public void onCounter(boolean fSucc, String fKey, int count);
        public void onPlayerGetMetaByFacebookId(boolean fSucc, String fObj, String fTag);
		public void onPlayerGetMetaByKakaoId(boolean fSucc, String fObj, String fTag);
		public void onSendPaymentToKakao(boolean fSucc);
		public void onEventList(boolean fSucc, String fObj);
		public void onEventApply(boolean fSucc, int eventId, int fCount);
    }
	public static void setUnityHandler(SSGameIServiceAPIUnityHandler handler) {
		mUnityMode = handler != null;
		mUnityHandler = handler;
	}

    public static interface SSGameIServiceAPIQueueMessage extends CommonGLQueueMessage {
    }

    /**
     * Encrypts dec and stores it under fKey; if encryption throws, the key is still written,
     * holding an empty string.
     */
    public static void setEncryptVal(String fKey, String dec, Hashtable<String, Object> info) {
        String ret = "";
        try {
            ret = SSCrypto.LegacySimpleCrypto.encrypt(mDefaultSeed, dec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.put(fKey, ret);
    }
    
    /**
     * Returns "" both when fKey is absent and when decryption throws, so callers cannot tell a
     * missing entry from an unreadable one.
     */
    public static String getDecryptVal(String fKey, Hashtable<String, Object> info) {
        Object o = info.get(fKey);
        if (o != null) {
            String enc = o.toString();
            String ret = "";
            try {
                ret = SSCrypto.LegacySimpleCrypto.decrypt(mDefaultSeed, enc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        return "";
    }
	
    // player
    public static void playerLogout() {
        SSApi.inst().playerLogout();
    }
	public static String getPlayerName() {
		// Turns a missing name into "" so callers never receive null.
		String pName = SSApi.inst().getPlayerName();
		if (pName == null)
			return "";
		return pName;
	}
	public static void setPlayer(String pSerial, String realmName, String playerName, String meta) {
		SSApi.inst().setPlayer(pSerial, realmName, playerName, meta);
	}
	public static void playerRegisterToFacebook(String fbAppId, String accessToken, String meta, String params) {
		// The reply is not dispatched directly but posted through mQueueMessage, so the handler or
		// native method runs wherever that queue runs its runnables; every request method below
		// follows the same pattern.
		SSApi.inst().playerRegisterToFacebook(fbAppId, accessToken, meta, params, new OnSSApiPlayerRegisterListener() {
			@Override
			public void onSSApiPlayerRegistered(final boolean fSucc, final boolean fIsNew) {
				mQueueMessage.run(new Runnable() {
					@Override
					public void run() {
						if (mUnityHandler != null)
							mUnityHandler.onPlayerRegisterToFacebook(fSucc, fIsNew);
						else
							onPlayerRegisterToFacebook(fSucc, fIsNew);
					}
				});
			}
		});
	}
	public static void playerRegisterToKakao(String uuid, String playerName, String thumbnailUrl, String args, String params) {
		SSApi.inst().playerRegisterToKakao(uuid, playerName, thumbnailUrl, args, params, new OnSSApiPlayerRegisterListener() {
			@Override
			public void onSSApiPlayerRegistered(final boolean fSucc, final boolean fIsNew) {
				mQueueMessage.run(new Runnable() {
					@Override
					public void run() {
						if (mUnityHandler != null)
							mUnityHandler.onPlayerRegisterToKakao(fSucc, fIsNew);
						else
							onPlayerRegisterToKakao(fSucc, fIsNew);
					}
				});
			}
		});
	}
	public static void playerRegisterToRealm(String realmName) {
		// Uses SSApi.playerRegister, the realm registration that takes no external account token.
		SSApi.inst().playerRegister(realmName, new OnSSApiPlayerRegisterListener() {
			@Override
			public void onSSApiPlayerRegistered(final boolean fSucc, final boolean fIsNew) {
				mQueueMessage.run(new Runnable() {
					@Override
					public void run() {
						if (mUnityHandler != null)
							mUnityHandler.onPlayerRegisterToRealm(fSucc, fIsNew);
						else
							onPlayerRegisterToRealm(fSucc, fIsNew);
					}
				});
			}
		});		
	}	
	
    /**
     * Implemented in the loaded native library and called only when no handler is set; calling one
     * before the library is loaded throws UnsatisfiedLinkError.
     */
    public static native void onPlayerRegisterToFacebook(boolean fSucc, boolean fIsNew);
    public static native void onPlayerRegisterToKakao(boolean fSucc, boolean fIsNew);
    public static native void onPlayerRegisterToRealm(boolean fSucc, boolean fIsNew);

    public static String playerGetLocalMetaByKey(final String fKey) {
        // Reads only mInfo; values from the Facebook or Kakao id lookups live in mKakaoInfo and
        // are not visible here.
        return getDecryptVal(fKey, mInfo);
    }
	
    public static void clearLocalMeta() {
        // Drops every cached entry in mInfo and leaves mKakaoInfo untouched.
        mInfo.clear();
    }
	
    public static void playerGetMetaByKey(final String fKey) {
        SSApi.inst().playerGetMeta(fKey, new OnSSApiPlayerGetMetaListener() {
            @Override
            public void onSSApiPlayerGetMeta(boolean fSucc, final Object o) {
                // A null reply becomes "{}", so the callback always receives a string; on failure
                // that "{}" is still passed on but not cached.
                final String fObj = o != null ? o.toString() : "{}"; // catch fail json
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
                        if (fSucc) {
                            // Caches the reply encrypted under the requested key, replacing any
                            // earlier value, so playerGetLocalMetaByKey(fKey) can return it later
                            // without a request.
                            setEncryptVal(fKey, fObj, mInfo);
                        }
                        if (mUnityHandler != null)
                            mUnityHandler.onPlayerGetMetaByKey(fSucc, fObj.toString());
                        else
                            onPlayerGetMetaByKey(fSucc, fObj.toString());
                    }
                });
            }
        });
    }
    
    public static native void onPlayerGetMetaByKey(boolean fSucc, String fObj);
	
    public static void playerSetMetaByKey(final String fKey, final String fObj) {
        // Writing does not touch mInfo, so a cached value for fKey stays stale until the next
        // playerGetMetaByKey or clearLocalMeta.
        SSApi.inst().playerSetMeta(fKey, fObj, new OnSSApiPlayerSetMetaListener() {
            @Override
            public void onSSApiPlayerSetMeta(final boolean fSucc) {
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
                        if (mUnityHandler != null)
                            mUnityHandler.onPlayerSetMetaByKey(fSucc);
                        else
                            onPlayerSetMetaByKey(fSucc);
                    }
                });
            }
        });
    }

    public static native void onPlayerSetMetaByKey(boolean fSucc);
    public static void playerSetMetaExtensionByKey(final String fKey, final String fExtensionKey, final String fObj, final String fGetKey, final String fTag) {
        // Inside the listener, fObj and fTag are the reply's values and shadow the parameters, so
        // the object the server returns is what gets cached and the tag reported back is the one
        // the reply carries.
        SSApi.inst().playerSetMetaExtension(fKey, fExtensionKey, fObj, fGetKey, fTag, new OnSSApiPlayerSetMetaExtensionListener() {
            @Override
            public void onSSApiPlayerSetMetaExtension(final boolean fSucc, final Object o, final String fTag) {
                final String fObj = o != null ? o.toString() : "{}";
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
                        if (fSucc) {
                            // Cached under fGetKey, not fKey; for example, writing extension data
                            // under key A with fGetKey B refreshes the local copy for B.
                            setEncryptVal(fGetKey, fObj, mInfo);
                        }
                        if (mUnityHandler != null)
                            mUnityHandler.onPlayerSetMetaExtensionByKey(fSucc, fObj, fTag);
                        else
                            onPlayerSetMetaExtensionByKey(fSucc, fObj, fTag);
                    }
                });
            }
        });
    }
    
    public static native void onPlayerSetMetaExtensionByKey(boolean fSucc, String fObj, String fTag);
    public static void playerClearMetaByKey(final String fKey, final String fTag) {
        // Clearing on the server leaves any copy in mInfo in place.
        SSApi.inst().playerClearMeta(fKey, fTag, new OnSSApiPlayerClearMetaListener() {
            @Override
            public void onSSApiPlayerClearMeta(final boolean fSucc, final String fTag) {
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
                        if (mUnityHandler != null)
                            mUnityHandler.onPlayerClearMetaByKey(fSucc, fTag);
                        else
                            onPlayerClearMetaByKey(fSucc, fTag);
                    }
                });
            }
        });
    }
    public static native void onPlayerClearMetaByKey(boolean fSucc, String fTag);
    

    // sendPayment
    public static void sendPaymentToKakao(String receiverId, String totalAmount, String taxFreeAmount,
			String itemName, String itemCode, String vat, String serviceAgreementUrl) {
		// Only the success flag is reported back; no payment detail reaches the handler or native
		// method.
		SSApi.inst().connectKakaoSendPayment(receiverId, totalAmount, taxFreeAmount, itemName, itemCode, vat, serviceAgreementUrl,
				new OnSSApiConnectKakaoSendPaymentListener() {

					@Override
					public void onSSApiConnectkakaoSendPayment(final boolean succ) {
						mQueueMessage.run(new Runnable() {
							@Override
							public void run() {
								if (mUnityHandler != null)
									mUnityHandler.onSendPaymentToKakao(succ);
								else
									onSendPaymentToKakao(succ);
							}
						});
					}
		});
	}
	

    public static native void onSendPaymentToKakao(boolean fSucc);

	// counter
    public static void counter(final String fKey, final boolean fSet) {
        // With fSet true, counterDetailSet is sent with a value of 1 and null extras; otherwise
        // the counter is only read. Both replies go through processCounter.
        if (fSet) {
            SSApi.inst().counterDetailSet(fKey, 1, null, null, new OnSSApiCounterDetailSetListener() {
                @Override
                public void onSSApiCounterDetailSet(final boolean fSucc, final String fTag, final Object o) {
                    // The tag from the reply, not the original fKey, is what reaches the handler
                    // as its key.
                    processCounter(fSucc, fTag, o);
                }
            });
        } else {
            SSApi.inst().counterDetailGet(fKey, new OnSSApiCounterDetailGetListener() {
                @Override
                public void onSSApiCounterDetailGet(final boolean fSucc, final String fTag, final Object o) {
                    processCounter(fSucc, fTag, o);
                }
            });
        }
    }
    
    /**
     * Turns a counter reply into a success flag and an int; success needs both the SSApi flag and
     * a body that parses as JSON.
     */
    private static void processCounter(final boolean fSucc, final String fKey, final Object fObj) {
        final String str = fObj != null ? fObj.toString() : "{}"; // catch fail json
        mQueueMessage.run(new Runnable() {
            @Override
            public void run() {
                int v = 0;
                boolean fErr = false;
                try {
                    JSONObject json = new JSONObject(str.toString());
                    // For example, {"value":7} yields 7. A null reply becomes "{}" and yields 0
                    // with success unchanged. Text that is not a JSON object makes JSONObject
                    // throw, so success is reported false with a count of 0.
                    v = json.optInt("value", 0);
                } catch (Exception e) {
                    fErr = true;
                }
                if (mUnityHandler != null)
                    mUnityHandler.onCounter(fSucc && !fErr, fKey, v);
                else
                    onCounter(fSucc && !fErr, fKey, v);
            }
        });
    }
    
    public static native void onCounter(final boolean fSucc, final String fKey, final int count);
    
    
    // player
    public static void playerGetMetaByFacebookId(final String fbAppId, final String accessToken, final String fKey, final String params) {
        SSApi.inst().playerGetMetaByFacebookId(fbAppId, accessToken, fKey, params, new OnSSApiPlayerGetMetaByConnectIdListener() {
            @Override                    
            public void onSSApiPlayerGetMetaByConnectId(boolean fSucc, final Object o, final String fTag) {
                final String fObj = o != null ? o.toString() : "{}"; // catch fail json
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
                        if (fSucc) {
                            // Stored in mKakaoInfo, the same map playerGetMetaByKakaoId fills, so
                            // a Facebook lookup and a Kakao lookup with the same fKey overwrite
                            // each other.
                            setEncryptVal(fKey, fObj, mKakaoInfo);
                        }
                        if (mUnityHandler != null)
                            mUnityHandler.onPlayerGetMetaByFacebookId(fSucc, fObj, fTag);
                        else
                            onPlayerGetMetaByFacebookId(fSucc, fObj, fTag);
                    }
                });
            }
        });
    }
    
    public static native void onPlayerGetMetaByFacebookId(boolean fSucc, String fObj, String fTag);
    
    public static void playerGetMetaByKakaoId(final String appId, final String token, final String fKey, final String params) {
        SSApi.inst().playerGetMetaByKakaoId(appId, token, fKey, params, new OnSSApiPlayerGetMetaByConnectIdListener() {
            @Override                    
            public void onSSApiPlayerGetMetaByConnectId(boolean fSucc, final Object o, final String fTag) {
            	final String fObj = o != null ? o.toString() : "{}"; // catch fail json
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
                        if (fSucc) {
                            setEncryptVal(fKey, fObj, mKakaoInfo);
                        }
                        if (mUnityHandler != null)
                            mUnityHandler.onPlayerGetMetaByKakaoId(fSucc, fObj, fTag);
                        else
                            onPlayerGetMetaByKakaoId(fSucc, fObj, fTag);
                    }
                });
            }
        });
    }
    
    public static native void onPlayerGetMetaByKakaoId(boolean fSucc, String fObj, String fTag);
	
	// event
    public static void eventList(final boolean fForce) {
        SSApi.inst().eventList(fForce, new OnSSApiEventListListener() {
            @Override
            public void onSSApiEventList(final boolean loadOrUpdate, Object obj) {
                // The first listener argument is forwarded as the flag of onEventList, and a null
                // list becomes "{}".
                final String str = obj != null ? obj.toString() : "{}"; // catch fail json
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
                        if (mUnityHandler != null)
                            mUnityHandler.onEventList(loadOrUpdate, str);
                        else
                            onEventList(loadOrUpdate, str);
                    }
                });
            }
        });
    }
    public static native void onEventList(boolean loadOrUpdate, String fObj);
    
    public static void eventApply(final int eventId) {
        // eventId is captured from the call and echoed back with the result, so the receiver can
        // match replies to requests; fCount comes from SSApi.
        SSApi.inst().eventApplyByEventId(eventId, new OnSSApiEventApplyListener() {
            @Override
            public void onSSApiEventApplied(final boolean fSucc, final int fCount) {
                mQueueMessage.run(new Runnable() {
                    @Override
                    public void run() {
						if (mUnityHandler != null)
							mUnityHandler.onEventApply(fSucc, eventId, fCount);
						else
							onEventApply(fSucc, eventId, fCount);
                    }
                });
            }
        });
    }
    public static native void onEventApply(boolean fSucc, int eventId, int fCount);
}
