package unnamed

import com.ralrelio.zzq.model.PKShop.AwardsModel

/**
 * Shows zzq's awards (AwardsModel) in the awards dialog: each award's name, text, picture and QR
 * code, its count, button text, and whether it glows and is taken by itself after its interval.
 */
class PrimaryAwardsHandler private constructor() : AwardItemConverter<AwardsModel> {

    override fun filterAwards(originAwards: List<AwardsModel>): List<AwardsModel> = originAwards

    override fun convertAward(award: AwardsModel): AwardItem {
        val info = award.awardInfo
        return AwardItem(
            award.awardName,
            award.awardText,
            info?.name ?: award.awardName,
            null,
            info?.image,
            info?.url,
            info?.num,
            award.awardButtonText,
            null,
            false,
            award.awardShowLightBg == 1,
            award.awardAutoReceive == 1,
            award.awardReceiveInterval
        )
    }

    override fun onAwardsConverted(originAwards: List<AwardsModel>, convertedAwards: List<AwardItem>) {
        // zzq keeps nothing of the converted items.
    }

    companion object {
        private val instance = PrimaryAwardsHandler()

        @JvmStatic
        fun getInstance(): PrimaryAwardsHandler = instance
    }
}
