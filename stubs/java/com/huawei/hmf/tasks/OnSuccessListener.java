/*
 * Stand-in for HMS Core's task API (no reachable registry serves HMS Core).
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
