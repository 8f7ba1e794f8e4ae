package com.ralrelio.xiaodupi.utils.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.ralrelio.common_watch.model.BlockRouterModel
import com.ralrelio.common_watch.utils.zzrouter.RouterHelper
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.utils.zzrouter.removeLast
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.xiaodupi.main.shop.SelectDialog
import com.ralrelio.xiaodupi.main.shop.XtcShopListDialog
import com.ralrelio.xiaodupi.model.JumpUriModel
import com.ralrelio.xiaodupi.model.event.PhotoBackgroundChangedEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.ImagesInfo
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import com.ralrelio.xiaodupi.utils.url.UrlActivity
import com.ralrelio.xiaodupi.view.dialog.ConfirmCancelDialog
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.photo.AskForPostcardDialog
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog
import com.ralrelio.xiaodupi.view.pop.ZzxyCommonImageDialog
import com.ralrelio.xiaodupi.view.shop.PostcardInfoDialog
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import unnamed.AbilityChecker
import unnamed.AccountState
import unnamed.ActivityFinder
import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.AwardReceiver
import unnamed.BridgeProxy
import unnamed.DialogItem
import unnamed.JsonUtils
import unnamed.FeatureFlags
import unnamed.HtmlUtils
import unnamed.ImageItem
import unnamed.ImageUrlItem
import unnamed.Logger
import unnamed.ShareChannels
import unnamed.TextItemModel
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.TrackParams
import unnamed.GlobalUtils
import unnamed.ZzxyAppDelegate
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

object Router {
    const val MARKET_SCHEME = "market://"
    const val HTTPS_SCHEME = "https://"
    const val HTTP_SCHEME = "http://"
    /**
     * Prefix tested by isAppUrl below; routeForServer itself relies on UrlActivity.isAppUrl and
     * then checks the parsed scheme.
     */
    const val ZZXY_HOST = "zzxueyuan://"

    /* command name */
    const val JUMP_COMMON = "CommonJump"
    const val JUMP_SPECIAL = "SpecialJump"

    /* command handler */

    /**
     * 跳转个人信息页
     */
    private fun handlePatronPop(context: Context, map: MutableMap<String, String>) {
        // A missing uid falls back to the signed-in user's id. This handler is reached only by
        // reflection, for a URL whose host is PatronPop.
        val uid = map["uid"] ?: GlobalUtils.instance.getUserId().toString()
        BridgeProxy.showPatronList(context, uid)
    }

    /**
     * 是否启动对应的路由页
     * 如果启动则将后面的路由交给相应子Fragment处理
     * @param path UrlScheme中携带的路由
     */
    private fun checkNeedShell(path: String): Boolean {
        // Walks every declared field of FragmentRoutePath, looking for one whose value equals the
        // route, so the set of shell routes is whatever that holder declares.
        for (field in RouterHelper.FragmentRoutePath::class.java.declaredFields) {
            // A field counts either when it is a public static final String or when the app is
            // inside a watch sub page; the class object is passed as receiver because the values
            // are read as statics.
            if ((field.isConstantsStringValue() || BridgeProxy.isInWatchSubPage()) && path == field.get(RouterHelper.FragmentRoutePath::class.java)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true when it has fully handled the route itself, so commonJump must stop; only
     * /post/Post is handled this way.
     */
    private fun interceptPath(path: String?): Boolean {
        if (path == "/post/Post") {
            BridgeProxy.openPost()
            return true
        }
        return false
    }

    /**
     * 根据服务端传过来的参数，执行对用的方法
     * @param context 当前上下文
     * @param methodName 处理路由的方法名
     * @param map Url中带的参数
     */
    @SuppressWarnings
    private fun findMethod(methodName: String, context: Context, map: MutableMap<String, String>) {
        //UrlScheme若未对应方法抛出异常
        try {
            // Lookup is by exact name and the (Context, java.util.Map) parameter list, so every
            // handle* method must keep that signature and a name matching its URL host, or it
            // becomes unreachable.
            val method = Router::class.java.getDeclaredMethod(
                methodName,
                Context::class.java,
                MutableMap::class.java
            )
            // A handler's own exception arrives wrapped in InvocationTargetException and is caught
            // below as well, so a failing handler is logged the same way as an unknown host.
            method.invoke(this, context, map)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.warn("不存在的Url类型")
            return
        }
    }

    /**
     * isMakeUp and the check_need_shell_boolean=true query value are the two ways, besides being
     * in a watch sub page, to make the route be checked against the shell fragment paths.
     */
    private fun commonJump(context: Context, map: MutableMap<String, String>, isMakeUp: Boolean) {
        val routePath = map["route_path"]
        val forceCheckShell = map["check_need_shell_boolean"] == "true"
        if (TextUtils.isEmpty(routePath)) {
            Logger.warn("无路由route_path信息，跳转失败！")
            return
        }
        //好友相关页面受限时只提示
        val isFriendPage = when (routePath) {
            "/friend/PersonalHomePage", "/friend/FamilyList", "/friend/OfficialHomePage" -> true
            else -> false
        }
        // The three friend pages show the restriction message instead of navigating while the
        // account is restricted.
        if (isFriendPage && AccountState.isRestricted()) {
            ToastUtils.show(AccountState.restrictionMessage())
            return
        }
        // FMPost navigates only when the upload_zzr ability check passes; otherwise it returns
        // without navigating.
        if (routePath == "/post/FMPost" && !AbilityChecker.check(context, "upload_zzr")) {
            return
        }
        if (interceptPath(routePath)) {
            return
        }
        // The shell lookup is skipped entirely for ordinary calls outside a watch sub page, so
        // those routes always go straight to their own path.
        val needShell = if (!isMakeUp && !forceCheckShell && !BridgeProxy.isInWatchSubPage()) {
            false
        } else {
            checkNeedShell(routePath!!)
        }
        val destination = if (needShell) {
            // In shell mode the whole query map, route_path included, travels with the sub
            // fragment instead of being converted into typed extras.
            ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment(routePath!!, map)
        } else {
            ZZRouter.build(routePath!!).apply {
                // Keys are converted by suffix: count_int=3 is parsed with toInt and passed to
                // withInt, and flag_boolean=yes becomes false because only "true", ignoring case,
                // parses as true. A value that does not parse as its numeric type throws out of
                // routeForServer, since this path has no catch.
                for ((key, value) in map) {
                    if (key == "route_path") {
                        continue
                    }
                    //根据key的后缀确定参数类型
                    when {
                        key.endsWith("_int") -> withInt(key.removeLast("_int"), value.toInt())
                        key.endsWith("_long") -> withLong(key.removeLast("_long"), value.toLong())
                        key.endsWith("_short") -> withShort(key.removeLast("_short"), value.toShort())
                        key.endsWith("_double") -> withDouble(key.removeLast("_double"), value.toDouble())
                        key.endsWith("_float") -> withFloat(key.removeLast("_float"), value.toFloat())
                        key.endsWith("_boolean") -> withBoolean(key.removeLast("_boolean"), value.toBoolean())
                        key.endsWith("_stringArray") -> {
                            // Expects a value wrapped in one character at each end, normally
                            // brackets: "[a,b]" yields ["a","b"]. Items are not trimmed, so "[a,
                            // b]" yields "a" and " b", and a value shorter than two characters
                            // throws.
                            val list = value.substring(1, value.length - 1).split(",")
                                .toMutableList() as ArrayList<String>
                            withStringArray(key.removeLast("_stringArray"), list.toTypedArray())
                        }
                        else -> withString(key, value)
                    }
                }
            }
        }
        destination.navigate()
    }

    //解析URI，解析成功则跳转相应页面
    //出错时退出
    @JvmOverloads
    fun routeForServer(context: Context, url: String?, isMakeUp: Boolean = false) {
        // Null or empty URLs are ignored silently; dialogs below rely on this when their jump link
        // is absent.
        if (url.isNullOrEmpty()) {
            return
        }
        //解析自家UrlScheme
        if (UrlActivity.isAppUrl(url)) {
            //解析UrlScheme
            val uri = Uri.parse(url)
            // Only this scheme is parsed; other schemes that passed UrlActivity.isAppUrl are just
            // logged.
            if (uri.scheme == "zzxueyuan") {
                val host = uri.host
                val map = HashMap<String, String>()
                // getQueryParameter returns the first, decoded value for each name. Every
                // "_encoded" substring is stripped from names, so title_encoded=x is stored as
                // title, and a later duplicate name overwrites an earlier one.
                uri.queryParameterNames.forEach {
                    uri.getQueryParameter(it)?.let { value ->
                        if (it.contains("_encoded")) {
                            map[it.replace("_encoded", "")] = value
                        } else {
                            map[it] = value
                        }
                    }
                }
                val routerPath = map["route_path"]
                // Blocking by route_path runs before the host is looked at, so it also applies to
                // CommonJump URLs; a URL without route_path is checked with null.
                val blockRouterModel = ZZBlocker.INSTANCE.checkRouterShouldBlock(routerPath)
                if (blockRouterModel != null) {
                    handleBlockRouter(context, blockRouterModel)
                    return
                }
                //特殊schema处理
                when {
                    host == JUMP_COMMON -> commonJump(context, map, isMakeUp)
                    host == JUMP_SPECIAL -> {

                    }
                    else -> {
                        // A second block check by host covers reflective hosts. If the host is not
                        // blocked, it is prefixed with "handle": host ConfirmPop calls
                        // handleConfirmPop.
                        val blockRouterModel = ZZBlocker.INSTANCE.checkRouterShouldBlock(host)
                        if (blockRouterModel != null) {
                            handleBlockRouter(context, blockRouterModel)
                            return
                        }
                        //普通schhema处理
                        findMethod("handle" + host, context, map)
                    }

                }
            } else {
                Logger.warn("${uri.scheme} not support")
                //其他schema
            }
        } else {
            //解析Market Url
            if (isMarketUrl(url) || isWebUrl(url)) {
                // Market and http(s) URLs are opened by the system; any other non-app URL shows
                // the update toast below.
                startApp(context, url)
            } else {
                ToastUtils.show("(╭￣3￣)╭♡  当前版本不支持此功能\n快去更新吧~更多好玩功能等你呢！")
            }
        }
    }

    /**
     * A block model can carry a toast, a redirect, or both; the toast is shown first.
     */
    fun handleBlockRouter(context: Context, model: BlockRouterModel) {
        // Each text is used only when it is non-blank, so an empty or whitespace toast shows
        // nothing.
        model.toast.takeIf { !it.isNullOrEmpty() }?.takeIf { it.isNotBlank() }?.apply { ToastUtils.show(this) }
        model.redirect.takeIf { !it.isNullOrEmpty() }?.takeIf { it.isNotBlank() }?.apply {
            // The redirect re-enters routeForServer with isMakeUp false and goes through both
            // block checks again.
            routeForServer(
                context,
                this
            )
        }
    }

    private fun handleCommonStoreImagePop(context: Context, map: MutableMap<String, String>) {
        // Stays null unless path_source is present and parses, in which case the dialog gets the
        // filled tracking builder.
        var trackParamsBuilder: TrackParams.TrackParamsBuilder? = null
        map["toast"]?.apply {
            if (this.isNotEmpty()) {
                ToastUtils.show(this)
            }
        }
        map["path_source"]?.let { pathSource ->
            TrackParams.TrackParamsBuilder().apply {
                if (parse(pathSource)) {
                    // Each condition reads the builder after the previous setter ran. location is
                    // filled from the bridge only when pagePath is empty, type only when location
                    // is still empty, and type_id only when type is still empty.
                    if (this.pagePath.isNullOrEmpty()) {
                        setLocation(BridgeProxy.getLocation())
                    }
                    if (this.location.isNullOrEmpty()) {
                        setType(map["type"])
                    }
                    if (this.type.isNullOrEmpty()) {
                        setTypeId(map["type_id"])
                    }
                    trackParamsBuilder = this
                }
            }
        }

        // Missing type or type_id are passed as empty strings.
        CommonStoreImageDialog(
            context,
            map["type"] ?: "",
            map["type_id"] ?: "",
            trackParamsBuilder
        ).apply {
            // When the hosting context listens for dismissals, closing the dialog notifies it, for
            // example so a RouterCallback drops its pending item and refreshes.
            if (context is DismissCallback) {
                withDismissListener {
                    context.onDismissed()
                }
            }
        }.show()
    }

    /**
     * Same tracking fallback chain as handleCommonStoreImagePop, but with no toast and with
     * shop_type passed to the dialog.
     */
    private fun handleXtcShopListPop(context: Context, map: MutableMap<String, String>) {
        var trackParamsBuilder: TrackParams.TrackParamsBuilder? = null
        map["path_source"]?.let { pathSource ->
            TrackParams.TrackParamsBuilder().apply {
                if (parse(pathSource)) {
                    if (this.pagePath.isNullOrEmpty()) {
                        setLocation(BridgeProxy.getLocation())
                    }
                    if (this.location.isNullOrEmpty()) {
                        setType(map["type"])
                    }
                    if (this.type.isNullOrEmpty()) {
                        setTypeId(map["type_id"])
                    }
                    trackParamsBuilder = this
                }
            }
        }
        XtcShopListDialog(context).apply {
            // shop_type and type_id may be null here; the dialog receives them as-is.
            setPayParams(map["shop_type"], map["type_id"], trackParamsBuilder)
            if (context is DismissCallback) {
                withDismissListener {
                    context.onDismissed()
                }
            }
            show()
        }
    }

    private fun handleFamilyPay(context: Context, map: MutableMap<String, String>) {
        // Without shop_type nothing happens. An empty gift_bag_id is treated as absent, and
        // path_source defaults to "unknown".
        val shopType = map["shop_type"] ?: return
        val typeId = map["type_id"]
        val giftBagId = map["gift_bag_id"]?.takeIf { it.isNotEmpty() }
        val pathSource = map["path_source"] ?: "unknown"
        // The shop opens only when an activity can be found from this context; otherwise the call
        // is dropped.
        ActivityFinder.findActivity(context)
            ?.apply { BridgeProxy.openShop(this, shopType, giftBagId, typeId, pathSource) }
    }

    /**
     * Forwards the shop fields unchanged, nulls included; only path_source gets a default.
     */
    private fun handleFamilyPaymentType(context: Context, map: MutableMap<String, String>) {
        val modelId: String? = map["model_id"]
        val memberShopId = map["member_shop_id"]
        val shopName = map["shop_name"]
        val shopPrice = map["shop_price"]
        val shopType = map["shop_type"]
        val pathSource = map["path_source"] ?: "unknown"
        BridgeProxy.familyPaymentType(modelId, memberShopId, shopName, shopPrice, shopType, pathSource)
    }

    private fun handleSelectPop(context: Context, map: MutableMap<String, String>) {
        val type = map["type"] ?: ""
        val typeId = map["type_id"] ?: ""
        // Tablets show the bridge's select dialog, and other devices show the local SelectDialog,
        // both with "" for missing values.
        if (FeatureFlags.isTablet()) {
            BridgeProxy.showSelectDialog(context, type, typeId)
        } else {
            SelectDialog(context, type, typeId).show()
        }
    }

    /**
     * Same dismissal forwarding as the other pops, but without tracking parameters.
     */
    private fun handleCommonImagePop(context: Context, map: MutableMap<String, String>) {
        ZzxyCommonImageDialog(context, map["type"] ?: "", map["type_id"] ?: "", null).apply {
            if (context is DismissCallback) {
                withDismissListener {
                    context.onDismissed()
                }
            }
        }.show()
    }

    /**
     * Each text, image and button URI is applied only when present, so absent keys keep the
     * dialog's own defaults.
     */
    private fun handleConfirmCancelPop(context: Context, map: MutableMap<String, String>) {
        ConfirmCancelDialog(context).apply {
            map["title"]?.apply { setTitle(this) }
            map["content"]?.apply { setContent(this) }
            map["image"]?.apply { setImage(this) }
            map["left_btn_text"]?.apply { setCancelText(this) }
            map["right_btn_text"]?.apply { setConfirmText(this) }
            // Button URIs are routed lazily, when pressed, through the same entry point.
            map["left_jump_uri"]?.apply {
                setCancelListener {
                    routeForServer(context, this)
                }
            }
            map["right_jump_uri"]?.apply {
                setConfirmListener {
                    routeForServer(context, this)
                }
            }
        }.show()
    }

    private fun handleConfirmPop(context: Context, map: MutableMap<String, String>) {
        // content is rendered from HTML with links; a missing content becomes an empty text item,
        // which is still added first.
        val text = map["content"]?.let { HtmlUtils.fromHtmlWithLinks(it, null) } ?: ""
        val contentImages = map["content_images"]?.let {
            // content_images is a JSON list; entries with a url become clickable ImageUrlItem,
            // others plain ImageItem.
            JsonUtils.getInstance().fromJson<List<ImagesInfo>>(it, object : TypeToken<List<ImagesInfo>>() {}.type)
        }
        val contentList = mutableListOf<DialogItem>().apply {
            add(TextItemModel(text))
            contentImages?.forEach {
                if (it.url.isNullOrEmpty()) {
                    add(ImageItem(it.image))
                } else {
                    add(ImageUrlItem(it.image, it.url, it.widthRatio))
                }
            }
        }
        val confirmText = map["button_text"]
        val confirmLink = map["jump_uri"]
        // force_show=true hides cancel, blocks dismissal and adds a full-screen confirm that
        // routes to the same link. Any other value, or none, leaves a normal dialog.
        val fullScreenConfirm = map["force_show"]?.toBoolean() ?: false
        PowerfulConfirmDialog.Builder(context).run {
            setContent(contentList)
            setShowCancel(!fullScreenConfirm)
            setCancelable(!fullScreenConfirm)
            setOnConfirm {
                // A missing jump_uri makes confirm a no-op, since routeForServer ignores null.
                routeForServer(context, confirmLink)
            }
            setConfirmText(confirmText)
            if (fullScreenConfirm) {
                setOnFullScreenConfirm {
                    routeForServer(context, confirmLink)
                }
            }
            build().show()
        }
    }

    /**
     * Shows content only when non-empty; host FamilyToast and host Toast produce the same toast.
     */
    private fun handleFamilyToast(context: Context, map: MutableMap<String, String>) {
        val content = map["content"]
        if (!content.isNullOrEmpty()) {
            ToastHelper.show(content)
        }
    }

    private fun handleMiniProgram(context: Context, map: MutableMap<String, String>) {
        // Without user_name nothing opens. A non-numeric mini_program_type_int becomes null here
        // rather than throwing.
        val userName = map["user_name"] ?: return
        val path = map["path"]

        val miniProgramType = map["mini_program_type_int"]?.toIntOrNull()
        val toast = map["toast"]
        BridgeProxy.openWxMiniProgram(context, userName, path, miniProgramType, toast)
    }

    private fun handleToast(context: Context, map: MutableMap<String, String>) {
        map["content"]?.let {
            if (it.isNotEmpty()) {
                ToastUtils.show(it)
            }
        }
    }

    private fun handleJumpUri(context: Context, map: MutableMap<String, String>) {
        // Tablets pass the raw query map to the bridge; other devices send the whole map to the
        // server and route whatever jumpUri it returns.
        if (FeatureFlags.isTablet()) {
            BridgeProxy.openWithParams(context, map)
        } else {
            val request: ApiRequest<JumpUriModel> = ApiClient.getInstance().api
                .getDynamicJumpUri(map as MutableMap<String, Any>)
            request.setSuccessCallback {
                routeForServer(context, it.jumpUri)
            }
            request.execute()
        }
    }

    private fun handleZZQ(context: Context, params: MutableMap<String, String>) {
        // Stops the share channel before checking whether ZZQ is running, and exits the app only
        // when it is.
        ShareChannels.getChannel().stop(context.applicationContext)
        if (ShareChannels.isZzqRunning()) {
            ZZApplication.exitApp()
        }
    }

    private fun handleZZFM(context: Context, params: MutableMap<String, String>) {
        // Mirror of handleZZQ: starts the channel and exits only when FM is running.
        ShareChannels.getChannel().start(context.applicationContext)
        if (ShareChannels.isFmRunning()) {
            ZZApplication.exitApp()
        }
    }

    private fun handleAward(context: Context, params: MutableMap<String, String>) {
        AwardReceiver.requestAwards(context, params)
    }

    fun jumpToOccupationPage(isOccupation: Boolean, shopItemModel: ShopItemModel) {
        val context = ZzxyAppDelegate.getTopActivity()
        // Throws if the user page or its occupation info is missing; todayFinish counts as done
        // when greater than zero.
        val userOccupationInfo = GlobalUtils.instance.getUserPage()?.userOccupationInfo!!
        val todayFinish = userOccupationInfo.todayFinish > 0
        // There are four outcomes. Not selected and not finished opens the collection page, with
        // auto_show_int=1 parsed as an int. Not selected but finished shows noFinishMessage.
        // Selected and finished shows canTaskMessage. Selected and not finished opens
        // ArticleDetail.
        if (!todayFinish && !isOccupation) {
            routeForServer(
                context,
                "zzxueyuan://CommonJump?route_path=/collection/ZZCollection&type=occupation&auto_show_int=1&toast_text=目前的职业完成后才可开启新职业哦，可以使用加速石做明天的任务"
            )
        } else {
            if (!isOccupation) {
                ToastUtils.show(
                    if (TextUtils.isEmpty(shopItemModel.noFinishMessage))
                        "目前的职业完成后才可开启新职业哦，可以使用加速石做明天的任务"
                    else shopItemModel.noFinishMessage
                )
                return
            }
            if (todayFinish) {
                ToastUtils.show(
                    if (TextUtils.isEmpty(shopItemModel.canTaskMessage))
                        "今天的任务已经做完啦，可以使用加速石做明天的任务"
                    else shopItemModel.canTaskMessage
                )
                return
            }
            ZZRouter.build("/occupation/ArticleDetail").navigate()
        }
    }

    fun isAppUrl(url: String): Boolean {
        return url.startsWith(ZZXY_HOST)
    }

    fun isTargetHost(url: String?, targetHost: String): Boolean {
        // Null or empty input is never a target; otherwise only the parsed host is compared,
        // exactly.
        if (url.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(url)
        return uri?.host == targetHost
    }

    private fun isWebUrl(url: String): Boolean {
        return (url.startsWith(HTTPS_SCHEME) || url.startsWith(HTTP_SCHEME))
    }

    private fun isMarketUrl(url: String) = url.startsWith(MARKET_SCHEME)


    //通过系统打开应用商店或网页链接
    private fun startApp(context: Context, url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK lets this start from a non-activity context such as the application
            // context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // When no app can handle the URL, nothing happens and no message is shown.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    //打开ZZFM
    private fun handleOpenZZFMAndPlay(context: Context, params: MutableMap<String, String>) {
        // Without zzfm_url nothing happens. A failed start is caught and only printed, and the app
        // exits only after a successful start while ZZQ is running.
        val zzfmUri = params["zzfm_url"]
        if (!zzfmUri.isNullOrEmpty()) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(zzfmUri)))
                if (ShareChannels.isZzqRunning()) {
                    ZZApplication.exitApp()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleAskForPostCard(context: Context, params: MutableMap<String, String>) {
        // A missing postcard_id is passed as an empty string.
        val postcardId = params["postcard_id"] ?: ""
        AskForPostcardDialog(context, postcardId).apply {
            if (context is DismissCallback) {
                withDismissListener {
                    context.onDismissed()
                }
            }
        }.show()
    }

    private fun handlePostCard(context: Context, params: MutableMap<String, String>) {
        // A URL with no query parameters opens nothing; otherwise a missing postcard_id becomes
        // "".
        if (params.isEmpty()) return
        val postcardId = params["postcard_id"] ?: ""
        PostcardInfoDialog(context, postcardId).apply {
            if (context is DismissCallback) {
                withDismissListener {
                    context.onDismissed()
                }
            }
        }.show()
    }


    /**
     * The optional toast is shown only when opening the url fails, for example when no app handles
     * it.
     */
    private fun handleUrlScheme(context: Context, params: MutableMap<String, String>) {
        val toast = params["toast"]
        try {
            val intent =
                Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(params["url"]) }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            toast?.let { ToastHelper.show(it) }
        }
    }

    private fun handleChangeFriendCircleBg(context: Context, params: MutableMap<String, String>) {
        // Parses friend_circle_bg as a JSON array and posts it as a background-change event, then
        // shows the toast.
        val data: ArrayList<String> =
            JsonUtils.getInstance().fromJson(params["friend_circle_bg"],
                ArrayList::class.java) as ArrayList<String>
        val toast = params["toast"]
        EventBus.getDefault().post(PhotoBackgroundChangedEvent(data))
        ToastUtils.show(toast)
    }

    /**
     * Recognises the public static final String fields that checkNeedShell treats as route
     * constants.
     */
    private fun Field.isConstantsStringValue(): Boolean {
        val modifiers = this.modifiers
        return Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(
            modifiers) && this.type == String::class.java
    }

    /**
     * Implemented by a context to learn when a pop opened by CommonStoreImagePop, XtcShopListPop,
     * CommonImagePop, AskForPostCard or PostCard is closed.
     */
    interface DismissCallback {
        fun onDismissed()
    }

    /**
     * A screen that routes the server's buttons through [Router] and hears when the pop a route
     * opened on it closes: it drops the item whose award was taken and reloads what it shows.
     */
    interface RouterCallback : DismissCallback {
        /**
         * Default no-ops let a screen override only the step it needs.
         */
        fun removePendingItem() {}

        fun refreshData() {}

        /**
         * The pending item is removed before refreshData runs, so the reload sees the removal.
         */
        override fun onDismissed() {
            removePendingItem()
            refreshData()
        }
    }
}
