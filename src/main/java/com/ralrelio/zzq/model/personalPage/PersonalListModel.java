/*
 * Flag defaults to true; the postcard starts null; the occupation list starts as an empty
 * ArrayList.
 */
package com.ralrelio.zzq.model.personalPage;

import java.util.ArrayList;
import java.util.List;

public class PersonalListModel {
    public boolean isOccupation = true;

    public GetZzxyInfo.PostCardInfo postCardInfo;

    public List<GetZzxyInfo.OccupationInfoBean> occupations = new ArrayList<>();

}
