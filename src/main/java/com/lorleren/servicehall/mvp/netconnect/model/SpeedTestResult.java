/*
 * Plain holder for one speed-test result: average, longest and shortest latency, packet-loss
 * range, signal and download speed, each kept as a string with a getter and a setter.
 */
package com.lorleren.servicehall.mvp.netconnect.model;

/**
 * 测速结果
 */
public class SpeedTestResult {

    /**
     * Values are stored as the strings given, so units and number format depend on whoever fills
     * them; a field that was never set reads back as null.
     */
    private String average_ms;
    private String lost_pack_range;
    private String signal;
    private String download_speed;
    private String longest_ms;
    private String minimum_ms;

    public String getAverage_ms() {
        return average_ms;
    }

    public void setAverage_ms(String average_ms) {
        this.average_ms = average_ms;
    }

    public String getLost_pack_range() {
        return lost_pack_range;
    }

    public void setLost_pack_range(String lost_pack_range) {
        this.lost_pack_range = lost_pack_range;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public String getDownload_speed() {
        return download_speed;
    }

    public void setDownload_speed(String download_speed) {
        this.download_speed = download_speed;
    }

    public String getLongest_ms() {
        return longest_ms;
    }

    public void setLongest_ms(String longest_ms) {
        this.longest_ms = longest_ms;
    }

    public String getMinimum_ms() {
        return minimum_ms;
    }

    public void setMinimum_ms(String minimum_ms) {
        this.minimum_ms = minimum_ms;
    }
}
