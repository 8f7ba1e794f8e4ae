/*
 * Groups a list of occupations, which starts empty, with one postcard info object and an
 * isOccupation flag that starts as true.
 */
package com.ralrelio.xiaodupi.model.personalPage;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalListModel {

    public boolean isOccupation=true;
    public List<OccupationInfoBean> occupations=new ArrayList<>();
    public PostcardInfo postCardInfo;
}
