package com.huawei.hmf.tasks;

/** Stand-in for Huawei HMF tasks' OnFailureListener (called members only). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
