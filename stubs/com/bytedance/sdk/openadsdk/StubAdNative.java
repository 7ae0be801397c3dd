package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import stubads.PlaceholderAd;

/**
 * Stand-in for the Pangle/CSJ SDK's ad loader (what TTAdManager.createAdNative hands out): every
 * load answers on the main thread through the SDK's own callbacks, with error 40006 for a code id
 * that was never configured and with a placeholder ad otherwise. A splash counts down and then
 * reports time-over (or skip, when its "Skip" is tapped); a reward video "plays" for the same time
 * and reports that it completed and closed.
 */
final class StubAdNative implements TTAdNative {
    private static final int COLOR = 0xFFEF6C00;
    private final Context context;

    StubAdNative(Context context) {
        this.context = context;
    }

    private static boolean failed(AdSlot slot, Fail fail) {
        if (!TTAdSdk.isInitSuccess()) {
            PlaceholderAd.MAIN.post(() -> fail.onError(40000, "sdk is not initialised"));
            return true;
        }
        if (PlaceholderAd.invalidId(slot.codeId)) {
            PlaceholderAd.MAIN.post(() -> fail.onError(40006, "code id is not configured"));
            return true;
        }
        return false;
    }

    private interface Fail {
        void onError(int code, String message);
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        if (!failed(slot, listener::onError)) {
            PlaceholderAd.MAIN.post(() -> listener.onSplashAdLoad(new Splash()));
        }
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!failed(slot, listener::onError)) {
            PlaceholderAd.MAIN.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new Express(slot))));
        }
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!failed(slot, listener::onError)) {
            PlaceholderAd.MAIN.post(() -> {
                listener.onRewardVideoAdLoad(new Video());
                listener.onRewardVideoCached();
            });
        }
    }

    private final class Splash implements TTSplashAd {
        private AdInteractionListener listener;
        private FrameLayout view;
        private final Runnable timeOver = () -> {
            if (listener != null) listener.onAdTimeOver();
        };

        @Override
        public View getSplashView() {
            if (view == null) {
                view = PlaceholderAd.view(context, "CSJ splash", COLOR);
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked(v, getInteractionType());
                });
                PlaceholderAd.addButton(view, "Skip", v -> {
                    PlaceholderAd.MAIN.removeCallbacks(timeOver);
                    if (listener != null) listener.onAdSkip();
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) listener.onAdShow(v, getInteractionType());
                        PlaceholderAd.MAIN.postDelayed(timeOver, PlaceholderAd.SHOW_MILLIS);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        PlaceholderAd.MAIN.removeCallbacks(timeOver);
                    }
                });
            }
            return view;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Nothing is reported to this listener here. The real SDK calls it with download progress
         * for ads that download an app.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    private final class Express implements TTNativeExpressAd {
        private final AdSlot slot;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private FrameLayout view;
        private Dialog dialog;

        Express(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void render() {
            view = PlaceholderAd.view(context, "CSJ", COLOR);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
            });
            PlaceholderAd.addButton(view, "×", v -> {
                if (dialog != null) {
                    dialog.dismiss();
                    if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
                } else if (dislike != null) {
                    dislike.onSelected(0, "close", false);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow(v, getInteractionType());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            PlaceholderAd.MAIN.post(() -> {
                if (listener != null) listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            });
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            this.dislike = callback;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            dialog = PlaceholderAd.fullScreen(activity, view);
            dialog.show();
        }
    }

    private final class Video implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            Dialog dialog = PlaceholderAd.fullScreen(activity, PlaceholderAd.view(activity, "CSJ video", COLOR));
            dialog.show();
            if (listener != null) listener.onAdShow();
            PlaceholderAd.MAIN.postDelayed(() -> {
                if (listener != null) listener.onVideoComplete();
                dialog.dismiss();
                if (listener != null) listener.onAdClose();
            }, PlaceholderAd.SHOW_MILLIS);
        }
    }
}
