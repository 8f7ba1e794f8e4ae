/*
 * A popup dismiss listener whose onDismiss is empty, so dismissing does nothing extra.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import razerdp.basepopup.BasePopupWindow

class PopupDismissListener : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
    }

}
