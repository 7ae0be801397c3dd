package com.bytedance.applog;

/** Stand-in for ByteDance AppLog (com.bytedance.applog, closed vendor SDK): called members only. */
public enum Level {
    L0, L1
}
