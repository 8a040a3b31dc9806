// Stand-in for an AWS Pinpoint analytics event: its type and when it was made.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

public class AnalyticsEvent {
    private final String eventType;
    private final long timestamp = System.currentTimeMillis();

    AnalyticsEvent(String eventType) {
        this.eventType = eventType;
    }

}
