/*
 * Exposes a customer-service SDK singleton (VP53Manager) to Flutter over the "flutter_53kf" method
 * channel, dispatching each incoming call by method name in onMethodCall and replying with a map
 * whose "code" is 0 on success or 1 on failure, plus "msg" when the SDK supplies one. The plugin
 * keeps the current activity, the "arg" from initSDK, the deviceId from loginService and the
 * load-finish flag as shared state between calls and SDK callbacks. loginService reads the stored
 * arg, so it expects initSDK to have run first. The visitor id is persisted in private shared
 * preferences so that later logins can reuse it.
 */
package cn.gartelin.flutter_53kf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;
import com.example.weblibrary.Manager.VP53Manager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class Flutter53kfPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Set on attach and reattach, and cleared when the activity detaches.
     */
    private Activity activity;

    /**
     * Only initSDK writes this; every configVisitor call during login reads it.
     */
    private String arg;
    /**
     * Overwritten by each loginService call and used as the visitor's custom id.
     */
    private String deviceId;

    /**
     * Written by onLoadFinish and read by onLoginSuccess. Each loginService call resets it, so a
     * later login does not load the chat list twice.
     */
    private boolean isLoadFinish;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one the Dart side uses, or no calls arrive here.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_53kf");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("initSDK")) {
            Map<String, Object> arguments = (Map<String, Object>) call.arguments;
            String appId = (String) arguments.get("appId");
            arg = (String) arguments.get("arg");
            // A missing or null "isDebug" fails on unboxing with a NullPointerException before the
            // SDK is called.
            boolean isDebug = (boolean) arguments.get("isDebug");
            // Whichever init callback fires fills this map and answers the Flutter call once.
            final Map<String, Object> resultMap = new HashMap<>();
            VP53Manager.getInstance().initSDK(appId, arg, isDebug, activity, new InitCallback() {
                @Override
                public void onInitSuccess() {
                    resultMap.put("code", 0);
                    result.success(resultMap);
                }

                @Override
                public void onInitError(String errorMsg) {
                    resultMap.put("code", 1);
                    resultMap.put("msg", errorMsg);
                    result.success(resultMap);
                }
            });
        } else if (call.method.equals("loginService")) {
            Map<String, Object> arguments = (Map<String, Object>) call.arguments;
            deviceId = (String) arguments.get("deviceId");

            final Map<String, Object> resultMap = new HashMap<>();

            // Reads the id saved by an earlier login; on a first run this is "" because of the
            // preference default.
            final String visitorId = getVisitorId();
            isLoadFinish = false;

            // A known id is configured before login so the custom id applies from the start.
            if (visitorId != null && !visitorId.isEmpty()) {
                configVisitor(visitorId, arg, deviceId);
            }

            VP53Manager.getInstance().loginService(visitorId, new LoginCallback() {
                @Override
                public void onLoadFinish() {
                    Log.i("53kf", "onLoadFinish");
                    // Re-reads preferences because onLoginSuccess may already have stored a new
                    // id. If login succeeded first, the chat list loads here; otherwise the flag
                    // is set and onLoginSuccess loads it. Either way it loads only once per login.
                    String visitorId = getVisitorId();
                    if (visitorId != null && !visitorId.isEmpty()) {
                        configVisitor(visitorId, arg, deviceId);
                        VP53Manager.getInstance().loadChatList(visitorId, new MessageCallback() {
                            @Override
                            public void onNewMessage(String s) {

                            }

                            @Override
                            public void onUnreadMessageClear(String s) {

                            }
                        });
                    } else {
                        isLoadFinish = true;
                    }
                }

                @Override
                public void onLoginSuccess(String visitorid) {
                    Log.i("53kf", "登录服务成功 visitorId: " + visitorid);
                    if (visitorid != null && !visitorid.isEmpty()) {
                        configVisitor(visitorid, arg, deviceId);
                        setVisitorId(visitorid);
                        // The list is loaded here only when onLoadFinish ran first and found no
                        // stored id.
                        if (isLoadFinish) {
                            VP53Manager.getInstance().loadChatList(visitorid, new MessageCallback() {
                                @Override
                                public void onNewMessage(String s) {

                                }

                                @Override
                                public void onUnreadMessageClear(String s) {

                                }
                            });
                        }
                    }
                    // Success is reported even when the SDK returns an empty visitor id, in which
                    // case nothing is stored or configured.
                    resultMap.put("code", 0);
                    result.success(resultMap);
                }

                @Override
                public void onLoginError(String errorMsg) {
                    resultMap.put("code", 1);
                    resultMap.put("msg", errorMsg);
                    result.success(resultMap);
                }
            });
        } else if (call.method.equals("quitService")) {
            final Map<String, Object> resultMap = new HashMap<>();
            VP53Manager.getInstance().quitService(new ServiceCallback() {
                @Override
                public void onQuitSuccess() {
                    resultMap.put("code", 0);
                    result.success(resultMap);
                }

                @Override
                public void onQuitFailed() {
                    // The quit failure callback gives no message, so only the code is returned.
                    resultMap.put("code", 1);
                    result.success(resultMap);
                }
            });

        } else if (call.method.equals("startChat")) {
            Map<String, Object> arguments = (Map<String, Object>) call.arguments;
            String title = (String) arguments.get("title");
            // This local arg shadows the field, so the chat uses the value sent with this call
            // rather than the one from initSDK.
            String arg = (String) arguments.get("arg");
            String style = (String) arguments.get("style");

            Map<String, Object> resultMap = new HashMap<>();
            VP53Manager.getInstance().startChatActivity(arg, style, title, activity, null, new ChatActivityCallback() {
                @Override
                public void onChatActivityFinished() {

                }
            });
            // The reply is an empty map sent right after the chat activity starts, not when it
            // finishes.
            result.success(resultMap);
        } else {
            // Unknown method names are reported as not implemented to the Dart caller.
            result.notImplemented();
        }
    }

    /**
     * Ties the visitor id and arg to the device id through the SDK's config builder; apply()
     * commits the setting.
     */
    private void configVisitor(String visitorId, String arg, String deviceId) {
        VP53Manager.getInstance().getVisitorConfigManager(arg, visitorId)
                .setCustomId(deviceId)
                .apply();
    }

    /**
     * Needs an attached activity, since a null activity throws a NullPointerException here. A
     * missing value yields "", which callers treat like no id.
     */
    private String getVisitorId() {
        return activity.getSharedPreferences("53kf_config", Context.MODE_PRIVATE).getString("53kf_visitor_id", "");
    }

    /**
     * apply() writes to disk in the background, but the new value can be read at once through
     * getVisitorId in the same process.
     */
    private void setVisitorId(String visitorId) {
        activity.getSharedPreferences("53kf_config", Context.MODE_PRIVATE).edit().putString("53kf_visitor_id", visitorId).apply();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Stops Flutter calls from reaching this handler after the engine detaches.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    /**
     * The old activity reference is kept until onReattachedToActivityForConfigChanges replaces it.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        // After this, any call that reads preferences or needs the activity fails until the plugin
        // attaches again.
        activity = null;
    }
}
