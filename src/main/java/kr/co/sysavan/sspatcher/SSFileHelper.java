/*
 * Static file utilities built on one shared app context. They resolve paths under shared external
 * storage, the app's private external files directory and its internal files directory, and they
 * check storage permission and mount state. They also read, write, hash, copy and measure files.
 * The path helpers strip one leading slash so a caller's path is treated as relative to the chosen
 * base directory. Most I/O helpers log failures and return null or false instead of throwing; the
 * text writer and reader turn a charset failure into an IllegalStateException.
 */
package kr.co.sysavan.sspatcher;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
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

public class SSFileHelper {
    private static final String TAG = "sspatcher_ssfilehelper";

    /**
     * Shared context used for permissions, storage directories, resources and assets; captured
     * once when the class loads.
     */
    private static SSSharedAppContext gContext = SSSharedAppContext.sharedInstance();

    private SSFileHelper() {

    }

    // ==========================================================================

    public static String safeMergePath(String basePath, String pathName) {
        // Joins with a slash, then collapses doubled slashes. For example, "/data/" and "a.txt"
        // give "/data//a.txt", which becomes "/data/a.txt". A null name yields the base ending in
        // a single slash.
        String resultPath = basePath + "/" + (pathName == null ? "" : pathName);
        resultPath = resultPath.replace("//", "/");
        return resultPath;
    }

    private static File safeRelPathFile(File baseDir, String relPath) {
        // '/'로 시작하면 앞의 '/'를 제거하여 baseDir 기준 상대경로로 만든다.
        if (relPath != null &&  relPath.startsWith("/")) {
            // Only one leading slash is removed, so "/img/a.png" resolves to baseDir/img/a.png.
            relPath = relPath.substring(1);
        }
        // A null path resolves to the base directory itself.
        return relPath != null ? new File(baseDir, relPath) : new File(baseDir, "");
    }

    // ==========================================================================
    // 공유 external Path

    public static File getSharedExternalFile(String relPath) {
        // Resolves against the device's shared external storage root; permission and mount state
        // are checked separately by the methods below.
        return safeRelPathFile(Environment.getExternalStorageDirectory(), relPath);
    }

    public static boolean checkSharedExternalStorageAvailable() {
        // True only when the permission check passes and the storage is mounted with read-write
        // access.
        return (checkSharedExternalStoragePermission() && checkSharedExternalStorageMounted());
    }

    public static boolean checkSharedExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static boolean checkSharedExternalStoragePermission() {
        boolean hasPermission = false;
        // Before Android M, permissions are granted at install, so the process's own pid and uid
        // are checked. From M on, a runtime check of the write permission alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Both start at 0, which equals PERMISSION_GRANTED. On versions before Jelly Bean,
            // where READ_EXTERNAL_STORAGE is not checked, the write permission alone decides.
            int perm1 = 0;
            int perm2 = 0;
            try {
                perm1 = gContext.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    perm2 = gContext.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid());
                }
            } catch (Exception e) {
                SSLog.e(TAG, "", e);
            }
            if (perm1 == PackageManager.PERMISSION_GRANTED &&
                    perm2 == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } else {
            if (gContext.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    // ===========================================================================
    // 비공개 External Path

    private static File sCachedPrivateExternalFilesDir = null;

    public static File getPrivateExternalFile(String relPath) {
        // getExternalFilesDir can return null when external storage is unavailable. A null result
        // is not cached, so the lookup is retried on the next call, and the caller gets null
        // instead of a File.
        if (sCachedPrivateExternalFilesDir == null) {
            sCachedPrivateExternalFilesDir = gContext.getExternalFilesDir(null);
        }
        final File baseDir = sCachedPrivateExternalFilesDir;
        return baseDir != null ? safeRelPathFile(baseDir, relPath) : null;
    }

    /**
     * App Private 폴더 Local Storage
     */
    private static File sCachedPrivateLocalFilesDir = null;

    public static File getPrivateLocalFile(String relPath) {
        // The internal files directory is looked up once and reused for every later call.
        if (sCachedPrivateLocalFilesDir == null) {
            sCachedPrivateLocalFilesDir = gContext.getFilesDir();
        }
        return safeRelPathFile(sCachedPrivateLocalFilesDir, relPath);
    }

    // ===========================================================================
    // utils

    public static String getMD5(File file) {
        // Streams the file through an MD5 digest in 8 KB chunks. Returns null for a missing file
        // or for any read or digest error.
        String result = null;
        try {
            if (file.exists()) {
                final FileInputStream fis = new FileInputStream(file);
                final MessageDigest md = MessageDigest.getInstance("MD5");
                final DigestInputStream dis = new DigestInputStream(fis, md);
                final int BUF_SIZE = 8 * 1024;
                byte[] buf = new byte[BUF_SIZE];
                while (dis.read(buf) != -1) {
                    // do nothing
                }
                fis.close();
                // The %032x format left-pads with zeros, so a digest whose first byte is below
                // 0x10 still gives all 32 hex digits instead of the shorter number BigInteger
                // would print.
                result = String.format("%032x", new BigInteger(1, md.digest()));
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return result;
    }

    public static boolean writeBytesToFile(File file, byte[] data) {
        // Creates missing parent directories first. mkdirs returns false when they already exist,
        // so an error is logged only if the parent is still not a directory, and the write is
        // attempted either way.
        File parent = file.getParentFile();
        if (!parent.mkdirs()) {
            if (!parent.isDirectory()) {
                Log.e(TAG, "Failed to create the directory : " + parent.getAbsolutePath());
            }
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(data);
            os.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    public static boolean writeTextToFile(File file, String text) {
        return writeTextToFile(file, text, DEFAULT_CHARSET_ENC);
    }

    public static boolean writeTextToFile(File file, String text, String charsetName) {
        try {
            // An unknown charset name throws IllegalStateException rather than returning false;
            // failures of the write itself return false.
            byte[] data = text.getBytes(charsetName);
            return writeBytesToFile(file, data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] readBytesFromFile(File file) {
        // The length is cast to int. A length of 0, which File.length also reports for a missing
        // file, returns null rather than an empty array, and the buffer is filled by a single read
        // call.
        int fileSize = (int) file.length();
        if (fileSize <= 0) {
            return null;
        }
        byte[] result = new byte[fileSize];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fis.read(result);
            return result;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private static final String DEFAULT_CHARSET_ENC = "UTF-8";

    public static String readTextFromFile(File file) {
        return readTextFromFile(file, DEFAULT_CHARSET_ENC);
    }

    public static String readTextFromFile(File file, String charsetName) {
        // An empty or missing file gives null here, not an empty string.
        byte[] arr = readBytesFromFile(file);
        if (arr != null) {
            try {
                return new String(arr, charsetName);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    public static byte[] readBytesFromRaw(int resId) {
        InputStream is = null;
        try {
            is = gContext.getResources().openRawResource(resId);
            // Buffer sized from available() and filled by one read call.
            byte[] arr = new byte[is.available()];
            is.read(arr);
            is.close();
            return arr;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {

                }
            }
        }
        return null;
    }

    public static byte[] readBytesFromAsset(String assetName) {
        // Uses the shared context's asset manager; the overload below accepts any AssetManager.
        return readBytesFromAsset(gContext.getAssets(), assetName);
    }

    public static byte[] readBytesFromAsset(AssetManager am, String assetName) {
        InputStream is = null;
        try {
            is = am.open(assetName);
            // Buffer sized from available() and filled by one read call, as for raw resources.
            byte[] arr = new byte[is.available()];
            is.read(arr);
            is.close();
            return arr;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {

                }
            }
        }
        return null;
    }

    public static long getFreeUsableSpaceSize(File f) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            StatFs stat = new StatFs(f.getAbsolutePath());
            // Before Gingerbread, StatFs is used. The cast to long happens before the multiply, so
            // large volumes do not overflow int: 2,000,000 blocks of 4096 bytes is 8,192,000,000,
            // beyond the int range.
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } else {
            // getUsableSpace counts only the bytes this process may use, which can be less than
            // the raw free space.
            return f.getUsableSpace();
        }
    }

    public static long getTotalSpaceSize(File f) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            StatFs stat = new StatFs(f.getAbsolutePath());
            return (long) stat.getBlockCount() * stat.getBlockSize();
        } else {
            return f.getTotalSpace();
        }
    }

    /**
     * Note the destination comes first. Returns true only if a single channel transfer completes
     * without exception. A null argument, a missing source or a null parent gives false without
     * logging. A missing parent directory is logged but, unlike in writeBytesToFile, never
     * created.
     */
    public static boolean copyFile(File destFile, File srcFile) {
        boolean result = false;

        FileChannel src = null;
        FileChannel dest = null;

        if (destFile == null || srcFile == null) {
            // ignore.
        } else if (!srcFile.exists()) {
            // ignore
        } else {
            File destParent = destFile.getParentFile();
            if (destParent == null) {
                // ignore
            } else if (!destParent.exists()) {
                Log.e(TAG, "coptFile : not exist parent directory : " + destParent.getPath());
            } else {
                try {
                    src = new FileInputStream(srcFile).getChannel();
                    dest = new FileOutputStream(destFile).getChannel();
                    src.transferTo(0, src.size(), dest);
                    result = true;
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                } finally {
                    if (src != null) {
                        try {
                            src.close();
                        } catch (Exception e) {

                        }
                    }
                    if (dest != null) {
                        try {
                            dest.close();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        return result;
    }


    public static String getMimeTypeFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // The text after the last dot is the extension, so "archive.tar.gz" gives "gz". With no
        // dot, the whole string, e.g. "png", is looked up as the extension.
        int dot = path.lastIndexOf('.');
        String fileExtension;
        if (dot >= 0) {
            fileExtension = path.substring(dot + 1);
        } else {
            fileExtension = path;
        }

        // MimeTypeMap returns null for extensions it does not know, and so does this method.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        if (mime != null) {
            return mime;
        }

        return null;
    }

    public static String getMimeTypeFromFile(File file) {
        if (file == null) {
            return null;
        }
        // Only the file's name is used, so directory names containing dots cannot affect the
        // result.
        return getMimeTypeFromPath(file.getName());
    }

}
