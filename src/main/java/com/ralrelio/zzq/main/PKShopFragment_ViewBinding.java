/*
 * ButterKnife binding that sets PKShopFragment's QR code image field from the source view and
 * clears it in unbind. The constructor throws if the view is missing or is not an ImageView.
 */
package com.ralrelio.zzq.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public final class PKShopFragment_ViewBinding implements Unbinder {
	public PKShopFragment target;

	@UiThread
	public PKShopFragment_ViewBinding(PKShopFragment target, View source) {
		this.target = target;
		target.ivQRCode = Utils.findRequiredViewAsType(source, ViewIds.iv_qr_code, "field 'ivQRCode'", ImageView.class);
	}

	@Override
	public void unbind() {
		PKShopFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes a repeated unbind throw IllegalStateException.
		this.target = null;

		target.ivQRCode = null;
	}
}
