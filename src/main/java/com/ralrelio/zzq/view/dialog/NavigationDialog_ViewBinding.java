/*
 * Binds the NavigationDialog's view fields to views found in a given root. The constructor looks
 * up thirteen views by id and casts each into the matching field of the target dialog. unbind
 * clears those fields and the binding's own reference to the target. After that, a second unbind
 * throws. The binding must be built after the dialog's layout is in place, because every lookup is
 * required.
 */
package com.ralrelio.zzq.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.RedDotView;

import unnamed.ViewIds;

public final class NavigationDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks this binding as spent.
   */
  public NavigationDialog target;

  /**
   * Meant to run on the UI thread, like any access to views.
   */
  @UiThread
  public NavigationDialog_ViewBinding(NavigationDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type. The
    // quoted field name goes into that error message.
    target.btnPkShop = Utils.findRequiredViewAsType(source, ViewIds.tv_pk_shop, "field 'btnPkShop'", TextView.class);
    target.clPKShop = Utils.findRequiredViewAsType(source, ViewIds.cl_pk_shop, "field 'clPKShop'", ConstraintLayout.class);
    target.clZZQVip = Utils.findRequiredViewAsType(source, ViewIds.cl_zzq_vip, "field 'clZZQVip'", ConstraintLayout.class);
    target.clBattleGrade = Utils.findRequiredViewAsType(source, ViewIds.cl_battle_grade, "field 'clBattleGrade'", ConstraintLayout.class);
    target.clQuestionLibrary = Utils.findRequiredViewAsType(source, ViewIds.cl_question_library, "field 'clQuestionLibrary'", ConstraintLayout.class);
    target.tvVip = Utils.findRequiredViewAsType(source, ViewIds.tv_vip, "field 'tvVip'", TextView.class);
    target.vipContainer = Utils.findRequiredViewAsType(source, ViewIds.cl_vip, "field 'vipContainer'", ConstraintLayout.class);
    target.tvQuestionLibrary = Utils.findRequiredViewAsType(source, ViewIds.tv_question_library, "field 'tvQuestionLibrary'", TextView.class);
    target.rdvZzqVip = Utils.findRequiredViewAsType(source, ViewIds.rdv_zzq_vip, "field 'rdvZzqVip'", RedDotView.class);
    target.rdvPkShop = Utils.findRequiredViewAsType(source, ViewIds.rdv_pk_shop, "field 'rdvPkShop'", RedDotView.class);
    target.rdvBattleGrade = Utils.findRequiredViewAsType(source, ViewIds.rdv_battle_grade, "field 'rdvBattleGrade'", RedDotView.class);
    target.rdvQuestionLibrary = Utils.findRequiredViewAsType(source, ViewIds.rdv_question_library, "field 'rdvQuestionLibrary'", RedDotView.class);
    target.rdvVip = Utils.findRequiredViewAsType(source, ViewIds.rdv_vip, "field 'rdvVip'", RedDotView.class);
  }

  @Override
  public void unbind() {
    NavigationDialog target = this.target;
    // Unbinding twice is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer keeps the dialog reachable.
    this.target = null;

    // Nulling the fields means the dialog no longer holds its views after unbinding.
    target.btnPkShop = null;
    target.clPKShop = null;
    target.clZZQVip = null;
    target.clBattleGrade = null;
    target.clQuestionLibrary = null;
    target.tvVip = null;
    target.vipContainer = null;
    target.tvQuestionLibrary = null;
    target.rdvZzqVip = null;
    target.rdvPkShop = null;
    target.rdvBattleGrade = null;
    target.rdvQuestionLibrary = null;
    target.rdvVip = null;
  }
}
