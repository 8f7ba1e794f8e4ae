package unnamed

import androidx.lifecycle.MutableLiveData
import com.ralrelio.zzfamily.model.CommonLink
import com.ralrelio.zzfamily.model.ForbiddenChangeImage

/**
 * The family app's server settings that screens read after login/familyInit: the configured web
 * links (feedback, nickname change), whether changing the avatar is forbidden (with its message),
 * and envFlag, 1 when the settings may show the server environment. InitInfoManager fills the
 * first two from each init answer.
 */
object ConfigStore {
    val commonLink = MutableLiveData<CommonLink?>()

    val forbiddenImage = MutableLiveData<ForbiddenChangeImage?>()

    val envFlag = MutableLiveData<Int>()
}
