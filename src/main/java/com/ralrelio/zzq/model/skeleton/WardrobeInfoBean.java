/*
 * Holds one wardrobe item as Gson maps it from JSON and carries it between Android components as a
 * Parcelable. It nests ContentBean entries (name and image) and ExtraAttachments entries (slot and
 * attachment names). Each Parcelable type writes its fields in a fixed order, its Parcel
 * constructor reads them back in the same order, and a nested CREATOR builds instances from a
 * Parcel. clothId picks the identifier to use, and extraAttachments hands the attachments and
 * content to LocalClothManager once per instance. Images per attachment live in a map that
 * setImageForAtta fills and imageForAttachment reads; neither that map nor the binding flag is
 * parceled.
 */
package com.ralrelio.zzq.model.skeleton;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.LocalClothManager;
import com.google.gson.annotations.SerializedName;

public final class WardrobeInfoBean implements Parcelable {
  /**
   * Android finds this static field to rebuild a WardrobeInfoBean through the Parcel constructor.
   */
  public static final CREATOR CREATOR = new CREATOR(null);
  /**
   * Gson reads each annotated field from the JSON key in its SerializedName, while unannotated
   * fields such as gender, image and kind use their own field name as the key.
   */
  @SerializedName("id")
  public String id;
  @SerializedName("wardrobe_id")
  public String wardrobeId;
  @SerializedName("show_name")
  public String showName;
  @SerializedName("show_type")
  public String showType;
  public String gender;
  public String image;
  public String kind;
  @SerializedName("exclude_kind")
  public List<String> excludeKind;
  @SerializedName("image_zip")
  public String imageZip;
  @SerializedName("suit_id")
  public String suitId;
  public String order;
  @SerializedName("create_datetime")
  public String createDatetime;
  @SerializedName("update_datetime")
  public String updateDatetime;
  public List<ContentBean> content;
  /**
   * Filled from the JSON key spines, even though the field is named resetSpines.
   */
  @SerializedName("spines")
  public List<String> resetSpines;
  /**
   * Set to true by extraAttachments before it binds content images. It is not written to the
   * parcel, so a bean rebuilt from a Parcel starts false and binds again.
   */
  public boolean isModifiedImage;
  @SerializedName("extra_attachments")
  public List<ExtraAttachments> extraAttachments;

  public final String getShowName() {
    return this.showName;
  }

  public final void setShowName(String showName) {
    this.showName = showName;
  }

  public final String getShowType() {
    return this.showType;
  }

  public final void setShowType(String showType) {
    this.showType = showType;
  }

  public final String getGender() {
    return this.gender;
  }

  public final void setGender(String gender) {
    this.gender = gender;
  }

  public final String getImage() {
    return this.image;
  }

  public final void setImage(String image) {
    this.image = image;
  }

  public final List<ContentBean> getContent() {
    return this.content;
  }

  public final void setContent(List<ContentBean> content) {
    this.content = content;
  }

  public final String getUpdateDatetime() {
    return this.updateDatetime;
  }

  public final void setUpdateDatetime(String updateDatetime) {
    this.updateDatetime = updateDatetime;
  }

  public final String getCreateDatetime() {
    return this.createDatetime;
  }

  public final void setCreateDatetime(String createDatetime) {
    this.createDatetime = createDatetime;
  }

  public final String getOrder() {
    return this.order;
  }

  public final void setOrder(String order) {
    this.order = order;
  }

  public final String getSuitId() {
    return this.suitId;
  }

  public final void setSuitId(String suitId) {
    this.suitId = suitId;
  }

  public final String getImageZip() {
    return this.imageZip;
  }

  public final void setImageZip(String imageZip) {
    this.imageZip = imageZip;
  }

  public final List<String> getExcludeKind() {
    return this.excludeKind;
  }

  public final void setExcludeKind(List<String> excludeKind) {
    this.excludeKind = excludeKind;
  }

  public final String getKind() {
    return this.kind;
  }

  public final void setKind(String kind) {
    this.kind = kind;
  }

  public final List<String> getResetSpines() {
    return this.resetSpines;
  }

  public final void setResetSpines(List<String> resetSpines) {
    this.resetSpines = resetSpines;
  }

  public WardrobeInfoBean() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, so adding, removing or reordering
   * a field in only one of the two methods shifts every later read. A list written as null by
   * writeStringList or writeTypedList reads back as null here.
   */
  public WardrobeInfoBean(Parcel parcel) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    this.id = parcel.readString();
    this.wardrobeId = parcel.readString();
    this.showName = parcel.readString();
    this.showType = parcel.readString();
    this.gender = parcel.readString();
    this.image = parcel.readString();
    this.kind = parcel.readString();
    this.excludeKind = parcel.createStringArrayList();
    this.imageZip = parcel.readString();
    this.suitId = parcel.readString();
    this.order = parcel.readString();
    this.createDatetime = parcel.readString();
    this.updateDatetime = parcel.readString();
    this.content = parcel.createTypedArrayList(ContentBean.CREATOR);
    this.resetSpines = parcel.createStringArrayList();
    this.extraAttachments = parcel.createTypedArrayList(ExtraAttachments.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(this.id);
    parcel.writeString(this.wardrobeId);
    parcel.writeString(this.showName);
    parcel.writeString(this.showType);
    parcel.writeString(this.gender);
    parcel.writeString(this.image);
    parcel.writeString(this.kind);
    parcel.writeStringList(this.excludeKind);
    parcel.writeString(this.imageZip);
    parcel.writeString(this.suitId);
    parcel.writeString(this.order);
    parcel.writeString(this.createDatetime);
    parcel.writeString(this.updateDatetime);
    parcel.writeTypedList(this.content);
    parcel.writeStringList(this.resetSpines);
    parcel.writeTypedList(this.extraAttachments);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  // Prefers the wardrobe id and falls back to the plain id.
  public final String clothId() {
    // A null or empty wardrobeId falls through to id. For example, wardrobeId "" with id "42"
    // returns "42". If id is then null this throws NullPointerException, so at least one of the
    // two must be set.
    if (this.wardrobeId != null && this.wardrobeId.length() != 0) {
      String wardrobeId = this.wardrobeId;
      if (wardrobeId == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      return wardrobeId;
    }
    String id = this.id;
    if (id == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    return id;
  }

  public final void setClothId(String clothId) {
    // Only wardrobeId changes. Passing an empty string makes clothId fall back to id again, and
    // null is rejected by the parameter check.
    Intrinsics.checkParameterIsNotNull(clothId, "clothId");
    this.wardrobeId = clothId;
  }

  public final List<ExtraAttachments> extraAttachments() {
    // Returns null when either extraAttachments or content is null or empty. On the first call
    // with both present it passes both lists to bindContentImages and returns the same list. Later
    // calls return the list directly, so content set after that first call is not bound again.
    if (this.extraAttachments == null || this.extraAttachments.isEmpty()) {
      return null;
    }
    if (this.content == null || this.content.isEmpty()) {
      return null;
    }
    if (this.isModifiedImage) {
      return this.extraAttachments;
    }
    // Content images are bound onto the attachments only once.
    this.isModifiedImage = true;
    // The flag is already true at this point, so if binding throws, later calls still skip binding
    // and return the list as is.
    LocalClothManager.Companion companion = LocalClothManager.Companion;
    List<ExtraAttachments> attachments = this.extraAttachments;
    if (attachments == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    List<ContentBean> contents = this.content;
    if (contents == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    companion.bindContentImages(attachments, contents);
    return this.extraAttachments;
  }

  /**
   * One named image entry in the content list, parceled as name then image.
   */
  public static final class ContentBean implements Parcelable {
    public static final WardrobeInfoBean.ContentBean.CREATOR CREATOR = new WardrobeInfoBean.ContentBean.CREATOR(null);
    public String name;
    public String image;

    public final String getName() {
      return this.name;
    }

    public final void setName(String name) {
      this.name = name;
    }

    public final String getImage() {
      return this.image;
    }

    public final void setImage(String image) {
      this.image = image;
    }

    /**
     * Reads name then image, matching the order in writeToParcel.
     */
    public ContentBean(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      this.name = parcel.readString();
      this.image = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(this.name);
      parcel.writeString(this.image);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Builds ContentBean values when the content list is read with createTypedArrayList.
     */
    public static final class CREATOR implements android.os.Parcelable.Creator<WardrobeInfoBean.ContentBean> {
      public CREATOR() {
      }

      @Override
      public WardrobeInfoBean.ContentBean createFromParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return new WardrobeInfoBean.ContentBean(parcel);
      }

      @Override
      public WardrobeInfoBean.ContentBean[] newArray(int size) {
        return new WardrobeInfoBean.ContentBean[size];
      }

      public CREATOR(DefaultConstructorMarker constructorMarker) {
        this();
      }
    }

    public ContentBean() {
    }
  }

  public static final class CREATOR implements android.os.Parcelable.Creator<WardrobeInfoBean> {
    public CREATOR() {
    }

    @Override
    public WardrobeInfoBean createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new WardrobeInfoBean(parcel);
    }

    @Override
    public WardrobeInfoBean[] newArray(int size) {
      return new WardrobeInfoBean[size];
    }

    public CREATOR(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }

  /**
   * One slot with its attachment names, plus an in-memory map from attachment name to image. Only
   * attachments and slot cross a Parcel, so a rebuilt instance has no images.
   */
  public static final class ExtraAttachments implements Parcelable {
    @SerializedName("attachments")
    public final List<String> attachments;
    @SerializedName("slot")
    public final String slot;
    /**
     * Stays null until the first setImageForAtta call creates it as a LinkedHashMap, which keeps
     * insertion order.
     */
    public Map<String, String> imageMap;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeStringList(this.attachments);
      parcel.writeString(this.slot);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public String toString() {
      // With slot "top" and an ArrayList of a and b, this gives " slot: top attachments: [a, b]".
      return " slot: " + this.slot + " attachments: " + this.attachments;
    }

    /**
     * Both arguments must be non-null, and the list is stored as given rather than copied.
     */
    public ExtraAttachments(List<String> attachments, String slot) {
      Intrinsics.checkParameterIsNotNull(attachments, "attachments");
      Intrinsics.checkParameterIsNotNull(slot, "slot");
      this.attachments = attachments;
      this.slot = slot;
    }

    public static final WardrobeInfoBean.ExtraAttachments.CREATOR CREATOR = new WardrobeInfoBean.ExtraAttachments.CREATOR(null);

    public ExtraAttachments(Parcel parcel) {
      // Java evaluates arguments left to right, so the list is read before the slot, matching the
      // write order in writeToParcel. Both helpers turn null into an empty value so the non-null
      // checks in the two-argument constructor pass.
      this(readAttachments(parcel), readSlot(parcel));
    }

    // Missing list in the parcel becomes an empty list.
    private static List<String> readAttachments(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      ArrayList<String> list = parcel.createStringArrayList();
      return list == null ? new ArrayList<String>() : list;
    }

    // Missing slot in the parcel becomes an empty string.
    private static String readSlot(Parcel parcel) {
      String slot = parcel.readString();
      return slot == null ? "" : slot;
    }

    public final String getSlot() {
      return this.slot;
    }

    public final List<String> getAttachments() {
      return this.attachments;
    }

    /**
     * Logs under the tag time_line_cloth. With prefix "A", slot "s" and attachments [x], it logs
     * "A slot:s", "A attachments:" and "A \tx". An empty list stops after the header line.
     */
    public final void print(String prefix) {
      Intrinsics.checkParameterIsNotNull(prefix, "prefix");
      Logger.d("time_line_cloth", prefix + " slot:" + this.slot);
      Logger.d("time_line_cloth", prefix + " attachments:");
      List<String> attachments = this.attachments;
      if (attachments == null || attachments.isEmpty()) {
        return;
      }
      Iterator<String> iterator = this.attachments.iterator();

      while (iterator.hasNext()) {
        String attachment = iterator.next();
        Logger.d("time_line_cloth", prefix + " \t" + attachment);
      }
    }

    /**
     * A later call with the same attachment name overwrites the earlier image. Since null images
     * are rejected here, every value stored through this method is non-null.
     */
    public final void setImageForAtta(String atta, String image) {
      Intrinsics.checkParameterIsNotNull(atta, "atta");
      Intrinsics.checkParameterIsNotNull(image, "image");
      if (this.imageMap == null) {
        this.imageMap = new LinkedHashMap<>();
      }

      Map<String, String> imageMap = this.imageMap;
      if (imageMap == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      imageMap.put(atta, image);
    }

    /**
     * Returns null when no map exists yet or the name was never stored. A stored null value throws
     * NullPointerException, and that can only come from writing to the public imageMap directly.
     */
    public final String imageForAttachment(String atta) {
      Intrinsics.checkParameterIsNotNull(atta, "atta");
      Map<String, String> imageMap = this.imageMap;
      if (imageMap != null && imageMap.containsKey(atta)) {
        Map<String, String> map = this.imageMap;
        if (map == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        String image = map.get(atta);
        if (image == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        return image;
      }
      return null;
    }

    /**
     * Builds ExtraAttachments values when extraAttachments is read with createTypedArrayList.
     */
    public static final class CREATOR implements android.os.Parcelable.Creator<WardrobeInfoBean.ExtraAttachments> {
      public CREATOR() {
      }

      @Override
      public WardrobeInfoBean.ExtraAttachments createFromParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return new WardrobeInfoBean.ExtraAttachments(parcel);
      }

      @Override
      public WardrobeInfoBean.ExtraAttachments[] newArray(int size) {
        return new WardrobeInfoBean.ExtraAttachments[size];
      }

      public CREATOR(DefaultConstructorMarker constructorMarker) {
        this();
      }
    }
  }
}
