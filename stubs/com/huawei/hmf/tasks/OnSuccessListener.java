package com.huawei.hmf.tasks;

/** Stand-in for Huawei HMF tasks' OnSuccessListener (called members only). */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
