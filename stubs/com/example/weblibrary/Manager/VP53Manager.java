// Stand-in for the chat SDK, whose server can't be had: it issues visitor ids and logs each call.
package com.example.weblibrary.Manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;

import java.util.UUID;

public class VP53Manager {
    private static final String TAG = "VP53Manager";
    public static final String ACTION_CHAT = "com.example.weblibrary.CHAT";

    private static VP53Manager instance = new VP53Manager();

    private String appId;
    private String visitorId;

    public static VP53Manager getInstance() {
        return instance;
    }

    public void initSDK(String appId, String arg, boolean isDebug, Activity activity, InitCallback callback) {
        Log.i(TAG, "initSDK appId: " + appId);
        if (appId == null || appId.isEmpty()) {
            callback.onInitError("appId is empty");
            return;
        }
        this.appId = appId;
        callback.onInitSuccess();
    }

    public void loginService(String visitorId, LoginCallback callback) {
        Log.i(TAG, "loginService visitorId: " + visitorId);
        if (appId == null) {
            callback.onLoginError("SDK is not initialized");
            return;
        }
        this.visitorId = visitorId == null || visitorId.isEmpty() ? UUID.randomUUID().toString() : visitorId;
        callback.onLoadFinish();
        callback.onLoginSuccess(this.visitorId);
    }

    public void loadChatList(String visitorId, MessageCallback callback) {
        Log.i(TAG, "loadChatList visitorId: " + visitorId);
    }

    public void quitService(ServiceCallback callback) {
        Log.i(TAG, "quitService visitorId: " + visitorId);
        if (visitorId == null) {
            callback.onQuitFailed();
            return;
        }
        visitorId = null;
        callback.onQuitSuccess();
    }

    public void startChatActivity(String arg, String style, String title, Activity activity, Object x,
                                  ChatActivityCallback callback) {
        Log.i(TAG, "startChatActivity title: " + title);
        activity.startActivity(new Intent(ACTION_CHAT)
                .putExtra("title", title).putExtra("arg", arg).putExtra("style", style));
    }

    public VisitorConfigManager getVisitorConfigManager(String arg, String visitorId) {
        return new VisitorConfigManager(visitorId);
    }

    /** apply() records the visitor's custom id in the log. */
    public static class VisitorConfigManager {
        private final String visitorId;
        private String customId;

        VisitorConfigManager(String visitorId) {
            this.visitorId = visitorId;
        }

        public VisitorConfigManager setCustomId(String customId) {
            this.customId = customId;
            return this;
        }

        public void apply() {
            Log.i(TAG, "apply visitorId: " + visitorId + " customId: " + customId);
        }
    }
}
