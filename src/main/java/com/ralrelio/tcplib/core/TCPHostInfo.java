/*
 * Carries one connection target (host name, IP, port, secure flag and protocol label) through
 * Android Parcels. CREATOR rebuilds an instance by calling the no-argument constructor and then
 * readFromParcel, which must read the fields in exactly the order writeToParcel writes them.
 */
package com.ralrelio.tcplib.core;

import android.os.Parcel;
import android.os.Parcelable;

public class TCPHostInfo implements Parcelable {
    public String host;

    public String ip;
    public int port;
    public boolean secure;
    public String protocol;

    public static final Parcelable.Creator<TCPHostInfo> CREATOR
            = new Parcelable.Creator<TCPHostInfo>() {
        @Override
        public TCPHostInfo createFromParcel(Parcel in) {
            TCPHostInfo self = new TCPHostInfo();
            self.readFromParcel(in);
            return self;
        }

        @Override
        public TCPHostInfo[] newArray(int size) {
            return new TCPHostInfo[size];
        }
    };

    public TCPHostInfo() {
    }

    /**
     * The original host name is stored in host and appName in protocol; no argument is checked.
     */
    public TCPHostInfo(String originHostName, String ip, int port, boolean secure, String appName) {
        this.host = originHostName;
        this.ip = ip;
        this.port = port;
        this.secure = secure;
        this.protocol = appName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int type) {
        // The write order host, secure, protocol, port, ip is mirrored by readFromParcel; changing
        // one side without the other misaligns every later field.
        out.writeString(this.host);
        out.writeInt(this.secure ? 1 : 0);
        out.writeString(this.protocol);
        out.writeInt(this.port);
        out.writeString(this.ip);
    }

    public void readFromParcel(Parcel in) {
        this.host = in.readString();
        // The boolean travels as an int: true is written as 1, and on reading only 1 gives true,
        // so any other value reads back as false.
        this.secure = in.readInt() == 1;
        this.protocol = in.readString();
        this.port = in.readInt();
        this.ip = in.readString();
    }

}
