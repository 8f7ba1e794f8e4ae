/*
 * Holds one shared ApiProvider that carries the game's three service interfaces. ZZApi comes from
 * RetrofitManager under the "zzq" key, ImApi from SocketServiceLocator and MusicApi from
 * MusicManager. The nested Holder does these lookups and builds the provider in its static
 * initializer. ApiProvider's static INSTANCE field copies that provider out of Holder. Callers
 * reach it through INSTANCE or Companion.getINSTANCE(), then use api(), imApi() and soundApi() to
 * get each interface.
 */
package com.ralrelio.zzq.model.api;

import kotlin.coroutines.Continuation;
import unnamed.MusicManager;
import unnamed.RetrofitManager;
import unnamed.SocketServiceLocator;

public final class ApiProvider {

    public ZZApi api;
    public ImApi imApi;
    public MusicApi musicApi;
    public static final String tag = "zzq";

    public final ZZApi api() {
        return this.api;
    }

    public final ImApi imApi() {
        return this.imApi;
    }

    public final MusicApi soundApi() {
        return this.musicApi;
    }

    public ApiProvider(ZZApi api, ImApi imApi, MusicApi musicApi) {
        this.api = api;
        this.imApi = imApi;
        this.musicApi = musicApi;
    }

    /**
     * The Continuation argument is ignored; this overload only delegates to the three-argument
     * constructor.
     */
    public ApiProvider(ZZApi api, ImApi imApi, MusicApi musicApi, Continuation continuation) {
        this(api, imApi, musicApi);
    }

    public static final class Holder {
        public static final ApiProvider holder;

        public final ApiProvider getHolder() {
            return holder;
        }

        public static final Holder INSTANCE = new Holder();

        static {
            Object zzApiService = RetrofitManager.getInstance().getService("zzq", ZZApi.class);
            Object imApiService = SocketServiceLocator.getInstance().getService(ImApi.class);
            Object musicApiService = MusicManager.getInstance().getService(MusicApi.class);
            holder = new ApiProvider((ZZApi) zzApiService, (ImApi) imApiService, (MusicApi) musicApiService, null);
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public final ApiProvider getINSTANCE() {
            return INSTANCE;
        }

        public Companion() {
        }

        public Companion(Continuation continuation) {
            this();
        }
    }

    /**
     * Reading Holder here starts Holder's static initializer if it has not run yet, so the service
     * lookups happen then.
     */
    public static final ApiProvider INSTANCE = Holder.INSTANCE.getHolder();
}
