/*
 * Reports a BaseTask's success, with or without data, or its failure.
 */
package com.unionpay.upomp.bypay.handler;

public interface TaskListener {
    void onSuccess(BaseTask task);

    void onSuccessWithData(BaseTask task, Object resp);

    void onFailure(BaseTask task, boolean flag, boolean iscanel, Throwable err);
}
