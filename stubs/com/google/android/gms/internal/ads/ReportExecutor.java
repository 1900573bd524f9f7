// Stand-in for the ads service's report executor: runs reports on the offline executor.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.util.future.ListeningExecutorService;

public final class ReportExecutor {
    private final ContextHolder contextHolder;
    private final ListeningExecutorService executorService;

    public ReportExecutor(ContextHolder contextHolder, ListeningExecutorService executorService) {
        this.contextHolder = contextHolder;
        this.executorService = executorService;
    }

    public void execute(Runnable report) {
        executorService.submit(report);
    }
}
