/* Stand-in for Amazon In-App Purchasing v1 (billing service): it knows the asked items and answers unpaid. */
package com.amazon.inapp.purchasing;

public class Offset {
    public static final Offset BEGINNING = new Offset();
}
