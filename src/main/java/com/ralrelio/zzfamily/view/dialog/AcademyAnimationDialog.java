/*
 * Plays a timed celebration. On creation it points two Lottie views at asset paths chosen from the
 * user's gender and the cached user attribute, starts all three Lottie views, and scales the
 * container down into place. A Handler dismisses the dialog 4000 ms later, and dismiss stops every
 * animation before closing. The scaleAnimation field is shared: startAnimations creates it and
 * dismiss cancels it.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;

import unnamed.GlobalUtils;
import unnamed.FamilyAppCache;

public final class AcademyAnimationDialog extends BaseDialog {
    /**
     * Assigned in startAnimations and cancelled in dismiss, so dismiss relies on startAnimations
     * having already run through onCreate.
     */
    public ScaleAnimation scaleAnimation;

    public AcademyAnimationDialog(Context context) {
        super(context, R.style.NoDimDialogTheme);
    }

    /**
     * Cancels the three Lottie animations and the container's scale animation before the normal
     * dismissal, so none keep running after the dialog closes. The 4-second timer also ends up
     * here.
     */
    @Override
    public void dismiss() {
        ((LottieAnimationView) findViewById(R.id.lottieJiangbing)).cancelAnimation();
        ((LottieAnimationView) findViewById(R.id.lottiePerson)).cancelAnimation();
        ((LottieAnimationView) findViewById(R.id.lottieAttribute)).cancelAnimation();
        scaleAnimation.cancel();
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_academy_animation;
    }

    /**
     * Left empty so the back key does not close the dialog while it plays.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startAnimations();
    }

    public final void startAnimations() {
        //孩子Lottie动画地址
        final String jsonPathPerson;
        //人物属性lottie动画地址
        final String jsonPathAttribute;
        //孩子Lottie的images文件夹地址
        final String imagesPathPerson;
        //属性Lottie的images文件夹地址
        final String imagesPathAttribute;

        //孩子动画Path
        if (GlobalUtils.Companion.getInstance().getGender() == 1) {
            jsonPathPerson = "boy/data.json";
        } else {
            jsonPathPerson = "girl/data.json";
        }
        //孩子Images文件夹Path
        if (GlobalUtils.Companion.getInstance().getGender() == 1) {
            imagesPathPerson = "boy/images";
        } else {
            imagesPathPerson = "girl/images";
        }
        ((LottieAnimationView) findViewById(R.id.lottiePerson)).setAnimation(jsonPathPerson);
        ((LottieAnimationView) findViewById(R.id.lottiePerson)).setImageAssetsFolder(imagesPathPerson);

        //属性动画Json文件Path
        StringBuilder jsonPathAttributeBuilder = new StringBuilder();
        // Falls back to "wood" when there is no cached user info or its attribute is null. For
        // example, an attribute of "fire" gives fire/data.json here and fire/images below.
        UserInfo userInfo = FamilyAppCache.INSTANCE.getUserInfo();
        String attribute = userInfo == null ? null : userInfo.getAttribute();
        jsonPathAttribute = jsonPathAttributeBuilder
                .append(attribute == null ? "wood" : attribute)
                .append("/data.json")
                .toString();

        //属性动画images文件夹
        StringBuilder imagePathAttributeBuilder = new StringBuilder();
        UserInfo userInfoForImages = FamilyAppCache.INSTANCE.getUserInfo();
        String attributeForImages = userInfoForImages == null ? null : userInfoForImages.getAttribute();
        imagesPathAttribute = imagePathAttributeBuilder
                .append(attributeForImages == null ? "wood" : attributeForImages)
                .append("/images")
                .toString();
        ((LottieAnimationView) findViewById(R.id.lottieAttribute)).setAnimation(jsonPathAttribute);
        ((LottieAnimationView) findViewById(R.id.lottieAttribute)).setImageAssetsFolder(imagesPathAttribute);

        // Shrinks the container from 1.8 times to its normal size on both axes, around a pivot at
        // its left edge and 60 percent of its height. With 1000 ms, linear timing, no repeat and
        // fillAfter, it settles at full size after one second and stays there.
        scaleAnimation = new ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);


        ((LottieAnimationView) findViewById(R.id.lottieJiangbing)).playAnimation();
        ((LottieAnimationView) findViewById(R.id.lottiePerson)).playAnimation();
        ((LottieAnimationView) findViewById(R.id.lottieAttribute)).playAnimation();
        findViewById(R.id.clContainer).startAnimation(scaleAnimation);

        // The delayed dismiss fires 4000 ms after start, about three seconds after the scale-in
        // has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 4000);
    }
}
