/*
 * Carries one OccupationInfoBean, reachable both as a public field and through the getter and
 * setter, which read and write that same field.
 */
package com.ralrelio.xiaodupi.model.event;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;

public class StartArticleDetailActivityEvent {
    public OccupationInfoBean occupationInfoBean;

    public OccupationInfoBean getOccupationInfoBean() {
        return occupationInfoBean;
    }

    public void setOccupationInfoBean(OccupationInfoBean occupationInfoBean) {
        this.occupationInfoBean = occupationInfoBean;
    }
}
