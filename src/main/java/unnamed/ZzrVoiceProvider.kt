/*
 * Binds a voice post row in a multi-item photo adapter. It fills the title, the optional author
 * block, a per-post unplayed red dot and the play controls. It also wires the voice box either to
 * open a server route or to toggle playback in the shared VoicePlayer. On each play, a
 * VoiceDownloadCallback is set as the player listener. It shows a download dialog and switches the
 * row between playing and idle through updatePlayState. The voice box carries the URL it currently
 * shows as its tag, so callbacks can tell whether a recycled row still belongs to their item.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.LevelInfoView
import com.ralrelio.common_watch.view.UserVipListView
import com.ralrelio.common_watch.view.ZZAvatarView
import com.ralrelio.xiaodupi.model.photo.PhotoItem
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.xiaodupi.view.photo.PhotoMultiItemAdapter
import com.ralrelio.xiaodupi.view.photo.view.PhotoCommonButtonView
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView
import java.lang.ref.WeakReference

class ZzrVoiceProvider : BasePhotoItemProvider() {
    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {

        // For any other entity, or a PhotoItem without a voice, the row is left exactly as the
        // recycled view last showed it.
        if (item !is PhotoItem || item.zzrVoice == null) {
            return
        }

        helper.getView<TextView>(ViewIds2.tvText).apply {
            text = item.zzrVoice.title
            textSize = getPostTextSize()
        }

        if (item.zzrVoice.voiceInfo.userInfo != null) {
            // setGone with false shows the avatar, nickname and VIP list. The else branch hides
            // the same three views when there is no author.
            helper.setGone(ViewIds2.zavFMAuthorAvatar, false)
                .setGone(ViewIds2.tvFMAuthorNickname, false)
                .setGone(ViewIds2.viewVipList, false)

            //作者信息
            helper.getView<ZZAvatarView>(ViewIds2.zavFMAuthorAvatar).apply {
                loadAvatar(item.zzrVoice.voiceInfo.userInfo?.image, item.zzrVoice.voiceInfo.userInfo?.avatarBorder)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (ClickGuard.onClick(view)) return
                        ZZXYAvatarView.openUserPage(this@ZzrVoiceProvider.context, item.zzrVoice.voiceInfo.userInfo)
                    }
                })
            }
            helper.getView<View>(ViewIds2.tvFMAuthorNickname).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ClickGuard.onClick(view)) return
                    ZZXYAvatarView.openUserPage(context, item.zzrVoice.voiceInfo.userInfo)
                }
            })
            // A VIP flag of exactly 1 selects the VIP name color. Any other value, or a null
            // author, selects the normal one.
            helper.setText(ViewIds2.tvFMAuthorNickname, item.zzrVoice.voiceInfo.userInfo?.nickname)
                .setTextColor(
                    ViewIds2.tvFMAuthorNickname, ContextCompat.getColor(
                        context,
                        if (item.zzrVoice.voiceInfo.userInfo?.isVip == 1) AppColorRes.vip_name else AppColorRes.normal_name
                    )
                )
            helper.getView<LevelInfoView>(ViewIds2.livLevelInfo).apply {
                setLevel(item.zzrVoice.voiceInfo.userInfo?.levelInfo)
            }
            helper.getView<UserVipListView>(ViewIds2.viewVipList).apply {
                setVipList(item.zzrVoice.voiceInfo.userInfo?.diamondImages)
            }
        } else {
            helper.setGone(ViewIds2.zavFMAuthorAvatar, true)
                .setGone(ViewIds2.tvFMAuthorNickname, true)
                .setGone(ViewIds2.viewVipList, true)
        }

        helper.setText(ViewIds2.tvFMTitle, item.zzrVoice.voiceInfo.title)
        helper.getView<PhotoCommonButtonView>(ViewIds2.sbButton).bindButton(item.zzrVoice.button)

        // The key depends only on the post id, so once the post is played its dot stays hidden on
        // every later bind.
        val preferenceKey = "PreferencePlayedZZRVoiceId_${item.id}"

        val played = KeyValueStore.get(preferenceKey, false)
        helper.setVisible(ViewIds2.rdvRedDot, !played)

        // Recomputed on every bind from whether the player is on this URL, so a recycled row never
        // keeps another post's playing look.
        updatePlayState(helper, VoicePlayer.getInstance().isPlayingUrl(item.zzrVoice.voiceInfo.url))
        // onComplete compares against this tag to skip rows that have since been rebound to a
        // different post.
        helper.getView<View>(ViewIds2.ivFMVoiceBox).tag = item.zzrVoice.voiceInfo.url

        helper.getView<View>(ViewIds2.ivFMVoiceBox).setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener

            // The tap marks the post played even when it then only routes, so the dot disappears
            // in both cases.
            helper.setVisible(ViewIds2.rdvRedDot, false)
            KeyValueStore.put(preferenceKey, true)

            // A non-empty jump URI replaces playback entirely: the row routes and returns without
            // touching the player.
            if (!TextUtils.isEmpty(item.zzrVoice.voiceInfo.jumpUri)) {
                Router.routeForServer(context, item.zzrVoice.voiceInfo.jumpUri)
                return@setOnClickListener
            }

            // Tapping the post that is playing suspends it and resets the row at once. For a new
            // play, the playing look is applied later by onPrepared, not here.
            if (VoicePlayer.getInstance().isPlayingUrl(item.zzrVoice.voiceInfo.url)) {
                VoicePlayer.getInstance().suspend()
                updatePlayState(helper, false)
            } else {
                VoicePlayer.getInstance().play(item.zzrVoice.voiceInfo.url)
                // A fresh callback is registered for each play, tied to this row and this item.
                VoicePlayer.getInstance().setListener(VoiceDownloadCallback(this@ZzrVoiceProvider, helper, item))

                (getAdapter() as PhotoMultiItemAdapter).selectedId = item.zzrVoice.voiceInfo.url
            }
        }
    }

    /**
     * Each of the three visuals (play icon, box background and title color) has exactly two
     * states, chosen by isPlaying.
     */
    fun updatePlayState(holder: BaseViewHolder, isPlaying: Boolean) {
        holder.getView<ImageView>(ViewIds2.ivPlay).setImageResource(
            if (isPlaying) DrawableIds.btn_zhuye_diantaitiezi_zanting else DrawableIds.btn_zhuye_diantaitiezi_bofang
        )

        holder.getView<ConstraintLayout>(ViewIds2.ivFMVoiceBox).setBackgroundResource(
            if (isPlaying) DrawableIds.img_zhuye_diantaitiezi_3 else DrawableIds.img_zhuye_diantaitiezi_2
        )

        holder.getView<TextView>(ViewIds2.tvFMTitle).setTextColor(
            Color.parseColor(
                if (isPlaying) "#FFFFFF" else "#6F3B1D"
            )
        )
    }

    override val itemViewType: Int get() {
        return 13
    }

    override val layoutId: Int get() {
        return LayoutIds.common_post_zzr_voice
    }

    class VoiceDownloadCallback(provider: ZzrVoiceProvider, helper: BaseViewHolder, item: PhotoItem?) :
        VoicePlayer.PlaybackCallback {
        /**
         * Held weakly so that the listener kept by the player does not keep the provider alive.
         */
        private var providerRef: WeakReference<ZzrVoiceProvider>? = WeakReference(provider)

        private var photoItem: PhotoItem? = item
        private var downloadDialog: VoiceDownloadDialog? = null
        private var holder: BaseViewHolder? = helper

        override fun onDownloadProgress(progress: Float) {
            if (downloadDialog == null) {
                // The dialog is created on the first progress report, from the row's context. If
                // there is no row or context, that report is dropped.
                downloadDialog = VoiceDownloadDialog(holder?.itemView?.context ?: return)
            }
            downloadDialog?.let {
                if (!it.isShowing) it.show()
            }
            downloadDialog?.updateProgress(progress)
        }

        /**
         * Dismisses any download dialog, then shows the playing state only if the prepared URL
         * belongs to this item.
         */
        override fun onPrepared(url: String?) {
            downloadDialog?.dismiss()

            val targetUrl = photoItem?.zzrVoice?.voiceInfo?.url
            if (targetUrl == url && holder != null) {
                providerRef?.get()?.updatePlayState(holder!!, true)
            }
        }

        override fun onError2(url: String?, error: String?) {
            downloadDialog?.dismiss()
        }

        /**
         * Stop and pause are handled as completion, so each of them returns the row to the idle
         * look.
         */
        override fun onStop2(url: String?) {
            onComplete(url)
        }

        override fun onProgress(position: Int) {

        }

        override fun onPause2(url: String?) {
            onComplete(url)
        }

        override fun onStart2(url: String?) {

        }

        override fun onComplete(url: String?) {
            val targetUrl = photoItem?.zzrVoice?.voiceInfo?.url
            // Besides matching the URL, the row's tag must still equal this item's URL, so a row
            // rebound to another post keeps its own state.
            if (targetUrl == url && holder != null && holder?.getView<View>(ViewIds2.ivFMVoiceBox)?.tag == targetUrl) {
                providerRef?.get()?.updatePlayState(holder!!, false)
            }
        }

        override fun onStateChanged(url: String?, isPlaying: Boolean) {

        }
    }
}
