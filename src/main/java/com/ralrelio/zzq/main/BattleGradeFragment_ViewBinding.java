/*
 * ButterKnife binding for BattleGradeFragment. The constructor fills the fragment's list and two
 * button fields from the source view, and unbind clears them again. findRequiredViewAsType throws
 * if a view id is missing or has the wrong type.
 */
package com.ralrelio.zzq.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.zzq.view.button.SoundButton;

import unnamed.ViewIds;

public final class BattleGradeFragment_ViewBinding implements Unbinder {
	public BattleGradeFragment target;

	@UiThread
	public BattleGradeFragment_ViewBinding(BattleGradeFragment target, View source) {
		this.target = target;
		target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.rl_list, "field 'recyclerView'", RecyclerView.class);
		target.btnShare = Utils.findRequiredViewAsType(source, ViewIds.btn_share, "field 'btnShare'", SoundButton.class);
		target.btnToTop = Utils.findRequiredViewAsType(source, ViewIds.btn_to_top, "field 'btnToTop'", SoundButton.class);
	}

	@Override
	public void unbind() {
		BattleGradeFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes a second unbind call fail with IllegalStateException.
		this.target = null;

		target.recyclerView = null;
		target.btnShare = null;
		target.btnToTop = null;
	}
}
