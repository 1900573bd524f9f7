/*
 * Turns store identifiers into intents that open an app's detail page in a particular app store,
 * with a web page as fallback for the stores that have one. findMarketFromCMSID maps an ID string
 * to one of the MARKET_ constants by searching it for lower-case store names. launchMarket
 * dispatches that constant to a per-store launcher and, when the launcher reports false and the
 * caller allows it, tries openWebMarket instead. Each launcher catches any exception from
 * startActivity and reports it as false. For MARKET_GOOGLEPLAY, UTMParams builds the referrer
 * string attached to the detail URI.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 마켓 종류별로 앱 상세 페이지를 실행하기 위한 유틸리티입니다.
 */
public class SSMarket {
    private static final String TAG = "ssmarket";
    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work with a Context that is not an Activity, such
     * as an application context.
     */
    private static final int DEFAULT_LAUNCH_INTENT_FLAG = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    /**
     * findMarketFromCMSID returns NONE when no name matches, and launchMarket and openWebMarket
     * both return false for it instead of throwing.
     */
    public final static int NONE = 0;

    public final static int MARKET_TSTORE = 1;
    public final static int MARKET_NAVER = 2;
    public final static int MARKET_GOOGLEPLAY = 3;
    public final static int MARKET_SAMSUNG = 4;
    public final static int MARKET_AMAZON = 5;
    public final static int MARKET_XIAOMI = 6;
    public final static int MARKET_BAIDU = 7;
    public final static int MARKET_QIHOO360 = 8;

    /**
     * The order sets search priority: in findMarketFromCMSID the first store in this order that
     * matches wins.
     */
    public final static int[] MARKETS = {
            MARKET_TSTORE, MARKET_NAVER, MARKET_GOOGLEPLAY, MARKET_SAMSUNG, MARKET_AMAZON, MARKET_XIAOMI, MARKET_BAIDU, MARKET_QIHOO360, };

    /** CMS ID 문자열에서 마켓을 찾을 때 사용하는 마켓 이름을 반환합니다. */
    public static String getMarketCmsName(int market) {
        // Any value outside the eight market constants, NONE included, throws
        // IllegalStateException.
        switch (market) {
        default:
            throw new IllegalStateException("Not Implemented");
        case MARKET_TSTORE:
            return MarketCmsName_TStore;
        case MARKET_NAVER:
            return MarketCmsName_NaverStore;
        case MARKET_GOOGLEPLAY:
            return MarketCmsName_GoogleMarket;
        case MARKET_SAMSUNG:
            return MarketCmsName_SamsungStore;
        case MARKET_AMAZON:
            return MarketCmsName_AmazonStore;
        case MARKET_XIAOMI:
            return MarketCmsName_XiaomiStore;
        case MARKET_BAIDU:
            return MarketCmsName_BaiduStore;
        case MARKET_QIHOO360:
            return MarketCmsName_Qihoo360Store;
        }
    }

    /** lower case! */
    public final static String MarketCmsName_TStore = "tstore";
    public final static String MarketCmsName_NaverStore = "nstore";
    public final static String MarketCmsName_GoogleMarket = "googlemarket";
    public final static String MarketCmsName_SamsungStore = "ssapps";
    public final static String MarketCmsName_AmazonStore = "amazon";
    public final static String MarketCmsName_XiaomiStore = "xiaomi";
    public final static String MarketCmsName_BaiduStore = "baidusoft";
    public final static String MarketCmsName_Qihoo360Store = "qihoo360";

    /**
     * CMS ID에 포함된 마켓 이름으로 마켓을 찾습니다. "_" + 마켓 이름을 먼저 찾고, 없으면 마켓 이름만으로 찾습니다.
     */
    public static int findMarketFromCMSID(String cmdID) {
        // The input is lower-cased in Locale.US, which is why every name constant must stay lower
        // case. In the first pass "abc_googlemarket_01" contains "_googlemarket" and yields
        // MARKET_GOOGLEPLAY. The second pass handles names without the underscore: "amazonapp"
        // fails every "_" test, then matches "amazon" and yields MARKET_AMAZON.
        cmdID = cmdID.toLowerCase(Locale.US);
        for (int marketColRes : MARKETS) {
            String marketString = getMarketCmsName(marketColRes);
            if (cmdID.contains("_" + marketString)) {
                return marketColRes;
            }
        }

        // 하위 조건. "_" 없이 마켓 이름만 포함된 경우.
        for (int marketColRes : MARKETS) {
            String marketString = getMarketCmsName(marketColRes);
            if (cmdID.contains(marketString)) {
                return marketColRes;
            }
        }

        return NONE;
    }

    /**
     * 해당 마켓 앱으로 상세 페이지를 실행합니다.
     * 
     * @param marketID
     * @param processName
     * @param launchFromAppOnlyLance
     * @param launchByWebIfFailedOrNotInMarket 마켓 앱 실행에 실패하면 웹 마켓으로 엽니다.
     * @return
     */
    public static boolean launchMarket(Context context, int marketID, String processName, boolean launchFromAppOnlyLance, boolean launchByWebIfFailedOrNotInMarket) {
        // Passes null UTMParams, so the MARKET_GOOGLEPLAY referrer carries only the source derived
        // from the package name.
        return launchMarket(context, marketID, processName, launchFromAppOnlyLance, launchByWebIfFailedOrNotInMarket, null);
    }

    /**
     * Only launchMarket_TStore reads launchFromAppOnlyLance; the other launchers ignore it. A
     * non-zero ID that is not a known constant throws IllegalStateException rather than returning
     * false.
     */
    public static boolean launchMarket(Context context, int marketID, String processName, boolean launchFromAppOnlyLance, boolean launchByWebIfFailedOrNotInMarket, UTMParams utmParams) {
        if (marketID == NONE) {
            return false;
        }

        boolean ret = false;
        switch (marketID) {
        default:
            throw new IllegalStateException("Not Implemented");
        case MARKET_TSTORE:
            ret = launchMarket_TStore(context, processName, launchFromAppOnlyLance);
            break;
        case MARKET_NAVER:
            ret = launchMarket_NaverStore(context, processName, launchFromAppOnlyLance);
            break;
        case MARKET_GOOGLEPLAY:
            ret = launchMarket_GooglePlay(context, processName, launchFromAppOnlyLance, utmParams);
            break;
        case MARKET_SAMSUNG:
            ret = launchMarket_SamsungStore(context, processName, launchFromAppOnlyLance);
            break;
        case MARKET_AMAZON:
            ret = launchMarket_AmazonStore(context, processName, launchFromAppOnlyLance);
            break;
        case MARKET_XIAOMI:
            ret = launchMarket_XiaomiStore(context, processName, launchFromAppOnlyLance);
            break;
        case MARKET_BAIDU:
            ret = launchMarket_BaiduStore(context, processName, launchFromAppOnlyLance);
            break;
        case MARKET_QIHOO360:
            ret = launchMarket_Qihoo360Store(context, processName, launchFromAppOnlyLance);
            break;
        }

        // Only MARKET_TSTORE, MARKET_GOOGLEPLAY and MARKET_AMAZON have web addresses, so for the
        // other stores the fallback also returns false.
        if (ret == false) {
            if (launchByWebIfFailedOrNotInMarket) {
                ret = openWebMarket(context, marketID, processName);
            }
        }
        return ret;
    }

    /**
     * 해당 마켓을 웹으로 열 수 없거나 실행에 실패하면 false를 반환합니다.
     */
    public static boolean openWebMarket(Context context, int marketID, String processName) {
        if (marketID == NONE) {
            return false;
        }

        String webMarketAddress = null;
        switch (marketID) {
        default:
            throw new IllegalStateException("Not implemented");
        case MARKET_TSTORE:
            webMarketAddress = "http://m.tstore.co.kr/userpoc/mp.jsp?pid=" + processName;
            break;
        case MARKET_GOOGLEPLAY:
            webMarketAddress = "http://market.android.com/details?id=" + processName;
            break;
        case MARKET_NAVER:
            webMarketAddress = null;
            break;
        case MARKET_SAMSUNG:
            webMarketAddress = null;
            break;
        case MARKET_AMAZON:
            // A name containing '.' is sent as a package name (p=) and anything else as the asin
            // parameter; launchMarket_AmazonStore applies the same rule.
            if (processName.contains(".")) {
                webMarketAddress = "http://www.amazon.com/gp/mas/dl/android?p=" + processName;
            } else {
                webMarketAddress = "http://www.amazon.com/gp/mas/dl/android?asin=" + processName;
            }
            break;
        case MARKET_XIAOMI:
            webMarketAddress = null;
            break;
        case MARKET_BAIDU:
            webMarketAddress = null;
            break;
        case MARKET_QIHOO360:
            webMarketAddress = null;
            break;
        }

        // Stores with no web address return false without attempting a launch.
        if (TextUtils.isEmpty(webMarketAddress)) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webMarketAddress));
            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            SSLog.e(TAG, "", e);
        }

        return false;
    }

    private static boolean launchMarket_TStore(Context context, String processName, boolean lanuchAppOnlyLance) {
        try {
            // In the app-only branch every "OA" in the ID is replaced with "00" (for example
            // "A0OA1" becomes "A0001") and the result is sent as bytes in an explicit intent to a
            // fixed component; otherwise a view intent with the store's own URI scheme is used.
            if (lanuchAppOnlyLance) {
                Intent intent = new Intent();
                String uri = "PRODUCT_UPDATE/" + processName.replaceAll("OA", "00") + "/0";
                intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
                intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
                intent.setAction("COLLAB_ACTION");
                intent.putExtra("com.skt.skaf.COL.URI", uri.getBytes());
                intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
                context.startActivity(intent);
            } else {
                String uri = "tstore://PRODUCT_VIEW" + "/" + processName + "/0";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((uri)));
                intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
                context.startActivity(intent);
            }

            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        return false;
    }

    private static boolean launchMarket_NaverStore(Context context, String processName, boolean launchAppOnlyLance) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            // This is an implicit view intent, so whichever installed app handles this scheme
            // opens it, and false is returned only if startActivity throws.
            intent.setData(Uri.parse("appstore://store?packageName=" + processName));
            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    private static boolean launchMarket_GooglePlay(Context context, String processName, boolean launchAppOnlyLance, UTMParams utmParams) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            // The referrer string is encoded again as a whole so its own '&' and '=' don't split
            // the market URI's query; for example, utm_source=app_foo becomes
            // utm_source%3Dapp_foo.
            intent.setData(Uri.parse("market://details?id=" + processName + "&referrer=" + Uri.encode(UTMParams.getAsReferrerValue(context, utmParams))));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        return false;
    }

    private static boolean launchMarket_SamsungStore(Context context, String processName, boolean lanuchAppOnlyLance) {
        try {
            Intent intent = new Intent();
            // The intent carries only a data URI and no action, so the launch depends on an
            // activity resolving for that URI.
            intent.setData(Uri.parse("samsungapps://ProductDetail/" + processName));
            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    private static boolean launchMarket_AmazonStore(Context context, String processName, boolean lanuchAppOnlyLance) {
        try {
            Intent intent = new Intent();
            if (processName.contains(".")) {
                intent.setData(Uri.parse("amzn://apps/android?p=" + processName));
            } else {
                intent.setData(Uri.parse("amzn://apps/android?asin=" + processName));
            }

            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    private static boolean launchMarket_XiaomiStore(Context context, String processName, boolean lanuchAppOnlyLance) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
            intent.setData(Uri.parse("market://details?id=" + processName));
            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    private static boolean launchMarket_BaiduStore(Context context, String processName, boolean lanuchAppOnlyLance) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.baidu.appsearch", "com.baidu.appsearch.UrlHandlerActivity");
            intent.setData(Uri.parse("market://details?id=" + processName));
            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    private static boolean launchMarket_Qihoo360Store(Context context, String processName, boolean lanuchAppOnlyLance) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.qihoo.appstore", "com.qihoo.appstore.activities.SearchDistributionActivity");
            intent.setData(Uri.parse("market://details?id=" + processName));
            intent.addFlags(DEFAULT_LAUNCH_INTENT_FLAG);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    /**
     * Every field is optional: a null or empty source falls back to a value derived from the
     * package name, and empty medium or campaign values are left out.
     */
    public static class UTMParams {
        /** GA:utm_campaign */
        public String utmCampaign;
        /** GA:utm_medium */
        public String utmMedium;
        /** GA:utm_source */
        public String utmSource;

        /**
         * Removes the fixed package prefix and the "_android_googlemarket" suffix, then adds
         * "app_": a package made of that prefix plus foo_android_googlemarket gives app_foo, while
         * a package without the prefix, such as a.b.c, gives app_a.b.c.
         */
        public static String getUtmSourceFromPackageName(Context context) {
            String packageName = context.getPackageName();
            if (packageName.startsWith("kr.co.sysavan.")) {
                packageName = packageName.substring("kr.co.sysavan.".length());
            }
            if (packageName.endsWith("_android_googlemarket")) {
                packageName = packageName.substring(0, packageName.length() - "_android_googlemarket".length());
            }
            return "app_" + packageName;
        }

        /**
         * utm_source is always present, while utm_medium and utm_campaign appear only when set,
         * and each value is percent-encoded here. With only utmMedium "banner" set in an app whose
         * derived source is app_foo, the result is utm_source=app_foo&utm_medium=banner.
         */
        public static String getAsReferrerValue(Context context, UTMParams utmParams) {
            String utmSrc = utmParams != null && !TextUtils.isEmpty(utmParams.utmSource) ? utmParams.utmSource : getUtmSourceFromPackageName(context);
            utmSrc = Uri.encode(utmSrc);
            String referrer = "utm_source=" + utmSrc;
            if (utmParams != null) {
                if (!TextUtils.isEmpty(utmParams.utmMedium)) {
                    referrer += "&utm_medium=" + Uri.encode(utmParams.utmMedium);
                }
                if (!TextUtils.isEmpty(utmParams.utmCampaign)) {
                    referrer += "&utm_campaign=" + Uri.encode(utmParams.utmCampaign);
                }
            }
            return referrer;
        }
    }
}
