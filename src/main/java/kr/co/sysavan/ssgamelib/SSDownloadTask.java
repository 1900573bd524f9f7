/*
 * Downloads one URL into a file under a root directory as a background task, resuming from the
 * bytes the file already holds, and can check the finished file against an expected MD5 hex
 * string. doInBackground builds the path, opens the file, follows redirects and asks for the
 * missing byte range. It then checks free space and streams the body into the file while reporting
 * status. CleanUp releases the stream, file and connection before the final report. Status goes
 * through notifyStatus, which packs a status ordinal and two byte counts into Long progress values
 * that onProgressUpdate unpacks for the registered receiver. setRootPath has to be called before
 * the task runs, because makeFilePath joins the root and the local name.
 */
package kr.co.sysavan.ssgamelib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.sspush.SSAsyncTask;
import kr.co.sysavan.sspatcher.SSFileHelper;

public class SSDownloadTask extends SSAsyncTask<Long, Long, SSDownloadTask.DownloadResult> {
    public static final int ConnectionFailed = 0;
    public static final int StorageFailed = 1;

    /**
     * doInBackground reports Done_GetfileSize once the size is known, DownloadingNow when the
     * progress step changes, and Done at the end; onCancelled reports Canceled.
     */
    public enum DownloadStatus {
        None, Pending, Done_GetfileSize, DownloadingNow, Done, Canceled
    };

    static final String LOGTAG = "SSDownloadTask";

    static final int BUFFER_SIZE = 8192;

    /**
     * Expected final length of the file: bytes already on disk plus the Content-Length of the
     * response.
     */
    private long mTotalFileSize = 0;
    /**
     * Current length of the local file; at start it is both the resume offset and the Range start.
     */
    private long mDownloadedVal = 0;

    private URL mDownloadUrl = null;
    private HttpURLConnection mHttpConn = null;
    private InputStream mIS = null;
    private RandomAccessFile mRAFile = null;

    private String mUrlPath = "";
    private String mLocalFileName = "";
    private String mRootPath = "";
    private String mChecksum = "";

    public enum DownloadResult {
        NotFinished, ConnectionFailed, StorageFailed, UnknownFailed, Canceled, Ok,
    }

    public interface IOnDownloadTaskReceiver {
        void OnDownloadTaskStatus(SSDownloadTask task, String key, DownloadStatus status, long a, long b);
    }

    private IOnDownloadTaskReceiver mReceiver = null;

    private DownloadStatus mStatus = DownloadStatus.Pending;

    private String mRealFilePath = "";

    /**
     * Progress scale: a DownloadingNow report fires only when downloaded * mProgressMax / total
     * changes, so 1000 allows at most about a thousand reports per download.
     */
    private int mProgressMax = 1000;

    private final String mKey;


    public SSDownloadTask(String key, String url, String localFileName, String checksum) {
        mKey = key;
        mUrlPath = url;
        mLocalFileName = localFileName;
        mChecksum = checksum;
    }

    public void setProgressMax(int progressMax){
        mProgressMax = progressMax;
    }

    public String getChecksum() {
        return mChecksum;
    }

    public boolean isFileExist() {
        makeFilePath();
        File file = new File(mRealFilePath);
        return file.exists();
    }

    /**
     * The MD5 comparison runs only when the task was not cancelled and get() gives Ok; any
     * exception from get() or the check yields false. With autoRemove, a mismatching file is
     * deleted so a later run does not resume on top of bad bytes.
     */
    public boolean validateCheckSum(boolean autoRemove) {
        try {
            if (isCancelled() == false && get() == DownloadResult.Ok) {
                boolean res = checkValidFile();

                if (res == false && autoRemove) {
                    File file = new File(mRealFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                return res;
            }
        }
        catch (Exception e) {
        }

        return false;
    }

    public void makeFilePath() {
        // Example: root "/data/" and name "a.bin" give "/data//a.bin", which the replace turns
        // into "/data/a.bin".
        mRealFilePath = mRootPath + "/" + mLocalFileName;
        mRealFilePath = mRealFilePath.replace("//", "/");
    }

    public boolean checkValidFile() {
        makeFilePath();

        String fileMd5 = getFileChecksum();
        String assetMd5 = getChecksum();

        // An empty digest (unreadable file or no path) or an empty expected checksum counts as
        // invalid; the comparison ignores letter case.
        if (fileMd5.length() <= 0 || assetMd5.length() <= 0) {
            return false;
        }

        return fileMd5.equalsIgnoreCase(assetMd5);
    }

    /**
     * Hashes mRealFilePath as it stands, so makeFilePath must have run first; returns "" when the
     * path is empty or on any of the caught exceptions.
     */
    public String getFileChecksum() {
        String digestStr = "";

        if (mRealFilePath.length() > 0) {
            try {
                FileInputStream fis = new FileInputStream(mRealFilePath);
                MessageDigest md = MessageDigest.getInstance("MD5");
                DigestInputStream dis = new DigestInputStream(fis, md);
                byte[] buffer = new byte[BUFFER_SIZE];
                // The loop body is empty because DigestInputStream updates the digest as it reads.
                while (dis.read(buffer) != -1) {
                    ;
                }
                fis.close();
                byte[] digest = md.digest();
                // BigInteger drops leading zero bytes, so "%032x" pads back to 32 hex digits; a
                // digest beginning 0x0f yields "0f..." instead of "f...".
                digestStr = String.format("%032x", new BigInteger(1, digest));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return digestStr;
    }

    public void setDownloadTaskReceiver(IOnDownloadTaskReceiver receiver) {
        mReceiver = receiver;
    }

    public DownloadStatus getDownloadStatus() {
        return mStatus;
    }

    public void setRootPath(String path) {
        mRootPath = path;
    }

    public String getUrl() {
        return mUrlPath;
    }

    @Override
    protected DownloadResult doInBackground(Long ... nParams) {
        // Starts as Ok and is only downgraded; the copy phase runs only while it is still Ok.
        DownloadResult downloadResult = DownloadResult.Ok;
        boolean unknownSize = false;

        if (isCancelled()) {
            downloadResult = DownloadResult.Canceled;
        }
        else {
            try {
                makeFilePath();

                mRAFile = new RandomAccessFile(mRealFilePath, "rw"); // 실행 될 때마다 새로 연다.

                // Resume from the bytes already on disk.
                mDownloadedVal = mRAFile.length();

                String nextUrl = mUrlPath;
                // Follows at most three 302/301 redirects, reconnecting to the Location header
                // each time; the seek and Range are set again on every pass.
                int count = 3;
                while (count > 0) {
                    /* CheckPoint url connection */
                    mDownloadUrl = new URL(nextUrl);
                    mHttpConn = (HttpURLConnection)mDownloadUrl.openConnection();
                    mHttpConn.setConnectTimeout(5000);
                    mHttpConn.setReadTimeout(5000);
                    mHttpConn.setUseCaches(false);

                    if (mDownloadedVal > 0) {
                        mRAFile.seek(mDownloadedVal);
                        // Example: 1500 bytes on disk sends "Range: bytes=1500-" so the server
                        // returns only the remainder.
                        mHttpConn.addRequestProperty("Range", String.format("bytes=%d-", mDownloadedVal));
                    }

                    mHttpConn.connect();

                    int responseCode =  mHttpConn.getResponseCode();
                    // Any other code ends the loop; an error status surfaces later, because
                    // HttpURLConnection.getInputStream throws an IOException for codes of 400 and
                    // above, giving ConnectionFailed.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                        count--;
                        String location = mHttpConn.getHeaderField("Location");
                        nextUrl = location;

                        if (mHttpConn != null) {
                            mHttpConn.disconnect();
                            mHttpConn = null;
                        }
                    }
                    else {
                        break;
                    }
                }

                if (mDownloadedVal > 0 && mHttpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Range was not honoured; the full content is sent, so start over.
                    mDownloadedVal = 0;
                    mRAFile.setLength(0);
                    mRAFile.seek(0);
                }

                // getContentLength is -1 when the size is unknown; on a resumed request it counts
                // only the remaining bytes, so 1500 on disk plus 500 sent gives a total of 2000.
                long downloadContentSize = mHttpConn.getContentLength();
                unknownSize = downloadContentSize < 0;
                mTotalFileSize = mDownloadedVal + (unknownSize ? 0 : downloadContentSize);

                mStatus = DownloadStatus.Done_GetfileSize;
                notifyStatus(mStatus, mDownloadedVal, mTotalFileSize);

                File fileRoot = new File(mRootPath);
                long usableSpace = SSFileHelper.getFreeUsableSpaceSize(fileRoot);

                // Only the bytes still to fetch are compared with free space under the root; an
                // unknown size of -1 always passes this check.
                if (downloadContentSize <= usableSpace) {
                    mTotalFileSize = mDownloadedVal + (unknownSize ? 0 : downloadContentSize);
                    mIS = mHttpConn.getInputStream();
                }
                else {
                    downloadResult = DownloadResult.StorageFailed;
                }
            }
            catch (IOException e) {
                downloadResult = DownloadResult.ConnectionFailed;
            }
            catch (Exception e) {
                downloadResult = DownloadResult.UnknownFailed;
            }

            if (downloadResult == DownloadResult.ConnectionFailed) {
            }
            else if (downloadResult == DownloadResult.UnknownFailed) {
            }
        }

        // 파일 다운로드 중...
        if (downloadResult == DownloadResult.Ok && isCancelled() == false) {
            byte[] data = new byte[BUFFER_SIZE];

            // writing to file progress value.
            int progressVal = -1;
            int val = 0;
            // Cancellation is checked once per chunk, so a cancel takes effect after the current
            // read of up to 8192 bytes returns.
            while (isCancelled() == false) {
                try {
                    int numread = mIS.read(data, 0, BUFFER_SIZE);	// 네트워크로 부터 읽음.
                    if (numread == -1) {
                        break;
                    }

                    mRAFile.write(data, 0, numread);	// 파일에 씀.
                    mDownloadedVal += numread;				// 파일에 쓴다음 증가시킴.

                    // With an unknown size the total follows the downloaded count, so every step
                    // computes mProgressMax and only the first chunk produces a report.
                    if (unknownSize) {
                        mTotalFileSize = mDownloadedVal;
                    }
                    // The multiplication is done in long before dividing; for example, 250 of 1000
                    // bytes with a max of 1000 gives step 250.
                    val = (int)((mDownloadedVal * mProgressMax) / mTotalFileSize);
                    if (val != progressVal) {
                        progressVal = val;

                        mStatus = DownloadStatus.DownloadingNow;
                        notifyStatus(mStatus, mDownloadedVal, mTotalFileSize);
                    }
                }
                catch (IOException e) {
                    downloadResult = DownloadResult.ConnectionFailed;
                    break;
                }
                catch (Exception e) {
                    downloadResult = DownloadResult.UnknownFailed;
                    break;
                }

                if (downloadResult == DownloadResult.ConnectionFailed) {
                }
                else if (downloadResult == DownloadResult.UnknownFailed) {
                }
            }
        }

        // clean-up
        CleanUp();

        // Cancellation overrides any other result; an Ok run whose file length differs from the
        // expected total, such as a stream ending at 1800 of 2000 bytes, becomes UnknownFailed.
        if (isCancelled() == true) {
            // 백그라운드 도중에 취소가 된경우.
            downloadResult = DownloadResult.Canceled;
        }
        else if (downloadResult == DownloadResult.Ok && mDownloadedVal != mTotalFileSize) {
            downloadResult = DownloadResult.UnknownFailed;
        }

        // Done is sent on every path, including failure and cancel, carrying the final counts.
        mStatus = DownloadStatus.Done;
        notifyStatus(mStatus, mDownloadedVal, mTotalFileSize);

        return downloadResult;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Reports Canceled with the byte counts as they stood when cancellation was handled.
        mStatus = DownloadStatus.Canceled;
        notifyStatus(mStatus, mDownloadedVal, mTotalFileSize);
    }

    /**
     * Each released field is set to null, so a repeat call skips what is already closed; close
     * errors are only printed.
     */
    private void CleanUp() {
        try {
            if (mIS != null) {
                mIS.close();
                mIS = null;
            }
            if (mRAFile != null) {
                mRAFile.close();
                mRAFile = null;
            }
            if (mHttpConn != null) {
                mHttpConn.disconnect();
                mHttpConn = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyStatus(DownloadStatus status, long a, long b) {
        // The first value carries the status ordinal, so DownloadingNow travels as 3 alongside
        // downloaded and total bytes.
        publishProgress((long) status.ordinal(), a, b);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);

        if (mReceiver != null) {
            // The ordinal is turned back into the enum with values(), which matches because both
            // sides use the same DownloadStatus.
            mReceiver.OnDownloadTaskStatus(this, mKey, DownloadStatus.values()[values[0].intValue()], values[1], values[2]);
        }
    }

    public DownloadResult getDownloadResult() {
        DownloadResult status = DownloadResult.NotFinished;

        try {
            // A zero wait returns at once: the result if finished, Canceled on cancellation,
            // NotFinished on a timeout or any other error.
            status = get(0, TimeUnit.MICROSECONDS);
        }
        catch (CancellationException e) {
            status = DownloadResult.Canceled;
        }
        catch (Exception e) {
            status = DownloadResult.NotFinished;
        }

        return status;
    }
}
