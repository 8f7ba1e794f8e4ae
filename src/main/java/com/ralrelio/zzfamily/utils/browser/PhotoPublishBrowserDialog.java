/*
 * A full-screen dialog pages through local photo paths and lets the user delete the one shown. It
 * works on a private copy of the paths. The pager adapter reads that copy and, after each delete,
 * forces all pages to rebuild. The caller learns of each removal through PhotoDeleteListener, and
 * the dialog closes when the last photo is removed or a page is tapped.
 */
package com.ralrelio.zzfamily.utils.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseFamilyDialog;
import com.ralrelio.zzfamily.utils.photopick.PhotoLocalDetailAdapter;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoPublishBrowserDialog extends BaseFamilyDialog {
    public ArrayList<String> photoPaths;

    public DPViewPager viewPager;

    public PhotoPublishPagerAdapter adapter;

    /**
     * Page position mapped to the load result reported by the adapter.
     */
    public Map<Integer, Boolean> checkStates = new HashMap<>();

    public PhotoDeleteListener listener;

    @BindView(R.id.btn_delete) public ScaleButton btnDelete;

    public PhotoPublishBrowserDialog(Context hostContext, ArrayList<String> photoPaths, int start) {
        super(hostContext, R.style.DialogTheme);

        // Copied, so deletions here leave the caller's list untouched; the caller follows removals
        // through the listener instead.
        this.photoPaths = new ArrayList<>(photoPaths);

        setContentView(R.layout.dialog_photo_browser);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        viewPager = findViewById(R.id.view_pager);

        btnDelete.setVisibility(View.VISIBLE);

        adapter = new PhotoPublishPagerAdapter(hostContext);
        adapter.setListener(new PhotoLocalDetailAdapter.ItemLoadListener() {
            @Override
            public void onLoadResult(int position, boolean isSuccess) {
                checkStates.put(position, isSuccess);
            }
        });
        viewPager.setAdapter(adapter);
        // Set after the adapter, so the start index refers to existing pages.
        viewPager.setCurrentItem(start);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setListener(PhotoDeleteListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_delete)
    public void clickDelete() {
        // 删除当前图片
        String path = photoPaths.get(viewPager.getCurrentItem());
        if (listener != null) {
            listener.onPhotoDeleted(path);
        }

        photoPaths.remove(viewPager.getCurrentItem());
        // Deleting the only photo closes the dialog, because an empty pager has nothing to show.
        if (photoPaths.size() == 0) {
            dismiss();
        } else {
            // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
            // every page. For example, deleting the second of three paths leaves two pages that
            // show the right images.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class PhotoPublishPagerAdapter extends PhotoLocalDetailAdapter {

        public PhotoPublishPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public String getImageUrl(int position) {
            return photoPaths.get(position);
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so no stale page keeps the deleted image after
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override public int getLayoutId() {
            return R.layout.view_photo_detail;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            PhotoPublishBrowserDialog.this.dismiss();
        }
    }

    /**
     * Called once for each delete, with the removed path, before the dialog updates its own list.
     */
    public interface PhotoDeleteListener {
        void onPhotoDeleted(String path);
    }
}
