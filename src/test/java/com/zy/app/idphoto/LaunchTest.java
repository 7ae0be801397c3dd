/*
 * Robolectric tests of the start-up path: the agreement dialog, the ad-switch request to a local
 * stub server, the guide pager and the main screen's exit dialog. The launcher's next page is read
 * from the application's started-activity queue through awaitStartedActivity. That method polls
 * because the page opens only after the switch request has been answered or has failed. Stored
 * preference flags decide whether the agreement dialog and the guide appear. tearDown resets
 * AppConfig's static ad switches after every test.
 */
package com.zy.app.idphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.config.AppConfig;
import app.dialog.AgreementDialog;
import app.dialog.ExitDialog;
import app.photo.core.common.util.PrefHelper;

import com.zy.app.idphoto.activity.GuideActivity;
import com.zy.app.idphoto.activity.LauncherActivity;
import com.zy.app.idphoto.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

import stubserver.AdSwitchHandler;
import stubserver.StubServer;
import zjz.con.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @After
    public void tearDown() {
        // Leave the ad switches as the app ships them for other tests.
        AppConfig.jrttOff = true;
        AppConfig.tencentOff = true;
    }

    /** Runs the main looper until the app starts an activity or five seconds pass. */
    static Intent awaitStartedActivity() throws InterruptedException {
        // Each round moves the looper on by 100 ms and sleeps 50 ms of real time so the network
        // work can post back. The application's queue is used because the launcher starts the next
        // page, and reading it removes the intent.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void agreeingStoresTheFlagAndTheSwitchReplyLeadsToTheGuide() throws Exception {
        StubServer.start();
        // jrttOff is forced to true first, so the final check passes only if the launcher cleared
        // it after reading the stub's reply.
        AdSwitchHandler.setNetworksOn("");
        AppConfig.jrttOff = true;
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing OK must store is_agree_agreement before the next page opens.
        dialog.findViewById(R.id.ok).performClick();

        assertTrue(PrefHelper.getBoolean("is_agree_agreement"));
        Intent next = awaitStartedActivity();
        assertNotNull("no page after the ad-switch reply", next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // the reply (every network 0) was read: the launcher clears the switches
        assertFalse(AppConfig.jrttOff || AppConfig.tencentOff);
        // Agreeing must also leave a database session in place.
        assertNotNull(App.getDaoSession());
    }

    @Test
    public void aFailedSwitchRequestStillGoesOnAndAReturningUserSkipsTheGuide() throws Exception {
        // Both flags are stored before launch, so no agreement dialog appears and the guide is
        // skipped.
        PrefHelper.putBoolean("is_agree_agreement", true);
        PrefHelper.putBoolean("is_read_guide", true);
        String port = System.getProperty("http.proxyPort");
        // Port 0 binds any free port, and closing the socket frees it, so the proxy points at a
        // port where nothing listens and the switch request fails. The previous proxy port is
        // restored in finally.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Robolectric.buildActivity(LauncherActivity.class).setup();
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Intent next = awaitStartedActivity();
            assertNotNull("no page after the failed request", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            if (port == null) {
                System.clearProperty("http.proxyPort");
            } else {
                System.setProperty("http.proxyPort", port);
            }
        }
    }

    @Test
    public void theGuideEndsOnItsLastPageAndTheMainScreenAsksBeforeExiting() throws Exception {
        // This test sets up the app and the ad manager itself, because it starts at the guide and
        // not at the launcher.
        App.getInstance().initAll();
        AdManager.init(App.getContext(), AppConfig.buildConfigMap());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Submit stays hidden until the pager reaches index 2, the last page, where clicking it
        // stores is_read_guide and opens the main screen.
        assertEquals(View.GONE, guide.findViewById(R.id.submit).getVisibility());
        pager.setCurrentItem(2);
        guide.findViewById(R.id.submit).performClick();
        assertTrue(PrefHelper.getBoolean("is_read_guide"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        // The first back press must not show ExitDialog, but the second must. Cancelling it
        // dismisses the dialog and leaves the main screen running.
        main.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }
}
