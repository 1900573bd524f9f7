/*
 * Downloads one URL into memory on a background task and makes up to a set number of attempts. It
 * then reports the last HTTP status and the outcome to an optional listener. doInBackground fills
 * mStatusCode and mHttpByte, and onPostExecute or onCancelled read them afterwards. For this
 * reason the listener and retry count are set before the task runs.
 */
package kr.co.sysavan.sspatcher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kr.co.sysavan.sspush.SSAsyncTask;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 작은 파일(텍스트/바이트)을 메모리로 받는 다운로더. 실패하면 정해진 횟수만큼 다시 시도하고,
 * 끝나면 메인 스레드에서 OnDownloadCompleteListener를 부릅니다.
 */
public class LiteFileDownloadManager extends SSAsyncTask<Long, Long, Long> {
    private static final String TAG = "sspatcher_litedm";

    public interface OnDownloadCompleteListener {
        void onComplete(int statusCode, Boolean success, Boolean cancelled);
    }

    private final String mUrl;
    /**
     * Total number of attempts, not extra retries: 1 means a single request.
     */
    private int mRetryCount = 1;
    /**
     * 0 means there was no HTTP response, either because nothing ran yet or because the last
     * attempt threw.
     */
    private int mStatusCode = 0;
    private byte[] mHttpByte = null;
    private OnDownloadCompleteListener mListener = null;

    public LiteFileDownloadManager(String url) {
        mUrl = url;
    }

    public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        mListener = listener;
    }

    /** 시도 횟수 (최소 1). */
    public void setRetryCount(int retryCount) {
        mRetryCount = Math.max(1, retryCount);
    }

    public String getHttpText() {
        return mHttpByte == null ? null : new String(mHttpByte, StandardCharsets.UTF_8);
    }

    public byte[] getHttpByte() {
        return mHttpByte;
    }

    @Override
    protected Long doInBackground(Long... params) {
        // The loop ends on the first success, on the first non-5xx failure, when attempts run out,
        // or once the task is cancelled. With a count of 3, the sequence 503, 503, 200 makes three
        // requests and keeps the body, while a 404 on the first attempt stops at once.
        for (int i = 0; i < mRetryCount && !isCancelled(); i++) {
            Request request = new Request.Builder().url(mUrl).build();
            try (Response response = SSOkHttpClient.getSharedHttpClient().newCall(request).execute()) {
                mStatusCode = response.code();
                if (response.isSuccessful()) {
                    mHttpByte = response.body().bytes();
                    break;
                }
                SSLog.e(TAG, "HTTP " + mStatusCode + " : " + mUrl);
                if (mStatusCode < 500) {
                    break; // 서버 오류가 아니면 다시 시도해도 같다.
                }
            } catch (IOException | IllegalArgumentException e) {
                // Resets the code so that a network error after an earlier 5xx reports 0 and not
                // the old status.
                mStatusCode = 0;
                SSLog.e(TAG, "download failed (" + (i + 1) + "/" + mRetryCount + ") : " + mUrl + " " + e);
            }
        }
        return (long) mStatusCode;
    }

    @Override
    protected void onPostExecute(Long result) {
        if (mListener != null) {
            // Success needs both a body and a 2xx code. For example, three 503s leave the body
            // null and report 503 with false.
            mListener.onComplete(mStatusCode, mHttpByte != null && mStatusCode >= 200 && mStatusCode < 300, false);
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onComplete(mStatusCode, false, true);
        }
    }
}
