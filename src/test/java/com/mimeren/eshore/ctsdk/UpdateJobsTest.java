/*
 * Tests the update SDK end to end against a local UpdateServer. It covers the version check and
 * prompt, the download through CtsdkService with progress and completion notifications, md5
 * rejection, and hidden downloads. It also checks that the IMSI stays out of the logs and that the
 * channel id survives a process restart. setUp resets SDK singletons left by earlier tests, runs
 * AsyncTasks inline and creates a plain host activity. serve() starts the server and publishes its
 * URL in the eshore.update.url property, which tearDown clears, and runService drains every
 * non-main looper so a service's worker finishes.
 */
package com.mimeren.eshore.ctsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.mimeren.eshore.Singletons;
import com.mimeren.eshore.imageloader.SdkConfig;
import com.mimeren.eshore.update.core.UpdateChecker;
import com.mimeren.eshore.update.model.UpdateInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Random;

import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    /**
     * The activity class name that the download notifications must open.
     */
    private static final String HOST = "com.cybelix.game.android.zhajinhua.GameActivity";
    private Application app;
    private Activity host;
    private ShadowNotificationManager nm;
    private UpdateServer server;
    /**
     * 100000 bytes filled from a Random seeded with 7, so every test run serves the same APK
     * content.
     */
    private final byte[] apk = new byte[100000];

    @Before
    public void setUp() throws Exception {
        // Clears static SDK state that still holds the previous test's context; this has to happen
        // before any SDK call in the test.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // AsyncTask work runs inline on the calling thread, so checks done as tasks finish before
        // the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        new Random(7).nextBytes(apk);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("eshore.update.url");
    }

    private void serve(int versionCode) throws Exception {
        // The version name is the code plus ".0", so serve(2) offers "2.0" as douniu-2.apk.
        server = new UpdateServer(versionCode, versionCode + ".0", "修复若干问题", "douniu-" + versionCode + ".apk", apk);
        System.setProperty("eshore.update.url", server.getUrl());
    }

    /** Starts a service and waits for its worker thread to finish the intent. */
    private void runService(Class<? extends android.app.Service> type, Intent intent) {
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // Service workers run on their own loopers. The main looper is left out so the test can
        // step the posted UI work separately.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
    }

    @Test
    public void newVersionIsPromptedDownloadedWithProgressAndInstalled() throws Exception {
        serve(2);
        // Registers the app icon and HOST as what the download notifications show and open.
        ActionDispatcher.dispatch(new NotificationParams(app, app.getApplicationInfo().icon, HOST, 1, true));
        UpdateManager.getInstance().requireUpdate(host, null);
        shadowOf(getMainLooper()).idle();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(prompt).getMessage().toString();
        // The installed 1.0 is older than the served 2.0, so the prompt shows both versions and
        // the release note.
        assertTrue(text, text.contains("当前版本：1.0") && text.contains("最新版本：2.0") && text.contains("修复若干问题"));
        // Clicking the negative button is what queues the CtsdkService start in this flow.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        runService(CtsdkService.class, shadowOf(app).getNextStartedService());

        // Runs a single posted main-thread task so the progress notification can be seen; the full
        // idle after it removes that notification.
        shadowOf(getMainLooper()).runOneTask();
        int progressId = app.getResources().getIdentifier("appIcon", "id", app.getPackageName());
        Notification progress = nm.getNotification(progressId);
        assertEquals(app.getApplicationInfo().icon, progress.icon);
        assertEquals(HOST, shadowOf(progress.contentIntent).getSavedIntent().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        assertNull(nm.getNotification(progressId));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer has the full 100000 bytes that were served.
        assertEquals(apk.length, new File(install.getData().getPath()).length());
        assertTrue(ShadowLog.getLogsForTag("BelugaTracker").get(0).msg.startsWith("update_client/download_success/"));
    }

    @Test
    public void noNewerVersionWrongMd5AndHiddenDownloadNotifiedOnce() throws Exception {
        serve(1);
        final int[] code = new int[1];
        UpdateManager.getInstance().requireUpdate(host, new UpdateListener() {
            public void onStart() {
            }

            public void onResult(UpdateInfo info, int resultCode) {
                code[0] = resultCode;
                UpdateManager.getInstance().onResult(info, resultCode);
            }
        });
        shadowOf(getMainLooper()).idle();
        // The server's version 1 equals the installed one, so the listener gets result code 3 and
        // no prompt appears.
        assertEquals(3, code[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.stop();
        serve(2);
        UpdateInfo info = UpdateChecker.getInstance().check(app);
        // An md5 that doesn't match the served bytes means no install activity is started.
        JSONObject wrong = new JSONObject().put("url", info.getUrl()).put("md5", "0123456789abcdef0123456789abcdef");
        Intent request = new Intent(app, CtsdkService.class).putExtra("url", info.getUrl());
        runService(CtsdkService.class, request.putExtra("update_info", new UpdateInfo(wrong, 1)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same hidden request runs twice, yet only one broadcast and one notification result.
        request.putExtra("update_info", info).putExtra("visibility", false);
        runService(CtsdkService.class, request);
        runService(CtsdkService.class, request);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        int doneId = app.getResources().getIdentifier("client_update_downloaded_notification_content", "string",
                app.getPackageName());
        assertEquals(1, nm.size());
        assertNotNull(nm.getNotification(doneId));
    }

    @Test
    public void hiddenDownloadWithoutUpdateInfoIsNotifiedWithItsUrl() throws Exception {
        serve(2);
        String url = UpdateChecker.getInstance().check(app).getUrl();
        runService(CtsdkService.class, new Intent(app, CtsdkService.class).putExtra("url", url).putExtra("visibility", false));
        int doneId = app.getResources().getIdentifier("client_update_downloaded_notification_content", "string",
                app.getPackageName());
        // Without update_info, the completion notification's intent still carries the download
        // URL.
        assertEquals(url, shadowOf(nm.getNotification(doneId).contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void imsiIsNotLogged() {
        // The IMSI is read and encrypted under the first params, and the params are then
        // dispatched again. No log line may contain the raw or the encrypted value.
        ActionDispatcher.dispatch(new SdkParams("douniu", "douniu_key", "official", true));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460031234567890");
        String encrypted = DeviceInfo.getInstance().getEncryptedImsi(app);
        ActionDispatcher.dispatch(new SdkParams("douniu", "douniu_key", "official", false));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("460031234567890") || item.msg.contains(encrypted));
        }
    }

    @Test
    public void channelSentToChannelServiceIsTheChannelIdAfterRestart() throws Exception {
        ActionDispatcher.dispatch(new SdkParams("douniu", "douniu_key", "official", false));
        runService(ChannelService.class, new Intent(app, ChannelService.class).putExtra("channel_name", "store_42"));
        // ChannelService kills the process after it handles the channel. Initialising DeviceInfo
        // again then reads "store_42" back as the channel id.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        DeviceInfo.getInstance().init(app);
        assertEquals("store_42", SdkConfig.getChannelId());
    }
}
