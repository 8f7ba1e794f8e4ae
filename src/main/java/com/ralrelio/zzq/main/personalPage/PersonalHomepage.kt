/*
 * Shows one player's page from the uid, gender and nickname that start puts in the intent.
 * onCreate shows the name and gender at once, then requests user.GetZzxyInfo for the background,
 * outfit, visit count and red dot. The pull button requests user.GetZzxyExtraInfo and opens
 * PersonalPageDialog with the postcards and occupations. Both requests ignore failures, so the
 * page stays as first drawn.
 */
package com.ralrelio.zzq.main.personalPage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.zzq.R
import com.ralrelio.zzq.base.BaseActivity
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.personalPage.GetZzxyExtraInfo
import com.ralrelio.zzq.model.personalPage.GetZzxyInfo
import com.ralrelio.zzq.view.Skeleton.SkeletonView
import com.ralrelio.zzq.view.personalPage.PersonalPageDialog
import unnamed.SocketRequest
import unnamed.ClickGuard
import unnamed.ImageLoader
import unnamed.LocalClothManager

/**
 * A player's page, opened from the battle grade: the player's name, background and outfit
 * (user.GetZzxyInfo), how many have visited, and a button that pulls up the player's occupations
 * and postcards (user.GetZzxyExtraInfo) in the personal page dialog.
 */
class PersonalHomepage : BaseActivity() {
    /**
     * Each of these must be assigned before onCreate's code after super uses it; reading one that
     * is unset throws UninitializedPropertyAccessException.
     */
    lateinit var skeletonView: SkeletonView
    lateinit var lavAvatarDefault: LottieAnimationView
    lateinit var rlTips: RelativeLayout
    lateinit var tvTips: TextView
    lateinit var bgImage: ImageView
    lateinit var pullButton: Button
    lateinit var reddotPersonal: ImageView

    /**
     * Stays 0 when the intent has no uid, and both requests then ask for uid 0.
     */
    private var uid = 0L

    override fun getLayoutId(): Int = R.layout.zzq_activity_personal_homepage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = intent.getLongExtra(EXTRA_UID, 0L)
        (findViewById(R.id.tv_name) as TextView).text = intent.getStringExtra(EXTRA_NICKNAME)
        // A missing gender extra applies gender 0.
        skeletonView.applyGender(intent.getIntExtra(EXTRA_GENDER, 0))
        pullButton.setOnClickListener {
            // When ClickGuard.onClick returns true, the tap is dropped and no request is sent.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            showPersonalPage()
        }
        loadInfo()
    }

    private fun loadInfo() {
        val params = HashMap<String, Any>()
        params["uid"] = uid
        val request = ApiProvider.INSTANCE.imApi().getZzxyInfo(params)
        request.setSuccessListener(SocketRequest.SuccessListener<GetZzxyInfo> { info ->
            if (!info.backgroundImage.isNullOrEmpty()) {
                ImageLoader.with(this).load(info.backgroundImage).into(bgImage)
            }
            // A null conversion leaves the skeleton unchanged and keeps the default animated
            // avatar visible.
            val clothes = LocalClothManager.getInstance()!!.convertWardrobeList(this, info.userWare)
            if (clothes != null) {
                skeletonView.resetCloth(clothes)
                lavAvatarDefault.visibility = View.GONE
            }
            // The tips row appears only once the info has arrived, filled with the visit count
            // through zzq_personal_visits.
            rlTips.visibility = View.VISIBLE
            tvTips.text = getString(R.string.zzq_personal_visits, info.visitNum)
            // A redPoint of 0 or less hides the dot with INVISIBLE, which keeps its space in the
            // layout.
            reddotPersonal.visibility = if (info.redPoint > 0) View.VISIBLE else View.INVISIBLE
        })
        request.setFailureListener(SocketRequest.FailureListener { _, _ -> })
        request.execute()
    }

    private fun showPersonalPage() {
        val params = HashMap<String, Any>()
        params["uid"] = uid
        val request = ApiProvider.INSTANCE.imApi().getZzxyExtraInfo(params)
        request.setShowLoading(true)
        request.setSuccessListener(SocketRequest.SuccessListener<GetZzxyExtraInfo> { extra ->
            reddotPersonal.visibility = View.INVISIBLE
            PersonalPageDialog(this).apply {
                setUserId(uid)
                setData(extra.postcardList, extra.occupationInfo, 0, 0)
                show()
            }
        })
        request.setFailureListener(SocketRequest.FailureListener { _, _ -> })
        request.execute()
    }

    companion object {
        private const val EXTRA_UID = "uid"
        private const val EXTRA_GENDER = "gender"
        private const val EXTRA_NICKNAME = "nickname"
        private const val EXTRA_IS_VIP = "isVip"
        private const val EXTRA_IS_FRIEND = "isFriend"

        @JvmStatic
        fun start(context: Context, uid: Long, gender: Int, nickname: String, isVip: Boolean, isFriend: Boolean) {
            val intent = Intent(context, PersonalHomepage::class.java)
                .putExtra(EXTRA_UID, uid)
                .putExtra(EXTRA_GENDER, gender)
                .putExtra(EXTRA_NICKNAME, nickname)
                .putExtra(EXTRA_IS_VIP, isVip)
                .putExtra(EXTRA_IS_FRIEND, isFriend)
            context.startActivity(intent)
        }
    }
}
