/*
 * Describes one picker photo by path, date, id, size and adapter position, and can be passed in a
 * Parcel and sorted. Equality and hash use only the id, while ordering uses only the date. The
 * size fields and the position start at -1.
 */
package com.ralrelio.zzfamily.model.picker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Photo implements android.os.Parcelable, java.lang.Comparable {
    public java.lang.String path;
    public java.util.Date date;
    public int id;
    /**
     * -1 in width, height and adapterPosition is the default until a setter or unparceling gives a
     * value.
     */
    public float width = -1.0F;
    public float height = -1.0F;
    public int adapterPosition = -1;

    public static final Parcelable.Creator<Photo> CREATOR = new Creator<Photo>() {

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }

        @Override
        public Photo createFromParcel(Parcel in) {
            Photo photo = new Photo();
            photo.path = in.readString();
            photo.date = new Date(in.readLong());
            photo.id = in.readInt();
            photo.width = in.readFloat();
            photo.height = in.readFloat();
            photo.adapterPosition = in.readInt();
            return photo;
        }
    };

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    @Override
    public boolean equals(Object obj) {
        // Two photos are equal when their ids match, whatever their path, date or size, and
        // hashCode returning id stays consistent with this.
        return obj instanceof Photo && this.id == ((Photo) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // date must be set before parceling, because a null date makes getTime throw a
        // NullPointerException.
        dest.writeLong(date.getTime());
        dest.writeInt(id);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeInt(adapterPosition);
    }

    @Override
    public int compareTo(Object another) {
        // Sorts ascending by date. Two photos with different ids but the same date compare as 0,
        // and a non-Photo argument throws a ClassCastException.
        return date.compareTo(((Photo) another).date);
    }
}
