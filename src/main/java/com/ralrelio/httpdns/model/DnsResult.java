/*
 * Gson model of a DNS lookup reply: the JSON key ip fills the ips array, and current_timestamp and
 * expire_timestamp fill the two long fields.
 */
package com.ralrelio.httpdns.model;

import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

public class DnsResult {

    @SerializedName("ip")
    public String[] ips;    //ip列表

    @SerializedName("current_timestamp")
    public long currentTimestamp;       //当前时间戳

    @SerializedName("expire_timestamp")
    public long expireTimestamp;      //拥有有效ip截至时间戳

    /**
     * The array goes through Arrays.toString, so its contents are printed, and a null ips prints
     * as null.
     */
    @Override
    public String toString() {
        return "DnsResult{" +
                "ips=" + Arrays.toString(ips) +
                ", currentTimestamp=" + currentTimestamp +
                ", expireTimestamp=" + expireTimestamp +
                '}';
    }
}
