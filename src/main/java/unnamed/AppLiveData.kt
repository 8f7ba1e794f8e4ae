package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * App-wide switches the friend and shop screens observe: face-to-face mode (1 hides the keyword
 * search) and face-to-face join (1 hides the share buttons), the showcase status of the family
 * shop, and the QR text of the user's own code (the init answer's zz_code_url).
 */
class AppLiveData private constructor() {

    private val faceToFaceMode = MutableLiveData<Int>()

    private val faceToFaceJoinEnable = MutableLiveData<Int>()

    fun getFaceToFaceMode(): LiveData<Int> = faceToFaceMode

    fun getFaceToFaceJoinEnable(): LiveData<Int> = faceToFaceJoinEnable

    fun getQrCodeUrl(): LiveData<String> = FamilyAppCache.INSTANCE.zzCodeQrContent()

    companion object {
        @JvmStatic
        val instance = AppLiveData()

        private val showcaseStatus = MutableLiveData<Int>()

        @JvmStatic
        fun getShowcaseStatus(): LiveData<Int> = showcaseStatus
    }
}
