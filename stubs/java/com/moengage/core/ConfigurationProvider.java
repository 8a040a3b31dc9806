// Stand-in for the MoEngage SDK's ConfigurationProvider: keeps every setting it is given in memory.
package com.moengage.core;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationProvider {
    public static boolean shouldReadManifestConfig = true;
    private static ConfigurationProvider instance;

    private final Map<String, Object> settings = new HashMap<>();

    /**
     * The context is ignored and every setting lives only in this object's map, so nothing
     * outlasts the process; the SDK's provider keeps its configuration in the app's shared
     * preferences.
     */
    public static synchronized ConfigurationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigurationProvider();
        }
        return instance;
    }

    public void setAppId(String appId) { settings.put("appId", appId); }
    public void setLargeIcon(int icon) { settings.put("largeIcon", icon); }
    public void setSmallIcon(int icon) { settings.put("smallIcon", icon); }
    public void setSenderID(String senderId) { settings.put("senderId", senderId); }
    public void setNotificationColor(int color) { settings.put("notificationColor", color); }
    public void setColorFallback() { settings.remove("notificationColor"); }
    public void setNotificationTone(String tone) { settings.put("notificationTone", tone); }
    public void setNotificationType(int type) { settings.put("notificationType", type); }
    public void setInAppOptOutActivityList(List<String> activities) { settings.put("inAppOptOut", activities); }
    public void setTrackingOptedOutActivities(List<String> activities) { settings.put("trackingOptOut", activities); }
    public void setNavBarOptOut(boolean optOut) { settings.put("navBarOptOut", optOut); }
    public void optOutOfAdIdCollection(boolean optOut) { settings.put("gaidOptOut", optOut); }
    public void optOutOfAndroidIdCollection(boolean optOut) { settings.put("androidIdOptOut", optOut); }
    public void optOutOfIMEICollection(boolean optOut) { settings.put("imeiOptOut", optOut); }
    public void optOutOfTrackLocation(boolean optOut) { settings.put("locationOptOut", optOut); }
    public void optOutOfSetGeoFence(boolean optOut) { settings.put("geofenceOptOut", optOut); }
    public void optOutOfOperatorNameCollection(boolean optOut) { settings.put("carrierNameOptOut", optOut); }
    public void optOutOfDeviceAttributesCollection(boolean optOut) { settings.put("deviceAttributeOptOut", optOut); }
    public void setPushRegistrationState(boolean enabled) { settings.put("pushRegistration", enabled); }
    public void setDataRegion(int region) { settings.put("dataRegion", region); }
    public void setLocationServicesState(boolean enabled) { settings.put("locationServices", enabled); }
    public void setBaiduApiKey(String key) { settings.put("baiduKey", key); }
    public void optOutOfNotificationLargeIcon(boolean optOut) { settings.put("largeIconOptOut", optOut); }
}
