/*
 * Robolectric tests drive the app's settings tab and the screens it opens: feedback submission and
 * its reply dialog, the agreement text page, the permission list, logout and consent withdrawal,
 * plus checks on logging, the production base URL, generic callback parsing and a corrupt stored
 * feedback list. Every test starts the stub server, runs App.initAll and repoints the feedback DAO
 * at the fresh database. Asynchronous work is waited for with await, which alternates main-looper
 * time with real sleeps so background replies can land. Static ad and config fields changed by a
 * test are put back in tearDown, and a few tests restore their own statics.
 */
package com.zy.app.idphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adhelper.permission.AdLog;
import adhelper.permission.PreferenceStore;
import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.ads.csj.TTAdManagerHolder;
import app.config.AppConfig;
import app.dialog.FeedbackDialog;
import app.net.api.ServerConfig;
import app.net.callback.JsonRequestCallback;
import app.net.user.FeedbackStore;
import app.net.user.UserManager;

import com.by.zhangying.adhelper.activity.AgreementActivity;
import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.activity.PermissionListActivity;
import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.by.zhangying.adhelper.view.CustomDialog;
import com.zy.app.idphoto.activity.FeedbackActivity;
import com.zy.app.idphoto.activity.LauncherActivity;
import com.zy.app.idphoto.activity.MainActivity;
import com.zy.app.idphoto.activity.ShowTxtActivity;
import com.zy.app.idphoto.db.FeedbackDB;
import com.zy.app.idphoto.db.entity.FeedbackDBBean;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.FeedbackHandler;
import stubserver.LogoutHandler;
import stubserver.StubServer;
import zjz.con.R;

/**
 * The qualifiers fix a 360x640 dp screen at xhdpi, so 360 dp is 720 px wide, which is the width
 * the RecyclerView layouts below use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    /**
     * The application Robolectric builds for the current test; its shadow queues every started
     * activity, which tapRow and the account tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stub server is started before App.initAll so it is already listening when the app
        // begins sending requests.
        StubServer.start();
        App.getInstance().initAll();
        // The DAO singleton outlives a test's application: point it at this test's database.
        FeedbackDB.getInstance().mDao = App.getDaoSession().getFeedbackDBBeanDao();
    }

    @After
    public void tearDown() {
        // Leave the ads as the app ships them for other tests.
        AppConfig.showOrder = 0;
        // openSettingsTab writes static ad flags and the show order; being static, they would
        // carry into later tests in the same JVM without this reset.
        AdConfig.resetFlags();
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each round advances looper time by 100 ms and sleeps 50 ms of real time for other
        // threads, so 100 rounds give up to 5 s of real waiting and 10 s of looper time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition that turned true during the last round
        // still counts; callers either assert the result or ignore it.
        return condition.getAsBoolean();
    }

    static String toastText() {
        // Null until a toast has been shown in this test, or after ShadowToast.reset.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast built with a custom TextView is read from that view; otherwise the text
        // Robolectric recorded for it is returned.
        return toast.getView() instanceof TextView ? String.valueOf(((TextView) toast.getView()).getText())
                : ShadowToast.getTextOfLatestToast();
    }

    /** The main screen on its Settings tab, after the launcher's ad start with ads configured. */
    private MainActivity openSettingsTab() throws InterruptedException {
        AdConfig.allowedFlags = 47;
        AdConfig.initOkFlags = 0;
        AdConfig.initDoneFlags = 0;
        AdConfig.adsEnabled = true;
        // Called after the fields above are set, so the derived flag state reflects them before
        // AdManager.init reads it.
        AdConfig.refreshFlags();
        // The holder's flag is static and is cleared before init, so state from an earlier test
        // does not carry into this init.
        TTAdManagerHolder.initialized = false;
        AppConfig.showOrder = 1;
        AppConfig.jrttOff = AppConfig.tencentOff = true;
        AdManager.init(app, AppConfig.buildConfigMap());
        // The result is not asserted here; the first test checks the effect by waiting for the
        // feed ad to appear.
        await(() -> AdConfig.isInitDone(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Runs the work posted by the page change so the settings page's views exist before any
        // row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Clicks the row and returns the intent it started; getNextStartedActivity removes it from the
     * queue, so each call sees only its own start, or null if nothing started.
     */
    private Intent tapRow(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSettingsTabShowsTheVersionAndEachRowOpensItsScreen() throws Exception {
        MainActivity main = openSettingsTab();
        ViewGroup ad = main.findViewById(R.id.ad_container);
        // The feed ad fills its container asynchronously, so the test waits for a child view
        // instead of checking right away.
        assertTrue("no feed ad", await(() -> ad.getChildCount() > 0));

        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.version_name)).getText().toString());
        assertEquals(FeedbackActivity.class.getName(), tapRow(main, R.id.feedback).getComponent().getClassName());
        assertEquals(PerManageActivity.class.getName(), tapRow(main, R.id.permanage).getComponent().getClassName());
        assertEquals(PermissionListActivity.class.getName(), tapRow(main, R.id.permission).getComponent().getClassName());
        Intent market = tapRow(main, R.id.rank);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link carries the package name zjz.con, the same one the app's R class is
        // generated under.
        assertEquals("market://details?id=zjz.con", market.getDataString());
    }

    @Test
    public void theFeedbackFormNeedsBothFields() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.binding.contact.setText("13800000000");
        activity.binding.submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.feedback_desc_empty), toastText());

        activity.binding.desc.setText("the photo is too dark");
        activity.binding.contact.setText("");
        activity.binding.submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.feedback_contact_empty), toastText());
        assertFalse(FeedbackDB.getInstance().hasFeedback());
    }

    @Test
    public void feedbackIsSentAndItsReplyShowsOnTheNextReturn() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        activity.binding.desc.setText("the photo is too dark");
        activity.binding.contact.setText("me@example.com");
        activity.binding.submit.performClick();

        // Submission goes to the stub server, and the local row appears only after it answers, so
        // the wait is on the database.
        assertTrue(await(() -> FeedbackDB.getInstance().hasFeedback()));
        assertEquals(app.getString(R.string.feedback_submit_success), toastText());
        assertEquals("", activity.binding.desc.getText().toString());
        assertEquals("", activity.binding.contact.getText().toString());
        // The stored fid is the key FeedbackHandler.reply uses below to attach an answer on the
        // server side.
        String fid = FeedbackDB.getInstance().findAllDesc().get(0).getFid();

        // No reply yet: the query answers without one and the next return asks again.
        controller.pause().resume();
        // Resuming starts a reply query; replyFetchReady marks it finished, and with no reply
        // stored the latest dialog stays null.
        assertTrue(await(() -> activity.replyFetchReady.get()));
        assertNull(ShadowDialog.getLatestDialog());

        // True only when the handler knows this fid, which confirms the earlier submission reached
        // it.
        assertTrue(FeedbackHandler.reply(fid, "use more light"));
        controller.pause().resume();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof FeedbackDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("the photo is too dark", ((TextView) dialog.findViewById(R.id.question)).getText().toString());
        assertEquals("use more light", ((TextView) dialog.findViewById(R.id.answer)).getText().toString());
        FeedbackDBBean stored = FeedbackDB.getInstance().findAllDesc().get(0);
        // After its reply is shown, the row is marked complete in the database.
        assertTrue(stored.getComplete());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theAgreementTitlesOpenTheirTexts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Argument 1 selects the privacy policy, as the title and text assertions below show.
        AgreementActivity.start(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The started intent is replayed into a real ShowTxtActivity so its title and content are
        // rendered from the intent's extras.
        ShowTxtActivity page = Robolectric.buildActivity(ShowTxtActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.privacy_title), page.binding.titleBar.getTitle().toString());
        assertTrue(page.binding.content.getText().toString().startsWith("隐私政策"));
    }

    @Test
    public void thePermissionListExplainsARowAndOpensItsSettings() throws Exception {
        MainActivity main = openSettingsTab();
        Intent intent = tapRow(main, R.id.permission);
        PermissionListActivity list = Robolectric.buildActivity(PermissionListActivity.class, intent).setup().get();
        assertEquals(ContextCompat.getColor(app, R.color.permission_list_title), list.titleView.getCurrentTextColor());
        // Six rows when the list is opened from the settings tab, compared with five defaults in
        // the last test, where no pending permissions are set.
        assertEquals(6, list.items.size());
        int camera = -1;
        // The camera row's position is searched for rather than hard-coded, so reordering the rows
        // does not break the test.
        for (int i = 0; i < list.items.size(); i++) {
            if (android.Manifest.permission.CAMERA.equals(list.items.get(i).getPermission())) {
                camera = i;
            }
        }
        RecyclerView recycler = list.recyclerView;
        recycler.measure(0, 0);
        // 720 px matches the screen width; 4000 px is tall enough to bind every row, since
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        recycler.layout(0, 0, 720, 4000);
        recycler.findViewHolderForAdapterPosition(camera).itemView.performClick();

        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.zy_dialog_msg)).getText().toString().contains("相机权限"));
        dialog.findViewById(R.id.zy_dialog_ok).performClick();
        // The settings intent is started from the list activity, so it is read from that
        // activity's shadow rather than the application's.
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:zjz.con", settings.getDataString());
    }

    /**
     * Lays out the account page's list and clicks one row; in these tests, row 0 opens the
     * consent-withdrawal dialog and row 1 the logout dialog.
     */
    private static CustomDialog openRow(PerManageActivity page, int row) {
        RecyclerView recycler = page.findViewById(R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 720, 4000);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static String logoutWith(CustomDialog dialog, String password) throws InterruptedException {
        // Cleared first, so the wait below ends on the toast this click produces and not on one
        // from an earlier step.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.pwd)).setText(password);
        dialog.findViewById(R.id.ok).performClick();
        // The wait's result is ignored; if no toast comes, toastText returns null and the caller's
        // assertEquals fails.
        await(() -> ShadowToast.getLatestToast() != null);
        return toastText();
    }

    /**
     * Writes the logged-in flag and user JSON straight into preferences, bypassing any login
     * request.
     */
    private static void logIn(String uid) {
        PreferenceStore.getInstance().prefs.edit()
                .putBoolean(UserManager.SP_USER_LOGIN, true)
                .putString(UserManager.SP_USER_DATA, "{\"uid\":\"" + uid + "\",\"uname\":\"13800000000\",\"dtoken\":\"t1\"}")
                .commit();
        // Clears the cached user, so the next lookup reads the account just written instead of
        // reusing an earlier one.
        UserManager.getInstance().currentUser = null;
    }

    @Test
    public void logoutErrorsKeepTheDialogOpen() throws Exception {
        PerManageActivity page = Robolectric.buildActivity(PerManageActivity.class).setup().get();
        CustomDialog dialog = openRow(page, 1);
        assertEquals(app.getString(R.string.pm_dialog_logout_again_hint_error_empty), logoutWith(dialog, ""));
        // -1102: nobody is logged in, so nothing reaches the server.
        assertEquals(app.getString(R.string.pm_dialog_logout_hint_error), logoutWith(dialog, "secret"));

        // u7 has a stub account with the encoded password, so a wrong password gets the server's
        // error message; u8 has no account, so the right password still fails with the logoff
        // error.
        logIn("u7");
        LogoutHandler.addAccount("u7", AdLog.StringEncoder.encode("secret"));
        assertEquals("密码错误", logoutWith(dialog, "wrong"));
        logIn("u8");
        assertEquals(app.getString(R.string.zy_error_toast_logoff), logoutWith(dialog, "secret"));
        // None of the four failures closes the dialog.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancellingTheAccountClearsTheDataAndRestartsAtTheLauncher() throws Exception {
        logIn("u9");
        LogoutHandler.addAccount("u9", AdLog.StringEncoder.encode("secret"));
        // An old feedback row is added, so the data clearing after a successful logout can be
        // checked.
        FeedbackDB.getInstance().addFeedback("fb-old", "q");
        PerManageActivity page = Robolectric.buildActivity(PerManageActivity.class).setup().get();
        CustomDialog dialog = openRow(page, 1);

        assertEquals(app.getString(R.string.pm_dialog_logout_hint_success), logoutWith(dialog, "secret"));
        assertFalse(dialog.isShowing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(FeedbackDB.getInstance().hasFeedback());
        assertTrue(page.isFinishing());
        // After the account is cancelled, the next started activity is the launcher, and the
        // settings page finishes.
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawingTheConsentClearsTheDataAndRestartsAtTheLauncher() {
        FeedbackDB.getInstance().addFeedback("fb-old", "q");
        PerManageActivity page = Robolectric.buildActivity(PerManageActivity.class).setup().get();
        // Row 0 is the consent row, and its dialog shows the withdrawal description before OK is
        // pressed.
        CustomDialog dialog = openRow(page, 0);
        assertEquals(app.getString(R.string.per_withdraw_desc),
                ((TextView) dialog.findViewById(R.id.zy_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.zy_dialog_ok).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(FeedbackDB.getInstance().hasFeedback());
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLogoutLeavesThePasswordOutOfTheLog() throws Exception {
        logIn("u6");
        LogoutHandler.addAccount("u6", AdLog.StringEncoder.encode("secret"));
        CustomDialog dialog = openRow(Robolectric.buildActivity(PerManageActivity.class).setup().get(), 1);
        assertEquals("密码错误", logoutWith(dialog, "wrong"));
        // Every log line written during the failed logout is scanned for the "pwd=" form field, so
        // the password never appears in the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pwd="));
        }
        // Logs out, so the logged-in preferences do not carry into later tests.
        UserManager.getInstance().logoff();
    }

    @Test
    public void theProductionServersAreReachedOverHttps() {
        // The static environment is saved and restored around the check; 0 selects the production
        // server.
        int environment = ServerConfig.environment;
        ServerConfig.environment = 0;
        assertTrue(ServerConfig.getBaseUrl().startsWith("https://"));
        ServerConfig.environment = environment;
    }

    /** A callback base that hands its own type argument on to JsonRequestCallback. */
    abstract static class ForwardingCallback<D> extends JsonRequestCallback<D> {
        /**
         * Both error hooks are empty, so the anonymous subclass in the test only needs to
         * implement handleSuccess.
         */
        @Override
        public void handleError(Throwable e) {
        }

        @Override
        public void handleFailure(int code, Throwable e) {
        }
    }

    @Test
    public void aCallbackBehindAGenericBaseParsesIntoItsOwnType() {
        List<ResultBean<Boolean>> results = new ArrayList<>();
        // The anonymous class sits two generic levels below JsonRequestCallback, so
        // ResultBean<Boolean> has to be resolved through ForwardingCallback's type variable for
        // the JSON to parse into it.
        new ForwardingCallback<ResultBean<Boolean>>() {
            @Override
            public void handleSuccess(ResultBean<Boolean> bean) {
                results.add(bean);
            }
        }.onNext("{\"code\":1,\"data\":true}");
        // The data field of {"code":1,"data":true} must come back as the Boolean true.
        assertTrue(results.get(0).getData());
    }

    @Test
    public void aCorruptStoredFeedbackListLeavesLaterLoadsFree() throws Exception {
        FeedbackStore.clearFeedback();
        // clearFeedback finishes asynchronously, so the wait is for the cache to be rebuilt before
        // the stored value is overwritten.
        assertTrue(await(() -> FeedbackStore.cachedFeedback != null));
        // "{" is JSON that cannot be parsed, stored under the key the feedback list is loaded
        // from.
        PreferenceStore.getInstance().prefs.edit().putString("sp_feedback_list", "{").commit();
        try {
            // The load may throw on the corrupt value; that is accepted, since the test only
            // checks what happens afterwards.
            FeedbackStore.loadFeedback();
        } catch (RuntimeException expected) {
        }
        // The ready flag must be set even after a failed load, or later loads would keep waiting
        // for it.
        assertTrue(FeedbackStore.ready.get());
        FeedbackStore.clearFeedback();
    }

    @Test
    public void thePermissionListOpensInANewProcessWithItsDefaultRows() {
        // With no pending permissions, as in a freshly started process, the list falls back to its
        // five default rows.
        PermissionListActivity.pendingPermissions = null;
        PermissionListActivity list = Robolectric.buildActivity(PermissionListActivity.class).setup().get();
        assertEquals(5, list.items.size());
    }
}
