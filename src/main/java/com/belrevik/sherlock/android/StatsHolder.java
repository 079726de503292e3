/*
 * A plain holder for transfer progress: percent, rate, bytes done and total, seconds left and a
 * completion flag.
 */
package com.belrevik.sherlock.android;

class StatsHolder {
    public Integer percent;
    public Integer bytesPerSecond;
    public Long bytesDone;
    public Long totalBytes;
    public Integer secondsLeft;
    public boolean complete;
}
