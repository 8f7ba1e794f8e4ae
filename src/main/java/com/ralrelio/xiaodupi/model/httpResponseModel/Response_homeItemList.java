/*
 * Holds a Gson-parsed home list page: paging state in PagesBean, a background timestamp, and a
 * list of ResultBean rows. Every member is a plain field with a matching accessor, except
 * ResultBean.getLeftTime. That getter does not return the stored string; it builds a Chinese
 * "remaining" label, so code that needs the raw seconds must read the public leftTime field
 * directly.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_homeItemList extends ApiResponse {

    /**
     * Paging info from the JSON "pages" object; it stays null when that key is absent.
     */
    public PagesBean pages;
    @SerializedName("background_timestamp")
    public int backgroundTimestamp;
    public List<ResultBean> result;

    public int getBackgroundTimestamp() {
        return backgroundTimestamp;
    }

    public PagesBean getPages() {
        return pages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setBackgroundTimestamp(int backgroundTimestamp) {
        this.backgroundTimestamp = backgroundTimestamp;
    }

    public void setPages(PagesBean pages) {
        this.pages = pages;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class PagesBean {

        @SerializedName("search_id")
        public int searchId;
        /**
         * Kept as a raw int from "is_finish". Nothing here turns it into a boolean, so callers
         * decide which values mean done.
         */
        @SerializedName("is_finish")
        public int isFinish;

        public int getIsFinish() {
            return isFinish;
        }

        public int getSearchId() {
            return searchId;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public void setSearchId(int searchId) {
            this.searchId = searchId;
        }
    }

    public static class ResultBean {

        public String id;
        public String name;
        public String image;
        public String price;
        /**
         * Seconds left, kept as a string and parsed only inside getLeftTime.
         */
        @SerializedName("left_time")
        public String leftTime;
        @SerializedName("is_red")
        public int isRed;
        @SerializedName("is_bought")
        public int isBought;
        @SerializedName("is_use")
        public int isUse;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIsBought() {
            return isBought;
        }

        public int getIsRed() {
            return isRed;
        }

        public int getIsUse() {
            return isUse;
        }

        // Formats the remaining seconds as the largest fitting unit(s)
        public String getLeftTime() {
            // An empty string skips parsing and is returned unchanged. Any other text must be a
            // whole number, or Long.parseLong throws NumberFormatException.
            if (leftTime.length() > 0) {
                long time = Long.parseLong(leftTime);
                long d, h, m;
                // Computes days, whole hours after the days, and whole minutes after the hours.
                // For example, "90061" gives d=1, h=1 (3661/3600) and m=1, so the result is
                // "剩余：1天1小时" and the minutes are dropped.
                d = time / 86400;
                h = time % 86400 / 3600;
                m = time % 3600 / 60;
                if (d > 0) {
                    return "剩余：" + d + "天" + h + "小时";
                } else if (h > 0) {
                    // For example, "3700" gives d=0 and h=1, shown as "剩余：1小时".
                    return "剩余：" + h + "小时";
                } else if (m > 0) {
                    return "剩余：" + m + "分钟";
                } else {
                    // Values under a minute, and any negative value, land here and echo the
                    // original text: "45" becomes "剩余：45秒" and "-5" becomes "剩余：-5秒".
                    return "剩余：" + leftTime + "秒";
                }
            } else {
                return leftTime;
            }
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsBought(int isBought) {
            this.isBought = isBought;
        }

        public void setIsRed(int isRed) {
            this.isRed = isRed;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
