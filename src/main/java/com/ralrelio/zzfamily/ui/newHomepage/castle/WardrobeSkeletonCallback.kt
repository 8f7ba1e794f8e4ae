/*
 * Receives the clothes loaded for a wardrobe and passes them to the header's skeleton view,
 * together with the attachment names to hide. It also adds its subscription to header.disposables.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent
import io.reactivex.disposables.Disposable
import unnamed.BaseObserver

class WardrobeSkeletonCallback(val wardrobe: Wardrobe, val header: PersonalHomepageHeader) :
    BaseObserver<List<SkeletonCloth>>() {
    override fun onSuccess(t: List<SkeletonCloth>) {
        // The hide list maps wardrobe.info.spines to attachment names and drops any name that a
        // loaded cloth already uses. For example, spines giving [a, b] with a cloth using b leaves
        // [a]. A null info or spines passes null.
        header.skeletonView.updateClothes(t, wardrobe.info?.spines?.map {
            WardrobeContent.getAttachmentName(it)
        }?.filterTo(ArrayList()) { hide ->
            t.none { cloth ->
                cloth.attachmentName == hide
            }
        })
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        header.disposables.add(d)
    }
}
