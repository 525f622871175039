/*
 * Parcelable holder for one latency measurement: an int latency plus host and address strings,
 * filled through setters and read by SpeedTestService when it broadcasts a ping result.
 * writeToParcel and the Parcel constructor both use the order latency, host, address; changing one
 * without the other would put values into the wrong fields.
 */
package com.app.booster.ui.wifi.speedtest.core.latency;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.StringDecoder;

public class LatencyResult implements Parcelable {
    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<LatencyResult> CREATOR = new Parcelable.Creator<LatencyResult>() {
        @Override
        public LatencyResult createFromParcel(Parcel parcel) {
            return new LatencyResult(parcel);
        }

        @Override
        public LatencyResult[] newArray(int size) {
            return new LatencyResult[size];
        }
    };
    private int latency;
    private String address;
    private String host;

    public LatencyResult() {
    }

    public LatencyResult(Parcel parcel) {
        this.latency = parcel.readInt();
        this.host = parcel.readString();
        this.address = parcel.readString();
    }

    public int getLatency() {
        return this.latency;
    }

    public String getAddress() {
        return this.address;
    }

    public String getHost() {
        return this.host;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Joins decoded label pieces with the fields, quoting host and address and closing with a
     * brace.
     */
    public String toString() {
        return StringDecoder.decode("") + this.latency + StringDecoder.decode("") + this.host + '\'' + StringDecoder.decode("") + this.address + '\'' + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.latency);
        parcel.writeString(this.host);
        parcel.writeString(this.address);
    }
}
