/*
 * Declares a video ad listener class for VideoAdManager that adds no members of its own.
 */
package app.ads;

import ad.ui.VideoAdManager;

public class AdListenerAdapter implements VideoAdManager.VideoAdListener {
}
