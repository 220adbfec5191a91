// Stand-in for the chat SDK (see Manager/VP53Manager).
package com.example.weblibrary.CallBack;

public interface ChatActivityCallback {
    void onChatActivityFinished();
}
