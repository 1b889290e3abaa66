package com.mimeren.eshore.message;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.mimeren.eshore.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private static final String GAME = "com.example.cardgame";
    private Application app;
    private PushServer server;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        server = new PushServer(new File("stubs/server/push_messages.json"));
        System.setProperty("eshore.push.url", server.getUrl());
        // version 1 of the game that the messages name is installed
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.versionCode = 1;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("eshore.push.url");
    }

    /** Runs the MessageService that a trigger started, up to the end of its check. */
    private void runStartedService() throws Exception {
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        MessageService service = Robolectric.buildService(MessageService.class, start).create().startCommand(0, 1).get();
        Thread check = service.checkThread;
        if (check != null) {
            check.join(10000);
        }
    }

    @Test
    public void connectivityPollNotifiesNewMessagesOnceAndTapRunsCommand() throws Exception {
        // a stored message that can't be parsed any more is dropped, not sorted
        app.getSharedPreferences("messages", 0).edit().putInt("message_count", 1).putString("message0", "{}").commit();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runStartedService();

        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(3, nm.size()); // 10001, 10002, the game's update; 10004 has no type
        assertNotNull(nm.getNotification(GAME.hashCode()));
        assertEquals(2, app.getSharedPreferences("messages", 0).getInt("message_count", 0));

        // the alarm repeats every 8 hours and never falls in the night
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 100 && alarms.getScheduledAlarms().isEmpty(); i++) {
            Thread.sleep(20);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(8 * 3600 * 1000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertTrue(at.get(Calendar.HOUR_OF_DAY) >= 8);

        // a second poll asks for messages newer than the latest one it has: nothing new is shown
        PushManager.triggerCheck(app, true, "test");
        runStartedService();
        assertEquals(3, nm.size());

        // tapping a message opens DialogActivity, which runs its command and drops the message
        Intent tap = shadowOf(nm.getNotification(10001).contentIntent).getSavedIntent();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, tap).setup().get();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8780/activity/daily", view.getDataString());
        assertTrue(dialog.isFinishing());
        assertEquals(1, app.getSharedPreferences("messages", 0).getInt("message_count", 0));
    }

    @Test
    public void shownMessageIdsAreKeptInTheAppsOwnFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MessageStore.getInstance(app).markMessageShown(10001);
        assertTrue(new File(app.getFilesDir(), "msgid_store").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "msgid_store").exists());
        Singletons.reset();
        assertTrue(MessageStore.getInstance(app).isOldMessage(10001));
    }

    @Test
    public void launchBWaitsForScreenOffThenTracksAndGoesHome() throws Exception {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = GAME;
        launcher.activityInfo.name = GAME + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), launcher);
        Robolectric.buildService(MessageService.class).create();

        Intent tap = new Intent(app, DialogActivity.class).putExtra("command_action", "LaunchB")
                .putExtra("command_value", "{\"package\":\"" + GAME + "\"}").putExtra("message_id", 10002);
        Robolectric.buildActivity(DialogActivity.class, tap).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(LaunchedAppManager.getInstance().isLaunched(10002));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals("push/click/10002", ShadowLog.getLogsForTag("BelugaTracker").get(0).msg);
        assertFalse(LaunchedAppManager.getInstance().isLaunched(10002));
    }
}
