/*
 * Drives AdManager's ad jobs under Robolectric the way the app calls them. setUp resets the static
 * ad switches, and each test calls startAds with a show order and config overrides. The test then
 * uses settle to run the main looper until the expected view, callback count or log entry appears.
 * Activities that the ad code starts are taken from the application's started-intent queue by
 * startedActivity, find locates buttons by their text, and logged counts events under the
 * analytics log tag. tearDown restores showOrder and the flags so that static state does not leak
 * into other test classes.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.ui.SplashHelper;
import app.ads.config.AdConfig;
import app.ads.csj.TTAdManagerHolder;
import app.ads.permission.AppProvider;
import app.config.AppConfig;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashRequestActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zx.taokesdk.TaoKeSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import zjz.con.R;

/** The ad jobs through AdManager as the app calls it, on the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdManagerTest {
    /**
     * A plain Activity, rebuilt in every setUp, which is passed to AdManager as the calling page.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The ad switches are static and outlive one test's application: start each test as a
        // fresh process would, after the launcher (started page count 0).
        AdConfig.allowedFlags = 47;
        AdConfig.initOkFlags = 0;
        AdConfig.initDoneFlags = 0;
        AdConfig.adsEnabled = true;
        AdConfig.channel = null;
        AdConfig.sid = null;
        AdConfig.refreshFlags();
        // Cleared so that each test's startAds starts the SDK again instead of finding the
        // previous test's state.
        TTAdManagerHolder.initialized = false;
        // Dropping the previous test's splash callback stops a late close from that test adding to
        // this test's counter.
        SplashHelper.getInstance().callback = null;
        RequestApplication.getStartedCount().set(0);
        // setup() runs create, start and resume, so host counts as a started page from here on.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Leave the ads as the app ships them (show order 0: every network off) for other tests.
        AppConfig.showOrder = 0;
        AdConfig.resetFlags();
    }

    /** The launcher's start: the local config, then AdManager with AppConfig's map. */
    private void startAds(int showOrder, Object... keysAndValues) {
        AdConfig.setConfigUrl("YOUR_APP_ID");
        AppConfig.showOrder = showOrder;
        Map<String, Object> config = AppConfig.buildConfigMap();
        // The varargs are read in pairs, a key at each even index followed by its value;
        // ("AD_TK_OFF", true) puts one entry. The pairs are applied after buildConfigMap, so they
        // replace the app's own values.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        AdManager.init(host, config);
        // The condition is never true, so this always runs all three 100 ms steps, giving init
        // work time to post its results.
        settle(() -> false, 300);
    }

    /**
     * Runs the main looper (and lets background tasks finish) until the condition or a timeout:
     * app time in steps of 100 ms, with a real pause per step, as the splash's close waits out its
     * minimum display time on a background thread in real time.
     */
    private static boolean settle(BooleanSupplier done, long millis) {
        // Each step advances the looper clock by 100 ms and then pauses 50 ms in real time; millis
        // 1000 allows up to ten steps. The method returns on the first check that passes.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last check after the loop catches a condition that became true during the final
        // pause.
        return done.getAsBoolean();
    }

    private static long logged(String text) {
        // The text is matched as a substring of each message on that tag, and each test asserts an
        // exact count, so an event logged twice fails the test.
        return ShadowLog.getLogsForTag("Umeng").stream().filter(item -> item.msg.contains(text)).count();
    }

    private static <T extends Activity> ActivityController<T> startedActivity(Class<T> type) {
        // Robolectric removes the intent from the queue when it is read, so a later call only sees
        // activities started after this one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so it receives the extras the ad code
        // put in.
        return Robolectric.buildActivity(type, next).setup();
    }

    private static View find(View root, String text) {
        // contentEquals compares against the CharSequence from getText, which may not be a String.
        // The search goes depth-first and returns the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void configAndSdkStartFollowTheSwitches() {
        // Show order 1 turns the networks on; the override sets one extra switch on top of the
        // app's map.
        startAds(1, "AD_TK_OFF", true);
        assertEquals("huawei", AdConfig.getChannel());
        assertEquals("idphoto-sid", AdConfig.getSid());
        assertTrue(AdConfig.adNetworkEnabled);
        // Two of the inits finish asynchronously and are waited for, while the other two are
        // already done when checked just below.
        assertTrue(settle(() -> AdConfig.isInitOk(2) && AdConfig.isInitOk(4), 1000));
        assertTrue(AdConfig.isInitOk(1) && AdConfig.isInitOk(32));
        assertEquals("your-tk-id", TaoKeSDK.appId);
        assertTrue(logged("preInit") > 0);
        // Without a stored context AdManager finds the application's again.
        AdManager.appContext = null;
        assertNotNull(AdManager.getContext());
    }

    @Test
    public void withAdsOffTheSplashClosesAtOnceAndTheVideoCallbackRuns() {
        // Show order 0 leaves every network off.
        startAds(0);
        assertFalse(AdConfig.adNetworkEnabled);
        AtomicInteger closed = new AtomicInteger();
        AdManager.getInstance().showSplash(host, closed::incrementAndGet);
        assertTrue(settle(() -> closed.get() == 1, 3000));
        // No splash page was started, because the close came without one.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AtomicInteger saved = new AtomicInteger();
        AdManager.getInstance().showVideo(host, saved::incrementAndGet);
        // Asserted at once, without settle, because with ads off the save callback runs inside
        // showVideo.
        assertEquals(1, saved.get());
    }

    @Test
    public void launchSplashAlternatesNetworksAndClosesOnceOnTimeOverOrSkip() {
        startAds(1);
        // With this setting the first splash goes to the SplashJrttActivity page and the next one
        // to SplashTencentActivity.
        AdConfig.writeSetting("COOPEN", 1);
        AtomicInteger closed = new AtomicInteger();
        AdManager.getInstance().showSplash(host, closed::incrementAndGet);
        ActivityController<SplashJrttActivity> csj = startedActivity(SplashJrttActivity.class);
        FrameLayout container = csj.get().findViewById(R.id.splash_container);
        assertTrue(settle(() -> container.getChildCount() == 1, 1000));
        assertEquals(1, logged("csj_open_show"));
        // The long timeout lets the splash run out its display time in real time before it closes.
        assertTrue(settle(() -> closed.get() == 1, 20000));
        assertTrue(csj.get().isFinishing());

        AdManager.getInstance().showSplash(host, closed::incrementAndGet);
        ActivityController<SplashTencentActivity> tx = startedActivity(SplashTencentActivity.class);
        assertTrue(settle(() -> find(tx.get().getWindow().getDecorView(), "Skip") != null, 3000));
        // The second splash is closed by its Skip button instead of by time running out, and the
        // counter must then reach exactly 2.
        find(tx.get().getWindow().getDecorView(), "Skip").performClick();
        assertTrue(settle(() -> closed.get() == 2, 10000));
        assertTrue(tx.get().isFinishing());
    }

    @Test
    public void returningFromTheBackgroundShowsTheSplashInItsOwnLayout() {
        startAds(1);
        AdConfig.writeSetting("COOPEN", 2);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // The second page is paused and stopped and the host finished, so no page is started; the
        // started count is then reset to 0.
        page.pause().stop();
        host.finish();
        RequestApplication app = (RequestApplication) RuntimeEnvironment.getApplication();
        // The last stamp is set 61 s back, so page.start() below counts as a return after a long
        // time away.
        app.mPreStamp = System.currentTimeMillis() - 61_000;
        RequestApplication.getStartedCount().set(0);
        // Starting the page again is the return from the background, and it is expected to open
        // SplashRequestActivity.
        page.start();
        ActivityController<SplashRequestActivity> splash = startedActivity(SplashRequestActivity.class);
        assertTrue(settle(() -> splash.get().container.getChildCount() == 1, 1000));
        assertEquals(1, logged("tx_open_show"));
        assertTrue(settle(() -> splash.get().isFinishing(), 9000));
    }

    @Test
    public void feedAdsFallBackToTheOtherNetworkAndReportTheError() {
        // An empty id for the first network makes its feed ad fail; the other network must fill
        // the container, and each error must be logged once.
        startAds(1, "JRTT_INFO_FLOW_ID", "");
        AdConfig.writeSetting("INFO", 1);
        FrameLayout info = new FrameLayout(host);
        AdManager.getInstance().showInfo(host, info, 10);
        assertTrue(settle(() -> info.getChildCount() == 1, 1000));
        assertTrue(info.getChildAt(0) instanceof NativeExpressADView);
        assertEquals(1, logged("csj_info_show_error"));
        assertEquals(1, logged("ad_error=csj_info_40006"));

        AdConfig.writeSetting("InfoLeft", 1);
        FrameLayout left = new FrameLayout(host);
        AdManager.getInstance().showInfoFlow(host, left, 15);
        assertTrue(settle(() -> left.getChildCount() == 1, 1000));
        // For the left feed the first network succeeds, so its view, not a NativeExpressADView, is
        // expected.
        assertFalse(left.getChildAt(0) instanceof NativeExpressADView);
    }

    @Test
    public void whenBothNetworksFailTheFeedFallsBackOnceOnly() {
        // Both networks get ids that fail; settle runs the full second, and the container must
        // stay empty with each error logged only once.
        startAds(1, "JRTT_INFO_FLOW_LEFT_ID", "", "Tencent_INFO_FLOW_LEFT_ID", "0");
        AdConfig.writeSetting("InfoLeft", 1);
        FrameLayout left = new FrameLayout(host);
        AdManager.getInstance().showInfoFlow(host, left, 15);
        settle(() -> false, 1000);
        assertEquals(0, left.getChildCount());
        assertEquals(1, logged("csj_info_left_show_error"));
        assertEquals(1, logged("tx_info_left_show_error"));
    }

    @Test
    public void interstitialShowsOverTheScreenAndVideoFinishesBeforeTheSave() {
        startAds(1);
        AdConfig.writeSetting("LSCR", 2);
        AdManager.getInstance().showLaunchScreen(host, 720, 1080);
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 1000));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        // The interstitial is a dialog, and its "×" button closes it.
        find(interstitial.getWindow().getDecorView(), "×").performClick();
        assertFalse(interstitial.isShowing());

        AtomicInteger saved = new AtomicInteger();
        AdManager.getInstance().showVideo(host, saved::incrementAndGet);
        // The video shows as a new dialog, and the save callback has not run yet while it plays.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != interstitial, 1000));
        assertEquals(0, saved.get());
        // The save callback runs only once the video is done, up to seven seconds later.
        assertTrue(settle(() -> saved.get() == 1, 7000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSplashInALayoutClosesWhenNeitherNetworkMayShowIt() {
        // Show order 2 with both network switches false leaves neither network able to show the
        // splash.
        startAds(2, "AD_JRTT_OFF", false, "AD_Tencent_OFF", false);
        FrameLayout container = new FrameLayout(host);
        AtomicInteger closed = new AtomicInteger();
        // Each step must close exactly once more and add nothing to the container. before is
        // declared inside the loop so that the lambda captures that step's value.
        for (int step : new int[] {2, 1}) {
            AdConfig.writeSetting("COOPEN", step);
            int before = closed.get();
            SplashHelper.getInstance().showSplashWithCallback(host, container, closed::incrementAndGet);
            assertTrue(settle(() -> closed.get() == before + 1, 10000));
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void withNoContextAnywhereTheConfigSaysSoAndIsNotDebug() throws Exception {
        // Reflection clears AppProvider's private static application, so no context is reachable
        // from anywhere.
        Field application = AppProvider.class.getDeclaredField("application");
        application.setAccessible(true);
        Object kept = application.get(null);
        application.set(null, null);
        AdManager.appContext = null;
        RequestApplication.sContext = null;
        AdConfig.debugMode = null;
        try {
            assertFalse(AdConfig.initContext());
            assertFalse(AdConfig.isDebug());
        } finally {
            // The finally block restores every cleared context, so later tests still find the
            // application.
            application.set(null, kept);
            AdManager.appContext = RequestApplication.sContext = RuntimeEnvironment.getApplication();
            AdConfig.debugMode = null;
        }
    }
}
