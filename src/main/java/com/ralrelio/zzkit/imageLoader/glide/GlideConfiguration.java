package com.ralrelio.zzkit.imageLoader.glide;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import me.jessyan.progressmanager.ProgressManager;
import okhttp3.OkHttpClient;
import unnamed.ka1;
import unnamed.nb1;

public class GlideConfiguration extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide taVar, Registry zaVar) {
        OkHttpClient.Builder bVar = new OkHttpClient.Builder();
        // All four timeouts on this builder are 20000 ms, which is 20 seconds.
        bVar.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        bVar.readTimeout(20000L, TimeUnit.MILLISECONDS);
        bVar.writeTimeout(20000L, TimeUnit.MILLISECONDS);
        bVar.callTimeout(20000L, TimeUnit.MILLISECONDS);
        bVar.a(ka1.b());
        bVar.a(new nb1(1));
        // The builder is handed to ProgressManager before it is built, so that call sees every setting above.
        ProgressManager.getInstance().with(bVar);
        zaVar.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(bVar.build()));
    }
}
