/*
 * Parcelable value holding two strings, a creation time and a log path, with equality, hash and
 * text form built from both fields. writeToParcel and ParcelCreator must keep the same order,
 * createTime and then logPath, so that a parcelled copy reads back into the right fields.
 */
package com.ralrelio.xiaodupi.main.xcrash;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class XCrashSaveModel implements Parcelable {
    public final String createTime;
    public final String logPath;
    public static final Creator CREATOR = new XCrashSaveModel.ParcelCreator();

    public XCrashSaveModel(String createTime, String logPath) {
        super();
        this.createTime = createTime;
        this.logPath = logPath;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof XCrashSaveModel) {
                XCrashSaveModel model = (XCrashSaveModel) other;
                // Intrinsics.areEqual counts two nulls as equal, so two models with matching null
                // fields are equal.
                if (Intrinsics.areEqual(this.createTime, model.createTime) && Intrinsics.areEqual(this.logPath, model.logPath)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "XCrashSaveModel(createTime=" + this.createTime + ", logPath=" + this.logPath + ")";
    }

    @Override
    public int hashCode() {
        String value = this.createTime;
        // Null fields hash as 0; e.g. with both fields null the result is 0 * 31 + 0 = 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.logPath;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(this.createTime);
        parcel.writeString(this.logPath);
    }

    public static final class ParcelCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes createTime,
            // matching the write order.
            return new XCrashSaveModel(in.readString(), in.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new XCrashSaveModel[size];
        }
    }
}
