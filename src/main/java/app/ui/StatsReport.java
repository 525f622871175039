/*
 * Carries one statistics record that Gson maps to and from JSON through the SerializedName keys on
 * its fields. The getters and setters read and write those fields directly, with no checks, so any
 * int value, including a negative one, is stored as given. toString lists every field value in
 * declaration order, each preceded by a decoded label.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

public class StatsReport {
    /**
     * A key missing from the JSON leaves its field at the Java default: 0 for the ints and null
     * for ver.
     */
    @SerializedName(value = "protocol")
    private int protocol;
    @SerializedName(value = "ver")
    private String ver;
    @SerializedName(value = "err")
    private int err;
    @SerializedName(value = "device_type")
    private int deviceType;
    @SerializedName(value = "normal_times")
    private int normalTimes;
    @SerializedName(value = "duplicate_times")
    private int duplicateTimes;
    @SerializedName(value = "update_times")
    private int updateTimes;
    @SerializedName(value = "recall_times")
    private int recallTimes;

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getDuplicateTimes() {
        return this.duplicateTimes;
    }

    public int getErr() {
        return this.err;
    }

    public int getNormalTimes() {
        return this.normalTimes;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public int getRecallTimes() {
        return this.recallTimes;
    }

    public int getUpdateTimes() {
        return this.updateTimes;
    }

    public String getVer() {
        return this.ver;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDuplicateTimes(int duplicateTimes) {
        this.duplicateTimes = duplicateTimes;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setNormalTimes(int normalTimes) {
        this.normalTimes = normalTimes;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setRecallTimes(int recallTimes) {
        this.recallTimes = recallTimes;
    }

    public void setUpdateTimes(int updateTimes) {
        this.updateTimes = updateTimes;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(this.protocol);
        sb.append(StringDecoder.decode(""));
        sb.append(this.ver);
        sb.append("");
        sb.append(StringDecoder.decode(""));
        sb.append(this.err);
        sb.append(StringDecoder.decode(""));
        sb.append(this.deviceType);
        sb.append(StringDecoder.decode(""));
        sb.append(this.normalTimes);
        sb.append(StringDecoder.decode(""));
        sb.append(this.duplicateTimes);
        sb.append(StringDecoder.decode(""));
        sb.append(this.updateTimes);
        sb.append(StringDecoder.decode(""));
        sb.append(this.recallTimes);
        sb.append("");
        return sb.toString();
    }
}
