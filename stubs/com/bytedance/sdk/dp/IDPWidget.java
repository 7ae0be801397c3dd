package com.bytedance.sdk.dp;

/** Stand-in for ByteDance's content SDK (com.bytedance.sdk.dp, closed vendor SDK): called members only. */
public interface IDPWidget {
}
