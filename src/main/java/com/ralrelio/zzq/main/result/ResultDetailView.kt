/*
 * Draws one result: the first player's avatar for each team, then either two score digits or a
 * surrender marker, then a result image. setResult fills the lateinit pkResult, derives
 * pkResultType from myTeamTag and redraws through updateViews. Each redraw ends by reporting
 * pkResultType to the listener, so the listener has to be set before setResult to receive it.
 */
package com.ralrelio.zzq.main.result

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import butterknife.BindView
import butterknife.ButterKnife
import com.ralrelio.zzq.model.battle.Team
import com.ralrelio.zzq.model.result.PkResult
import com.ralrelio.zzq.view.roundImageView.ZZAvatarView
import unnamed.DrawableIds
import unnamed.LayoutIds

class ResultDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Filled only by setResult. updateViews reads it, so it must not run before the first
     * setResult.
     */
    private lateinit var pkResult: PkResult
    private var myTeam: Team? = null
    private var opponentTeam: Team? = null

    private var myTeamTag: String = ""

    /**
     * Supplied by the caller. Only 0 is treated specially, when choosing the image for result type
     * 1.
     */
    private var resultMode = 0

    /**
     * Derived in setResult from pkResult for myTeamTag. The values 0, 1 and anything else select
     * different images and surrender markers.
     */
    private var pkResultType = 0

    private var resultTypeListener: OnResultTypeListener? = null

    fun setOnResultTypeListener(onResultTypeListener: OnResultTypeListener) {
        this.resultTypeListener = onResultTypeListener
    }

    @BindView(2920)
    lateinit var ivResult: ImageView

    @BindView(2880)
    lateinit var ivAvatarMine: ZZAvatarView

    @BindView(2881)
    lateinit var ivAvatarOther: ZZAvatarView

    @BindView(2877)
    lateinit var ivArrowMine: ImageView

    @BindView(2903)
    lateinit var ivMineScore: ImageView

    @BindView(2907)
    lateinit var ivOtherScore: ImageView

    @BindView(2904)
    lateinit var ivMineSurrender: ImageView

    @BindView(2908)
    lateinit var ivOtherSurrender: ImageView

    @BindView(2798)
    lateinit var groupScore: Group

    init {
        // Inflation and binding run in the constructor, so every bound view exists before any
        // setResult call.
        inflateViews()
    }

    private fun inflateViews() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.view_result_detail, this, true)
        ButterKnife.bind(this, view)
    }

    /**
     * Scores 0 to 4 get their own drawable. Any other value, such as 7 or -1, falls through to
     * img_5.
     */
    private fun setScoreIcon(score: Int, icon: ImageView) {
        val resId = when (score) {
            0 -> DrawableIds.img_0
            1 -> DrawableIds.img_1
            2 -> DrawableIds.img_2
            3 -> DrawableIds.img_3
            4 -> DrawableIds.img_4
            else -> DrawableIds.img_5
        }
        icon.setBackgroundResource(resId)
    }

    fun setResult(
        pkResult: PkResult,
        myTeam: Team?,
        opponentTeam: Team?,
        myTeamTag: String,
        resultMode: Int
    ) {
        this.pkResult = pkResult
        this.myTeam = myTeam
        this.opponentTeam = opponentTeam
        this.resultMode = resultMode
        this.myTeamTag = myTeamTag
        pkResultType = this.pkResult.getPkResult(myTeamTag)
        updateViews()
    }

    private fun updateViews() {
        myTeam?.let {
            // Only the first player's avatar is shown. A null team leaves that avatar view
            // unchanged.
            val myAvatar = it.players[0]
            ivAvatarMine.loadAvatar(myAvatar.image, myAvatar.avatarBorder)
        }
        opponentTeam?.let {
            val opponentAvatar = it.players[0]
            ivAvatarOther.loadAvatar(opponentAvatar.image, opponentAvatar.avatarBorder)
        }
        val battleResult = pkResult.battleResult!!
        // A surrender hides the score group and the arrow. With pkResultType 0 the opponent's
        // marker is shown, otherwise ivMineSurrender is shown.
        if (battleResult.isSurrender) {
            groupScore.visibility = INVISIBLE
            if (pkResultType == 0) {
                ivOtherSurrender.visibility = VISIBLE
                ivMineSurrender.visibility = INVISIBLE
            } else {
                ivOtherSurrender.visibility = INVISIBLE
                ivMineSurrender.visibility = VISIBLE
            }
            ivArrowMine.visibility = GONE
        } else {
            groupScore.visibility = VISIBLE
            // Both scores are looked up relative to myTeamTag, so the local team's score always
            // goes to ivMineScore.
            val myScore = pkResult.getMyTeamScore(myTeamTag)
            setScoreIcon(myScore, ivMineScore)
            val otherScore = pkResult.getOpponentTeamScore(myTeamTag)
            setScoreIcon(otherScore, ivOtherScore)

            ivMineSurrender.visibility = INVISIBLE
            ivOtherSurrender.visibility = INVISIBLE
            ivArrowMine.visibility = VISIBLE
        }
        // In result mode 0 a defeat shows no result image
        val resId = when (pkResultType) {
            0 -> DrawableIds.img_shengli
            1 -> {
                if (resultMode == 0)
                    // Resource id 0 makes setBackgroundResource remove the background.
                    0
                else DrawableIds.img_shibai
            }
            else -> {
                DrawableIds.img_pingju
            }
        }
        ivResult.setBackgroundResource(resId)

        // Fired after every view is set, so the fragment's animations start only once the result
        // is drawn.
        resultTypeListener?.onResultType(pkResultType)

    }

    interface OnResultTypeListener {
        fun onResultType(index: Int)
    }
}
