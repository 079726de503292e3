/*
 * isEnabled always returns true and consults no state or input.
 */
package com.belrevik.sherlock.config;

public class FeatureFlags {
    public static boolean isEnabled(){
        return true;
    }
}
