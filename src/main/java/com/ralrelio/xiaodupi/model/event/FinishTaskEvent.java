/*
 * Carries the outcome of finishing a task in public fields that senders set directly. Nothing is
 * initialised, so ints start at 0 and references null.
 */
package com.ralrelio.xiaodupi.model.event;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo;

public class FinishTaskEvent {
    public int leftTime;
    public OccupationInfoBean occupationInfo;
    public String occupationJumpUri;
    public int showGuide;
    public SpeedUpStoneInfo speedUpStoneInfo;
    public int todayFinish;
    public String userDetailId;
    public int userOccupationDay;
}
