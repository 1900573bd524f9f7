/*
 * Lazily builds one OkHttpClient with a 10 s connect timeout and a 15 s read timeout, and gives
 * the same instance to every caller. The getter is synchronized so that first calls on two threads
 * cannot build two clients.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 라이브러리 전체가 함께 쓰는 OkHttpClient (연결 풀을 공유하기 위해).
 */
public class SSOkHttpClient {
    private static OkHttpClient gClient;

    public static synchronized OkHttpClient getSharedHttpClient() {
        if (gClient == null) {
            gClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return gClient;
    }
}
