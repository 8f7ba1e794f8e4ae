/*
 * Builds the in-memory description of one garment, either from a WardrobeInfoBean or from a
 * JSONObject in the key layout that parseWardrobeToJSONObject and toLocalJSONObject write. Both
 * building constructors turn each content entry into a ChangeClothModel in attachmentList and take
 * slot names from extra-attachment groups. They also ask LocalClothManager for local image paths
 * to set needDownload and filter the reset spines down to slots that no attachment fills. print
 * dumps the state to the log when logging is on.
 */
package com.ralrelio.zzq.model.skeleton;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.LocalClothManager;
import com.google.gson.reflect.TypeToken;

public class ClothModel {

    //show_type 服装类型
    public String type;
    public String clothId;
    public String suitId;
    /**
     * Reset spines that no attachment's slot name matches; both building constructors set it to a
     * fresh list, empty when there are no spines.
     */
    public List<String> resetSlots;
    public List<WardrobeInfoBean.ExtraAttachments> extraAttachments;
    public String kind;
    /**
     * From a bean this is the bean's list as returned, possibly null; from JSON it is always a new
     * list, empty when exclude_kind is missing.
     */
    public List<String> excludeKind;
    public String downloadUrl;
    //当前的服装是否需要下载，还需要判断一下，是否此服装里的某一部位还没下载下来
    public boolean needDownload = false;
    /**
     * Holds one ChangeClothModel per content entry that passed the name filter, in content order;
     * the constructors clear and refill it, and toLocalJSONObject writes content from it.
     */
    public List<ChangeClothModel> attachmentList = new ArrayList<>();
    public static String TAG = "time_line_cloth";
    /**
     * Content names skipped when building attachments; both building constructors add the same
     * four names before reading content, while the no-arg constructor leaves the set empty.
     */
    public Set<String> depractedAttas = new HashSet<>();

    /**
     * Leaves every field at its default: strings and lists other than attachmentList and
     * depractedAttas are null, and needDownload is false.
     */
    public ClothModel() {
    }

    /**
     * 属性复制
     */
    public ClothModel(Context context, WardrobeInfoBean wardrobeInfoBean) {
        // The set must be filled before the content loop below, which tests each entry name
        // against it.
        depractedAttas.add("atta_close_head");
        depractedAttas.add("atta_happy_head");
        depractedAttas.add("atta_penqi_head");
        depractedAttas.add("atta_shui_head");
        this.clothId = wardrobeInfoBean.clothId();
        this.suitId = wardrobeInfoBean.getSuitId();
        this.type = wardrobeInfoBean.getShowType();
        this.downloadUrl = wardrobeInfoBean.getImageZip();
        this.extraAttachments = wardrobeInfoBean.extraAttachments();

        //取出第一个服装图片，判断是否已经下载过
        String firstImageName = null;
        // Only the first content image decides needDownload. Each attachment gets the local path
        // of its own image. With empty content, firstImageName stays null.
        if (wardrobeInfoBean.getContent().size() > 0) {
            WardrobeInfoBean.ContentBean contentBean = wardrobeInfoBean.getContent().get(0);
            firstImageName = contentBean.getImage();
        }
        // An empty returned path sets needDownload and any other path clears it; with no content
        // the lookup is made with a null image name.
        String clothFile = LocalClothManager.getInstance().getClothFile(suitId, clothId, firstImageName);

        if (clothFile.length() == 0) {
            needDownload = true;
        } else {
            needDownload = false;
        }

        List<ChangeClothModel> changeClothModels = new ArrayList<>();

        // Builds attachments in content order; entries that fail the name filter or throw are left
        // out, so attachmentList can be shorter than the content list.
        for (int j = 0; j < wardrobeInfoBean.getContent().size(); j++) {
            WardrobeInfoBean.ContentBean contentBean = wardrobeInfoBean.getContent().get(j);
            // The length check keeps substring(5) valid and the suffix non-empty: a name like
            // "slot_hat" (8 characters) gives attachment name "atta_hat", while a 5-character name
            // is skipped.
            if (contentBean.getName() != null && contentBean.getName().length() > 5 && !depractedAttas.contains(contentBean.getName())) {

                // A failure on one entry is printed and that entry is dropped; the loop goes on
                // with the next one.
                try {
                    ChangeClothModel changeClothModel = new ChangeClothModel(contentBean.getName(),
                            "atta_" + contentBean.getName().substring(5),
                            suitId,
                            clothId,
                            LocalClothManager.getInstance().getClothFile(suitId, clothId, contentBean.getImage()));
                    changeClothModel.imageName = contentBean.getImage();
                    changeClothModel.showType = wardrobeInfoBean.getShowType();
                    // Models keep this raw spine list until the reset-slot step below swaps in
                    // the filtered list.
                    changeClothModel.resetSlots = wardrobeInfoBean.getResetSpines();
                    changeClothModel.extraAttachments = wardrobeInfoBean.extraAttachments();

                    // Each group whose attachment list contains the content name sets the slot
                    // name to that group's slot; break ends only the inner loop, so if several
                    // groups list the name the last one wins.
                    if (this.extraAttachments != null) {
                        for (int i = 0; i < this.extraAttachments.size(); i++) {
                            WardrobeInfoBean.ExtraAttachments attachments = this.extraAttachments.get(i);
                            for (int k = 0; k < attachments.getAttachments().size(); k++) {
                                String atta = attachments.getAttachments().get(k);
                                if (atta.equals(contentBean.getName())) {
                                    changeClothModel.slotName = attachments.getSlot();
                                    break;
                                }
                            }
                        }
                    }
                    changeClothModels.add(changeClothModel);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // kind and excludeKind are taken from the bean as they are, so excludeKind may be null
        // here.
        kind = wardrobeInfoBean.getKind();
        excludeKind = wardrobeInfoBean.getExcludeKind();

        // 获取将要重置的插槽
        resetSlots = new ArrayList<>();
        // Keeps only the spines that no attachment occupies: e.g. spines [a, b] with one
        // attachment whose slot name is b gives resetSlots [a]. When the bean has no spines,
        // resetSlots stays an empty list and the models keep the null they were given.
        if (wardrobeInfoBean.getResetSpines() != null) {
            for (int i = 0; i < wardrobeInfoBean.getResetSpines().size(); i++) {
                String slot = wardrobeInfoBean.getResetSpines().get(i);
                boolean isExist = false;
                for (int j = 0; j < changeClothModels.size(); j++) {
                    ChangeClothModel model = changeClothModels.get(j);
                    model.resetSlots = resetSlots;
                    if (slot.equals(model.slotName)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    resetSlots.add(slot);
                }
            }
            // After the filter, every attachment is pointed at this exact list object, so later
            // edits to resetSlots are seen through each attachment.
            for (int j = 0; j < changeClothModels.size(); j++) {
                changeClothModels.get(j).resetSlots = resetSlots;
            }
        }
        Logger.log("resetSlots: " + resetSlots);
        attachmentList.clear();
        attachmentList.addAll(changeClothModels);
    }

    /**
     * 属性复制，从 JSONObject 中获取，和上面方法有点区别
     */
    public ClothModel(Context context, JSONObject jsonObject) {
        depractedAttas.add("atta_close_head");
        depractedAttas.add("atta_happy_head");
        depractedAttas.add("atta_penqi_head");
        depractedAttas.add("atta_shui_head");

        // IModel.optString gives "" for a missing key, so these strings are empty rather than null
        // when the JSON lacks them.
        String suit_id = IModel.optString(jsonObject, "suit_id");
        String wardrobe_id = IModel.optString(jsonObject, "wardrobe_id");
        String show_type = IModel.optString(jsonObject, "show_type");
        String kind = IModel.optString(jsonObject, "kind");
        this.type = show_type;
        this.clothId = wardrobe_id;
        this.suitId = suit_id;
        this.downloadUrl = IModel.optString(jsonObject, "image_zip");
        String extraAttachs = IModel.optString(jsonObject, "extra_attachments");
        // extra_attachments holds the group list as a JSON string, not as an array; it is parsed
        // with a Gson TypeToken, and an absent or empty value leaves extraAttachments null.
        if (!TextUtils.isEmpty(extraAttachs)) {
            List<WardrobeInfoBean.ExtraAttachments> extraAttachmentsList_ = JsonUtils.getInstance().fromJson
                    (extraAttachs, new TypeToken<List<WardrobeInfoBean.ExtraAttachments>>() {
                    }.getType());
            this.extraAttachments = extraAttachmentsList_;
        }

        // IModel.optJSONArray returns an empty array for a missing key, so contentJson, spinesJson
        // and excludeJson are used below without null checks.
        JSONArray contentJson = IModel.optJSONArray(jsonObject, "content");
        Logger.log("loadInitData ClothModel: contentJson: " + contentJson.toString());
        JSONArray spinesJson = IModel.optJSONArray(jsonObject, "spines");
        JSONArray excludeJson = IModel.optJSONArray(jsonObject, "exclude_kind");

        String[] items = this.downloadUrl.split("/");
        String zipName = items[items.length - 1];
        this.resetSlots = new ArrayList<>();
        if (spinesJson.length() > 0) {
            for (int i = 0; i < spinesJson.length(); i++) {
                try {
                    String str = (String) spinesJson.get(i);
                    this.resetSlots.add(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no content, attachmentList stays empty and needDownload stays false, and only the
        // spine filter and the exclude list below run.
        if (contentJson.length() > 0) {

            JSONObject firstContent = null;
            try {
                // If this read throws, firstContent stays null and IModel.optString returns "" for
                // its name and image.
                firstContent = (JSONObject) contentJson.get(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String contentName = IModel.optString(firstContent, "name");
            String imgName = IModel.optString(firstContent, "image");

            // The first entry's image is checked here even if the loop later skips that entry as
            // deprecated or too short.
            String clothLocalAddress = LocalClothManager.getInstance().getClothFile(suit_id, wardrobe_id, imgName);
            if (clothLocalAddress.length() == 0) {
                needDownload = true;
            }

            List<ChangeClothModel> changeClothModels = new ArrayList<>();
            // The try encloses the whole loop, so a JSONException on one entry ends the loop;
            // attachments built before it are still kept.
            try {
                for (int j = 0; j < contentJson.length(); j++) {
                    JSONObject contentObject = null;
                    contentObject = (JSONObject) contentJson.get(j);
                    String name = IModel.optString(contentObject, "name");
                    // Deprecated names and names of five characters or fewer are skipped before
                    // their image is looked up, so in the loop they never affect needDownload.
                    if (depractedAttas.contains(name) || name.length() <= 5)
                        continue;
                    String image = IModel.optString(contentObject, "image");

                    String imageLocalPath = LocalClothManager.getInstance().getClothFile(suit_id, wardrobe_id, image);
                    // Every kept image is checked here, and nothing sets needDownload back to
                    // false: e.g. a present first image with a missing third image still gives
                    // true.
                    if (imageLocalPath.length() == 0) {
                        needDownload = true;
                    }

                    ChangeClothModel changeClothModel = new ChangeClothModel(name,
                            "atta_" + name.substring(5),
                            suit_id,
                            wardrobe_id,
                            imageLocalPath);
                    changeClothModel.imageName = image;
                    changeClothModel.showType = show_type;
                    changeClothModel.resetSlots = this.resetSlots;
                    changeClothModel.extraAttachments = extraAttachments;

                    // Same slot lookup as in the bean constructor: the last group listing this
                    // name sets the slot.
                    if (this.extraAttachments != null) {
                        for (int i = 0; i < this.extraAttachments.size(); i++) {
                            WardrobeInfoBean.ExtraAttachments attachments = this.extraAttachments.get(i);
                            for (int k = 0; k < attachments.getAttachments().size(); k++) {
                                String atta = attachments.getAttachments().get(k);
                                if (atta.equals(name)) {
                                    changeClothModel.slotName = attachments.getSlot();
                                    break;
                                }
                            }
                        }
                    }
                    changeClothModels.add(changeClothModel);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            attachmentList.clear();
            attachmentList.addAll(changeClothModels);

        }

        // Runs whether or not there was content; with no attachments every spine is kept, e.g.
        // spines [a, b] stay [a, b].
        List<String> oldResetSlots = this.resetSlots;
        this.resetSlots = new ArrayList<>();
        for (int i = 0; i < oldResetSlots.size(); i++) {
            String slot = oldResetSlots.get(i);
            boolean isExist = false;
            for (int j = 0; j < attachmentList.size(); j++) {
                ChangeClothModel model = attachmentList.get(j);
                model.resetSlots = this.resetSlots;
                if (slot.equals(model.slotName)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                this.resetSlots.add(slot);
            }
        }
        // Points every attachment at the final filtered list, which also covers the case of no
        // spines at all, where the inner loop above never ran.
        for (int j = 0; j < attachmentList.size(); j++) {
            attachmentList.get(j).resetSlots = this.resetSlots;
        }

        // Called only after attachmentList and the shared resetSlots are final; extraAttachments
        // may still be null at this point.
        LocalClothManager.syncAttachments(extraAttachments, attachmentList);

        // Always a new list here, so excludeKind is non-null after this constructor even when
        // exclude_kind is absent.
        this.excludeKind = new ArrayList<>();
        if (excludeJson.length() > 0) {
            for (int i = 0; i < excludeJson.length(); i++) {
                try {
                    String str = (String) excludeJson.get(i);
                    excludeKind.add(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The local kind read at the top shadows the field until this assignment.
        this.kind = kind;
        Logger.log("resetSlots: " + this.resetSlots);
        Logger.log("loadInitData attachmentList: " + this.toString() + " 附件数：" + attachmentList.size());
    }

    //将 WardrobeInfoBean 的数据转成 JSONObject
    public static JSONObject parseWardrobeToJSONObject(WardrobeInfoBean wardrobeInfoBean) {

        // Writes the bean unfiltered, with every content entry and every spine, so the JSONObject
        // constructor applies the name filter and spine filtering on reload. A JSONException is
        // printed, and the object is returned with whatever keys were put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("suit_id", wardrobeInfoBean.getSuitId());
            jsonObject.put("wardrobe_id", wardrobeInfoBean.clothId());
            jsonObject.put("show_type", wardrobeInfoBean.getShowType());

            JSONArray contentJson = new JSONArray();
            for (int j = 0; j < wardrobeInfoBean.getContent().size(); j++) {
                WardrobeInfoBean.ContentBean contentBean = wardrobeInfoBean.getContent().get(j);
                JSONObject itemJson = new JSONObject();
                itemJson.put("name", contentBean.getName());
                itemJson.put("image", contentBean.getImage());
                contentJson.put(itemJson);
            }


            JSONArray spinesJson = new JSONArray();
            if (wardrobeInfoBean.getResetSpines() != null) {
                for (int j = 0; j < wardrobeInfoBean.getResetSpines().size(); j++) {
                    String slot = wardrobeInfoBean.getResetSpines().get(j);
                    spinesJson.put(slot);
                }
            }

            JSONArray excludeJson = new JSONArray();
            if (wardrobeInfoBean.getExcludeKind() != null) {
                for (int j = 0; j < wardrobeInfoBean.getExcludeKind().size(); j++) {
                    String exclude = wardrobeInfoBean.getExcludeKind().get(j);
                    excludeJson.put(exclude);
                }
            }
            jsonObject.put("exclude_kind", excludeJson);
            jsonObject.put("kind", wardrobeInfoBean.getKind());
            jsonObject.put("spines", spinesJson);
            jsonObject.put("content", contentJson);
            jsonObject.put("image_zip", wardrobeInfoBean.getImageZip());
            // Written as a JSON string whenever the list is non-null, even when empty; "[]" is
            // non-empty text, so reading it back gives an empty list rather than null.
            if (wardrobeInfoBean.extraAttachments() != null) {
                jsonObject.put("extra_attachments", JsonUtils.getInstance().toJson(wardrobeInfoBean.extraAttachments()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



    /**
     * 将服装数据转成本地 JSONObject
     */
    public JSONObject toLocalJSONObject() {
        // Writes the same key layout as parseWardrobeToJSONObject, but from the built model:
        // content comes from attachmentList, so skipped entries are gone, and spines are the
        // already filtered resetSlots. Reloading through the JSONObject constructor runs both
        // filters again on this output.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wardrobe_id", clothId);
            jsonObject.put("suit_id", suitId);
            jsonObject.put("show_type", type);

            JSONArray contentJson = new JSONArray();
            for (int j = 0; j < attachmentList.size(); j++) {
                ChangeClothModel clothModel = attachmentList.get(j);
                JSONObject contentItem = new JSONObject();

                // slotName is the content name unless an extra-attachment group lists the
                // attachment and gave it its slot; such a content is named as its attachment, so
                // that name is written and the reload matches the group again.
                String name = clothModel.slotName;
                if (extraAttachments != null) {
                    for (int i = 0; i < extraAttachments.size(); i++) {
                        if (extraAttachments.get(i).getAttachments().contains(clothModel.attachmentName)) {
                            name = clothModel.attachmentName;
                        }
                    }
                }
                String clothImage = clothModel.imageName;
                String clothImageLocalPath = clothModel.imageLocalPath;
                contentItem.put("name", name);
                contentItem.put("image", clothImage);
                contentJson.put(contentItem);
            }

            JSONArray spinesJson = new JSONArray();
            if (resetSlots != null) {
                for (int j = 0; j < resetSlots.size(); j++) {
                    String slot = resetSlots.get(j);
                    spinesJson.put(slot);
                }
            }
            JSONArray excludeJson = new JSONArray();
            if (excludeKind != null) {
                for (int i = 0; i < excludeKind.size(); i++) {
                    excludeJson.put(excludeKind.get(i));
                }
            }

            jsonObject.put("exclude_kind", excludeJson);
            jsonObject.put("kind", kind);
            jsonObject.put("spines", spinesJson);
            jsonObject.put("content", contentJson);
            jsonObject.put("image_zip", downloadUrl);

            // Unlike parseWardrobeToJSONObject, an empty group list is left out here, so reading
            // it back leaves extraAttachments null.
            if (extraAttachments != null && !extraAttachments.isEmpty()) {
                jsonObject.put("extra_attachments", JsonUtils.getInstance().toJson(extraAttachments));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Logs every field under TAG, one value per line with tab indents, and returns at once when
     * logging is off; a null list prints just its heading. Each extra-attachment group logs itself
     * through its own print with a tab prefix.
     */
    public void print() {
        //判断一下是否打开了log开关
        if (!Logger.isEnabled())
            return;

        Logger.logWithTag(TAG, "=====================衣服信息====================================");
        Logger.logWithTag(TAG, "suitId: " + suitId);
        Logger.logWithTag(TAG, "clothId: " + clothId);
        Logger.logWithTag(TAG, "showType: " + type);
        Logger.logWithTag(TAG, "kind: " + kind);

        Logger.logWithTag(TAG, "excludeKind: ");
        if (excludeKind != null) {
            for (int j = 0; j < excludeKind.size(); j++) {
                Logger.logWithTag(TAG, "\t" + excludeKind.get(j));
            }
        }

        Logger.logWithTag(TAG, "downloadUrl: " + downloadUrl);
        Logger.logWithTag(TAG, "needDownload: " + needDownload);

        Logger.logWithTag(TAG, "resetSlots: ");
        if (resetSlots != null) {
            for (int j = 0; j < resetSlots.size(); j++) {
                Logger.logWithTag(TAG, "\t" + resetSlots.get(j));
            }
        }

        Logger.logWithTag(TAG, "attachments: ");
        if (attachmentList != null) {
            for (int j = 0; j < attachmentList.size(); j++) {
                ChangeClothModel clothModel = attachmentList.get(j);
                Logger.logWithTag(TAG, "\t" + clothModel.attachmentName);
                Logger.logWithTag(TAG, "\t\t" + clothModel.imageName);
            }
        }

        Logger.logWithTag(TAG, "extraAttachments: ");
        if (extraAttachments != null) {
            for (int j = 0; j < extraAttachments.size(); j++) {
                extraAttachments.get(j).print("\t");
            }
        }
        Logger.logWithTag(TAG, "================================================================");
    }
}
