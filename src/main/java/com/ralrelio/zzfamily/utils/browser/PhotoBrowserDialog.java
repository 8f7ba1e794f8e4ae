/*
 * A full-screen dialog pages through remote photos in a ViewPager, closes on a tap or a downward
 * swipe, and can save the current photo to the gallery. The constructor wires the adapter, the
 * save button and a GestureDetector. dispatchTouchEvent passes every touch to the normal views
 * first, then to the detector. A qualifying vertical fling starts animateDismiss, which slides the
 * root view off screen and then dismisses. Saving takes the cached file when there is one, or
 * downloads the image first, and in both cases ends in insertIntoGallery.
 */
package com.ralrelio.zzfamily.utils.browser;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelio.common_watch.view.dialog.ConfirmDialog;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseFamilyDialog;
import com.ralrelio.zzfamily.utils.photopick.PhotoPagerAdapter;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

import unnamed.ClickGuard;
import unnamed.BitmapLoadListener;
import unnamed.BitmapRequest;
import unnamed.ImageLoader;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.ToastHelper;

public class PhotoBrowserDialog extends BaseFamilyDialog {

    /**
     * Host context, kept so saveImage can reach the image cache and the content resolver after
     * construction.
     */
    public Context context;

    /**
     * Kept by reference: the adapter reads its size and entries directly, so the list must not
     * change while the dialog is shown.
     */
    public ArrayList<String> photoUrls;

    public DPViewPager viewPager;

    public PhotoBrowserPagerAdapter adapter;

    public GestureDetector gestureDetector;
    public int touchSlop;
    /**
     * Factor applied to the system touch slop to get the minimum vertical travel a fling needs
     * before it dismisses.
     */
    public float touchSlopScale = 3f;

    /**
     * Null until the first dismiss swipe; while it runs, touches are swallowed, and once it is set
     * animateDismiss does nothing.
     */
    public ObjectAnimator dismissAnimator;

    public Drawable placeholder;

    @BindView(R.id.rlRoot) public RelativeLayout rlRoot;
    @BindView(R.id.btn_save) public ScaleButton btnSave;

    /**
     * Page position mapped to whether that page's image loaded, filled by the adapter's load
     * listener.
     */
    public Map<Integer, Boolean> checkStates = new HashMap<>();

    /**
     * Save button hidden: canSave is passed as false.
     */
    public PhotoBrowserDialog(Context hostContext, ArrayList<String> photoUrls, int start) {
        this(hostContext, photoUrls, start, true, false);
    }

    public PhotoBrowserDialog(Context hostContext, ArrayList<String> photoUrls, int start, boolean canSave) {
        this(hostContext, photoUrls, start, true, canSave);
    }

    public PhotoBrowserDialog(final Context hostContext, ArrayList<String> photoUrls, int start, boolean reserved, boolean canSave)  {
        super(hostContext, R.style.DialogTheme);
        this.photoUrls = photoUrls;
        this.context = hostContext;
        // The content view must be set before ButterKnife.bind, because binding looks up rlRoot
        // and btn_save inside it.
        setContentView(R.layout.dialog_photo_browser);
        ButterKnife.bind(this);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        viewPager = findViewById(R.id.view_pager);
        adapter = new PhotoBrowserPagerAdapter(hostContext);
        adapter.setListener(new PhotoPagerAdapter.PhotoLoadListener() {
            @Override
            public void onLoadResult(int position, boolean isSuccess) {
                checkStates.put(position, isSuccess);
            }
        });
        viewPager.setAdapter(adapter);
        // Called after setAdapter, so the pager has pages to move to and opens at the requested
        // index.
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

        // INVISIBLE keeps the button's layout space, so the layout does not shift when saving is
        // off.
        btnSave.setVisibility(canSave ? View.VISIBLE : View.INVISIBLE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from ClickGuard drops this click entirely.
                if (ClickGuard.onClick(view)) {
                    return;
                }

                // Saves at once when storage write permission is held; otherwise asks for it and
                // saves only if every requested permission comes back granted.
                if (PermissionHelper.isGranted(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveImage();
                } else {
                    PermissionHelper helper = PermissionHelper.with(hostContext);
                    helper.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    helper.request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean allGranted) {
                            if (allGranted) {
                                saveImage();
                            } else {
                                showDeniedDialog();
                            }
                        }

                        @Override
                        public void onDenied(List<String> notGranted, boolean isShowPermissionRationale) {
                            showDeniedDialog();
                        }

                        public final void showDeniedDialog() {
                            ConfirmDialog confirmDialog = new ConfirmDialog(hostContext);
                            confirmDialog.setContent("读写SD卡权限被拒绝,请到权限中开启");
                            // Any dismissal of the notice, by button or by back, opens this app's
                            // system settings page so the user can grant the permission there.
                            confirmDialog.setOnDismissListener(dialogInterface -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + hostContext.getPackageName()));
                                hostContext.startActivity(intent);
                            }
                            );
                            confirmDialog.show();
                        }
                    });
                }
            }
        });

        // For example, a scaled slop of 8 px times 3 gives 24 px, so a fling must cover more than
        // 24 px downward to close the dialog.
        touchSlop = (int) (ViewConfiguration.get(hostContext).getScaledTouchSlop() * touchSlopScale);
        gestureDetector = new GestureDetector(hostContext, new GestureDetector.SimpleOnGestureListener() {
            public boolean atDefaultScale = true;
            public boolean horizontalLocked = false;
            public boolean verticalLocked = false;

            public float minDeltaX = 0;
            public float minDeltaY = 0;

            @Override
            public boolean onDown(MotionEvent e) {
                horizontalLocked = false;
                verticalLocked = false;
                minDeltaX = 0;
                minDeltaY = 0;
                ImageView imageView = adapter.getCurrentView();
                if (imageView instanceof PhotoView) {
                    // A zoomed PhotoView makes vertical flings pan the image instead of
                    // dismissing.
                    atDefaultScale = ((PhotoView) imageView).getScale() == 1;
                } else {
                    atDefaultScale = true;
                }
                return super.onDown(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();

                // Only flings that are mainly vertical count, and the measure is distance between
                // the two events, not velocity.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (!atDefaultScale) {
                        return false;
                    } else if (verticalLocked) {
                        return false;
                    }
                    boolean flingDown = distanceY > 0;
                    boolean flingTooFast = Math.abs(distanceY) > touchSlop;
                    if (flingDown && flingTooFast) {
                        animateDismiss();
                    }
                }
                // Always returns false, so the fling is still handled by the views below.
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 某方向位移一旦变小就锁定该方向，不再更新其最大位移
                if (Math.abs(e2.getY() - e1.getY()) < minDeltaY) {
                    verticalLocked = true;
                }
                if (!verticalLocked) {
                    minDeltaY = Math.abs(e2.getY() - e1.getY());
                }
                if (Math.abs(e2.getX() - e1.getX()) < minDeltaX) {
                    horizontalLocked = true;
                }
                if (!horizontalLocked) {
                    minDeltaX = Math.abs(e2.getX() - e1.getX());
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the dismiss animation runs, every touch is consumed so no page swipe or tap acts
        // on a view that is leaving.
        if (dismissAnimator != null && dismissAnimator.isRunning()) {
            return true;
        }
        // Views get the event first, so the pager and PhotoView keep working; the result returned
        // is the detector's.
        super.dispatchTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

    public final void animateDismiss() {
        if (dismissAnimator == null) {
            float height = rlRoot.getHeight();
            // Slides from the view's top to one full height below it; for example, with top 0 and
            // height 1920, translationY goes from 0 to 1920 in 200 ms.
            dismissAnimator = ObjectAnimator.ofFloat(rlRoot, "translationY",
                    rlRoot.getTop(), rlRoot.getTop() + height);
            dismissAnimator.setDuration(200);
            dismissAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // dismiss runs only after the slide finishes, so the whole animation is seen.
                    dismiss();
                }
            });
            dismissAnimator.start();
        }
    }

    // 获取对应位置的图片地址并保存到相册中
    public final void saveImage() {
        // Uses the page the pager shows at the moment of the click.
        String imageUrl = adapter.getImageUrl(viewPager.getCurrentItem());
        File cacheImageFile = ImageLoader.getCachedFile(context, imageUrl);
        if (cacheImageFile != null) {
            Log.i("PhotoBrowserDialog", "存在图片缓存，直接保存");
            // The cached file is decoded whole into a Bitmap before it is inserted.
            Bitmap bitmap = BitmapFactory.decodeFile(cacheImageFile.getAbsolutePath());
            if (insertIntoGallery(context, bitmap)) {
                ToastHelper.instance.show("保存成功");
            }
        } else {
            Log.i("PhotoBrowserDialog", "不存在图片缓存，下载然后保存");
            // Without a cache hit the image is fetched asynchronously, and the insert happens in
            // the callback; a failed load shows nothing.
            BitmapRequest request = ImageLoader.with(context)
                    .load(imageUrl)
                    .asBitmap();
            request.listener(new BitmapLoadListener() {
                @Override
                public void onResourceReady(Bitmap bitmap, String url) {
                    if (insertIntoGallery(context, bitmap)) {
                        ToastHelper.instance.show("保存成功");
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
            request.start();
        }
    }

    public final boolean insertIntoGallery(Context hostContext, Bitmap bitmap) {
        // MediaStore returns the new image's URI as a string, or null when the insert fails.
        String result = MediaStore.Images.Media.insertImage(hostContext.getContentResolver(), bitmap,
                "hl_title",
                "hl_description");
        if (result != null) {
            // Asks the media scanner to index the new entry so gallery apps pick it up.
            hostContext.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(result)));
        }
        return result != null;
    }

    /**
     * Inner class so it can read the dialog's photoUrls and placeholder directly.
     */
    public class PhotoBrowserPagerAdapter extends PhotoPagerAdapter {

        public PhotoBrowserPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public String getImageUrl(int position) {
            return photoUrls.get(position);
        }

        @Override
        public Drawable getPlaceholderDrawable() {
            return placeholder;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_photo_detail_browser_page;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // A tap on any page closes the whole dialog after the base adapter handles the click.
            PhotoBrowserDialog.this.dismiss();
        }
    }
}
