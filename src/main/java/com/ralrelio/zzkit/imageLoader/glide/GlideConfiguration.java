package com.ralrelio.zzkit.imageLoader.glide;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import unnamed.bf;
import unnamed.ka1;
import unnamed.nb;
import unnamed.nb1;
import unnamed.p72;
import unnamed.pa2;
import unnamed.si;
import unnamed.ta;
import unnamed.za;

public class GlideConfiguration extends si {
    @Override
    public void a(Context context, ta taVar, za zaVar) {
        pa2.b bVar = new pa2.b();
        // All four timeouts on this builder are 20000 ms, which is 20 seconds.
        bVar.b(20000L, TimeUnit.MILLISECONDS);
        bVar.c(20000L, TimeUnit.MILLISECONDS);
        bVar.d(20000L, TimeUnit.MILLISECONDS);
        bVar.a(20000L, TimeUnit.MILLISECONDS);
        bVar.a(ka1.b());
        bVar.a(new nb1(1));
        // The builder is handed to p72 before it is built, so that call sees every setting above.
        p72.a().a(bVar);
        zaVar.b(bf.class, InputStream.class, new nb.a(bVar.a()));
    }
}
