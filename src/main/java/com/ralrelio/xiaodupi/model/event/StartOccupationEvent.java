/*
 * Carries one OccupationInfoBean, stored by the constructor and writable through the public field.
 */
package com.ralrelio.xiaodupi.model.event;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;

public class StartOccupationEvent {
    public OccupationInfoBean infoBean;

    public StartOccupationEvent(OccupationInfoBean infoBean) {
        this.infoBean = infoBean;
    }
}
