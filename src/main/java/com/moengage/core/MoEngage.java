package com.moengage.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.delight.pushlibrary.R;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.push.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * class to handle SDK initialization
 */
public class MoEngage {

    private static final String TAG = "MoEngage";

    private Builder mBuilder;

    private MoEngage(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Pass the MoEngage instance to initialise the SDK
     * @param moEngage MoEngage Builder Instance
     */
    public static void initialise(@NonNull MoEngage moEngage) {
        // The parameter is annotated non-null, but the annotation is not enforced at run time, so
        // a null instance is rejected here with an error log.
        if (moEngage == null) {
            Logger.e("MoEngage Object instance is null cannot initialise");
            return;
        }
        Builder builder = moEngage.mBuilder;
        // build() always passes a builder, and the Builder constructor sets both context and
        // application. This check still guards against an incomplete builder before any
        // configuration is written.
        if (builder == null || builder.context == null || builder.application == null) {
            Logger.e("MoEngageBuilder/Context/Application is null. Cannot initialise SDK.");
            return;
        }
        Context context = moEngage.mBuilder.context;
        // The flag is set before getInstance() so that it is already in place when the provider is
        // obtained. It stays false even if initialisation stops at the app-id check below.
        ConfigurationProvider.shouldReadManifestConfig = false;
        ConfigurationProvider provider = ConfigurationProvider.getInstance(context);
        //App Id
        if (!TextUtils.isEmpty(moEngage.mBuilder.appId)) {
            provider.setAppId(moEngage.mBuilder.appId);
        } else {
            // A missing app id aborts the whole call, so no later setting is applied, including
            // log level and opt-outs.
            Logger.e("MoEngageinit() : App-id not passed. Cannot use MoEngage Platform");
            return;
        }
        //Large icon
        if (moEngage.mBuilder.largeIcon != -1) {
            provider.setLargeIcon(moEngage.mBuilder.largeIcon);
        } else {
            Logger.e("MoEngageinit() : Large icon not set");
        }
        //Small icon
        if (moEngage.mBuilder.smallIcon != -1) {
            provider.setSmallIcon(moEngage.mBuilder.smallIcon);
        } else {
            Logger.e("MoEngageinit() : Small icon not set cannot show notification");
        }
        //Sender ID
        if (!TextUtils.isEmpty(moEngage.mBuilder.senderId)) {
            // The sender id is optional, and an empty value is skipped without a log.
            provider.setSenderID(moEngage.mBuilder.senderId);
        }
        //Notification Color
        if (moEngage.mBuilder.color != -1) {
            provider.setNotificationColor(moEngage.mBuilder.color);
        } else {
            // With no color set, the provider applies its own fallback instead of keeping a
            // previous value.
            provider.setColorFallback();
        }

        //Notification Tone
        if (!TextUtils.isEmpty(moEngage.mBuilder.tone)) {
            // Only the text before the last dot is kept. For example, "alert.mp3" becomes "alert",
            // "a.b.wav" becomes "a.b", and ".mp3" becomes an empty name.
            String toneName = moEngage.mBuilder.tone;
            if (moEngage.mBuilder.tone.contains(".")) {
                toneName = moEngage.mBuilder.tone.substring(0, moEngage.mBuilder.tone.lastIndexOf("."));
            }
            provider.setNotificationTone(toneName);
        }

        //Notification Type
        provider.setNotificationType(context.getResources().getInteger(moEngage.mBuilder.notificationType));

        //In-App opt-out
        if (moEngage.mBuilder.inAppOptOutList != null) {
            // Classes are stored by fully qualified name. A null entry makes getName() throw, and
            // the catch then drops the whole list while initialisation continues.
            try {
                ArrayList<String> inAppList = new ArrayList<>(moEngage.mBuilder.inAppOptOutList.size());
                for (Class className : moEngage.mBuilder.inAppOptOutList) {
                    inAppList.add(className.getName());
                }
                provider.setInAppOptOutActivityList(inAppList);
            } catch (Exception e) {
                Logger.f("MoEngageinit() : Activity Opt out ", e);
            }
        }
        //Tracking opt-out
        if (moEngage.mBuilder.activityTrackingOptOutList != null) {
            // Same conversion as the in-app list. Any failure skips only this opt-out list.
            try {
                ArrayList<String> optOutList = new ArrayList<>(moEngage.mBuilder.activityTrackingOptOutList.size());
                for (Class className : moEngage.mBuilder.activityTrackingOptOutList) {
                    optOutList.add(className.getName());
                }
                provider.setTrackingOptedOutActivities(optOutList);
            } catch (Exception e) {
                Logger.f("MoEngageinit() : Activity Opt out ", e);
            }
        }
        //Back Stack Builder opt-out
        PushManager.getInstance().optoutBackStackBuilder(moEngage.mBuilder.backStackBuilderOptOut);

        //Nav Bar opt-out
        provider.setNavBarOptOut(moEngage.mBuilder.navBarOptOut);

        //MoEngage attributes opt-out
        PushManager.getInstance().optOutMoEngageExtras(moEngage.mBuilder.moEngageExtrasOptOut);

        //GAID collection opt-out
        provider.optOutOfAdIdCollection(moEngage.mBuilder.gaidOptOut);

        //Android ID collection opt-out
        provider.optOutOfAndroidIdCollection(moEngage.mBuilder.androidIdOptOut);

        //IMEI collection opt-out
        provider.optOutOfIMEICollection(moEngage.mBuilder.imeiOptOut);

        //Location tracking opt-out
        provider.optOutOfTrackLocation(moEngage.mBuilder.locationOptOut);

        //Geofence opt-out
        provider.optOutOfSetGeoFence(moEngage.mBuilder.geofenceOptOut);

        //Carrier name collection opt-out
        provider.optOutOfOperatorNameCollection(moEngage.mBuilder.carrierNameOptOut);

        //Device attribute collection opt-out
        provider.optOutOfDeviceAttributesCollection(moEngage.mBuilder.deviceAttributeOptOut);

        //Registration opt-out
        provider.setPushRegistrationState(moEngage.mBuilder.isPushRegistrationEnabled);

        //Region redirection
        provider.setDataRegion(moEngage.mBuilder.redirectionRegion.getRegion());

        //Location Services
        provider.setLocationServicesState(moEngage.mBuilder.locationServices);

        //Baidu Push
        if (moEngage.mBuilder.enableBaiduPush && !TextUtils.isEmpty(moEngage.mBuilder.baiduKey)) {
            // Baidu push is turned on only when the flag is set and the key is non-empty.
            // enableBaiduPush() with an empty key leaves it off.
            PushManager.getInstance().enableBaiduPush();
            provider.setBaiduApiKey(moEngage.mBuilder.baiduKey);
        }

        //Auto-integration
        if (moEngage.mBuilder.application != null) {
            MoEHelper.getInstance(context).autoIntegrate(moEngage.mBuilder.application);
        }

        //Flush Interval
        if (moEngage.mBuilder.flushInterval != -1) {
            // -1 leaves the flush interval at whatever the helper already has.
            MoEHelper.getInstance(context).setFlushInterval(moEngage.mBuilder.flushInterval);
        }

        //Enable Periodic Flush
        MoEHelper.getInstance(context).setPeriodicFlushState(moEngage.mBuilder.isPeriodicFlushEnabled);

        //Log Level
        Logger.setLogLevel(moEngage.mBuilder.logLevel);

        //Log Status
        if (moEngage.mBuilder.logStatus) {
            // Only a true value is applied, so false never turns off a status set earlier.
            Logger.setLogStatus(moEngage.mBuilder.logStatus);
        }
        //Opt-Out large-icon from notification
        provider.optOutOfNotificationLargeIcon(moEngage.mBuilder.optOutNotificationLargeIcon);
        //Logging
        try {
            // The summary is built in its own try block, so a failure while formatting it cannot
            // undo the configuration already applied above.
            StringBuilder stringBuilder = new StringBuilder("SDK Init Config: Details -> \n");
            stringBuilder.append("\n App id: ")
                    .append(moEngage.mBuilder.appId)
                    .append("\n sender id: ")
                    .append(moEngage.mBuilder.senderId)
                    .append("\n large icon: ")
                    .append(moEngage.mBuilder.largeIcon)
                    .append("\n small icon: ")
                    .append(moEngage.mBuilder.smallIcon)
                    .append("\n notification color: ")
                    .append(moEngage.mBuilder.color)
                    .append("\n notification tone: ")
                    .append(moEngage.mBuilder.tone)
                    .append("\n in-app out list");
            if (moEngage.mBuilder.inAppOptOutList != null) {
                // The list is logged as Class objects, not the names stored in the provider. A
                // null list prints nothing after the label.
                stringBuilder.append(moEngage.mBuilder.inAppOptOutList.toString());
            }
            stringBuilder.append("\n activity tracking opt-out: ");
            if (moEngage.mBuilder.activityTrackingOptOutList != null) {
                stringBuilder.append(moEngage.mBuilder.activityTrackingOptOutList.toString());
            }
            stringBuilder.append("\n notification type: ")
                    .append(moEngage.mBuilder.notificationType)
                    .append("\n backStackBuilderOptOut: ")
                    .append(moEngage.mBuilder.backStackBuilderOptOut)
                    .append("\n navBarOptOut: ")
                    .append(moEngage.mBuilder.navBarOptOut)
                    .append("\n moEngageExtrasOptOut: ")
                    .append(moEngage.mBuilder.moEngageExtrasOptOut)
                    .append("\n gaidOptOut: ")
                    .append(moEngage.mBuilder.gaidOptOut)
                    .append("\n androidIdOptOut: ")
                    .append(moEngage.mBuilder.androidIdOptOut)
                    .append("\n imeiOptOut: ")
                    .append(moEngage.mBuilder.imeiOptOut)
                    .append("\n locationOptOut: ")
                    .append(moEngage.mBuilder.locationOptOut)
                    .append("\n geofenceOptOut: ")
                    .append(moEngage.mBuilder.geofenceOptOut)
                    .append("\n carrierNameOptOut: ")
                    .append(moEngage.mBuilder.carrierNameOptOut)
                    .append("\n deviceAttributeOptOut: ")
                    .append(moEngage.mBuilder.deviceAttributeOptOut)
                    .append("\n isPushRegistrationEnabled: ")
                    .append(moEngage.mBuilder.isPushRegistrationEnabled)
                    .append("\n redirectionRegion: ")
                    .append(moEngage.mBuilder.redirectionRegion.getRegion())
                    .append("\n flushInterval: ")
                    .append(moEngage.mBuilder.flushInterval)
                    .append("\n isPeriodicFlushEnabled: ")
                    .append(moEngage.mBuilder.isPeriodicFlushEnabled)
                    .append("\n enableBaiduPush: ")
                    .append(moEngage.mBuilder.enableBaiduPush)
                    .append("\n baiduKey: ")
                    .append(moEngage.mBuilder.baiduKey)
                    .append("\n logLevel: ")
                    .append(moEngage.mBuilder.logLevel)
                    .append("\n logStatus: ")
                    .append(moEngage.mBuilder.logStatus)
                    .append("\n locationServices: ")
                    .append(moEngage.mBuilder.locationServices)
                    .append("\n optOutNotificationLargeIcon: ")
                    .append(moEngage.mBuilder.optOutNotificationLargeIcon);
            Logger.d("MoEngage initialise(): Config: " + stringBuilder.toString());
        } catch (Exception e) {
            Logger.e("MoEngage initialise() : ", e);
        }
    }

    /**
     * Inner static class for holding the builder
     */
    public static class Builder {

        /**
         * Builder holding every init option. Setters only store values, and all checks and
         * defaults are applied in initialise().
         */
        private static final String TAG = "MoEngage.Builder";

        private Context context;
        private Application application;
        private String appId;
        /**
         * -1 marks "not set" for both icons. initialise() tests against this exact value.
         */
        private int largeIcon = -1;
        private int smallIcon = -1;
        private String senderId;
        /**
         * -1 means no color was chosen, which triggers the provider's color fallback.
         */
        private int color = -1;
        private String tone;
        private List<Class> inAppOptOutList;
        private List<Class> activityTrackingOptOutList;
        /**
         * This is a resource id, not the value itself. initialise() resolves it with
         * getResources().getInteger().
         */
        private int notificationType = R.integer.notification_type_single;

        private boolean backStackBuilderOptOut;
        private boolean navBarOptOut;
        private boolean moEngageExtrasOptOut;
        private boolean gaidOptOut;
        private boolean androidIdOptOut;
        /**
         * IMEI collection is opted out by default, unlike the other collection flags, which
         * default to false.
         */
        private boolean imeiOptOut = true;
        private boolean locationOptOut;
        private boolean geofenceOptOut;
        private boolean carrierNameOptOut;
        private boolean deviceAttributeOptOut;
        /**
         * Push registration is on unless optOutTokenRegistration() is called.
         */
        private boolean isPushRegistrationEnabled = true;
        private DATA_REGION redirectionRegion = DATA_REGION.REGION_DEFAULT;
        /**
         * -1 means the flush interval is left unchanged.
         */
        private long flushInterval = -1l;
        private boolean isPeriodicFlushEnabled = true;
        private int logLevel = 2;
        private boolean logStatus;
        private boolean enableBaiduPush;
        private String baiduKey;
        private boolean locationServices;
        private boolean optOutNotificationLargeIcon;

        /**
         * A null application throws at getApplicationContext(), so a built instance always carries
         * a context and an application.
         */
        public Builder(@NonNull Application application, @NonNull String appId) {
            this.application = application;
            this.context = application.getApplicationContext();
            this.appId = appId;
        }

        /**
         * param integer value to retrieve large notification icon
         *
         * @param largeIcon Large notification icon used in the SDK
         * @return Builder instance
         */
        public Builder setNotificationLargeIcon(@DrawableRes int largeIcon) {
            // A value of -1 here is treated as unset by initialise().
            this.largeIcon = largeIcon;
            return this;
        }

        /**
         * @param smallIcon Small notification icon used in the SDK
         * @return Builder instance
         */
        public Builder setNotificationSmallIcon(@DrawableRes int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * @param senderId Sender ID for GCM
         * @return Builder instance
         */
        public Builder setSenderId(@NonNull String senderId) {
            this.senderId = senderId;
            return this;
        }

        /**
         * @param color Notification background color
         * @return Builder instance
         */
        public Builder setNotificationColor(@ColorRes int color) {
            this.color = color;
            return this;
        }

        /**
         * @param tone Notification tone to be played
         * @return Builder instance
         */
        public Builder setNotificationTone(String tone) {
            // Any extension is stripped in initialise(), so both "ping" and "ping.wav" give
            // "ping".
            this.tone = tone;
            return this;
        }

        /**
         * @param notificationType Notification Type used for push templates
         * @return Builder instance
         */
        public Builder setNotificationType(@IntegerRes int notificationType) {
            // Must be an integer resource id. A non-integer or missing resource makes getInteger()
            // throw during initialise().
            this.notificationType = notificationType;
            return this;
        }

        /**
         * @param inAppOptOutClassList List of Activity class names where in app are opted out
         * @return Builder instance
         */
        public Builder setInAppOptOut(List<Class> inAppOptOutClassList) {
            // The list is stored by reference, and null skips the opt-out. Entries must be
            // non-null, or the whole list is dropped.
            this.inAppOptOutList = inAppOptOutClassList;
            return this;
        }

        /**
         * @param trackingOptOut List of Activity class names to be opted out from activity tracking
         * @return Builder instance
         */
        public Builder setTrackingOptOut(List<Class> trackingOptOut) {
            this.activityTrackingOptOutList = trackingOptOut;
            return this;
        }

        /**
         * Opt out of the back stack builder
         *
         * @return Builder instance
         */
        public Builder optOutBackStackBuilder() {
            backStackBuilderOptOut = true;
            return this;
        }

        /**
         * Default is FALSE.
         *
         * @return Builder instance
         */
        public Builder optOutNavBar() {
            navBarOptOut = true;
            return this;
        }


        /**
         * Opt Out of MoEngage extras
         *
         * @return Builder instance
         */
        public Builder optOutMoEngageExtras() {
            moEngageExtrasOptOut = true;
            return this;
        }

        /**
         * Opt out of collections GAID
         *
         * @return Builder instance
         */
        public Builder optOutGAIDCollection() {
            gaidOptOut = true;
            return this;
        }


        /**
         * Opt out of collections Android Id
         *
         * @return Builder instance
         */
        public Builder optOutAndroidIdCollection() {
            androidIdOptOut = true;
            return this;
        }

        /**
         * Opt in of collections IMEI
         * Default : OPTOUT
         *
         * @return Builder instance
         */
        public Builder optInIMEICollection() {
            // This is the only opt-in setter. It clears the default IMEI opt-out.
            imeiOptOut = false;
            return this;
        }


        /**
         * Opt out of location tracking.
         *
         * @return Builder instance
         */
        public Builder optOutLocationTracking() {
            locationOptOut = true;
            return this;
        }


        /**
         * Opt out of geofence tracking.
         *
         * @return Builder instance
         */
        public Builder optOutGeoFence() {
            geofenceOptOut = true;
            return this;
        }

        /**
         * Opt out of carrier name collection.
         *
         * @return Builder instance
         */
        public Builder optOutCarrierNameCollection() {
            carrierNameOptOut = true;
            return this;
        }

        /**
         * Opt out of auto collection of device attributes
         *
         * @return Builder instance
         */
        public Builder optOutDeviceAttributeCollection() {
            deviceAttributeOptOut = true;
            return this;
        }

        /**
         * Opt out of device token registration
         * Turn off push registration
         *
         * @return Builder instance
         */
        public Builder optOutTokenRegistration() {
            isPushRegistrationEnabled = false;
            return this;
        }

        /**
         * Re direct data to regions
         * Applicable regions - REGION_INDIA , REGION_EU
         * Default region to be used - REGION_DEFAULT
         *
         * @param regionConstant Data constant - {@link DATA_REGION}
         * @return Builder instance
         */
        public Builder redirectDataToRegion(DATA_REGION regionConstant) {
            // Passing null makes initialise() fail when it reads getRegion().
            this.redirectionRegion = regionConstant;
            return this;
        }

        /**
         * Set Flush Interval
         * Time passed in will be interval at which data will be flushed
         *
         * @param interval long - time Interval in millis at which data has to be flushed
         * @return Builder instance
         */
        public Builder setFlushInterval(long interval) {
            // In milliseconds. -1 keeps the current interval.
            this.flushInterval = interval;
            return this;
        }

        /**
         * Opt out of periodic flush of datapoints
         *
         * @return Builder instance
         */
        public Builder optOutPeriodicFlush() {
            this.isPeriodicFlushEnabled = false;
            return this;
        }

        /**
         * Sets the default level for logs in signed build
         *
         * @param logLevel Logger int
         * @return Builder instance
         */
        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Enable SDK logs for signed build
         *
         * @return Builder instance
         */
        public Builder enableLogsForSignedBuild() {
            // initialise() applies the status only when it is true.
            this.logStatus = true;
            return this;
        }

        /**
         * Setup Baidu push with the provided key
         *
         * @param baiduPushKey BaiduPushKey.
         * @return Builder instance
         */
        public Builder enableBaiduPush(@NonNull String baiduPushKey) {
            // The key is checked for emptiness only in initialise(). An empty key leaves Baidu
            // push disabled.
            this.enableBaiduPush = true;
            this.baiduKey = baiduPushKey;
            return this;
        }

        /**
         * Enable location plugin services to be used
         *
         * @return Builder instance
         */
        public Builder enableLocationServices() {
            this.locationServices = true;
            return this;
        }

        /**
         * Opt Out from displaying a large-icon on the notification.
         * Default: false
         *
         * @return Builder instance
         */
        public Builder optOutNotificationLargeIcon() {
            this.optOutNotificationLargeIcon = true;
            return this;
        }

        public MoEngage build() {
            // No validation happens here. The builder is kept by reference, so setters called
            // after build() but before initialise() still take effect.
            return new MoEngage(this);
        }
    }

    /**
     * Enum class for data redirection to different Regions
     */
    public enum DATA_REGION {

        /**
         * The int code, not the enum name, is what setDataRegion() receives.
         */
        REGION_INDIA(1001),
        REGION_EU(1002),
        REGION_DEFAULT(1003);

        private final int region;

        DATA_REGION(int region) {
            this.region = region;
        }

        public int getRegion() {
            return this.region;
        }
    }

}
