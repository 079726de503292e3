package com.belrevik.sherlock.android;

/**
 * Mutable holder; the boxed fields stay null until assigned.
 */
class StatsHolder {
    public Integer firstValue;
    public Integer secondValue;
    public Long firstTime;
    public Long secondTime;
    public Integer thirdValue;
    public boolean enabled;
}
