/*
 * Hosts an in-app browser screen on the X5 web view, plus a JavaScript bridge that lets the app's
 * own pages control the screen and app state. onCreate injects the routed url, then initViews
 * builds the web view, tags the user agent, attaches JsBridge as "external" and loads the url.
 * Each page start recomputes whether the page sits on the app server's host, and every bridge
 * method returns without acting when it does not. Back goes first to a JavaScript callback the
 * page may register, then to web history, then closes the screen, and every close reports
 * RESULT_OK. onDestroy tears the web view down and detaches the bridge from the activity.
 */
package com.ralrelio.zzfamily.ui.setting

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrelio.common_watch.model.event.ChangeNicknameEvent
import com.ralrelio.xiaodupi.model.event.ChangeSchoolEvent
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.xiaodupi.model.event.UpdatePhotoContentEvent
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.webview.AdvancedWebView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import unnamed.AccountUtils
import unnamed.FamilyAppStrings
import unnamed.Analytics
import unnamed.ClickGuard
import unnamed.ContributionManager
import unnamed.DeviceUtils
import unnamed.DialogFactory
import unnamed.EnvHolder
import org.greenrobot.eventbus.EventBus
import unnamed.FamilyAppCache
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog
import unnamed.LocalClothCache
import unnamed.Logger
import unnamed.SizableFontTagHandler
import unnamed.GlobalUtils
import unnamed.ViewIdResources
import unnamed.WalletManager
import unnamed.WatchEnvironment
import unnamed.WxInstallChecker
import unnamed.WxInfo

@Route(path = "/zzfamily/web")
class WebActivity : BaseActivity() {

    companion object {
        /**
         * Navigates by route path only, so the context argument plays no part; the url reaches
         * webUrl through injection in onCreate.
         */
        fun start(context: Context, webUrl: String) {
            ARouter.getInstance().build("/zzfamily/web")
                .withString("url", webUrl)
                .navigation()
        }

        /**
         * Because finish always sets RESULT_OK, the caller sees RESULT_OK for requestCode however
         * the page closes, including by back press.
         */
        fun startForResult(activity: Activity, webUrl: String, requestCode: Int) {
            ARouter.getInstance().build("/zzfamily/web")
                .withString("url", webUrl)
                .navigation(activity, requestCode)
        }

        /** Whether [url] is one of the app's own pages: those on the host of the app's server. */
        @JvmStatic
        fun isOwnPage(url: String?): Boolean {
            // Only hosts are compared, so scheme, port and path are ignored; a null url, or one
            // that parses without a host, gives false.
            val host = Uri.parse(url ?: return false).host
            return host != null && host == Uri.parse(EnvHolder.currentEnv().baseUrl).host
        }
    }

    /**
     * Created in initViews and set back to null in onDestroy, so calls made through it afterwards
     * do nothing.
     */
    var webView: AdvancedWebView? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Set only by the page through changeBackBehavior; when true, back closes the screen instead
     * of stepping through web history.
     */
    var closeOnBack = false
    lateinit var jsInterface: JsBridge

    @JvmField
    @Autowired(name = "url")
    var webUrl: String = ""

    /**
     * Name of a page function registered through setReturnCallback; empty means none, so back
     * falls through to goBackOrFinish.
     */
    var returnCallback = ""

    fun invokeReturnCallback() {
        // For example, with returnCallback "onBack" the page runs "javascript:onBack()" and
        // decides for itself what back does, such as calling finishWebPage; the returned value is
        // only logged.
        if (returnCallback.isEmpty()) {
            goBackOrFinish()
        } else {
            webView?.evaluateJavascript("javascript:$returnCallback()", ClickBackCallback)
        }
    }

    fun goBackOrFinish() {
        if (closeOnBack) {
            finish()
        } else {
            // The comparison with true also covers a null webView, which then finishes.
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                finish()
            }
        }
    }

    fun initViews() {
        // A true result from ClickGuard.onClick drops the tap before any back handling runs.
        findViewById<ScaleButton>(ViewIdResources.btnBack).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            invokeReturnCallback()
        }
        webView = AdvancedWebView(this)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // Index 0 makes the web view the first child of clRoot, so it is drawn beneath the other
        // children, such as the back button.
        findViewById<ConstraintLayout>(ViewIdResources.clRoot).addView(webView, 0, layoutParams)
        webView?.x5WebViewExtension?.setVerticalTrackDrawable(null)
        // The bridge must exist before loading starts, since onPageStarted writes
        // jsInterface.ownPage and the lateinit field would throw if unset.
        jsInterface = JsBridge(this, webView)
        // Page scripts reach the bridge methods as members of window.external.
        webView?.addJavascriptInterface(jsInterface, "external")
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Recomputed on every navigation, so a page from another host loaded later in the
                // same view loses bridge access.
                jsInterface.ownPage = isOwnPage(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingDialog?.dismiss()
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Dismissing here as well as in onPageFinished covers whichever of the two signals
                // arrives first.
                if (newProgress >= 100) {
                    loadingDialog?.dismiss()
                }
            }
        }
        // Strip the X5 browser tokens and append app and device info to the user agent
        val settings = webView?.settings
        // Each regex removes a token up to the next space, e.g. "... MQQBrowser/x TBS/y Mobile"
        // becomes "... Mobile Zzfamily/<version> nettype/<type> device/<model> channel/<code>
        // deviceId/<id>".
        var userAgent = settings?.userAgentString
            ?.replace(Regex(" MQQBrowser/\\S*"), "")
            ?.replace(Regex(" TBS/\\S*"), "") +
                " Zzfamily/${DeviceUtils.getAppVersionName(this)}" +
                " nettype/${DeviceUtils.getNetworkType(this)}" +
                " device/${DeviceUtils.getDeviceModel()}" +
                " channel/${WatchEnvironment.channelCode}" +
                " deviceId/${AccountUtils.deviceId(this)}"
        // A zero user id appends no uid token.
        if (FamilyAppCache.INSTANCE.userId != 0L) {
            userAgent += " uid/${FamilyAppCache.INSTANCE.userId}"
        }
        settings?.userAgentString = userAgent
        // With an empty url nothing is loaded and the view stays invisible.
        if (TextUtils.isEmpty(webUrl)) {
            webView?.visibility = View.INVISIBLE
        } else {
            webView?.visibility = View.VISIBLE
            webView?.loadUrl(webUrl)
        }
        // Created after loadUrl; the web view callbacks reach it through safe calls, so one
        // arriving while it is still null does nothing.
        loadingDialog = DialogFactory.createLoading(this)
        Logger.log("x5WebViewExtension = ${webView?.x5WebViewExtension}")
    }

    override fun finish() {
        // Back handling, goBackOrFinish and finishWebPage all end here, so every one of those
        // paths reports RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webView?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super is not called, so invokeReturnCallback alone decides between the page callback,
        // web history and finishing.
        invokeReturnCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initViews, which reads webUrl; without it webUrl would stay
        // empty and nothing would load.
        ARouter.getInstance().inject(this)
        initViews()
    }

    override fun onDestroy() {
        webView?.apply {
            // The view is detached from clRoot and stopped before destroy so it is no longer part
            // of the hierarchy when released.
            this@WebActivity.findViewById<ConstraintLayout>(ViewIdResources.clRoot).removeView(this)
            stopLoading()
            removeAllViewsInLayout()
            removeAllViews()
            webViewClient = null
            destroy()
        }
        webView = null
        // Nulls the bridge's activity, so page calls arriving after destruction find no activity
        // and their safe-call and as? paths do nothing.
        jsInterface.detach()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.family_activity_web
    }

    /**
     * Holds the activity in a var so detach can drop it; each exposed method checks ownPage first,
     * and those casting with as? act only when the activity is a WebActivity.
     */
    class JsBridge(var activity: Activity?, val webView: AdvancedWebView?) {

        /** Whether the page showing is one of the app's own, set as each page starts; no other page is answered. */
        @Volatile
        var ownPage = false

        fun detach() {
            activity = null
        }

        @JavascriptInterface
        fun finishWebPage() {
            if (!ownPage) return
            (activity as? WebActivity)?.finish()
        }

        @JavascriptInterface
        fun changeBackBehavior(close: Boolean) {
            if (!ownPage) return
            (activity as? WebActivity)?.closeOnBack = close
        }

        @JavascriptInterface
        fun copyToClipboard(content: String?) {
            if (!ownPage) return
            activity?.apply {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is labelled with the app name; a null content is passed on as is.
                val clipData = ClipData.newPlainText(FamilyAppStrings.appName(), content)
                cm.setPrimaryClip(clipData)
            }
        }

        @JavascriptInterface
        fun getUserId(): Long {
            // Pages on other hosts always read 0.
            if (!ownPage) return 0
            return FamilyAppCache.INSTANCE.userId
        }

        @JavascriptInterface
        fun appRoute(routePath: String) {
            if (!ownPage) return
            activity?.apply { Router.routeForServer(this, routePath, true) }
        }

        @JavascriptInterface
        fun setReturnCallback(callback: String) {
            // The string is later spliced into "javascript:<name>()", so it must be callable as
            // written; an empty string restores the default back behaviour.
            if (!ownPage) return
            (activity as? WebActivity)?.returnCallback = callback
        }

        @JavascriptInterface
        fun showDialog(title: String, content: String) {
            if (!ownPage) return
            // Renaming font tags hands them to SizableFontTagHandler, which HtmlCompat calls for
            // tags it does not handle itself; e.g. <font size="20"> becomes <sizable_font
            // size="20">.
            val replacedTitle = title.replace("font", "sizable_font")
            val charTitle: Spanned = HtmlCompat.fromHtml(
                replacedTitle,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                SizableFontTagHandler()
            )
            val replacedContent = content.replace("font", "sizable_font")
            val charContent: Spanned = HtmlCompat.fromHtml(
                replacedContent,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                SizableFontTagHandler()
            )
            // The dialog shows no close button, dims the background and closes on its single
            // confirm button.
            val builder = CommonDialog.builder()
            builder.setShowCloseButton(false)
            builder.setDimBackground(true)
            builder.setDismissOnConfirm(true)
            builder.setButtonText("确认")
            builder.setContent(charContent)
            builder.setTitle(charTitle)
            builder.createDialog(activity!!).show()
        }

        @JavascriptInterface
        fun updateNickname(nickname: String) {
            if (!ownPage) return
            // Updates both in-memory copies of the nickname, then posts two events so listeners
            // for either one refresh.
            GlobalUtils.instance.getUser()?.nickname = nickname
            FamilyAppCache.INSTANCE.appInfo?.userInfo?.nickname = nickname
            EventBus.getDefault().post(ChangeUserInfoEvent(null, nickname, false))
            EventBus.getDefault().post(ChangeNicknameEvent(nickname))
        }

        @JavascriptInterface
        fun logout() {
            if (!ownPage) return
            App.logoutWithCallback(activity!!)
        }

        @JavascriptInterface
        fun updatePhotoContent(
            photoId: String,
            title: String?,
            subTitle: String?,
            intro: String?,
            backgroundImage: String?,
            backgroundImageV2: String?,
            usageTips: String?
        ) {
            if (!ownPage) return
            EventBus.getDefault()
                .post(
                    UpdatePhotoContentEvent(
                        photoId,
                        title,
                        subTitle,
                        intro,
                        backgroundImage,
                        backgroundImageV2,
                        usageTips
                    )
                )
        }

        @JavascriptInterface
        fun updateContributionResidueNum(num: Int) {
            if (!ownPage) return
            // With no contributionInfo loaded, the number is dropped.
            ContributionManager.contributionInfo?.residueNum = num
        }

        @JavascriptInterface
        fun showSuitStoreRedDot(suitIds: Array<String>, clothIds: Array<String>) {
            if (!ownPage) return
            // Each id gets its flag set to true; empty arrays change nothing, and repeated ids set
            // the same flag again.
            for (suitId in suitIds) {
                LocalClothCache.getInstance().setSuitFlag(suitId, true)
            }
            for (clothId in clothIds) {
                LocalClothCache.getInstance().setClothFlag(clothId, true)
            }
        }

        @JavascriptInterface
        fun refreshMoney(type: String, value: Float) {
            if (!ownPage) return
            WalletManager.getInstance().setAmount(type, value)
        }

        @JavascriptInterface
        fun resetSchool(school: String) {
            if (!ownPage) return
            // An unchanged school is ignored, so tracking and the event fire only on a real
            // change.
            if (FamilyAppCache.INSTANCE.school != school) {
                Analytics.track("fill_school")
                FamilyAppCache.INSTANCE.school = school
                EventBus.getDefault()
                    .post(ChangeSchoolEvent(FamilyAppCache.INSTANCE.school, school))
            }
        }

        @JavascriptInterface
        fun openUrlScheme(url: String, callback: String) {
            if (!ownPage) return
            activity?.let {
                try {
                    // startActivity throws when no app handles the url, which lands in the catch.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    it.startActivity(intent)
                    // Because let is inline, this returns from openUrlScheme itself; the callback
                    // below runs only if the activity is gone or the launch threw.
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // post moves the call onto the web view's thread, and the (callback)(); wrapping lets
            // the page pass a function expression such as "() => onFail()".
            webView?.post {
                webView?.evaluateJavascript("javascript:($callback)();", null)
            }
        }

        @JavascriptInterface
        fun openMiniProgram(userName: String, path: String?, miniProgramType: Int?, callback: String) {
            if (!ownPage) return
            activity?.let {
                // With WeChat not installed, or the activity detached, nothing is sent and the
                // failure callback runs instead.
                if (WxInstallChecker.isInstalled(it)) {
                    val wxApi = WXAPIFactory.createWXAPI(it, WxInfo.appId())
                    val launchMiniReq = WXLaunchMiniProgram.Req()
                    launchMiniReq.userName = userName
                    if (path != null) {
                        launchMiniReq.path = path
                    }
                    // A null type defaults to the release mini program type.
                    launchMiniReq.miniprogramType = miniProgramType ?: WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    // The result of sendReq is not checked, so once a request is sent the callback
                    // is never run.
                    wxApi.sendReq(launchMiniReq)
                    return
                }
            }
            webView?.post {
                webView?.evaluateJavascript("javascript:($callback)();", null)
            }
        }
    }
}
