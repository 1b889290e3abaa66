package com.mimeren.eshore.message;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import com.mimeren.eshore.appupdate.AppListParser;
import com.mimeren.eshore.appupdate.AppMatcher;
import com.mimeren.eshore.ctsdk.DeviceInfo;
import com.mimeren.eshore.imageloader.SdkConfig;
import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.message.client.MessageClient;
import com.mimeren.eshore.message.model.Message;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MessageService extends Service {
    private PushManager pushManager;
    private MessageClient messageClient;
    AlarmController alarmController;
    Thread checkThread = null;
    private LaunchedAppManager launchManager;
    private static BroadcastReceiver screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.debug("MessageService", "onCreate");
        DeviceInfo.getInstance().init(this);
        this.pushManager = PushManager.getInstance(this);
        messageClient = MessageClient.getInstance(this);
        this.alarmController = new AlarmController(this, createAlarmIntent(),
                createNoopIntent());
        this.launchManager = LaunchedAppManager.getInstance();
        this.launchManager.init(this);
        registerScreenReceiver(getApplicationContext());
        initScreenState();
    }

    /**
     * We don't support bind now
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);
        AppLog.debug("MessageService", "onStartCommand with flags" + flags);
        if (intent != null) {
            if (PushManager.isEnabled(this)) {
                // Parse intent
                boolean force = intent.getBooleanExtra("force", false);
                AppLog.debug("MessageService", "onStartCommand force: "
                        + force
                        + "  source: "
                        + intent.getStringExtra("extra_source"));

                rescheduleAlarm();
                checkMessageAsync(force);
            } else {
                // Turn off the alarm, and service will not start again
                alarmController.cancelAlarm();
                // If service is started before off, will not be destroyed,
                // stop the service now
                stopService();
            }
        }
        return START_NOT_STICKY;
    }

    private void rescheduleAlarm() {
        new ResetAlarmThread(this).start();
    }

    private void checkMessageAsync(boolean force) {
        if (!PushManager.getInstance(this).isMessageEnabled()) {
            AppLog.debug("MessageService",
                    "checkMessageAsync push message has been disabled");
            stopService();
            return;
        }

        Thread t = checkThread;
        if (t == null) {
            t = new CheckMessagesThread(this, force);
            checkThread = t;
            t.start();
        }
    }

    private void stopService() {
        stopSelf();
    }

    private PendingIntent createAlarmIntent() {
        // Create intent for alarm

        // Create a Pending Intent for current service,
        // using the intent created above
        Intent serviceIntent = new Intent(this, MessageService.class);
        serviceIntent.putExtra("extra_source", "source_alarm");

        return PendingIntent.getService(this, 0, serviceIntent, 0);
    }

    private PendingIntent createNoopIntent() {
        return null;
    }

    /**
     * Implement actually check message here
     */
    final void handleCheck(boolean force) {
        if (force || pushManager.isCheckDue()) {
            fetchMessages();
        }
        // stop service since finishing messages checking
        stopService();
    }

    private void fetchMessages() {
        try {
            AppLog.debug("MessageService", "Start checking message...");
            List<Message> messages = messageClient.requestMessages(pushManager.getLastTimestamp());
            if (messages != null && messages.size() > 0) {
                AppLog.debug("MessageService", "Receive message " + messages);
                handleMessages(messages);
            } else {
                AppLog.debug("MessageService", "Checking message returned null");
            }

            // Successfully fetch messages, update lastMessageCheckTime
            pushManager.updateLastCheckTime();
        } catch (Exception e) {
            AppLog.error("MessageService", "Retrieve message error" + e);
        }
    }

    private void handleMessages(List<Message> messages) {
        long timestamp = Message.getLatestTimestamp(messages);
        if (timestamp > 0)
            pushManager.setLastTimestamp(timestamp);

        MessageStore store = MessageStore.getInstance(this);
        List<Message> displayedMessages = store.addMessages(messages);
        // Handle the messages
        if (displayedMessages != null) {
            for (Iterator<Message> it = displayedMessages.iterator(); it
                    .hasNext();) {
                Message m = it.next();

                if (m.getType().equalsIgnoreCase("AppUpdateList")) {
                    handleAppUpdate(m);
                } else {
                    AppLog.debug("MessageService",
                            "handleMessages() receive a push message: " + m);
                    // If push message is old, it will not be displayed on screen
                    if (!(MessageStore.getInstance(this).isOldMessage(m.getId()))) {
                        // Display the message
                        AppLog.debug("MessageService",
                                "handleMessages() going to show this push message");
                        m.show(getBaseContext());
                        MessageStore.getInstance(this).markMessageShown(m.getId());

                    } else {
                        AppLog.debug("MessageService",
                                "handleMessages() not going to show this push message");
                    }
                }
            }
        }
    }

    // Push 应用下发消息处理
    private boolean handleAppUpdate(Message message) {
        boolean displayed = false;
        JSONObject json = message.getData();
        if (json != null) {
            List entries = AppListParser.parse(json
                    .optJSONArray(SdkConfig.getAppListKey()));
            AppMatcher matcher = AppMatcher.getInstance(this);
            displayed = matcher.notifyUpdates(entries);
        }
        return displayed;
    }

    private void initScreenState() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        AppLog.debug("MessageService", "initScreenState isScreenOn: " + isScreenOn);
        if (!isScreenOn) {
            launchManager.onScreenOff();
        }
    }

    private void registerScreenReceiver(Context context) {
        if(screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(screenReceiver, filter);
            AppLog.info("MessageService","register ScreenReceiver");
        }
    }
}
