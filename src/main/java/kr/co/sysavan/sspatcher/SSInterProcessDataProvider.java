/*
 * Shares string key/value pairs and registered files with other installed apps through a content
 * provider whose authority is the package name plus ".ssipdp", and reads the same data back from
 * peer apps. Values written by setSharedValue go to a private SharedPreferences store that
 * SSContentProviderImpl.query serves as a two-column cursor. setSharedFile records a file's
 * canonical path in a second store and returns the content URI that openFile later checks against
 * that store. On the reading side, getSSIPCSupportedPkgInfos finds peer packages by resolving
 * activities for a shared action and can filter them by MD5 signature fingerprint. queryAll,
 * queryByKey and querySSUDID then query each peer's provider in turn.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kr.co.sysavan.SSUDID;

/**
 * 다른 프로세스(앱) 간에 key/value 값과 파일을 Content Provider를 통해 공유하기 위한 컴포넌트입니다.<br>
 * content://${applicationId}.ssipdp/ss_keyvalue_v1 경로로 값을, content://${applicationId}.ssipdp/ss_sharedfile_v1 경로로 파일을 제공합니다.
 */
public class SSInterProcessDataProvider {
    private static final String TAG = "sspatcher_ssipdp";

    /**
     * There are two separate preference stores: this one holds the shared key/value pairs, and the
     * next maps each registered file's canonical path to a small JSON record, which is the only
     * store openFile consults.
     */
    private static final String PREF_NAME_FOR_SHAREDVALUE = "ssipdataprovider"; // 사설 공유 값 저장 공간 이름
    private static final String PREF_NAME_FOR_SHAREDFILE = "ssipdataprovider_sharedfile";
    /**
     * Peer apps are found by resolving activities that answer this action, so a package takes part
     * only if it declares an intent filter for it.
     */
    private static final String ACTION_SSIPDP_SHAREDDATA = "kr.co.sysavan.action.SSIPDP"; // 사설 공유 데이터 접근 액션 이름.

    static final String SUBPATH_KEYVALUE_V1 = "ss_keyvalue_v1"; // 접근 통신 프로토콜. content://[패키지이름.ssipdp]/ss_keyvalue_v1
    /**
     * Readers use getString(0) as the key and getString(1) as the value, so reordering this array
     * breaks _CursorToItemList and querySSUDID.
     */
    static final String[] COLUMN_NAMES_KEYVALUE_V1 = { "k", "v" }; // 조회결과를 String 2개의 컬럼으로 조회.
    static final String SUBPATH_SHAREDFILE_V1 = "ss_sharedfile_v1";

    /**
     * Holds upper-cased, colon-separated MD5 fingerprints that getSSIPCSupportedPkgInfos compares
     * against when signature checking is on; the static block below is the only place that fills
     * it.
     */
    private static final HashSet<String> gSignatures = new HashSet<>();
    static {
        // 신뢰하는 패키지 서명의 MD5 지문 목록.
        addCertificatedSignatureMD5("BD:6F:05:2B:92:93:B4:A6:9B:CA:60:52:C6:FE:28:B8");
        addCertificatedSignatureMD5("A4:F6:2D:07:59:F2:D8:F0:CE:8E:65:83:49:30:9E:75");
        addCertificatedSignatureMD5("2F:19:DE:2A:41:EE:19:A8:21:CB:CA:6E:40:7E:F4:E3");
        addCertificatedSignatureMD5("54:2F:DE:0E:E2:DE:42:84:FB:18:7D:10:1E:34:EF:D5");
        addCertificatedSignatureMD5("81:AE:6B:46:CF:5E:97:E0:9A:35:B9:F8:6A:06:6C:B3");
        addCertificatedSignatureMD5("6D:36:FC:04:4B:9F:D3:0D:48:16:65:1F:7B:DD:C0:A8");
        addCertificatedSignatureMD5("EA:53:0E:2F:58:09:78:05:78:CC:BC:E4:AF:A1:34:24");
        addCertificatedSignatureMD5("7C:73:73:3B:1E:7F:A4:10:F9:D8:EE:C2:2A:C9:DC:FD");
        addCertificatedSignatureMD5("CF:66:FB:C7:34:EC:40:95:E3:B9:9E:3B:B9:08:4C:8D");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a provider
     * query in the same process sees the new value immediately; calls are serialized on the class
     * lock.
     */
    public static synchronized void setSharedValue(final Context context, String key, String value) {
        final SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_NAME_FOR_SHAREDVALUE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static synchronized String getSharedValue(final Context context, String key) {
        return getSharedValue(context, key, null);
    }

    /**
     * Returns defaultValue when the key is absent; the single-key provider query uses the null
     * default to decide whether to emit a row.
     */
    public static synchronized String getSharedValue(final Context context, String key, String defaultValue) {
        final SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_NAME_FOR_SHAREDVALUE, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * Builds a new map so the provider iterates a snapshot. Each key is reread with getString, so
     * an entry stored under a non-string type throws ClassCastException and is logged and skipped
     * while the other keys are still copied.
     */
    static synchronized Map<String, String> getSharedValues(final Context context) {
        HashMap<String, String> result = new HashMap<>();
        final SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_NAME_FOR_SHAREDVALUE, Context.MODE_PRIVATE);
        try {
            Map<String, ?> allPrefs = sp.getAll();
            Set<String> keys = allPrefs.keySet();
            for (String k : keys) {
                try {
                    String val = sp.getString(k, null);
                    result.put(k, val);
                } catch (Exception e) {
                    SSLog.e(TAG, "", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return result;
    }

    public static synchronized Uri setSharedFile(Context context, File file) {
        if (file.exists() == false) {
            return null;
        }
        if (file.isDirectory()) {
            return null;
        }
        try {
            String filePath = file.getCanonicalPath();
            final SharedPreferences sp = context.getSharedPreferences(PREF_NAME_FOR_SHAREDFILE, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();
            JSONObject v = new JSONObject();
            // The JSON only records the registration time; openFile checks only that the key
            // exists, not its value.
            v.put("reg_time", System.currentTimeMillis());
            editor.putString(filePath, v.toString());

            Uri.Builder builder = new Uri.Builder();
            builder.scheme("content");
            builder.authority(getSSIPDPSharedDataAuthority(context.getPackageName()));
            builder.appendPath(SUBPATH_SHAREDFILE_V1);
            // Every character except '/' is percent-encoded, so directory separators stay as path
            // segments. The leading slash is removed so a single separator follows
            // ss_sharedfile_v1.
            String encoded = Uri.encode(filePath, "/");
            if (encoded.startsWith("/")) {
                encoded = encoded.substring(1);
            }
            builder.appendEncodedPath(encoded);

            Uri uri = builder.build();

            // commit() writes synchronously, so the path is registered before the caller can pass
            // the URI to another app.
            editor.commit();

            return uri;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        }
    }

    static String getSSIPDPSharedDataAuthority(String packageName) {
        final String authority = packageName + ".ssipdp";
        return authority;
    }

    /**
     * Upper-casing in Locale.US matches the form that getPackageSignatureFingerPrint produces, so
     * a lower-case entry still compares equal in the HashSet.
     */
    private static void addCertificatedSignatureMD5(String md5) {
        String upperInput = md5.toUpperCase(Locale.US);
        gSignatures.add(upperInput);
    }

    /**
     * Drops this app's own package and, when the boolean resource
     * sspatcher_ssipdp_use_check_signature is true, keeps only packages whose fingerprint is in
     * gSignatures. A package whose fingerprint can't be read yields an empty string, which is not
     * in the set, so it is dropped. A package with several matching activities appears once per
     * activity, and the query methods then query its provider once per entry.
     */
    static List<ResolveInfo> getSSIPCSupportedPkgInfos(Context context) {
        List<ResolveInfo> result = new ArrayList<>();
        {
            Intent intent = new Intent(ACTION_SSIPDP_SHAREDDATA);
            PackageManager pm = context.getApplicationContext().getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            boolean useCheckSignature = context.getResources().getBoolean(R.bool.sspatcher_ssipdp_use_check_signature);
            SSLog.i(TAG, "Use check signature : " + useCheckSignature);

            String myPackage = context.getPackageName();
            for (ResolveInfo info : infos) {
                String pkgName = info.activityInfo.packageName;

                // Skipping the own package stops the query methods from reading back this app's
                // own values.
                if (myPackage.equalsIgnoreCase(pkgName)) {
                    continue;
                }

                if (useCheckSignature) {
                    String signature = getPackageSignatureFingerPrint(context, pkgName); // 이걸 매번 사용하면 속도가 느려지므로 캐시나 SharedPref 같은 빠른 곳에 저장해두고 사용하는 것도 좋습니다.
                    if (gSignatures.contains(signature) == false) {
                        SSLog.e(TAG, "Not certificated unknown package : " + pkgName + " " + signature);
                        continue;
                    }
                }
                result.add(info);
            }
        }
        return result;
    }

    // SSIPDP 지원 패키지를 찾기 위한 intent-filter 대상 액티비티.
    public static final class FilterActivity extends Activity {
    }

    /**
     * Serves read-only data: query handles the key/value paths, getType and openFile handle the
     * shared-file path, and insert, delete and update change nothing.
     */
    public static final class SSContentProviderImpl extends ContentProvider {
        /**
         * getUriMatchCode returns one of these three codes, or -1 for an authority or path it does
         * not recognize.
         */
        protected final static int URIMATCHCODE_KEYVALUE_V1_ALL = 1;
        protected final static int URIMATCHCODE_KEYVALUE_V1_ONE = 2;
        protected final static int URIMATCHCODE_SHAREDFILE_V1_ONE = 3;

        private String getAuthorityName() {
            return getSSIPDPSharedDataAuthority(getContext().getPackageName());
        }

        @Override
        public boolean onCreate() {
            // 다른 패키지가 조회할 수 있도록 공유 SSUDID 값을 갱신합니다.
            SSUDID.refreshForSharedData(getContext());
            return true;
        }

        /**
         * Compares the authority without regard to case, then removes one leading slash and tests
         * path prefixes. For example, "ss_keyvalue_v1/abc" gives KEYVALUE_V1_ONE, "ss_keyvalue_v1"
         * or "ss_keyvalue_v1/" (15 characters, not more than 14 + 1) gives KEYVALUE_V1_ALL,
         * anything beginning with "ss_sharedfile_v1" gives SHAREDFILE_V1_ONE, and anything else
         * gives -1.
         */
        private int getUriMatchCode(Uri uri) {
            if (getAuthorityName().equalsIgnoreCase(uri.getAuthority()) == false) {
                return -1;
            }

            String path = uri.getPath();
            {
                // UriMatcher 대신 경로 접두어로 간단히 판별.
                if (TextUtils.isEmpty(path) == false) {
                    if (path.charAt(0) == '/') {
                        path = path.substring(1);
                    }
                }
                // This test must run before the plain prefix test below, because that test also
                // matches keyed paths.
                if (path.startsWith(SUBPATH_KEYVALUE_V1 + "/") && path.length() > SUBPATH_KEYVALUE_V1.length() + 1) {
                    return URIMATCHCODE_KEYVALUE_V1_ONE;
                }
                if (path.startsWith(SUBPATH_KEYVALUE_V1)) {
                    return URIMATCHCODE_KEYVALUE_V1_ALL;
                }
                if (path.startsWith(SUBPATH_SHAREDFILE_V1)) {
                    return URIMATCHCODE_SHAREDFILE_V1_ONE;
                }
            }
            return -1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // 경로에 키가 있으면 해당 키의 값만, 없으면 모든 값을 내보내줍니다. (값이 없을 경우 Cursor의 길이가 0이 됩니다.)
            // 조회결과를 String 2개의 컬럼으로 조회.

            int uriMatchCode = getUriMatchCode(uri);
            // Only the two key/value codes produce a cursor; the shared-file code and -1 fall
            // through to return null.
            switch (uriMatchCode) {
            case URIMATCHCODE_KEYVALUE_V1_ALL: {
                MatrixCursor result = new MatrixCursor(COLUMN_NAMES_KEYVALUE_V1);
                Map<String, String> values = getSharedValues(getContext());
                Iterator<String> iterator = values.keySet().iterator();
                for (; iterator.hasNext();) {
                    String key = iterator.next();
                    String value = values.get(key);
                    result.addRow(new Object[] { key, value });
                }
                return result;
            }
            case URIMATCHCODE_KEYVALUE_V1_ONE: {
                // The key is the decoded last path segment, so a key that contains '/' is
                // reachable only through the full listing.
                String key = uri.getLastPathSegment();
                MatrixCursor result = new MatrixCursor(COLUMN_NAMES_KEYVALUE_V1);
                String value = getSharedValue(getContext(), key);
                // An absent key produces an empty cursor rather than null, so callers can loop
                // over it without a null check.
                if (value != null) {
                    result.addRow(new Object[] { key, value });
                }
                return result;
            }
            }

            return null;
        }

        @Override
        public String getType(Uri uri) {
            int uriMatchCode = getUriMatchCode(uri);
            switch (uriMatchCode) {
            case URIMATCHCODE_SHAREDFILE_V1_ONE: {
                // The MIME type is derived from the path; when none is found, the generic binary
                // type is returned.
                String extension = SSFileHelper.getMimeTypeFromPath(uri.getPath());
                if (extension != null) {
                    return extension;
                }
                return "application/octet-stream";
            }
            }
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int uriMatchCode = getUriMatchCode(uri);
            switch (uriMatchCode) {
            case URIMATCHCODE_SHAREDFILE_V1_ONE: {
                // "/ss_sharedfile_v1/" 이후가 공유된 파일의 경로입니다.
                String fileName = uri.getPath().substring(SUBPATH_SHAREDFILE_V1.length() + 2);
                if (fileName.startsWith("/") == false) {
                    fileName = "/" + fileName;
                }
                File file = new File(fileName);
                // setSharedFile 로 등록된 파일만 열어줍니다.
                String canonicalPath;
                try {
                    // Canonicalizing gives the same form that setSharedFile stored. A path that
                    // can't be canonicalized, or one that was never registered, is reported as
                    // FileNotFoundException.
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    throw new FileNotFoundException(fileName);
                }
                final SharedPreferences sp = getContext().getSharedPreferences(PREF_NAME_FOR_SHAREDFILE, Context.MODE_PRIVATE);
                if (sp.contains(canonicalPath) == false) {
                    throw new FileNotFoundException(fileName);
                }
                // Opens the file read-only whatever mode the caller requested.
                ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                return parcelFileDescriptor;
            }
            }

            // The base ContentProvider implementation throws FileNotFoundException for every other
            // URI.
            return super.openFile(uri, mode);
        }
    }

    /**
     * Hashes the first signing certificate with MD5 and writes each byte as two hex digits joined
     * by ':', then upper-cases the result, so bytes 0x0A, 0xFF become "0A:FF". Any exception, such
     * as an unknown package, is logged and the method returns the text built so far, usually an
     * empty string.
     */
    static String getPackageSignatureFingerPrint(Context context, String targetPackage) {
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(targetPackage, PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            byte[] rawCert = signature.toByteArray();

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(rawCert);
            final byte[] md5sum = md.digest();
            final int size = md5sum.length;
            for (int i = 0; i < size; ++i) {
                final byte b = md5sum[i];
                if (i != 0) {
                    result += ":";
                }
                // Masking with 0xFF stops sign extension: byte -1 would otherwise print as
                // "ffffffff" instead of "ff".
                String sss = Integer.toHexString(0xFF & b);
                // Pads single digits, so 0x0A gives "a" and then "0a", which keeps every byte two
                // characters wide.
                if (sss.length() == 1) {
                    result += "0";
                }
                result += sss;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return result.toUpperCase(Locale.US);
    }

    /**
     * Cursor의 각 행(key, value)을 패키지명과 함께 itemLists에 추가하고 Cursor를 닫습니다.
     */
    private static void _CursorToItemList(Cursor cursor, String pkgName, QueryResultItemList itemLists) {
        // A null cursor, which the resolver returns when no provider answers, adds nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                QueryResultItem item = new QueryResultItem(pkgName, cursor.getString(0), cursor.getString(1));
                itemLists.add(item);
            }
            cursor.close();
        }
    }

    /**
     * Items keep their source package, so the same key shared by two peers yields two items.
     */
    public static QueryResultItemList queryAll(Context context) { // 각 원소에 대해서 from 설치된 패키지, key name, val name이 들어갑니다.
        String keyValSubPath = SUBPATH_KEYVALUE_V1;
        List<ResolveInfo> infos = getSSIPCSupportedPkgInfos(context);
        QueryResultItemList itemLists = new QueryResultItemList();
        for (ResolveInfo info : infos) {
            final String pkgname = info.activityInfo.packageName;
            Cursor cursor = queryRaw(context, pkgname, keyValSubPath, null, null, null, null);
            _CursorToItemList(cursor, pkgname, itemLists);
        }
        return itemLists;
    }

    /**
     * The provider returns at most one row for a keyed path, so each resolved peer entry adds zero
     * or one item.
     */
    public static QueryResultItemList queryByKey(Context context, String searchKey) { // 각 원소에 대해서 from 설치된 패키지, key name, val name이 들어갑니다. 
        List<ResolveInfo> infos = getSSIPCSupportedPkgInfos(context);
        QueryResultItemList itemLists = new QueryResultItemList();
        for (ResolveInfo info : infos) {
            final String pkgname = info.activityInfo.packageName;
            Cursor cursor = queryRaw(context, pkgname, SUBPATH_KEYVALUE_V1 + "/" + searchKey, null, null, null, null);
            _CursorToItemList(cursor, pkgname, itemLists);
        }
        return itemLists;
    }

    private static Cursor queryRaw(Context context, String pkgname, String subpath, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String authority = getSSIPDPSharedDataAuthority(pkgname);
        String uriString = "content://" + authority + (!TextUtils.isEmpty(subpath) ? ("/" + subpath) : "");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(Uri.parse(uriString), projection, selection, selectionArgs, sortOrder);

        return cursor;
    }

    /**
     * Returns the first value under key SSUDID.ssudid that SSUDID.isValidSSUDID accepts, walking
     * peers in discovery order, or an empty string if none qualifies. A read error inside one
     * cursor ends that cursor's loop and the search moves on to the next peer; an exception
     * elsewhere stops the search with whatever has been found.
     */
    static String querySSUDID(Context context) {
        String result = "";
        try {
            List<ResolveInfo> infos = SSInterProcessDataProvider.getSSIPCSupportedPkgInfos(context);
            QueryResultItemList item = new QueryResultItemList();
            for (ResolveInfo info : infos) {
                final String pkgname = info.activityInfo.packageName;
                Cursor cursor = SSInterProcessDataProvider.queryRaw(context, pkgname, SUBPATH_KEYVALUE_V1 + "/" + "SSUDID.ssudid", null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        try {
                            String key = cursor.getString(0);
                            String value = cursor.getString(1);
                            if ("SSUDID.ssudid".equals(key)) {
                                if (SSUDID.isValidSSUDID(value)) {
                                    result = value;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            SSLog.e(TAG, "", e);
                            break;
                        }
                    }
                    cursor.close();
                    // Closing the cursor first and then breaking means the outer loop stops at the
                    // first peer that supplied a valid value.
                    if (!TextUtils.isEmpty(result)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SSLog.e(TAG, "", e);
        }
        return result;
    }

    public static class QueryResultItemList extends ArrayList<QueryResultItem> {
        /**
         * When keys repeat, a later item overwrites an earlier one, so with two peers sharing a
         * key the map keeps the value from whichever came last in discovery order.
         */
        public Map<String, String> toMap() {
            HashMap<String, String> result = new HashMap<>();
            for (QueryResultItem item : this) {
                result.put(item.key, item.value);
            }
            return result;
        }
    }

    public static class QueryResultItem {
        /**
         * pkgName records which peer supplied the pair, since the same key can come from several
         * packages.
         */
        public final String pkgName;
        public final String key, value;

        public QueryResultItem(String pkgName, String key, String value) {
            this.pkgName = pkgName;
            this.key = key;
            this.value = value;
        }
    }
}
