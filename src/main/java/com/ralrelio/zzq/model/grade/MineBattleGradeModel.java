/*
 * Response model for a user's battle grade: Gson fills the fields by their serialized keys, and
 * the Parcelable methods let the model travel through an Android Parcel. writeToParcel and the
 * Creator must move the same fields in the same order, because a Parcel is read strictly in the
 * order it was written. That order is a marker int, the user, the battle result, the danmaku list,
 * the rank order list and the two red-point ints.
 */
package com.ralrelio.zzq.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.zzq.model.user.ZZUser;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class MineBattleGradeModel
        extends ApiResponse
        implements Parcelable
{
    @SerializedName("user_info")
    public ZZUser zzUser;
    @SerializedName("battle_result")
    public BattleRsult battleResult;
    /**
     * Final and created empty in the constructor, so it is never null after construction and the
     * Creator fills it in place instead of replacing it.
     */
    @SerializedName("danmaku")
    public final ArrayList<String> danmakuList;
    @SerializedName("rank_type_order")
    public List<String> rankTypeOrder;
    @SerializedName("battle_country_red_point")
    public int battleCountryRedPoint;
    @SerializedName("battle_friend_red_point")
    public int battleFriendRedPoint;
    /**
     * Android looks up this static CREATOR to rebuild the model from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new MineBattleGradeModel.Creator();
    
    public final ZZUser getZzUser()
    {
        return this.zzUser;
    }
    
    public final BattleRsult getBattleResult()
    {
        return this.battleResult;
    }
    
    public final ArrayList<String> getDanmakuList()
    {
        return this.danmakuList;
    }
    
    public final List<String> getRankTypeOrder()
    {
        return this.rankTypeOrder;
    }
    
    public final int getBattleCountryRedPoint()
    {
        return this.battleCountryRedPoint;
    }
    
    public final void setBattleCountryRedPoint(int battleCountryRedPoint)
    {
        this.battleCountryRedPoint = battleCountryRedPoint;
    }
    
    public final int getBattleFriendRedPoint()
    {
        return this.battleFriendRedPoint;
    }
    
    public final void setBattleFriendRedPoint(int battleFriendRedPoint)
    {
        this.battleFriendRedPoint = battleFriendRedPoint;
    }
    
    public MineBattleGradeModel()
    {
        this.danmakuList = new ArrayList();
    }
    
    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes a marker 1, then the fields. The Creator reads the marker back as non-zero.
        parcel.writeInt(1);
        // writeValue stores a type tag with the object, which lets readValue in the Creator
        // rebuild it with the class loader.
        parcel.writeValue(this.zzUser);
        parcel.writeValue(this.battleResult);
        parcel.writeStringList(this.danmakuList);
        parcel.writeStringList(this.rankTypeOrder);
        parcel.writeInt(this.battleCountryRedPoint);
        parcel.writeInt(this.battleFriendRedPoint);
    }
    
    public static final class Creator
            implements Parcelable.Creator
    {
        @Override
        public final Object createFromParcel(Parcel in)
        {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // A non-zero marker gives a new model with its fields read back. Zero gives null.
            if (in.readInt() == 0) {
                return null;
            }
            // The model's own class loader lets readValue instantiate the app's ZZUser and
            // BattleRsult classes.
            ClassLoader loader = MineBattleGradeModel.class.getClassLoader();
            MineBattleGradeModel model = new MineBattleGradeModel();
            model.zzUser = (ZZUser) in.readValue(loader);
            model.battleResult = (BattleRsult) in.readValue(loader);
            in.readStringList(model.danmakuList);
            // Unlike the danmaku list, which is filled in place, this creates a new list and
            // assigns it.
            model.rankTypeOrder = in.createStringArrayList();
            model.battleCountryRedPoint = in.readInt();
            model.battleFriendRedPoint = in.readInt();
            return model;
        }
        
        @Override
        public final Object[] newArray(int size)
        {
            // Returns an array of the given size with every slot null.
            return new MineBattleGradeModel[size];
        }
    }
}
