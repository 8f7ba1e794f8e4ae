/*
 * Wraps a list of OccupationInfoBean badges; the list is stored as given, without a copy or a null
 * check.
 */
package com.ralrelio.xiaodupi.model.badge;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;

import java.util.List;

public class BadgeItem {
    public List<OccupationInfoBean> badges;

    public BadgeItem(List<OccupationInfoBean> badges) {
        this.badges = badges;
    }

    public List<OccupationInfoBean> getBadges() {
        return this.badges;
    }
}
