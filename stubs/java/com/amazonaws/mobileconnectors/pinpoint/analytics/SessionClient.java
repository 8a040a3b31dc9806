// Stand-in for AWS Pinpoint's session client: notes when the session started.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

public class SessionClient {
    private long sessionStart;

    public void startSession() {
        sessionStart = System.currentTimeMillis();
    }
}
