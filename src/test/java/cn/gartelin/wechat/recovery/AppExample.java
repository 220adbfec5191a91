/*
 * Launches the app's launcher activity under Robolectric, then talks to the flutter_53kf channel
 * from the host side. launch finds the activity class from the package's launch intent and runs it
 * through its lifecycle, which builds the engine and attaches the plugins. call then posts a
 * MethodCall on that engine's messenger and reads the reply.
 */
package cn.gartelin.wechat.recovery;

import android.app.Activity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** The app's start (see README): its name keeps it out of the test run. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        var context = RuntimeEnvironment.getApplication();
        var intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent is null if the manifest declares no launcher activity, and asSubclass
        // throws if the named class is not an Activity.
        var activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Sends one call over flutter_53kf, as the Dart side does, and returns the reply. */
    static Object call(Activity activity, String method, Object arguments) {
        // This is a one-slot array because the anonymous Result cannot assign a local variable. It
        // is filled before send returns only because the messenger answers in the same thread.
        Object[] reply = new Object[1];
        ((FlutterActivity) activity).getFlutterEngine().getDartExecutor().send("flutter_53kf",
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = result;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "notImplemented";
                    }
                });
        // This is still null if the handler never answered.
        return reply[0];
    }

    @Test
    public void start() throws Exception {
        // Prints android.util.Log output, the SDK's log lines included, to the console.
        ShadowLog.stream = System.out;
        Activity activity = launch().get();
        var login = Map.of("deviceId", "device-1");
        // loginService appears twice so that the second login runs with a visitor id already
        // stored.
        Object[][] calls = {{"getPlatformVersion", null},
                {"initSDK", Map.of("appId", "demo-app", "arg", "demo-arg", "isDebug", true)},
                {"loginService", login}, {"loginService", login},
                {"startChat", Map.of("title", "Support", "arg", "demo-arg", "style", "light")},
                {"quitService", null}, {"openSettings", null}};
        for (Object[] c : calls) {
            System.out.println(c[0] + " -> " + call(activity, (String) c[0], c[1]));
        }
    }
}
