/*
 * Holds one postcard as Gson maps it from JSON, plus flags and a height that are also carried
 * across Android Parcels. writeToParcel first writes the presence flag, then all 25 fields in a
 * fixed order. Creator.createFromParcel reads them back in that same order into an object built by
 * the implicit no-arg constructor. The two methods share this order as their only contract, so a
 * field added to one and not the other shifts every later read. Booleans travel as ints, and unset
 * fields keep Java defaults of null, 0 or false.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

//所有明信片数据
@SuppressLint("ParcelCreator")
public final class PostcardInfo extends BasePostcardItemModel implements Parcelable {
    /**
     * writeToParcel stores a presence flag and then every field, and the Creator reads them back
     * in the same order.
     */
    public static final Parcelable.Creator CREATOR = new PostcardInfo.Creator();

    public String id;
    public String describe;
    public String image;
    public String occupation;
    @SerializedName("tourist_spot")
    public String touristSpot;
    public String type;
    public String country;
    public int num;
    public String city;
    @SerializedName("message")
    public String message;
    @SerializedName("can_send")
    public int canSend;
    /**
     * Has no annotation, so Gson reads it from the key "isSelect"; it is also written to Parcels.
     */
    public boolean isSelect;
    /**
     * Kept as a String, so isRare() returns the text as received and callers compare text, not a
     * boolean.
     */
    @SerializedName("is_rare")
    public String isRare;
    @SerializedName("card_type")
    public String cardType;

    @SerializedName("post_card_id")
    public String postcardId;
    @SerializedName("visit_id")
    public String visitId;

    @SerializedName("red_point")
    public int redPoint;
    @SerializedName("dialog")
    public String dialog;
    @SerializedName("voice_url")
    public String voiceUrl;

    @SerializedName("animation_zip_url")
    public String animationZipUrl;
    @SerializedName("can_use")
    public int canUse;
    @SerializedName("no_voice_toast")
    public String noVoiceToast;

    //计算高度
    public int expandHeight;

    /**
     * Like isSelect, it maps to a key of its own name and crosses Parcels as 1 or 0.
     */
    public boolean isVoiceSelected ;


    /**
     * The accessors only read or assign fields with no checks. isRare/setRare and
     * isSelect/setSelect take their names from the fields.
     */
    public final String getAnimationZipUrl() {
        return this.animationZipUrl;
    }

    public final int getCanSend() {
        return this.canSend;
    }

    public final int getCanUse() {
        return this.canUse;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getDescribe() {
        return this.describe;
    }

    public final String getDialog() {
        return this.dialog;
    }

    public final int getExpandHeight() {
        return this.expandHeight;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getNoVoiceToast() {
        return this.noVoiceToast;
    }

    public final int getNum() {
        return this.num;
    }

    public final String getOccupation() {
        return this.occupation;
    }

    public final String getPostcardId() {
        return this.postcardId;
    }

    public final int getRedPoint() {
        return this.redPoint;
    }

    public final String getTouristSpot() {
        return this.touristSpot;
    }

    public final String getType() {
        return this.type;
    }

    public final String getVisitId() {
        return this.visitId;
    }

    public final String getVoiceUrl() {
        return this.voiceUrl;
    }

    /**
     * Reads the isExpand field, which is declared further down next to its setter.
     */
    public final boolean isExpand() {
        return this.isExpand;
    }

    public final String isRare() {
        return this.isRare;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final boolean isVoiceSelected() {
        return this.isVoiceSelected;
    }

    public final void setAnimationZipUrl(String animationZipUrl) {
        this.animationZipUrl = animationZipUrl;
    }

    public final void setCanSend(int canSend) {
        this.canSend = canSend;
    }

    public final void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setDescribe(String describe) {
        this.describe = describe;
    }

    public final void setDialog(String dialog) {
        this.dialog = dialog;
    }

    //是否展开
    public  boolean isExpand;
    /**
     * Stores the flag that writeToParcel writes last and createFromParcel reads last.
     */
    public final void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public final void setExpandHeight(int expandHeight) {
        this.expandHeight = expandHeight;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setNoVoiceToast(String noVoiceToast) {
        this.noVoiceToast = noVoiceToast;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public final void setPostcardId(String postcardId) {
        this.postcardId = postcardId;
    }

    public final void setRare(String isRare) {
        this.isRare = isRare;
    }

    public final void setRedPoint(int redPoint) {
        this.redPoint = redPoint;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setTouristSpot(String touristSpot) {
        this.touristSpot = touristSpot;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public final void setVoiceSelected(boolean isVoiceSelected) {
        this.isVoiceSelected = isVoiceSelected;
    }

    public final void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The flag comes first; createFromParcel treats any non-zero value as present.
        parcel.writeInt(1);
        // From here on, the order must match createFromParcel exactly. Each read takes the next
        // value of its type.
        parcel.writeString(id);
        parcel.writeString(describe);
        parcel.writeString(image);
        parcel.writeString(occupation);
        parcel.writeString(touristSpot);
        parcel.writeString(type);
        parcel.writeString(country);
        parcel.writeInt(num);
        parcel.writeString(city);
        parcel.writeString(message);
        parcel.writeInt(canSend);
        // Written as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(isSelect ? 1 : 0);
        parcel.writeString(isRare);
        parcel.writeString(cardType);
        parcel.writeString(postcardId);
        parcel.writeString(visitId);
        parcel.writeInt(redPoint);
        parcel.writeString(dialog);
        parcel.writeString(voiceUrl);
        parcel.writeString(animationZipUrl);
        parcel.writeInt(canUse);
        parcel.writeString(noVoiceToast);
        // The last three values are expandHeight and two flags. A new field appended here needs a
        // read appended at the end of createFromParcel.
        parcel.writeInt(expandHeight);
        parcel.writeInt(isVoiceSelected ? 1 : 0);
        parcel.writeInt(isExpand ? 1 : 0);
    }

    /**
     * A raw Creator. createFromParcel is typed to return Object, so callers cast the result to
     * PostcardInfo, which may be null.
     */
    public static final class Creator implements android.os.Parcelable.Creator{

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A 0 flag yields null. Any other value yields an instance with the written fields.
            if (in.readInt() == 0) {
                return null;
            }
            // The implicit constructor sets no values, and each field is then assigned directly in
            // write order.
            PostcardInfo info = new PostcardInfo();
            info.id = in.readString();
            info.describe = in.readString();
            info.image = in.readString();
            info.occupation = in.readString();
            info.touristSpot = in.readString();
            info.type = in.readString();
            info.country = in.readString();
            info.num = in.readInt();
            info.city = in.readString();
            info.message = in.readString();
            info.canSend = in.readInt();
            info.isSelect = in.readInt() != 0;
            info.isRare = in.readString();
            info.cardType = in.readString();
            info.postcardId = in.readString();
            info.visitId = in.readString();
            info.redPoint = in.readInt();
            info.dialog = in.readString();
            info.voiceUrl = in.readString();
            info.animationZipUrl = in.readString();
            info.canUse = in.readInt();
            info.noVoiceToast = in.readString();
            info.expandHeight = in.readInt();
            info.isVoiceSelected = in.readInt() != 0;
            info.isExpand = in.readInt() != 0;
            return info;
        }

        @Override
        public final  Object[] newArray(int size) {
            // The declared type is Object[], but the runtime type is PostcardInfo[], with every
            // slot null.
            return new PostcardInfo[size];
        }
    }
}
