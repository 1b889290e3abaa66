/*
 * Base for background jobs: call() notifies the listener's onStart, runs the subclass's compute()
 * and passes its value to onResult, or hands any Throwable to onError and returns null. The static
 * direct flag is shared by every task and decides whether compute() runs at all; when it is false,
 * onError is called with a null throwable. run() lets a task go to Runnable-based executors.
 */
package com.unionpay.upomp.bypay.handler;

import java.util.concurrent.Callable;

// 异步任务基类
public abstract class BaseTask implements Runnable, Callable {
    public abstract Object compute();

    protected TaskListener listener;
    public boolean failed;
    public static boolean direct = true;

    public BaseTask(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        Object result = null;
        try {
            if (listener != null) {
                listener.onStart(this);
            }

            if (direct) {
                result = compute();
            } else {
                listener.onError(this, direct, failed, null);
            }
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onError(this, direct, failed, throwable);
            }
            // Because compute() threw before assigning, the result returned here is still null.
            return result;
        }

        if (listener != null) {
            if (direct)
                listener.onResult(this, result);
        }
        return result;
    }

    @Override
    public void run() {
        try {
            call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
