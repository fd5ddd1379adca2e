/*
 * Stand-in for HMS Core's task API (no reachable registry serves HMS Core).
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
