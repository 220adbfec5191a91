// Stand-in for the chat SDK (see Manager/VP53Manager).
package com.example.weblibrary.CallBack;

public interface LoginCallback {
    void onLoadFinish();

    void onLoginSuccess(String visitorId);

    void onLoginError(String errorMsg);
}
