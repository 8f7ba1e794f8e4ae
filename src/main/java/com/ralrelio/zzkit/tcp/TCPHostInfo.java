/*
 * Holds one host endpoint (host name, address, port, secure flag and path) and flattens it into an
 * Android Parcel. writeToParcel and readFromParcel must keep the same field order. CREATOR
 * rebuilds an instance through the no-arg constructor followed by readFromParcel.
 */
package com.ralrelio.zzkit.tcp;

import android.os.Parcel;
import android.os.Parcelable;

public class TCPHostInfo implements Parcelable {

    public String host;
    public boolean secure;
    public String path;
    public int port;
    public String ip;

    public static final Creator<TCPHostInfo> CREATOR = new Creator<TCPHostInfo>() {
        @Override
        public TCPHostInfo createFromParcel(Parcel parcel) {
            TCPHostInfo info = new TCPHostInfo();
            info.readFromParcel(parcel);
            return info;
        }

        @Override
        public TCPHostInfo[] newArray(int size) {
            return new TCPHostInfo[size];
        }
    };

    public void readFromParcel(Parcel paramParcel) {
        this.host = paramParcel.readString();
        // The flag travels as an int, written as 1 for true and 0 for false, and only 1 reads back
        // as true.
        this.secure = paramParcel.readInt() == 1;
        this.path = paramParcel.readString();
        this.port = paramParcel.readInt();
        this.ip = paramParcel.readString();
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.host);
        parcel.writeInt((!this.secure) ? 0 : 1);
        parcel.writeString(this.path);
        parcel.writeInt(this.port);
        parcel.writeString(this.ip);
    }

    public TCPHostInfo() {}

    public TCPHostInfo(String host, String ip, int port, boolean secure, String path) {
        this.host = host;
        this.ip = ip;
        this.port = port;
        this.secure = secure;
        this.path = path;
    }
}
