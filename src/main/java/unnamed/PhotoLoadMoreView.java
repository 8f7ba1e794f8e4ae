/*
 * Load-more footer for a photo list. It inflates its own layout and shows the bottom spacer only
 * on tablets. One TextView, tvLoading, serves as the view for every load state. convert writes the
 * status text, then applies any override text and padding set through setStatusText, and finally
 * applies the visibility flag. The setters only store state, which takes effect the next time
 * convert runs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 照片列表-上拉加载更多
 **/
public final class PhotoLoadMoreView extends BaseLoadMoreView {

    public String loadingText = "";
    public boolean paddingEnabled;
    @Override
    public View getRootView(ViewGroup parent) {
        // The layout is inflated with the parent's layout params but not attached, since the
        // adapter attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photos_loadmore, parent, false);
        View vBottom = view.findViewById(R.id.vBottom);
        if (TabletUtils.isTablet()) {
            vBottom.setVisibility(View.VISIBLE);
        } else {
            vBottom.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {

        // All four state getters return the same TextView, so the states differ only in the text
        // convert writes, not in which view is shown.
        return holder.getView(R.id.tvLoading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {

        return holder.getView(R.id.tvLoading);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {

        return holder.getView(R.id.tvLoading);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {

        return holder.getView(R.id.tvLoading);
    }

    public boolean visible = true;

    public final void setVisible(boolean flag) {
        visible = flag;
    }

    public final void setStatusText(boolean enablePadding, String changeText) {
        paddingEnabled = enablePadding;
        loadingText = changeText;
    }

    /**
     * This is the default-argument bridge: if bit 2 of mask is set, changeText was omitted and
     * becomes the empty string. marker is ignored.
     */
    public static void setStatusText(PhotoLoadMoreView photoLoadMoreView, boolean enablePadding, String changeText, int mask, Object marker) {
        if ((mask & 2) != 0) {
            changeText = "";
        }
        photoLoadMoreView.setStatusText(enablePadding, changeText);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int pos, LoadMoreStatus loadMoreStatus) {
        TextView tvLoading = viewHolder.getView(R.id.tvLoading);
        switch (loadMoreStatus) {
            //加载完成
            case Complete:
                tvLoading.setText("上拉加载更多");
                break;
            //正在加载
            case Loading:
                tvLoading.setText("加载中");
                break;
            case Fail:
                tvLoading.setText("加载失败");
                break;
            //加载结束
            case End:
                tvLoading.setText("没有更多啦");
                break;
        }
        // h1 is the horizontal padding (50dp) and v1 the vertical padding (56dp), both converted
        // to pixels for the current density.
        int h1 = DensityUtil.dp2px(50f);
        int v1 = DensityUtil.dp2px(56f);
        // With padding enabled, loadingText replaces the status text for every status. With the
        // default empty loadingText, the label is blank but still padded.
        if (paddingEnabled) {
            tvLoading.setText(loadingText);
            tvLoading.setPadding(h1, v1, h1, v1);
        } else {
            tvLoading.setPadding(0, 0, 0, 0);
        }

        // Visibility is applied last, so a hidden label still gets its text and padding updated
        // for when it is shown again.
        if (visible) {
            tvLoading.setVisibility(View.VISIBLE);
        } else {
            tvLoading.setVisibility(View.GONE);
        }


    }
}
