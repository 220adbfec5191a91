// Stand-in for the chat SDK (see Manager/VP53Manager).
package com.example.weblibrary.CallBack;

public interface ServiceCallback {
    void onQuitSuccess();

    void onQuitFailed();
}
