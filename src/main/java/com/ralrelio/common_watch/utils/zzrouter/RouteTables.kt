package com.ralrelio.common_watch.utils.zzrouter

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.alibaba.android.arouter.utils.PackageUtils

/**
 * Starts ARouter with the route tables of this build. ARouter finds its tables by scanning the
 * app's dex files once per installed version and keeps their names in its cache; a host without
 * dex files finds nothing, so the names of the tables the build wrote (tools/arouter-tables.py,
 * plus arouter-api's own service tables) are put in that cache before [ARouter.init] reads it.
 */
object RouteTables {

    /** The tables an app's build holds: its own root and ARouter's service routes. */
    private val TABLES = listOf(
        Consts.ROUTE_ROOT_PAKCAGE + ".ARouter\$\$Root\$\$app",
        Consts.ROUTE_ROOT_PAKCAGE + ".ARouter\$\$Root\$\$arouterapi",
        Consts.ROUTE_ROOT_PAKCAGE + ".ARouter\$\$Providers\$\$arouterapi"
    )

    /** The tables present in this build. */
    @JvmStatic
    fun tables(): Set<String> = TABLES.filter {
        try {
            Class.forName(it)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }.toSet()

    /** Initialises ARouter with this build's route tables; call once from the application's start. */
    @JvmStatic
    fun init(application: Application) {
        if (!ARouter.debuggable()) {
            val cache = application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE)
            cache.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, tables()).commit()
            if (PackageUtils.isNewVersion(application)) {
                PackageUtils.updateVersion(application)
            }
        }
        ARouter.init(application)
    }
}
