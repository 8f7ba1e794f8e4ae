/*
 * Shows a splash screen at launch and then opens the login or main screen, depending on whether an
 * auth token is stored. onCreate decodes a bundled image, and after the ImageView is laid out it
 * fits that image to the screen and calls showSplash. showSplash reads a cached JSON splash
 * configuration. If that configuration is missing, fails to parse or falls outside its time
 * window, skipRunnable is posted after splashDelay; otherwise a remote image is loaded and
 * skipRunnable waits for the configured expire time. pendingRequest and handler are shared fields,
 * so skipRunnable and onDestroy can both cancel the image load and the pending navigation.
 */
package com.ralrelio.zzfamily;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.GetFamilySplashModel;

import java.util.HashMap;

import unnamed.BitmapLoadListener;
import unnamed.BitmapRequest;
import unnamed.CancelableRequest;
import unnamed.DeviceUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.AuthManager;
import unnamed.KeyValueStore;
import unnamed.ServerTimeUtils;

/**
 * 启动页
 */
public final class StartActivity extends BaseActivity {

    /**
     * Set by loadSplashImage before the request starts, and cancelled both before navigating and
     * in onDestroy.
     */
    public CancelableRequest<?> pendingRequest;

    /**
     * Created lazily by findViewCached and keyed by boxed view id.
     */
    public HashMap viewCache;

    /**
     * Created while the activity is constructed, so the runnables posted to it run on the main
     * thread.
     */
    public Handler handler = new Handler();

    /**
     * 启动页默认停留时间
     */
    public final long splashDelay = 1000L;

    // 未登录进入登录页，否则进入主页
    public final Runnable skipRunnable = new Runnable() {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Stops any splash image load that is still running before this screen is
                    // left.
                    CancelableRequest<?> c1 = pendingRequest;
                    if (c1 != null) {
                        c1.cancel();
                    }

                    // TextUtils.isEmpty treats a null token as empty, so both cases count as
                    // logged out.
                    if (TextUtils.isEmpty(AuthManager.getToken())) {
                        startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不是任务栈根且由桌面图标启动时，直接关闭启动页
        if(!isTaskRoot()){
            Intent mainIntent = getIntent();
            if(mainIntent != null && mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(mainIntent.getAction())){
                finish();
                return;
            }
        }

        //加载初始化图片
        final Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.img_3he1_shouji);
        ((ImageView) findViewCached(R.id.ivSplash)).post(new Runnable() {
            @Override
            public final void run() {
                // The bundled image is fitted first, so it stays visible while any remote image
                // loads.
                fitSplashImage(b);
                showSplash();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending navigation keeps a destroyed splash from starting another screen.
        handler.removeCallbacks(skipRunnable);

        CancelableRequest<?> c1 = pendingRequest;
        if (c1 != null) {
            c1.cancel();
        }
    }

    /**
     * Left empty so Back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 显示启动页
     */
    public final void showSplash() {
        String splashInfo = KeyValueStore.get("PreferenceSplashInfo", "");
        // Both null and the empty default mean no configuration is stored, and the default delay
        // applies.
        if (splashInfo == null || splashInfo.length() == 0) {
            handler.postDelayed(skipRunnable, splashDelay);
            return;
        }

        GetFamilySplashModel model;
        try {
            model = JsonUtils.getInstance().fromJson(splashInfo, GetFamilySplashModel.class);

            // Server time is converted to seconds here, so begin and end are compared as seconds.
            long timeStamp = ServerTimeUtils.getServerMillis() / 1000;
            if (model.getBeginDatetime() == null || model.getEndDatetime() == null) {
                handler.postDelayed(skipRunnable, splashDelay);
                return;
            }

            // The window is strict. With begin 100 and end 200, a time of 150 shows the configured
            // image, while 100 or 200 navigate after 1000 ms.
            if (timeStamp >= model.getEndDatetime() || timeStamp <= model.getBeginDatetime()) {
                handler.postDelayed(skipRunnable, splashDelay);
                return;
            }

            loadSplashImage(model);
            // expireTime is passed straight to postDelayed as milliseconds; a value of 0 or less
            // posts navigation with no wait.
            long delayTime = model.getExpireTime();
            if (delayTime > 0) {
                handler.removeCallbacks(skipRunnable);
                handler.postDelayed(skipRunnable, delayTime);
            } else {
                handler.postDelayed(skipRunnable, delayTime);
            }
        } catch (Exception e) {
            handler.postDelayed(skipRunnable, splashDelay);
            return;
        }
    }

    public final void loadSplashImage(GetFamilySplashModel splash) {
        // Tablets get the tablet-specific image URL.
        String imageUrl = DeviceUtils.isPad() ? splash.getImagePad() : splash.getImage();
        BitmapRequest request = ImageLoader.with(this).load(imageUrl).asBitmap();
        pendingRequest = request;
        request.setListener(new BitmapLoadListener() {
            @Override
            public void onResourceReady(Bitmap b, String url) {
                // A null bitmap leaves the bundled image in place.
                if (b == null)
                    return;

                // runOnUiThread makes sure the view is updated on the main thread, whichever
                // thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        fitSplashImage(b);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
            }
        });
        request.start();
    }
    
    /**
     * Scales the bitmap to the screen width and centres it vertically through the image matrix.
     * For example, with a screen width of 1080, a 540x1200 bitmap and a view height of 1920, scale
     * is 2, the scaled height is 2400 and dy is -240, so 240 px are cropped at the top and at the
     * bottom. If the scaled image is shorter than the view, dy is positive and the gaps above and
     * below are equal.
     */
    public final void fitSplashImage(Bitmap bitmap) {
        float scale;
        float dx;
        float dy;
        int screenWidth = DeviceUtils.getScreenWidth(this);

        Matrix matrix = new Matrix();
        scale = (float) screenWidth / bitmap.getWidth();

        matrix.postScale(scale, scale);
        float wightHeight = bitmap.getHeight() * scale;
        //按屏幕宽度缩放后纵向居中
        dy = -((wightHeight - ((ImageView) findViewCached(R.id.ivSplash)).getHeight()) / 2);
        dx = 0;

        matrix.postTranslate(dx, dy);
        ((ImageView) findViewCached(R.id.ivSplash)).setImageMatrix(matrix);
        ((ImageView) findViewCached(R.id.ivSplash)).setClickable(true);
        ((ImageView) findViewCached(R.id.ivSplash)).setImageBitmap(bitmap);
    }

    /**
     * Looks each view up with findViewById once and caches it by id. A null result is also stored,
     * but because it reads as a miss it is looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_start;
    }
}
