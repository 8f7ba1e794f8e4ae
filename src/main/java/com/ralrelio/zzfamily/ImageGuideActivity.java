/*
 * Shows a full-screen sequence of guide images, then moves on to a login or main screen. initViews
 * reads an optional AppGuideImagesModel from the intent: its interval and its list of remote image
 * URLs, where a null or empty list means the four bundled phone or pad drawables are used instead.
 * showImage shows the image at currentImageIndex and restarts a CountDownTimer. The timer's
 * onFinish, or a tap on the image or on sbNext, calls nextImage. nextImage advances the index and,
 * once it passes the last entry, jumpToNextPage starts the next activity and finishes this one.
 */
package com.ralrelio.zzfamily;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.ralrelio.zzfamily.base.BaseBindingActivity;
import com.ralrelio.zzfamily.databinding.ActivityImageGuideBinding;
import com.ralrelio.zzfamily.model.AppGuideImagesModel;
import com.ralrelio.zzfamily.ui.MainActivity;
import com.ralrelio.zzfamily.ui.login.LoginNewActivity;
import com.ralrelio.zzfamily.ui.login.PhoneLoginActivity;
import com.ralrelio.zzfamily.ui.setting.ChangeNameActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthManager;
import unnamed.BackgroundLoader;
import unnamed.ClickGuard;
import unnamed.CountDownTimer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import unnamed.FamilyAppCache;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.Logger;
import unnamed.PreferenceStore;
import unnamed.ReflectedProperty;
import kotlin.jvm.internal.Reflection;
import unnamed.ScreenUtils;
import unnamed.WatchEnvironment;

public final class ImageGuideActivity extends BaseBindingActivity implements CountDownTimer.TickListener {

    /**
     * Holds the single property reference for mBinding, built in the static block; getViewBinding
     * reads entry 0, but the binding itself comes from mBindingDelegate.
     */
    public static final ReflectedProperty[] DELEGATED_PROPERTIES;

    /**
     * There are four bundled drawables for each device class; initViews copies this list or
     * padGuideImages into localImageIds depending on ScreenUtils.isPad().
     */
    public final List<Integer> phoneGuideImages = CollectionsKt.listOf(new Integer[]{R.drawable.phone_guide_image_1,
            R.drawable.phone_guide_image_2, R.drawable.phone_guide_image_3, R.drawable.phone_guide_image_4});

    public final List<Integer> padGuideImages = CollectionsKt.listOf(new Integer[]{R.drawable.pad_guide_image_1,
            R.drawable.pad_guide_image_2, R.drawable.pad_guide_image_3, R.drawable.pad_guide_image_4});

    /**
     * This is the position in whichever image list is active and starts at 0. Only nextImage
     * changes it, always by one, and it checks the bound before showImage reads the list.
     */
    public int currentImageIndex;

    public CountDownTimer countDownTimer;

    /**
     * Passed to CountDownTimer.start each time an image is shown; initViews overwrites it from the
     * intent.
     */
    public int timeInterval = 15000;

    // True when no remote guide images were passed, so the bundled drawables are shown
    public boolean useLocalImages = true;

    /**
     * Stays empty until initViews fills it, so showImage must not run before that.
     */
    public final List<Integer> localImageIds = new ArrayList();

    public List<String> guideImages;

    /**
     * LazyThreadSafetyMode.NONE does no synchronization; the binding is inflated by
     * ImageGuideBindingInflater on the first getViewBinding call and reused on later calls.
     */
    public final Lazy mBindingDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ImageGuideBindingInflater(this));

    static {
        ReflectedProperty[] properties = new ReflectedProperty[1];
        ReflectedProperty propertyReference = new ReflectedProperty(Reflection.getOrCreateKotlinClass(ImageGuideActivity.class),
                "mBinding", "getViewBinding()Lcom/ralrelio/zzfamily/databinding/ActivityImageGuideBinding;");
        Reflection.property1(propertyReference);
        properties[0] = propertyReference;
        DELEGATED_PROPERTIES = properties;
        new ImageGuideCompanion(null);
    }

    @Override
    public ActivityImageGuideBinding getViewBinding() {
        Lazy lazy = this.mBindingDelegate;
        ReflectedProperty property = DELEGATED_PROPERTIES[0];
        return (ActivityImageGuideBinding) lazy.getValue();
    }

    public static final class ImageGuideCompanion {
        public ImageGuideCompanion() {
        }

        public ImageGuideCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * With a stored token, this goes to the name-change screen or to MainActivity. Without a
     * token, it goes to PhoneLoginActivity when WatchEnvironment reports no camera, and to
     * LoginNewActivity otherwise.
     */
    public final void jumpToNextPage() {
        Intent intent;
        if (!TextUtils.isEmpty(AuthManager.getToken())) {
            if (FamilyAppCache.INSTANCE.isNeedChangeNameBeforeLogin()) {
                ChangeNameActivity.launcher.start(this, false, true, 4096);
                // This branch returns without calling startActivity or finish() here.
                return;
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        } else if (!WatchEnvironment.instance.hasAnyCamera()) {
            intent = new Intent(this, PhoneLoginActivity.class);
        } else {
            intent = new Intent(this, LoginNewActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The first image is set directly, and later ones fade in through
     * BackgroundLoader.showWithFade.
     */
    public final void showImage() {
        Logger.debug("ImageGuideActivity", "showImage===>currentImageIndex:" + this.currentImageIndex);
        if (this.useLocalImages) {
            Resources resources = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(resources, this.localImageIds.get(this.currentImageIndex).intValue(), getTheme());
            if (drawable != null) {
                if (this.currentImageIndex == 0) {
                    getViewBinding().imageView.setImageDrawable(drawable);
                } else {
                    BackgroundLoader loader = BackgroundLoader.INSTANCE;
                    ImageView imageView = getViewBinding().imageView;
                    loader.showWithFade(drawable, imageView, 350);
                }
            } else {
                // When the drawable cannot be resolved, this returns before the timer restarts, so
                // the guide only advances on a tap.
                return;
            }
        } else {
            List<String> list = this.guideImages;
            String url = list != null ? list.get(this.currentImageIndex) : null;
            // A null URL becomes an empty string, which onResourceReady then compares against.
            final String imageUrl = url != null ? url : "";
            // This background stays in place until onResourceReady clears it for a matching load.
            getViewBinding().imageView.setBackgroundResource(R.drawable.img_3he1_wangluozhanweitu2);
            ImageRequest load = ImageLoader.with(this).load(imageUrl);
            ImageLoadListener callback = new ImageLoadListener() {
                @Override
                public void onLoadStarted() {
                }

                @Override
                public void onResourceReady(final Drawable drawable, String loadedUrl) {
                    // Only apply a result that belongs to this request
                    if (drawable != null && Intrinsics.areEqual((Object) loadedUrl, (Object) imageUrl)) {
                        ImageView imageView = ImageGuideActivity.this.getViewBinding().imageView;
                        imageView.setBackground(null);
                        ImageGuideActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // The index is read when the runnable runs, so a load that
                                // finishes after the user has moved past image 0 fades in instead
                                // of being set directly.
                                if (ImageGuideActivity.getCurrentImageIndex(ImageGuideActivity.this) == 0) {
                                    ImageGuideActivity.this.getViewBinding().imageView.setImageDrawable(drawable);
                                    return;
                                }
                                BackgroundLoader loader = BackgroundLoader.INSTANCE;
                                Drawable fadeInDrawable = drawable;
                                ImageView targetView = ImageGuideActivity.this.getViewBinding().imageView;
                                loader.showWithFade(fadeInDrawable, targetView, 350);
                            }
                        });
                    }
                }
            };
            load.listener(callback);
            load.start();
        }
        // In remote mode the countdown starts as soon as the request begins, not when the image
        // arrives.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.start(this.timeInterval, this);
        }
    }

    /**
     * The timer is cancelled first so a tap in the middle of a countdown does not leave the old
     * timer to call onFinish. Example: with four local images, advancing from index 3 makes it 4,
     * which is past getLastIndex 3, so the guide ends through jumpToNextPage.
     */
    public final void nextImage() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.currentImageIndex++;
        Logger.debug("ImageGuideActivity", "currentImageIndex:" + this.currentImageIndex);
        if (this.useLocalImages && this.currentImageIndex > CollectionsKt.getLastIndex(this.localImageIds)) {
            jumpToNextPage();
        } else if (this.useLocalImages) {
            showImage();
        } else {
            List<String> list = this.guideImages;
            if (list == null) {
                showImage();
                return;
            }
            int index = this.currentImageIndex;
            if (index > CollectionsKt.getLastIndex(list)) {
                jumpToNextPage();
            } else {
                showImage();
            }
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        Integer interval;
        AppGuideImagesModel appGuideImagesModel = (AppGuideImagesModel) getIntent().getParcelableExtra("image_guide_info");
        if (appGuideImagesModel == null || (interval = appGuideImagesModel.getTimeInterval()) == null) {
            // This is the same default as the field initializer, used when the extra is absent or
            // has no interval.
            interval = 15000;
        }
        this.timeInterval = interval;
        this.guideImages = appGuideImagesModel != null ? appGuideImagesModel.getGuideImages() : null;
        // An empty remote list counts the same as none, so the bundled images are shown.
        this.useLocalImages = this.guideImages == null || this.guideImages.isEmpty();
        getViewBinding().imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                ImageGuideActivity.triggerNextImage(ImageGuideActivity.this);
            }
        });
        getViewBinding().sbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                ImageGuideActivity.triggerNextImage(ImageGuideActivity.this);
            }
        });
        // Both the timer and localImageIds must be ready before the final showImage, which reads
        // the list and starts the timer.
        this.countDownTimer = new CountDownTimer();
        // The flag is written as soon as the guide opens, not when it completes.
        PreferenceStore.INSTANCE.putBoolean("has_show_image_guide", true);
        if (ScreenUtils.isPad()) {
            this.localImageIds.addAll(this.padGuideImages);
        } else {
            this.localImageIds.addAll(this.phoneGuideImages);
        }
        showImage();
    }

    @Override
    public void onTick(CountDownTimer.TickEvent tickEvent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onTick:");
        sb.append(tickEvent != null ? Integer.valueOf(tickEvent.getSecondsLeft()) : null);
        Logger.debug("ImageGuideActivity", sb.toString());
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a pending countdown from calling nextImage after the activity is
        // destroyed.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        nextImage();
    }

    /**
     * These static helpers let the anonymous listener and runnable read the index and advance the
     * guide.
     */
    public static final int getCurrentImageIndex(ImageGuideActivity imageGuideActivity) {
        return imageGuideActivity.currentImageIndex;
    }

    public static final void triggerNextImage(ImageGuideActivity imageGuideActivity) {
        imageGuideActivity.nextImage();
    }
}
