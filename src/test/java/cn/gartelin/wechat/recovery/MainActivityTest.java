package cn.gartelin.wechat.recovery;

import static cn.gartelin.wechat.recovery.AppExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.example.weblibrary.Manager.VP53Manager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void launchApp() throws Exception {
        // Each test starts with a new SDK.
        var instance = VP53Manager.class.getDeclaredField("instance");
        // getInstance returns this static field, so a new object drops the appId and visitorId
        // left by an earlier test.
        instance.setAccessible(true);
        instance.set(null, new VP53Manager());
        controller = AppExample.launch();
        activity = controller.get();
    }

    private Object init(String appId) {
        return call(activity, "initSDK", Map.of("appId", appId, "arg", "a1", "isDebug", false));
    }

    private Object login() {
        return call(activity, "loginService", Map.of("deviceId", "device-1"));
    }

    /**
     * Counts the entries under the SDK's tag whose message equals the given text exactly, so the
     * id in it must match too.
     */
    private long sdkLogs(String message) {
        return ShadowLog.getLogsForTag("VP53Manager").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void pluginAnswersUntilActivityIsDestroyed() {
        assertTrue(activity instanceof MainActivity);
        assertEquals("Android " + Build.VERSION.RELEASE, call(activity, "getPlatformVersion", null));
        assertEquals("notImplemented", call(activity, "openSettings", null));
        controller.destroy();
        // After destroy the messenger answers notImplemented, which it gives only when no handler
        // is registered for flutter_53kf. The plugin must therefore drop its handler when
        // detached.
        assertEquals("notImplemented", call(activity, "getPlatformVersion", null));
    }

    @Test
    public void initSdkNeedsAppId() {
        assertEquals(Map.of("code", 1, "msg", "appId is empty"), init(""));
        assertEquals(Map.of("code", 0), init("app-1"));
    }

    @Test
    public void loginStoresVisitorIdAndLoadsChatListOnceEachTime() {
        assertEquals(Map.of("code", 1, "msg", "SDK is not initialized"), login());

        init("app-1");
        assertEquals(Map.of("code", 0), login());
        // The test expects the plugin to keep the issued visitor id here. With the empty default,
        // the log matches below would fail.
        String visitorId = activity.getSharedPreferences("53kf_config", 0).getString("53kf_visitor_id", "");
        assertEquals(1, sdkLogs("apply visitorId: " + visitorId + " customId: device-1"));
        assertEquals(1, sdkLogs("loadChatList visitorId: " + visitorId));

        assertEquals(Map.of("code", 0), login());
        // Only the second login passes the stored id, so this line appears once; the first login
        // passed no id and let the SDK issue one. loadChatList runs on every successful login,
        // which gives 2.
        assertEquals(1, sdkLogs("loginService visitorId: " + visitorId));
        assertEquals(2, sdkLogs("loadChatList visitorId: " + visitorId));
    }

    @Test
    public void quitLogsOutOnlyALoggedInVisitor() {
        init("app-1");
        // The SDK was just reset and has no visitor id, so quitService fails with code 1. A login
        // sets the id.
        assertEquals(Map.of("code", 1), call(activity, "quitService", null));
        login();
        assertEquals(Map.of("code", 0), call(activity, "quitService", null));
    }

    @Test
    public void startChatOpensChatScreenAndRepliesAtOnce() {
        // The reply is an empty map sent at once, not after the chat screen closes.
        assertEquals(Map.of(), call(activity, "startChat", Map.of("title", "Help", "arg", "a2", "style", "dark")));
        var chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(VP53Manager.ACTION_CHAT, chat.getAction());
        assertEquals("Help a2 dark", chat.getStringExtra("title") + " " + chat.getStringExtra("arg") + " "
                + chat.getStringExtra("style"));
    }
}
