/*
 * Loads a list of feedback strings kept as JSON in preferences, and can clear it. Reads are
 * serialized by a flag that a reader takes by switching it from true to false and hands back
 * afterwards. When the class is initialized it starts a background task that loads the list once
 * and keeps a copy in cachedFeedback.
 */
package app.net.user;

import adhelper.permission.PreferenceStore;
import adhelper.permission.ThreadUtils;
import app.ads.config.ApiClientHolder;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 提供对反馈信息的缓存，信息本地同步。
 * <br/>
 * 使用 {@link AtomicBoolean} 串行化从本地存储读取反馈列表的操作。
 */
public class FeedbackStore {

    public static interface FeedbackListener {
    }

    private static AtomicBoolean isInit = new AtomicBoolean(true);
    private static AtomicBoolean isCaching = new AtomicBoolean(false);

    public static FeedbackListener noopListener = new FeedbackListener() {
    };
    private static WeakReference<FeedbackListener> noop = new WeakReference<>(noopListener);

    public static void clearFeedback() {
        PreferenceStore.getInstance().remove("sp_feedback_list");
        PreferenceStore.getInstance().remove("sp_feedback_index");
    }

    public static AtomicBoolean ready = new AtomicBoolean(true);

    // 轮询等待，直到获得读取权
    public static void waitForLoad() {
        // Sleeps in 100 ms steps until getAndSet wins the flag; an interrupt is printed and the
        // loop keeps waiting.
        while (!ready.getAndSet(false)) {
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void releaseLoad() {

        ready.set(true);
    }

    public static TypeToken<? extends ArrayList> listType;

    public static List<String> loadFeedback() {
        if (listType == null) {
            // Raw ArrayList type, so Gson picks the element types itself.
            listType = TypeToken.get(new ArrayList().getClass());
        }
        waitForLoad();
        final List feedback;
        try {
            feedback = ApiClientHolder.getClient().fromJson(
                    PreferenceStore.getInstance().getString("sp_feedback_list"), listType.getType()
            );
        } finally {
            // Running in finally hands the flag back even when parsing throws; otherwise every
            // later load would wait forever.
            releaseLoad();
        }
        // A null parse result becomes an immutable empty list.
        return feedback == null ? Collections.emptyList() : feedback;
    }

    public static List<String> cachedFeedback;

    public static List<String> getFeedback() {
        return loadFeedback();
    }

    public static List<String> cacheFeedback(List<String> feedback) {
        cachedFeedback = feedback;
        return feedback;
    }

    static {
        // cachedFeedback has no initializer, so it is null here and the load is always scheduled.
        if (cachedFeedback == null) {
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {

                    cacheFeedback(new ArrayList<>(getFeedback()));
                    return null;
                }
            });

        }
    }
}
