/*
 * Watches every activity's lifecycle to show a splash ad request when the app returns from the
 * background. It also restarts through the launcher when the process comes up on some other page.
 * mCount counts started activities; it starts at -1 and is set from mLaunchCount when the launcher
 * is created. onActivityStopped stamps mPreStamp when the count reaches zero, and
 * onActivityStarted compares the elapsed time with mIntervalMillis before calling
 * SplashRequestActivity.start. Subclasses supply the launcher class, background drawable and
 * splash mode, and may add excluded page names. Static fields expose the instance, context, top
 * page and the page stack used by restartToLauncher.
 */
package com.by.zhangying.adhelper.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.net.user.FeedbackStore;
import app.net.user.UserManager;
import adhelper.permission.AdLog;
import adhelper.permission.PreferenceStore;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashRequestActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定时广告应用基类，继承此类并重写其中必要的方法就能实现定时广告请求
 */
public abstract class RequestApplication extends Application {

    /**
     * 已启动（处于前台）的页面数，-1 表示尚未经启动页启动
     */
    public static AtomicInteger mCount = new AtomicInteger(-1);
    /**
     * 启动页创建时写入页面计数的初始值
     */
    public static AtomicInteger mLaunchCount = new AtomicInteger(0);
    /**
     * 最后一次退到后台的时间记录
     */
    public long mPreStamp;
    /**
     * 上下文
     */
    public static Context sContext;

    /**
     * 页面退到后台且再重新回到前台时需要间隔多长时间去请求一次广告，单位：毫秒
     */
    public Long mIntervalMillis = 60000L;
    /**
     * 回到前台时不请求广告的界面名单
     */
    public Set<String> mExcludeActivities = new HashSet<String>() {{
        add(SplashRequestActivity.class.getSimpleName());
        add(SplashJrttActivity.class.getSimpleName());
        add(SplashTencentActivity.class.getSimpleName());
    }};
    /**
     * 需要显示广告的页面的背景
     */
    public static int mRequestBackRes = 0;
    /**
     * 当前正真的顶层界面
     */
    public static Activity mTopActivity;
    /**
     * Activities are pushed when created and removed when destroyed; restartToLauncher pops and
     * finishes all of them.
     */
    public static Stack<Activity> mActivityStack = new Stack<>();
    public static RequestApplication sInstance;
    /**
     * Created lazily by getExecutor.
     */
    public static ExecutorService executorService;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here as well as in onCreate, so the instance and context are available from the
        // earliest application callback.
        sInstance = this;
        sContext = base.getApplicationContext();
        AdManager.init(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sContext = getApplicationContext();
        AdManager.init(getApplicationContext());
        mRequestBackRes = getDefaultBackgroundRes();
        // The value is in milliseconds. onActivityStarted compares against this
        // copy, but it checks getAdInterval() for enabling.
        mIntervalMillis = getAdInterval();
        // The subclass's launcher and extra names join the splash pages already listed, so
        // starting any of them never triggers an ad request.
        mExcludeActivities.add(getLauncherActivityClass().getSimpleName());
        mExcludeActivities.addAll(Arrays.asList(getExtraExcludedActivityNames()));
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
                AdLog.debug("Request", "onActivityCreated " + activity.getClass().getSimpleName());
                // The activity is added before the exiting check, so one that finishes at once is
                // still removed in onActivityDestroyed.
                mActivityStack.add(activity);
                if (AdConfig.isExiting()) {
                    activity.finish();
                    return;
                }
                if (getLauncherActivityClass().getSimpleName()
                        .equals(activity.getClass().getSimpleName())) {
                    // A launcher that is not the task root but was opened with MAIN and LAUNCHER
                    // is a second copy on top of an existing task, so it finishes itself.
                    if (!activity.isTaskRoot()) {
                        if (activity.getIntent() != null) {
                            String action = activity.getIntent().getAction();
                            if (activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                                AdLog.debug("Request", "onActivityCreated *****need finish self launcher*****", true);
                                // 计数为 -1 说明未经启动页启动，重新打开启动页
                                if (mCount.get() == -1) {
                                    AdLog.debug("Request", "onActivityCreated *****need new launcher*****", true);
                                    Intent intent = new Intent(activity, getLauncherActivityClass());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    activity.finish();
                                }
                            }
                        }
                    }
                    // The count is reset from mLaunchCount, which is then cleared. On a normal
                    // start this gives mCount = 0; after restartToLauncher it gives mCount = 1.
                    mCount.set(mLaunchCount.getAndSet(0));
                } else {
                    // Any non-launcher page created while mCount is still -1 restarts the app from
                    // the launcher in a cleared task.
                    if (mCount.get() == -1) {
                        // 计数为 -1 说明未经启动页启动，重新打开启动页
                        AdLog.debug("Request", "onActivityCreated *****need new launcher*****", true);
                        Intent intent = new Intent(activity, getLauncherActivityClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AdLog.debug("Request", "onActivityStarted " + activity.getClass().getSimpleName() + " mCount:" + mCount.get());
                // A request is considered only for the first page started after everything was
                // stopped (mCount == 0), and only if that page is not excluded.
                if (mCount.get() == 0 && !mExcludeActivities.contains(activity.getClass().getSimpleName())) {
                    long now = System.currentTimeMillis();
                    // With no stop recorded yet, sub becomes 0, so no request is made.
                    if (mPreStamp <= 0) {
                        mPreStamp = now;
                    }
                    AdLog.debug("Request", "onActivityStarted " + activity.getClass().getSimpleName() + " now:" + now + " mPreStamp:" + mPreStamp);
                    long sub = now - mPreStamp;
                    AdLog.debug("Request", "onActivityStarted " + activity.getClass().getSimpleName() + " sub:" + sub + " :" + mIntervalMillis);
                    // For example, with mIntervalMillis = 60000, a stop at time t and a start at t
                    // + 90000 give sub = 90000 > 60000, so SplashRequestActivity starts. Returning
                    // at t + 30000 does not.
                    if (getAdInterval() > 0 && getSplashMode() != 0 && sub > mIntervalMillis) {
                        SplashRequestActivity.start(activity);
                    }
                }
                // The count is incremented after the check, so the check sees the count from
                // before this page started.
                mCount.incrementAndGet();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount.decrementAndGet();
                AdLog.debug("Request", "onActivityStopped " + activity.getClass().getSimpleName() + " mCount:" + mCount.get());
                // Reaching zero means no page is started, so the current time becomes the
                // background timestamp.
                if (mCount.get() == 0) {
                    mPreStamp = System.currentTimeMillis();
                    AdLog.debug("Request", "onActivityStopped " + activity.getClass().getSimpleName() + " mPreStamp:" + mPreStamp);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityStack.remove(activity);
            }
        });
    }

    /**
     * A result of zero or less turns off return-from-background requests in onActivityStarted.
     */
    @Size(min = 0)
    public long getAdInterval() {
        return mIntervalMillis;
    }

    /**
     * 获取返回时的背景图
     */
    public static int getBackgroundRes() {
        return mRequestBackRes;
    }

    public static Activity getTopActivity() {
        return mTopActivity;
    }

    public static ExecutorService getExecutor() {
        if (null == executorService) {
            // With zero core threads and a SynchronousQueue, each task is handed straight to an
            // idle thread or runs on a new one. Idle threads end after 60 seconds, and the thread
            // count has no practical limit.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    //此队列无数据存储，队列中得到一个数据被另一个线程移除数据。队列中无数据保留，来一个数据就处理一个
                    new SynchronousQueue<Runnable>());
        }
        return executorService;
    }

    public static AtomicInteger getLaunchCount() {
        return mLaunchCount;
    }

    public static AtomicInteger getStartedCount() {
        return mCount;
    }

    public abstract Class<?> getLauncherActivityClass();

    public String[] getExtraExcludedActivityNames() {
        return new String[0];
    }

    @DrawableRes
    public abstract int getDefaultBackgroundRes();

    /**
     * 获取开屏模式
     */
    public abstract int getSplashMode();

    public static RequestApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        // Returns sContext only when AdLog.ActivityUtils.isAvailable accepts it, otherwise null.
        if (AdLog.ActivityUtils.isAvailable(sContext)) {
            return sContext;
        }
        return null;
    }

    public void clearLocalData() {
        UserManager.clearCurrentSession();
        FeedbackStore.clearFeedback();
        PreferenceStore.getInstance().clear();
    }

    public static void restartToLauncher() {
        // Every tracked page is popped and finished before the launcher is started again.
        while (mActivityStack.size() > 0) {
            Activity activity = mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
        // The new launcher's creation copies this 1 into mCount instead of 0.
        mLaunchCount.set(1);
        Intent intent = new Intent(RequestApplication.getContext(), RequestApplication.getInstance().getLauncherActivityClass());
        // 从非 Activity 的上下文启动页面时需要设置此标志位
        RequestApplication.getContext().startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static Stack getActivityStack() {
        return mActivityStack;
    }
}
