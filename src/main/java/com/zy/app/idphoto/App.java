/*
 * An Application subclass that, in onCreate, keeps itself, the application context and screen
 * metrics in static fields for app-wide access. It also supplies the launcher activity, default
 * background, splash mode and local-data clearing that its base class asks for. The heavier setup
 * (thread pool, LogWriter style, database and Umeng) sits in separate methods that onCreate does
 * not call; LauncherActivity runs initAll and the Umeng methods after the agreement step. Until
 * then, daoSession and threadPool are null.
 */
package com.zy.app.idphoto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;

import androidx.multidex.MultiDex;
import androidx.test.espresso.core.internal.deps.guava.util.concurrent.ThreadFactoryBuilder;

import app.ads.config.AdConfig;
import app.debug.core.common.log.LoggerConfig;
import app.config.AppConfig;
import app.idphoto.util.AppUtils;
import app.photo.core.common.util.PrefHelper;
import app.widget.logger.LogWriter;
import app.widget.logger.style.LogStyle;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zy.app.idphoto.activity.LauncherActivity;
import com.zy.app.idphoto.db.FeedbackDB;
import com.zy.app.idphoto.db.PhotoDB;
import com.zy.app.idphoto.db.greendao.DaoMaster;
import com.zy.app.idphoto.db.greendao.DaoSession;
import com.zy.app.idphoto.db.greendao.MySqliteOpenHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;

import zjz.con.R;

public class App extends RequestApplication {
	/**
	 * These static fields are filled in onCreate and hold null or zero before it runs.
	 */
	public static App instance = null;
	public static Context context;
	public static int screenWidth;
	public static int screenHeight;
	public static int appIconSize;
	public static int statusBarHeight;
	/**
	 * Assigned only by initDatabase.
	 */
	public static DaoSession daoSession;
	public static ExecutorService threadPool;

	/**
	 * 得到屏幕宽度
	 *
	 * @return
	 */
	public static int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * 得到应用上下文
	 *
	 * @return
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * 获取本app实例
	 *
	 * @return
	 */
	public static App getInstance() {
		return instance;
	}

	public static DaoSession getDaoSession() {
		return daoSession;
	}

	public static ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * 得到屏幕高度
	 *
	 * @return
	 */
	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getAppIconSize() {
		return appIconSize;
	}

	public static int getStatusBarHeight() {
		return statusBarHeight;
	}

	public static MySqliteOpenHelper dbHelper;
	public static Database database;

	/**
	 * The base class clears its own data first, then the feedback and photo tables are emptied.
	 */
	@Override
	public void clearLocalData() {
		super.clearLocalData();
		PrefHelper.setInitialized(true);
		FeedbackDB.getInstance().deleteAll();
		PhotoDB.getInstance().deleteAll();
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so that classes in secondary dex files can be loaded
		// before onCreate.
		MultiDex.install(this);
	}

	@Override
	public Class<?> getLauncherActivityClass() {
		return LauncherActivity.class;
	}

	@Override
	public int getDefaultBackgroundRes() {
		return R.drawable.default_background;
	}

	@Override
	public int getSplashMode() {
		// LauncherActivity checks the same AppConfig value to decide whether to start Umeng.
		return AppConfig.showOrder;
	}

	/**
	 * 初始化数据库
	 */
	public final void initDatabase() {
		LoggerConfig.logEnabled = true;
		// Opens or creates the idphoto.db file; getWritableDb does the disk work on the calling
		// thread.
		dbHelper = new MySqliteOpenHelper(this, "idphoto.db");
		database = dbHelper.getWritableDb();
		daoSession = new DaoMaster(database).newSession();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		// The returned array holds width at index 0 and height at index 1, and the fractions are
		// dropped when cast to int.
		float[] fpx = AppUtils.getScreenMetrics();
		screenWidth = (int) fpx[0];
		screenHeight = (int) fpx[1];
		appIconSize = AppUtils.getAppIconSize();
		statusBarHeight = AppUtils.getStatusBarHeight();
		AdConfig.showConfigErrors = false;
	}

	/**
	 * 初始化线程池
	 */
	public final void initThreadPool() {
		Runtime.getRuntime().availableProcessors();
		// Threads are named demo-pool-0, demo-pool-1 and so on.
		ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();
		// Five core threads run first, then tasks wait in a queue of 1024, and only a full queue
		// adds threads, up to 200. For example, with five busy threads, tasks 6 to 1029 are queued
		// and task 1030 starts a sixth thread. The extra threads stop as soon as they are idle
		// because keep-alive is 0 ms. Once 200 threads are busy and the queue is full, AbortPolicy
		// throws RejectedExecutionException.
		threadPool = new ThreadPoolExecutor(
				5,
				200,
				0,
				TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(1024),
				threadFactory,
				new ThreadPoolExecutor.AbortPolicy());
	}

	/**
	 * 初始化友盟
	 */
	public void initUmeng() {
		Log.e("um", "um init");
		UMConfigure.init(getContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
		UMConfigure.setLogEnabled(true);
		// AUTO page mode lets the analytics SDK record activity pages without manual page calls.
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
	}

	public final void initDialogs() {
		LogWriter.init(this);
		// LogWriter output is drawn as black text on a white background with 3dp rounded corners,
		// 16dp padding and an 8dp margin.
		LogWriter.setStyle(new LogStyle() {
			@Override
			public Drawable getBackground(Context context) {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setColor(Color.WHITE);
				drawable.setCornerRadius(AppUtils.dpToPx(3));
				return drawable;
			}

			@Override
			public int getPadding(Context context) {
				return AppUtils.dpToPx(16);
			}

			@Override
			public int getMargin(Context context) {
				return AppUtils.dpToPx(8);
			}

			@Override
			public int getTextColor(Context context) {
				return Color.BLACK;
			}
		});
		// Centred at the bottom, 54dp up from the edge.
		LogWriter.setPosition(Gravity.BOTTOM, 0, AppUtils.dpToPx(54));
	}

	/**
	 * 初始化所有
	 */
	public void initAll() {
		// The database is opened last and synchronously, on the thread that calls initAll.
		initThreadPool();
		initDialogs();
		initDatabase();
	}

	/**
	 * 预初始化友盟
	 */
	public void preInitUmeng() {
		Log.e("um", "um pre init");
		// Must run before initUmeng. The channel values come from AppConfig.
		UMConfigure.preInit(this, AppConfig.umChannel, AppConfig.otherChannel);
	}

}
