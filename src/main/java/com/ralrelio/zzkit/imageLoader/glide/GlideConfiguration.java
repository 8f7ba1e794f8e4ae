/*
 * Replaces Glide's loader for GlideUrl models with one backed by an OkHttp client, so image
 * downloads use that client's settings. The client gets 20000 ms connect, read, write and
 * whole-call timeouts, and it is passed to ProgressManager before it is built.
 */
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
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.callTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.a(ka1.b());
        builder.a(new nb1(1));
        // The builder is handed to ProgressManager before it is built, so that call sees every setting above.
        ProgressManager.getInstance().with(builder);
        // replace drops the previously registered GlideUrl-to-InputStream loaders, so every such
        // request goes through this single client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
