package unnamed

import android.content.Context
import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.ralrelio.zzq.model.event.ChangeClothEvent
import org.greenrobot.eventbus.EventBus

/**
 * Takes zzq's awards once the child has received them all: the outfits among them are put on
 * (a ChangeClothEvent for the avatar).
 */
class SecondaryAwardsHandler private constructor() : AwardHandler<AwardsModel> {

    override fun handleAwards(context: Context, awards: List<AwardsModel>) {
        val wardrobes = awards.filter { it.awardType == "wardrobe" }.mapNotNull { it.awardInfo?.wardrobeInfo }
        if (wardrobes.isNotEmpty()) {
            EventBus.getDefault().post(ChangeClothEvent(context, wardrobes))
        }
    }

    companion object {
        private val instance = SecondaryAwardsHandler()

        @JvmStatic
        fun getInstance(): SecondaryAwardsHandler = instance
    }
}
