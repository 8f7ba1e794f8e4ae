/*
 * Describes one garment and the attachment entries that apply it. It is built either from a
 * WardrobeInfoBean or from a stored JSON object, and is written back to JSON by
 * parseWardrobeToJSONObject (from a bean) or toLocalJSONObject (from this model). Both parsing
 * constructors skip content entries whose name is missing, too short or listed in depractedAttas,
 * and they form each attachment name as "atta_" plus the entry name from its sixth character on.
 * They also resolve local image paths through LocalClothCache and set needDownload when an image
 * is not cached. Each entry listed in an extra-attachment group takes that group's slot name. Both
 * serialisers write the keys that the JSON constructor reads.
 */
package com.ralrelio.xiaodupi.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralrelio.xiaodupi.model.base.IModel;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import com.google.gson.reflect.TypeToken;
import unnamed.LocalClothCache;
import unnamed.Logger;

public class ClothModel {


    public static String TAG = "time_line_cloth";
    public String clothId; // 衣服id
    public String suitId;
    public String type;
    public String kind;
    public List<String> excludeKind;
    public String downloadUrl;
    /**
     * Set by the parsing constructors from LocalClothCache lookups; an empty path string counts as
     * not cached.
     */
    public boolean needDownload = false;
    public List<String> resetSlots; //需恢复初始状态的槽

    public List<WardrobeInfoBean.ExtraAttachments> extraAttachments;

    /**
     * Filled at the end of parsing from a temporary list. In the JSON constructor a JSONException
     * stops the loop, but entries built before it are still kept.
     */
    public List<ChangeClothModel> attachmentList = new ArrayList<>();
    //已废弃的插槽，解析时过滤掉
    public Set<String> depractedAttas = new HashSet<>();
    public ClothModel() {
        // Leaves ids, needDownload and every list except attachmentList and the deprecated set at
        // their defaults; the set stays empty here, unlike in the parsing constructors.
        this.depractedAttas = new HashSet<>();
    }

    public ClothModel(Context context, WardrobeInfoBean wardrobeInfo) {
        // These names are matched against the raw content entry name, before the "atta_" rewrite.
        depractedAttas.add("atta_close_head");
        depractedAttas.add("atta_penqi_head");
        this.clothId = wardrobeInfo.clothId();
        this.suitId = wardrobeInfo.getSuitId();
        this.type = wardrobeInfo.getShowType();
        this.downloadUrl = wardrobeInfo.getImageZip();
        this.extraAttachments = wardrobeInfo.extraAttachments();
        String imageShortName = null;
        // With no content entries, imageShortName stays null for the cache lookup below.
        if (wardrobeInfo.getContent().size() > 0) {
            WardrobeInfoBean.ContentBean contentBean = wardrobeInfo.getContent().get(0);
            imageShortName = contentBean.getImage();
        }

        this.resetSlots = new ArrayList<>();
        if (wardrobeInfo.getResetSpines() != null && wardrobeInfo.getResetSpines().size() > 0) {
            this.resetSlots.addAll(wardrobeInfo.getResetSpines());
        }
        String imagePath = LocalClothCache.getSharedInstance().getAttachmentPath(this.suitId, this.clothId, imageShortName, this.downloadUrl);
        // An empty path means the first image is not cached. Later entries in this constructor
        // never change the flag.
        needDownload = imagePath.length() == 0 ? true : false;
        int len = wardrobeInfo.getContent().size();
        List<ChangeClothModel> tempList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            WardrobeInfoBean.ContentBean contentBean = wardrobeInfo.getContent().get(i);
            // Keeps names longer than five characters; e.g. "slot_hat" becomes attachment
            // "atta_hat" through substring(5).
            if (null != contentBean.getName() && contentBean.getName().length() > 5 && !depractedAttas.contains(contentBean.getName())) {
                // If building one entry fails, the stack trace is printed, that entry is skipped
                // and the loop goes on.
                try {
                    String entryImagePath = LocalClothCache.getSharedInstance().getAttachmentPath(this.suitId, this.clothId, contentBean.getImage(), this.downloadUrl);
                    ChangeClothModel model = new ChangeClothModel(contentBean.getName(), "atta_" + contentBean.getName().substring(5), suitId, clothId, entryImagePath, downloadUrl);
                    model.imageName = contentBean.getImage();
                    model.showType = wardrobeInfo.getShowType();
                    // Each model takes its lists from the bean's getters, not from
                    // this.resetSlots, which was built above as a separate list.
                    model.resetSlots = wardrobeInfo.getResetSpines();
                    model.extraAttachments = wardrobeInfo.extraAttachments();
                    // When the entry name is in a group's attachment list, that group's slot
                    // replaces the model's slot name. The break only leaves the current group, so
                    // a later matching group overwrites an earlier one.
                    if (this.extraAttachments != null) {
                        for (int j = 0; j < this.extraAttachments.size(); j++) {
                            WardrobeInfoBean.ExtraAttachments attachments = this.extraAttachments.get(j);
                            for (int k = 0; k < attachments.getAttachments().size(); k++) {
                                if (attachments.getAttachments().get(k).equals(contentBean.getName())) {
                                    model.slotName = attachments.getSlot();
                                    break;
                                }
                            }
                        }
                    }
                    tempList.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.kind = wardrobeInfo.getKind();
        this.excludeKind = new ArrayList<>();
        if (wardrobeInfo.getExcludeKind() != null) {
            excludeKind.addAll(wardrobeInfo.getExcludeKind());
        }
        Logger.log("resetSlots: " + this.resetSlots);
        attachmentList.clear();
        attachmentList.addAll(tempList);
    }

    public ClothModel(Context context, JSONObject wardrobe) {
        depractedAttas.add("atta_close_head");
        depractedAttas.add("atta_penqi_head");
        String suitId = IModel.optString(wardrobe, "suit_id");
        String clothId = IModel.optString(wardrobe, "wardrobe_id");
        String type = IModel.optString(wardrobe, "show_type");
        this.kind = IModel.optString(wardrobe, "kind");
        this.type = type;
        this.clothId = clothId;
        this.suitId = suitId;
        String downloadUrl = IModel.optString(wardrobe, "image_zip");
        this.downloadUrl = downloadUrl;
        // extra_attachments is stored as a JSON string and decoded with Gson into an
        // ExtraAttachments list; a null or empty string leaves extraAttachments null.
        String extra = IModel.optString(wardrobe, "extra_attachments");
        if (!TextUtils.isEmpty(extra)) {
            this.extraAttachments = (List<WardrobeInfoBean.ExtraAttachments>) JsonUtils.getInstance().fromJson(extra,
                    new TypeToken<List<WardrobeInfoBean.ExtraAttachments>>(){}.getType());
        }
        JSONArray content = IModel.optJSONArray(wardrobe, "content");
        Logger.log("loadInitData ClothModel: contentJson: " + content.toString());
        JSONArray spines = IModel.optJSONArray(wardrobe, "spines");
        JSONArray excludeKind = IModel.optJSONArray(wardrobe, "exclude_kind");
        String firstImage;
        //引用资源名
        String downloadFileName = downloadUrl.split("/")[downloadUrl.split("/").length - 1];
        this.resetSlots = new ArrayList<>();
        // Each spine is cast to String; a JSONException at one index is printed and that index
        // skipped.
        if (spines.length() > 0) {
            for (int i = 0; i < spines.length(); i++) {
                try {
                    String slotName = (String) spines.get(i);
                    this.resetSlots.add(slotName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Attachments and needDownload are set only when content has at least one entry; otherwise
        // attachmentList stays empty and needDownload false.
        if (content.length() > 0) {
            JSONObject contentJson = null;
            try {
                contentJson = (JSONObject) content.get(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            IModel.optString(contentJson, "name");
            firstImage = IModel.optString(contentJson, "image");
            String path = LocalClothCache.getSharedInstance().getAttachmentPath(suitId, clothId, firstImage, downloadUrl);
            // The first image seeds needDownload, and the loop below can only raise it to true, so
            // any uncached entry image marks the garment for download.
            needDownload = path.length() == 0 ? true : false;
            List<ChangeClothModel> tempList = new ArrayList<>();
            try {
                for (int i = 0; i < content.length(); i++) {
                    JSONObject itemJson = (JSONObject) content.get(i);
                    String name = IModel.optString(itemJson, "name");
                    // Names of five or more characters pass; a name of exactly five characters
                    // gives the bare attachment name "atta_".
                    if (name == null || name.length() < 5 || depractedAttas.contains(name)) {
                        continue;
                    }
                    String image = IModel.optString(itemJson, "image");
                    String imagePath = LocalClothCache.getSharedInstance().getAttachmentPath(suitId, clothId, image, downloadUrl);
                    if (imagePath.length() == 0) {
                        needDownload = true;
                    }
                    ChangeClothModel model = new ChangeClothModel(name, "atta_" + name.substring(5), suitId, clothId, imagePath, downloadUrl);
                    model.imageName = image;
                    model.showType = type;
                    // Here every model shares this object's resetSlots and extraAttachments lists,
                    // so a change to one model's list shows in all of them.
                    model.resetSlots = this.resetSlots;
                    model.extraAttachments = this.extraAttachments;
                    if (this.extraAttachments != null) {
                        for (int j = 0; j < this.extraAttachments.size(); j++) {
                            WardrobeInfoBean.ExtraAttachments attachments = this.extraAttachments.get(j);
                            for (int k = 0; k < attachments.getAttachments().size(); k++) {
                                if (attachments.getAttachments().get(k).equals(name)) {
                                    model.slotName = attachments.getSlot();
                                    break;
                                }
                            }
                        }
                    }
                    tempList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attachmentList.clear();
            attachmentList.addAll(tempList);
        }
        // Runs even when content is empty, passing the extra attachments (possibly null) and the
        // built list to the cache.
        LocalClothCache.bindImages(this.extraAttachments, attachmentList);
        //处理排斥的kind
        this.excludeKind = new ArrayList<>();
        if (excludeKind.length() > 0) {
            for (int i = 0; i < excludeKind.length(); i++) {
                try {
                    String kind1 = (String) excludeKind.get(i);
                    this.excludeKind.add(kind1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.log("resetSlots: " + this.resetSlots);
        Logger.log("loadInitData attachmentList: " + toString() + " 附件数：" + attachmentList.size());
    }

    /**
     * Builds the stored JSON form directly from a bean, without the name filtering or "atta_"
     * rewrite, so every content entry keeps its original name and image. Null reset spines or
     * exclude kinds become empty arrays, and extra_attachments is added as a Gson string only when
     * the bean has it.
     */
    public static JSONObject parseWardrobeToJSONObject(WardrobeInfoBean wardrobe) {
        JSONObject object = new JSONObject();
        try {
            object.put("suit_id", wardrobe.getSuitId());
            object.put("wardrobe_id", wardrobe.clothId());
            object.put("show_type", wardrobe.getShowType());
            JSONArray jsonArray = new JSONArray();
            int len = wardrobe.getContent().size();
            for (int i = 0; i < len; i++) {
                WardrobeInfoBean.ContentBean contentBean = wardrobe.getContent().get(i);
                JSONObject contentJson = new JSONObject();
                contentJson.put("name", contentBean.getName());
                contentJson.put("image", contentBean.getImage());
                jsonArray.put(contentJson);
            }
            JSONArray slots = new JSONArray();
            if (wardrobe.getResetSpines() != null) {
                for (int i = 0; i < wardrobe.getResetSpines().size(); i++) {
                    slots.put(wardrobe.getResetSpines().get(i));
                }
            }
            JSONArray kinds = new JSONArray();
            if (wardrobe.getExcludeKind() != null) {
                for (int i = 0; i < wardrobe.getExcludeKind().size(); i++) {
                    kinds.put(wardrobe.getExcludeKind().get(i));
                }
            }
            object.put("exclude_kind", kinds);
            object.put("kind", wardrobe.getKind());
            object.put("spines", slots);
            object.put("content", jsonArray);
            object.put("image_zip", wardrobe.getImageZip());
            if (wardrobe.extraAttachments() != null) {
                object.put("extra_attachments", JsonUtils.getInstance().toJson(wardrobe.extraAttachments()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void print(){
        // Returns early when logging is off so none of the strings below are built.
        if (!Logger.isEnabled()) {
            return;
        }
        Logger.d(TAG, "=====================衣服信息====================================");
        Logger.d(TAG, "suitId: " + this.suitId);
        Logger.d(TAG, "clothId: " + this.clothId);
        Logger.d(TAG, "showType: " + this.type);
        Logger.d(TAG, "kind: " + this.kind);
        Logger.d(TAG, "excludeKind: ");
        if (this.excludeKind != null) {
            for (int i = 0; i < this.excludeKind.size(); i++) {
                Logger.d(TAG, "\t" + this.excludeKind.get(i));
            }
        }
        Logger.d(TAG, "downloadUrl: " + this.downloadUrl);
        Logger.d(TAG, "needDownload: " + this.needDownload);
        Logger.d(TAG, "resetSlots: ");
        if (this.resetSlots != null) {
            for (int i = 0; i < this.resetSlots.size(); i++) {
                Logger.d(TAG, "\t" + this.resetSlots.get(i));
            }
        }
        Logger.d(TAG, "attachments: ");
        if (attachmentList != null) {
            for (int i = 0; i < attachmentList.size(); i++) {
                ChangeClothModel model = attachmentList.get(i);
                String name = model.attachmentName;
                Logger.d(TAG, "\t" + name);
                String image = model.imageName;
                Logger.d(TAG, "\t\t" + image);
            }
        }
        Logger.d(TAG, "extraAttachments: ");
        if (this.extraAttachments != null) {
            for (int i = 0; i < this.extraAttachments.size(); i++) {
                WardrobeInfoBean.ExtraAttachments attachments = this.extraAttachments.get(i);
                attachments.print("\t");
            }
        }
        Logger.d(TAG, "================================================================");
    }

    /**
     * Rebuilds the JSON form from the parsed model in the layout that the JSON constructor reads.
     * Entries dropped during parsing are not written back.
     */
    public JSONObject toLocalJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("wardrobe_id", this.clothId);
            object.put("suit_id", this.suitId);
            object.put("show_type", this.type);
            JSONArray jsonArray = new JSONArray();
            int len = attachmentList.size();
            for (int i = 0; i < len; i++) {
                ChangeClothModel model = attachmentList.get(i);
                JSONObject contentJson = new JSONObject();
                // Writes the slot name, which the JSON constructor reads back as the entry name;
                // models with a non-empty extraAttachments list write their attachmentName
                // instead.
                String name = model.slotName;
                if (model.extraAttachments != null && model.extraAttachments.size() > 0) {
                    name = model.attachmentName;
                }
                String image = model.imageName;
                String localPath = model.imageLocalPath;
                contentJson.put("name", name);
                contentJson.put("image", image);
                jsonArray.put(contentJson);
            }
            JSONArray slots = new JSONArray();
            // Both parsing constructors always give resetSlots a list, so it is non-null for
            // models built from a bean or from JSON.
            int slotLen = this.resetSlots.size();
            for (int i = 0; i < slotLen; i++) {

                slots.put(this.resetSlots.get(i));
            }
            JSONArray kinds = new JSONArray();
            if (excludeKind != null && !excludeKind.isEmpty()) {
                for (int i = 0; i < excludeKind.size(); i++) {
                    kinds.put(excludeKind.get(i));
                }
            }
            object.put("exclude_kind", kinds);
            object.put("kind", this.kind);
            object.put("spines", slots);
            object.put("content", jsonArray);
            object.put("image_zip", this.downloadUrl);
            // Extra attachments are written only when present and non-empty; null and empty lists
            // are both left out.
            if (this.extraAttachments != null && !this.extraAttachments.isEmpty()) {
                object.put("extra_attachments", JsonUtils.getInstance().toJson(this.extraAttachments));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
