// Stand-in for the MoEngage SDK's PushManager: keeps its settings and the token observer in memory;
// no push token ever arrives here.
package com.moengage.push;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean backStackBuilderOptOut;
    private boolean moEngageExtrasOptOut;
    private boolean baiduPushEnabled;
    private OnTokenReceivedListener tokenObserver;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void optoutBackStackBuilder(boolean optOut) {
        backStackBuilderOptOut = optOut;
    }

    public void optOutMoEngageExtras(boolean optOut) {
        moEngageExtrasOptOut = optOut;
    }

    public void enableBaiduPush() {
        baiduPushEnabled = true;
    }

    public void setTokenObserver(OnTokenReceivedListener observer) {
        tokenObserver = observer;
    }

    public interface OnTokenReceivedListener {
        void onTokenReceived(String token);
    }
}
