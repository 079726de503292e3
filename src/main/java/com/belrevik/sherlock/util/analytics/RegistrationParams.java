/*
 * Parameter map that its constructor fills with with_facebook, with_picture and with_name as
 * "1"/"0" flags from AnalyticsEvents.boolToFlag. The same three booleans are also kept as fields.
 */
package com.belrevik.sherlock.util.analytics;

import java.util.HashMap;

final class RegistrationParams
extends HashMap<String, String> {
    final boolean withFacebook;
    final boolean withPicture;
    final boolean withName;

    RegistrationParams(boolean withFacebook, boolean withPicture, boolean withName) {
        this.withFacebook = withFacebook;
        this.withPicture = withPicture;
        this.withName = withName;
        put("with_facebook", AnalyticsEvents.boolToFlag(withFacebook));
        put("with_picture", AnalyticsEvents.boolToFlag(withPicture));
        put("with_name", AnalyticsEvents.boolToFlag(withName));
    }
}
