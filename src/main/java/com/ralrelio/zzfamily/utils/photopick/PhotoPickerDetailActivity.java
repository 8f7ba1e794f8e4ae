/*
 * Full-screen pager that previews a list of photos passed in the Intent and lets the user check or
 * uncheck the photo on the current page. It reads the photos, the current selection, the limit and
 * the mode flags from extras. The title shows "position/total" and the done button shows the
 * count. Before adding a photo, it applies the same limit, GIF size and aspect ratio checks as the
 * grid. The selection and the original-picture flag go back as extras, with RESULT_OK from the
 * done button and RESULT_CANCELED on back.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.picker.Photo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.BitmapUtil;
import unnamed.ClickGuard;
import unnamed.FileSizeUtil;
import unnamed.ToastHelper;

/**
 * @file: PhotoPickerDetailActivity
 * @description: 照片选择器的详情界面
 */

public class PhotoPickerDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreate; it is visible only when the "canSelectOriginPic" extra is
     * true.
     */
    @BindView(R.id.origin_check_btn)
    public LinearLayout originCheckBtn;
    @BindView(R.id.origin_check_img)
    public ImageView originCheckIV;

    public TextView titleText;
    public Button doneBtn;
    public View checkBtn;
    public ViewPager viewPager;
    /**
     * All pages in pager order; DetailPagerAdapter also reads this list.
     */
    public List<Photo> photos;
    /**
     * Insertion-ordered, so the returned list keeps the incoming order followed by newly checked
     * photos.
     */
    public Set<Photo> selectedPhotos;

    public int maxNum;
    public boolean inJointMode;
    public boolean isAddEmoticons;

    public DetailPagerAdapter pagerAdapter;

    public static List<Photo> getPhotos(PhotoPickerDetailActivity activity) {
        return activity.photos;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_picker_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViewPager, which uses originCheckBtn and originCheckIV.
        ButterKnife.bind(this);

        findViewById(R.id.title_bar).setBackgroundColor(getResources().getColor(R.color.picker_title_bar_bg_alpha));

        titleText = findViewById(R.id.title_text);
        doneBtn = findViewById(R.id.done_btn);
        checkBtn = findViewById(R.id.check_btn);
        checkBtn.setVisibility(View.VISIBLE);
        photos = getIntent().getParcelableArrayListExtra("photos");
        ArrayList<Photo> selPhotos = getIntent().getParcelableArrayListExtra("selPhotos");
        selectedPhotos = new LinkedHashSet<>(selPhotos);
        maxNum = getIntent().getIntExtra("maxNum", 0);
        inJointMode = getIntent().getBooleanExtra("inJointMode", false);
        isAddEmoticons = getIntent().getBooleanExtra("isAddEmticons", false);
        initViewPager();
        // Order matters: the pager must exist before updateCurrentPage reads its current item.
        updateCurrentPage();
        updateDoneButton();
    }

    public final void initViewPager() {
        // The start page comes from the "index" extra and defaults to 0.
        int startIndex = getIntent().getIntExtra("index", 0);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setPageMargin(10);
        pagerAdapter = new DetailPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(startIndex);

        originCheckBtn.setVisibility(getIntent().getBooleanExtra("canSelectOriginPic",
                false) ? View.VISIBLE : View.INVISIBLE);
        originCheckIV.setSelected(getIntent().getBooleanExtra("isSelectOriginPic", false));

    }

    public final void updateDoneButton() {
        if (selectedPhotos.size() > 0) {
            // For example, 3 selected with maxNum 9 reads "完成(3/9)". With none selected, the
            // button is disabled.
            doneBtn.setText("完成(" + selectedPhotos.size() + "/" + maxNum + ")");
            doneBtn.setEnabled(true);
        } else {
            doneBtn.setText("完成");
            doneBtn.setEnabled(false);
        }
    }

    /**
     * The title is 1-based, e.g. page index 4 of 12 shows "5/12". The check button mirrors whether
     * this page's photo is in selectedPhotos.
     */
    public final void updateCurrentPage() {
        int index = viewPager.getCurrentItem();
        titleText.setText((index + 1) + "/" + photos.size());
        Photo photo = photos.get(index);
        checkBtn.setSelected(selectedPhotos.contains(photo));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    /**
     * The page is refreshed on each scroll state change; onPageSelected is empty.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        updateCurrentPage();
    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.onClick(view)) {
            return;
        }
        if (view.getId() == R.id.check_btn) {
            int index = viewPager.getCurrentItem();
            Photo photo = photos.get(index);
            // Checks run only when selecting; deselecting always succeeds.
            if (!view.isSelected()) {
                // Same limit rule as the grid: maxNum 9 with 9 selected refuses the photo.
                if (maxNum < selectedPhotos.size() + 1) {
                    ToastHelper.INSTANCE.show(getString(R.string.photo_picker_limit));
                    return;
                }
                if (!checkGifSize(photo)) {
                    return;
                }
                // The size comes from the drawable shown on the current page. Without one, there
                // is nothing to measure and the photo is refused.
                if (pagerAdapter.getCurrentDrawable() == null) {
                    ToastHelper.INSTANCE.show("该图有点问题，换一张吧～");
                    return;
                }
                float width = pagerAdapter.getCurrentDrawable().getBounds().width();
                float height = pagerAdapter.getCurrentDrawable().getBounds().height();
                photo.setWidth(width);
                photo.setHeight(height);
                if ((inJointMode || isAddEmoticons)
                        && (width / height > BitmapUtil.maxRatio || height / width > BitmapUtil.maxRatio)) {
                    ToastHelper.INSTANCE.show("该图片比例超过限制啦");
                    return;
                }
            }
            // The selected state of checkBtn decides the change, and selectedPhotos follows it.
            checkBtn.setSelected(!checkBtn.isSelected());
            if (checkBtn.isSelected()) {
                selectedPhotos.add(photo);
            } else {
                selectedPhotos.remove(photo);
            }
            updateDoneButton();
        } else if (view.getId() == R.id.done_btn) {
            Intent intent = new Intent();
            // Copies the set into an ArrayList so it can be passed as a parcelable list.
            intent.putParcelableArrayListExtra("selPhotos", new ArrayList<>(selectedPhotos));
            intent.putExtra("isSelectOriginPic", originCheckIV.isSelected());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.origin_check_btn)
    public void clickCheck() {
        originCheckIV.setSelected(!originCheckIV.isSelected());
        // Turning the original option on also checks the current photo through the same click
        // path. Its limits still apply, so the photo may stay unchecked while the option is on.
        if (originCheckIV.isSelected() && !checkBtn.isSelected()) {
            onClick(checkBtn);
        }
    }


    @Override
    public void onBackPressed() {
        // Back still returns the edited selection, but with RESULT_CANCELED, so the caller can
        // tell it apart from done.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selPhotos", new ArrayList<>(selectedPhotos));
        intent.putExtra("isSelectOriginPic", originCheckIV.isSelected());
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * Reads the enclosing activity's photos, so the pager shows exactly that list.
     */
    public class DetailPagerAdapter extends PhotoLocalDetailAdapter {


        public DetailPagerAdapter(Context context) {
            super(context);
        }
        @Override
        public int getCount() {
            return photos.size();
        }
        @Override
        public int getLayoutId() {
            return R.layout.view_photo_detail;
        }
        @Override
        public String getImageUrl(int index) {
            return photos.get(index).path;
        }
    }

    /**
     * Same GIF rule as the grid's checkGifSize, gated here by isAddEmoticons.
     */
    public final boolean checkGifSize(Photo photo) {
        // 校验大小, 这里只限制gif
        if (isAddEmoticons && photo.path.endsWith(".gif")
                && FileSizeUtil.getFileSize(Uri.parse(photo.path).getPath(), 3) > 1.0) {
            ToastHelper.INSTANCE.show("这张图片太大啦");
            return false;
        }
        return true;
    }
}
