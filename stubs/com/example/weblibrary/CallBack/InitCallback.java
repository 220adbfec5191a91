// Stand-in for the chat SDK (see Manager/VP53Manager).
package com.example.weblibrary.CallBack;

public interface InitCallback {
    void onInitSuccess();

    void onInitError(String errorMsg);
}
