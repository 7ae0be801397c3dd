package com.zx.taokesdk.core.util;

/**
 * The module's picture loader for the Banner: one type with the banner's own loader.
 */
public abstract class ImageLoader extends com.zx.taokesdk.core.other.banner.loader.ImageLoader {
}
