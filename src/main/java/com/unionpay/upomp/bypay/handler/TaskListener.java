/*
 * Reports a BaseTask's start, its result, or its failure.
 */
package com.unionpay.upomp.bypay.handler;

public interface TaskListener {
    void onStart(BaseTask task);

    void onResult(BaseTask task, Object resp);

    void onError(BaseTask task, boolean direct, boolean failed, Throwable err);
}
