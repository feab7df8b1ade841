package support;

import com.obvotor.common.ui.activities.SagoonApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's own Application, started as a fresh process would start it: Robolectric makes a new
 * Application for every test but keeps the classes loaded, so the app's static singletons (the
 * preference store, sessions, caches, databases) are dropped first. Named in robolectric.properties.
 */
public class FreshInstallApp extends SagoonApplication implements org.robolectric.TestLifecycleApplication {

    private static final String[] SINGLETONS = {
            "app.session.PreferenceStore", "app.session.UserSession", "app.session2.AppSession",
            "app.topics.TopicsCache", "app.secret.action.CommentStore", "app.storage3.DatabaseHelper",
            "app.cache.PhotoCache", "app.navigation.PermissionRouter", "app.navigation.AuthManager",
            "app.navigation.ScreenNavigator", "app.chat.MessagePushService", "mqtt.chatserver.MQTTService",
            "app.storage.SyncStatusStore"};

    /** Other static values, as a fresh process has them: class, field, value. */
    private static final Object[][] STATICS = {
            {"com.obvotor.dashboard.newDashboard.DashboardActivity", "feedNext", ""},
            {"com.obvotor.dashboard.newDashboard.DashboardActivity", "feedSrc", ""}};

    @Override
    public void onCreate() {
        for (String name : SINGLETONS) {
            try {
                Field field = Class.forName(name).getDeclaredField("instance");
                if (Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a class that is not in the build yet has no state to drop
            }
        }
        // FileProvider keeps each authority's roots (the data directory of the process that asked
        // first) in a static cache.
        try {
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // no cache to drop
        }
        for (Object[] value : STATICS) {
            try {
                Field field = Class.forName((String) value[0]).getDeclaredField((String) value[1]);
                field.setAccessible(true);
                field.set(null, value[2]);
            } catch (ReflectiveOperationException | LinkageError e) {
                // as above
            }
        }
        // The chat's room listeners and contacts, which a fresh process starts without.
        app.chat.RoomListSyncer.listeners.clear();
        app.contacts.remote.ContactRoomTasks.contacts = new java.util.ArrayList<>();
        super.onCreate();
    }

    /**
     * The end of a test: the chat connections are closed, as the process's end would close them
     * (their MQTT clients' threads outlive the test and would post into the next one).
     */
    @Override
    public void afterTest(java.lang.reflect.Method method) {
        if (app.session2.AppSession.instance != null) {
            app.session2.AppSession.instance.disconnectIot();
        }
        mqtt.chatserver.MQTTService chat = mqtt.chatserver.MQTTService.instance;
        if (chat != null && chat.iotManager != null) {
            try {
                chat.iotManager.disconnect();
                // disconnect() leaves a client that is still connecting alone, and it would join
                // and subscribe in the next test: its connection is dropped outright.
                Field field = chat.iotManager.getClass().getDeclaredField("mqttClient");
                field.setAccessible(true);
                org.eclipse.paho.client.mqttv3.MqttAsyncClient client = (org.eclipse.paho.client.mqttv3.MqttAsyncClient) field.get(chat.iotManager);
                if (client != null) {
                    client.disconnectForcibly(0, 100, false);
                }
                // What was already on its way (its own presence, echoed) lands in this test.
                Thread.sleep(200);
            } catch (RuntimeException | InterruptedException | ReflectiveOperationException
                    | org.eclipse.paho.client.mqttv3.MqttException e) {
                // not connected
            }
        }
    }

    @Override
    public void beforeTest(java.lang.reflect.Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }
}
