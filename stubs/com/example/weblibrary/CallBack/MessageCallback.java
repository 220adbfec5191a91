// Stand-in for the chat SDK (see Manager/VP53Manager).
package com.example.weblibrary.CallBack;

public interface MessageCallback {
    void onNewMessage(String message);

    void onUnreadMessageClear(String message);
}
