package unnamed

import androidx.lifecycle.MutableLiveData
import com.ralrelio.zzfamily.model.BindPopInfo
import com.ralrelio.zzfamily.model.ContributionInfo
import com.ralrelio.zzfamily.model.FamilyInitModel

/**
 * What the family home learnt from login/familyInit (HomepageFragment.requestFamilyInit), as
 * LiveData the screens observe: the visitor bind popup, whether the family shop is open (1) or
 * closed (0), the text limits of photo posts and comments, and the pay mode; it keeps the splash
 * the next start shows and hands the app's version info to FamilyAppCache.
 */
object InitInfoManager {

    /** The last init answer, null until the home has requested it. */
    var initModel: FamilyInitModel? = null
        private set

    /** Whether the family home is showing (not covered by a module screen). */
    private var homeVisible = false

    val bindPopInfoLiveData = MutableLiveData<BindPopInfo?>()

    val shopOpenLiveData = MutableLiveData<Int>()

    val postOpenLiveData = MutableLiveData<Int>()

    @JvmField
    val photoTextLimitLiveData = MutableLiveData<Int>()

    val commentTextLimitLiveData = MutableLiveData<Int>()

    fun setInitModel(model: FamilyInitModel) {
        initModel = model
        bindPopInfoLiveData.value = model.bindPopInfo
        shopOpenLiveData.value = if (model.closeFamilyStore == 1) 0 else 1
        photoTextLimitLiveData.value = model.photoTextLimit
        commentTextLimitLiveData.value = model.commentTextLimit
        // a visitor's daily play time, in seconds
        model.visitorDayTime?.let { VisitorTimeChecker.INSTANCE.setDailyLimit(it * 1000) }
        model.zzCodeUrl?.let { FamilyAppCache.zzCodeQrContent.value = it }
        model.appVersionInfo?.let { FamilyAppCache.INSTANCE.setAppVersionInfo(it) }
        AppState.healthModeInfo.value = model.healthModeInfo
        ConfigStore.commonLink.value = model.commonLink
        ConfigStore.forbiddenImage.value = model.forbiddenChangeImage
        // The splash of the next start (StartActivity shows it inside its time window).
        PreferenceStore.putObject("PreferenceSplashInfo", model.splashInfo)
    }

    /** The pay mode the server chose ("default" pays in the app), null before init. */
    fun getPayMode(): String? = initModel?.payType

    /** How many contributions the user has left, from the cached app info. */
    fun getContributionInfo(): ContributionInfo? = FamilyAppCache.INSTANCE.getAppInfo()?.contributionInfo

    fun setHomeVisible(visible: Boolean) {
        homeVisible = visible
    }
}
