/*
 * Stand-in for HMS Core's task API (no reachable registry serves HMS Core). A task is already
 * complete when it is made, with a result or with an Exception, so listeners run at once.
 */
package com.huawei.hmf.tasks;

public class Task<TResult> {

    private final TResult mResult;
    private final Exception mException;

    private Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static <TResult> Task<TResult> succeeded(TResult result) {
        return new Task<TResult>(result, null);
    }

    public static <TResult> Task<TResult> failed(Exception exception) {
        return new Task<TResult>(null, exception);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (null == mException) {
            // Calls the listener at once, on the calling thread; HMS Core calls it when the task
            // completes, on the main thread.
            listener.onSuccess(mResult);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (null != mException) {
            listener.onFailure(mException);
        }
        return this;
    }
}
