/*
 * Shows one recommended product, passed in as a parcelable Intent extra. It displays the product's
 * name, purchase source, product image and code image. Each image's height is scaled from a 210dp
 * base by the aspect ratio read from its URL. The layout shows only the large close button. The
 * small close and screenshot buttons are hidden but still get click listeners, and the screenshot
 * path can render the top area to a PNG file and add it to the gallery.
 */
package com.ralrelio.xiaodupi.main.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.view.dialog.ErrorInfoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BitmapLoadListener;
import unnamed.BitmapRequest;
import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.Layouts;
import unnamed.LogUtil;

public class GoodsRecommendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller puts the GoodsInfoBean parcelable.
     */
    public static String EXTRA_PARAMS = "GoodsRecommendParams";

    /**
     * Filled from the Intent in initView unless it was already set before initView runs.
     */
    public Response_userPage.VisitInfoBean.GoodsInfoBean goodsInfo;

    public ErrorInfoDialog errorInfoDialog;

    @BindView(2127)
    public SoundButton smallCloseButton;

    @BindView(1989)
    public Button closeButton;

    @BindView(2582)
    public TextView bottomNotice;

    @BindView(2138)
    public SoundButton screenshotBtn;

    @BindView(2233)
    public ImageView goodsImage;

    @BindView(2590)
    public TextView goodsDesc;

    @BindView(2242)
    public ImageView qrCode;

    @BindView(2413)
    public RelativeLayout topView;

    /**
     * Writes the bitmap as a full-quality PNG named by the current time in milliseconds, adds it
     * to MediaStore and broadcasts a media scan. It returns true only when compress reports
     * success. An IOException returns false without any message. errorInfoDialog must already
     * exist, which onClick guarantees before calling it.
     */
    public final boolean saveImageToGallery(Bitmap bitmap) {
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + "zhizhi";
        File file = new File(dirPath);
        if (!file.exists()) {
            // The mkdirs result is only logged; if creating the directory fails, opening the
            // stream throws IOException and the method returns false.
            boolean created = file.mkdirs();
            LogUtil.debug("saveImageToPhotoLibrary: " + created);
        }
        String fileName = System.currentTimeMillis() + ".png";
        File imageFile = new File(file, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            boolean compressed;
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // The stream is closed in finally, so it is released even if compress or flush
                // throws.
                fileOutputStream.close();
            }
            MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), fileName, (String) null);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(imageFile));
            sendBroadcast(intent);
            if (compressed) {
                this.errorInfoDialog.showMessage("已保存至相册");
                return true;
            }
            this.errorInfoDialog.showMessage("保存失败");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @OnClick({1989})
    public void didClickCloseButton() {
        finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The two checks are independent: a view equal to smallCloseButton cannot also be
        // screenshotBtn, so only one branch acts.
        if (view == this.smallCloseButton) {
            finish();
        }
        if (view == this.screenshotBtn) {
            if (this.errorInfoDialog == null) {
                this.errorInfoDialog = new ErrorInfoDialog(this);
            }
            // Draws topView into an ARGB bitmap of its current size, so this only works after
            // layout, when the width and height are non-zero.
            Bitmap screenshot = Bitmap.createBitmap(this.topView.getWidth(), this.topView.getHeight(), Bitmap.Config.ARGB_8888);
            this.topView.draw(new Canvas(screenshot));
            this.qrCode.setImageBitmap(screenshot);
            saveImageToGallery(screenshot);
        }
    }

    @Override
    public int getLayoutId() {
        return Layouts.rect_activity_recommend_goods;
    }

    @Override
    public void initView() {
        // The field takes priority over the Intent extra; if neither supplies data, only the
        // button setup below runs.
        if (this.goodsInfo == null) {
            this.goodsInfo = (Response_userPage.VisitInfoBean.GoodsInfoBean) getIntent().getParcelableExtra(EXTRA_PARAMS);
        }
        if (this.goodsInfo != null) {
            this.goodsDesc.setText(this.goodsInfo.getName());
            ImageLoader.with(this).load(this.goodsInfo.getCodeImage()).into(this.qrCode);
            this.bottomNotice.setText(this.goodsInfo.getBuySource());
            float imageRatio = ImageUrlUtil.getAspectRatio(this.goodsInfo.getImage());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.goodsImage.getLayoutParams();
            // Height is 210dp in pixels divided by the image's aspect ratio; for example, 420px
            // with a ratio of 1.5 gives 280px.
            layoutParams.height = (int) (DensityUtil.dpToPx(210.0f) / imageRatio);
            this.goodsImage.setLayoutParams(layoutParams);
            BitmapRequest imageRequest = ImageLoader.with(this).load(this.goodsInfo.getImage()).asBitmap();
            // Load failures are ignored, so the image view keeps whatever it showed before.
            imageRequest.setListener(new BitmapLoadListener() {
                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onResourceReady(Bitmap bitmap, String url) {
                    GoodsRecommendActivity.this.goodsImage.setImageBitmap(bitmap);
                }
            });
            imageRequest.start();
            float codeRatio = ImageUrlUtil.getAspectRatio(this.goodsInfo.getCodeImage());
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.qrCode.getLayoutParams();
            layoutParams2.height = (int) (DensityUtil.dpToPx(210.0f) / codeRatio);
            this.qrCode.setLayoutParams(layoutParams2);
            BitmapRequest codeRequest = ImageLoader.with(this).load(this.goodsInfo.getCodeImage()).asBitmap();
            codeRequest.setListener(new BitmapLoadListener() {
                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onResourceReady(Bitmap bitmap, String url) {
                    GoodsRecommendActivity.this.qrCode.setImageBitmap(bitmap);
                }
            });
            codeRequest.start();
        }
        // navigationBtn belongs to the base activity and may be null on layouts without it; here
        // it is hidden but keeps its space.
        ViewGroup viewGroup = this.navigationBtn;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.INVISIBLE);
        }
        // Only the large close button is shown; the small close and screenshot buttons still get
        // listeners but stay GONE.
        this.closeButton.setVisibility(View.VISIBLE);
        this.smallCloseButton.setVisibility(View.GONE);
        this.screenshotBtn.setVisibility(View.GONE);
        this.smallCloseButton.setOnClickListener(this);
        this.screenshotBtn.setOnClickListener(this);
    }

    @Override
    public void onNavigationClick(int index) {
    }

    @Override
    public void onNavigationSelected(int index) {
    }

    /**
     * Tells the base activity that this screen has no navigation bar; the two navigation callbacks
     * above are empty for the same reason.
     */
    @Override
    public boolean hasNavigation() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
