/*
 * Static file helpers that build paths under app-private, app-external and shared external
 * storage, read and write whole files as bytes or text, read raw resources and assets, and hash,
 * copy and look up MIME types. Any method that touches storage roots, resources or assets goes
 * through the static mContext, so setContext must run first; SSGameUtils.setApplication does this.
 * The text methods wrap the byte methods and default to UTF-8. Most failures are logged and
 * returned as null or false, but an unknown encoding name is rethrown as IllegalStateException.
 */
package kr.co.sysavan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * 파일과 관련하여 쓸만한 편의 함수 제공.
 */
public class SSFileHelper {
    private static final String TAG = "SSfilehelper";

    private SSFileHelper() { // 인스턴스를 만드는 대신 클래스 메소드만 사용하게 하기 위해서.
    }

    /**
     * Used by every context-dependent method below. It stays null until setContext is called, and
     * those methods use it without a null check.
     */
    static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * 문자열들 사이에 "/"를 넣어주도록 한다.
     * 입력 예:
     * safeMergePath("./sysavan", null);
     * safeMergePath("sysavan", "");
     * safeMergePath("sysavan", "slogin/");
     * 출력 예: "./sysavan/", "sysavan/", "sysavan/slogin/"
     */
    public static String safeMergePath(String parentDir, String relPath) {
        // One "/" is always inserted and then "//" pairs are collapsed. So ("sysavan/", "slogin/")
        // first becomes "sysavan//slogin/" and then "sysavan/slogin/". A null relPath counts as
        // empty, which leaves a trailing slash.
        return (parentDir + "/" + (relPath == null ? "" : relPath)).replace("//", "/");
    }

    /**
     * 대충 "매개변수1 + / + 매개변수2"형태로 경로를 만들어서 반환합니다..
     * 단, 매개변수2의 맨 첫문자가 "/"이면 제외한채로 하기 위해서 만들었습니다.
     */
    private static File safeRelPathFile(File relPath, String file) {
        // Dropping a leading slash keeps the name relative, so "/a.txt" under dir gives dir/a.txt.
        // A null name yields the directory itself.
        if (file != null && file.startsWith("/"))
            file = file.substring(1);
        return file != null ? new File(relPath, file) : new File(relPath, "");
    }

    /**
     * 외부 저장소 루트 기준 $(filename)
     * 에 해당되는 경로의 파일을 얻습니다.
     */
    public static File getSharedExternalFile(String filename) {
        // This resolves against the shared storage root from Environment. It checks neither
        // availability nor permission; checkSharedExternalStorageAvailable does that.
        return safeRelPathFile(Environment
                .getExternalStorageDirectory(), filename);
    }

    public static boolean checkSharedExternalStorageAvailable() {
        // The && short-circuits, so the mount state is read only when WRITE_EXTERNAL_STORAGE is
        // granted to mContext.
        return checkSharedExternalStoragePermission()
                && checkSharedExternalStorageMounted();
    }

    public static boolean checkSharedExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkSharedExternalStoragePermission() {

        return mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

    }

    // 위치: Android/data/패키지명/files/$(filename) (= /mnt/sdcard/Android/data/패키지명/files/$(filename))
    private static File sCachedPrivateExternalFilesDir;
    public static File getPrivateExternalFile(String filename) {
        // The directory is looked up once and cached. getExternalFilesDir can return null when
        // shared storage is unavailable. In that case nothing is cached, this call returns null
        // and the next call looks it up again.
        if (sCachedPrivateExternalFilesDir == null)
            sCachedPrivateExternalFilesDir = mContext
                    .getExternalFilesDir(null);
        if (sCachedPrivateExternalFilesDir != null)
            return safeRelPathFile(sCachedPrivateExternalFilesDir, filename);
        return null;
    }

    // /data/data/패키지명/files/에 해당되는 경로의 파일을 얻습니다.
    private static File sCachedPrivateLocalFilesDir;
    public static File getPrivateLocalFile(String filename) {
        // It is cached after the first call, like the external files directory above.
        if (sCachedPrivateLocalFilesDir == null)
            sCachedPrivateLocalFilesDir = mContext.getFilesDir();
        return safeRelPathFile(sCachedPrivateLocalFilesDir, filename);
    }

    /**
     * 지정한 파일의 MD5결과 구하기.(32글자)
     */
    public static String getMD5(File file) {
        try {
            // A missing file gives null, the same as any exception caught below.
            if (file.exists()) {
                InputStream is = new FileInputStream(file);
                MessageDigest digest = MessageDigest.getInstance("MD5"); // MessageDigest:메시지 해시 생성할 때 사용됨.
                // getIns..:인스턴스를 리턴.

                DigestInputStream dis = new DigestInputStream(is, digest);
                // DIS:MessageDigest 해시 함수 의해 모든 바이트가 (읽혀졌다)자나가는 데이터 스트림.

                byte[] buffer = new byte[8192];
                // DigestInputStream feeds every byte it reads into digest, so an empty loop that
                // drains the stream hashes the whole file.
                while (dis.read(buffer) != -1) {
                }
                is.close();

                byte[] bytes = digest.digest();
                // Signum 1 makes the 16 digest bytes a non-negative number. %032x then left-pads
                // with zeros, so a digest whose first byte is zero still gives 32 hex digits
                // instead of 30.
                BigInteger bi = new BigInteger(1, bytes);
                return String.format("%032x", bi);
            }

        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }

    /**
     * 바이트 배열을 파일로 저장합니다
     */
    public static boolean writeBytesToFile(File file, byte[] s) {
        File dir = file.getParentFile();
        // mkdirs returns false when the directory already exists, so isDirectory tells that case
        // apart from a real failure. A failure is only logged, and the file open below is left to
        // fail with false.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            Log.e(TAG,
                    "Failed to create the directory : "
                            + dir.getAbsolutePath());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(s);
            out.close();
            // Clearing out after a successful close keeps the finally block from closing the
            // stream a second time.
            out = null;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

    }

    public static boolean writeTextToFile(File file, String s) {
        return writeTextToFile(file, s, "UTF-8");
    }

    public static boolean writeTextToFile(File file, String s, String enc_name) {
        try {
            // An unsupported encoding name is rethrown as IllegalStateException rather than
            // returned as false. Write failures still come back as false.
            return writeBytesToFile(file, s.getBytes(enc_name));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] readBytesFromFile(File file) {
        // The buffer size comes from length(), which is 0 for a missing file. So a missing file
        // and an empty file both return null, not an empty array.
        int size = (int) file.length();
        if (size <= 0)
            return null;
        byte buf[] = new byte[size];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // A single read call is made into the buffer. An error while opening or reading is
            // logged and gives null.
            in.read(buf);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return buf;
    }

    public static String readTextFromFile(File file) {
        return readTextFromFile(file, "UTF-8");
    }

    public static String readTextFromFile(File file, String enc_name) {
        // Null from the byte read (missing, empty or unreadable file) passes through as null. Only
        // a bad encoding name throws.
        byte[] buf = readBytesFromFile(file);
        if (buf != null) {
            try {
                return new String(buf, enc_name);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    // 입력: R.raw.xxx 리소스 id
    public static byte[] readBytesFromRaw(int resId) {
        byte[] buf;
        InputStream in = null;
        try {
            in = mContext.getResources()
                    .openRawResource(resId);
            // available() sets the buffer size for the resource. An unknown id throws and ends in
            // the null return below.
            buf = new byte[in.available()];
            in.read(buf);
            in.close();
            in = null;
            return buf;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    // assets/lang.json -> lang.json만 입력
    public static String readTextFromAsset(String filename) {
        // The name is relative to the assets root and is read through mContext's AssetManager.
        return readTextFromAsset(mContext.getAssets(), filename, "UTF-8");
    }

    public static String readTextFromAsset(AssetManager am, String filename) {
        return readTextFromAsset(am, filename, "UTF-8");
    }

    /**
     * The contract matches readTextFromFile: null when the asset can't be read, and
     * IllegalStateException for an unknown encoding.
     */
    public static String readTextFromAsset(AssetManager am, String filename, String enc_name) {
        byte[] buf = readBytesFromAsset(am, filename);
        if (buf != null) {
            try {
                return new String(buf, enc_name);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    public static byte[] readBytesFromAsset(String filename) {
        return readBytesFromAsset(mContext.getAssets(), filename);
    }

    public static byte[] readBytesFromAsset(AssetManager am, String filename) {
        byte[] buf;
        InputStream in = null;
        try {
            in = am.open(filename);
            // The buffer is sized from available() and filled by one read. A missing asset makes
            // open throw, which is logged and returns null.
            buf = new byte[in.available()];
            in.read(buf);
            in.close();
            in = null;
            return buf;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public static long getFreeUsableSpaceSize(File file) {
        // Returns the bytes this app can use on the partition that holds the file, as given by
        // File.getUsableSpace.
        return file.getUsableSpace();
    }

    public static long getTotalSpaceSize(File file) {
        return file.getTotalSpace();
    }

    public static boolean copyFile(File outFile, File inFile) {
        // Nulls and a missing source are rejected before the destination is touched.
        if (outFile == null || inFile == null || !inFile.exists())
            return false;
        File parent;

        if ((parent = outFile.getParentFile()) == null)
            return false;
        // Unlike writeBytesToFile, this does not create the parent directory; a missing parent
        // returns false.
        if (!parent.exists()) {
            Log.e(TAG, "coptFile : not exist parent directory : " + parent.getPath());
            return false;
        }

        FileChannel isChannel = null;
        FileChannel osChannel = null;

        try {
            isChannel = new FileInputStream(inFile).getChannel();
            // Opening the output truncates an existing destination, so the copy replaces it.
            osChannel = new FileOutputStream(outFile).getChannel();
            // Copies from position 0 for the full size of the source. Both channels are closed in
            // finally, whether the copy succeeds or throws.
            isChannel.transferTo(0, isChannel.size(), osChannel);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (isChannel != null) {
                try {
                    isChannel.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            if (osChannel != null) {
                try {
                    osChannel.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return false;
    }

    public static String getMimeTypeFromPath(String path) {
        if(TextUtils.isEmpty(path))
            return null;
        String ext = null;

        // Only the text after the last dot is looked up, so "photo.png" gives "png" and then
        // "image/png". With no dot, the whole string is passed as the extension.
        int index = path.lastIndexOf('.');
        if(index >= 0)   path = path.substring(index +1 );

        ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path);
        if (ext != null)
            return ext;

        return null;
    }

    public static String getMimeTypeFromFile(File file) {
        // Only the file name is passed, so dots in directory names cannot affect the extension.
        if (file != null)
            return getMimeTypeFromPath(file.getName());
        else
            return null;
    }
}
