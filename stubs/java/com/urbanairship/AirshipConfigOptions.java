// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls (the builder's fields keep the names the app sets).
package com.urbanairship;

public class AirshipConfigOptions {
    public final boolean inProduction;
    public final String appKey;
    public final String appSecret;
    public final String fcmSenderId;
    public final int notificationIcon;
    public final int notificationAccentColor;

    private AirshipConfigOptions(Builder builder) {
        inProduction = builder.o;
        appKey = builder.o ? builder.a : builder.c;
        appSecret = builder.o ? builder.b : builder.d;
        fcmSenderId = builder.o ? builder.k : builder.l;
        notificationIcon = builder.x;
        notificationAccentColor = builder.y;
    }

    public static final class Builder {
        /** Production app key and secret. */
        public String a;
        public String b;
        /** Development app key and secret. */
        public String c;
        public String d;
        /** Production and development FCM sender ids. */
        public String k;
        public String l;
        /** Whether the production keys are used. */
        public boolean o;
        /** Notification small icon resource. */
        public int x;
        /** Notification accent colour. */
        public int y;

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
