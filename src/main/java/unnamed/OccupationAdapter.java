package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.view.occupation.OccupationItemView;

import java.util.List;

/**
 * The occupations to pick from, one {@link OccupationItemView} a cell (it inflates the item layout
 * itself); a tap hands the cell on, so listeners read its occupation and change-button flag.
 */
public class OccupationAdapter extends ArrayAdapter<OccupationInfoBean> {

    public OccupationAdapter(Context context, int resource, List<OccupationInfoBean> occupations) {
        super(context, resource, occupations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OccupationItemView view = convertView instanceof OccupationItemView
                ? (OccupationItemView) convertView : new OccupationItemView(getContext());
        view.setOccupation(getItem(position));
        return view;
    }
}
