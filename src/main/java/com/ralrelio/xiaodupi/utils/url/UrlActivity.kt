/*
 * Receives an incoming link intent, checks the scheme of its data URI, and hands matching links to
 * Router.routeForServer before closing itself; any other scheme is logged and the activity
 * finishes at once. On API 26 with a translucent or floating window theme, it first uses
 * reflection to reset its own ActivityInfo screen orientation to unspecified, before
 * super.onCreate runs. The companion isAppUrl offers the same scheme test as a plain string prefix
 * check.
 */
package com.ralrelio.xiaodupi.utils.url

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralrelio.xiaodupi.utils.router.Router
import unnamed.Logger

class UrlActivity : FragmentActivity() {

    /**
     * 交给 Router 处理链接（CommonJump 或 handle<host> 方法），然后关闭页面
     */
    private fun invokeHandler(url: String?) {
        // Exceptions thrown while routing are printed and swallowed, so execution always reaches
        // finish below.
        try {
            Router.routeForServer(this, url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The activity closes whether routing succeeded or failed, so it never stays on screen.
        this@UrlActivity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The test is exact equality with API 26, so later releases skip it; it runs before
        // super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            val unlockOrientation = unlockOrientation()
            Logger.info("onCreate fixOrientation when Oreo, result = $unlockOrientation")
        }
        super.onCreate(savedInstanceState)
        val intent = this.intent
        val uri = Uri.parse(intent.dataString)
        // Only the exact scheme zzxueyuan is routed, and the raw data string rather than the
        // parsed Uri is passed on.
        if (uri.scheme == "zzxueyuan") {
            invokeHandler(intent.dataString)
        } else {
            Logger.error(uri.path + " not support")
            finish()
        }
    }


    private fun unlockOrientation(): Boolean {
        var result = true
        try {
            // Reads the private mActivityInfo field of Activity by reflection; any failure is
            // printed and makes the method return false.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        return result
    }

    @SuppressLint("PrivateApi")
    private fun isTranslucent(): Boolean {
        var translucent = false
        try {
            // Resolves the internal Window styleable array against the current theme, then calls
            // the hidden isTranslucentOrFloating on it; any failure leaves the result false.
            val windowGet = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null)
            val typedArray = this.obtainStyledAttributes(windowGet as IntArray)
            val method =
                android.content.pm.ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            method.isAccessible = true
            // The receiver is null because the method is called as a static method.
            translucent = method.invoke(null, typedArray) as Boolean
            typedArray.recycle()
            method.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return translucent
    }

    companion object {
        /**
         * This prefix check is case-sensitive, and it also requires the "://" separator.
         */
        fun isAppUrl(url: String) = url.startsWith("zzxueyuan://")
    }
}
