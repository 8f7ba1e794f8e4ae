/*
 * Fills the views of FragmentConversationBinding and tracks whether a rebind is pending. The
 * two-argument constructor has mapBindings walk the root and fill a nine-slot array, with
 * sViewsWithIds placing each view that has an ID, then hands the slots to the superclass. No
 * variables are bound, so a rebind only clears the dirty flags.
 */
package com.ralrelio.zzfamily.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.zzfamily.R;

public class FragmentConversationBindingImpl extends FragmentConversationBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view ID to its slot in the bindings array, where slot 0 is the root; the constructor
   * reads btnBack from bindings[4] because R.id.btnBack maps to 4.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivBackground, 1);
    sViewsWithIds.put(R.id.rvChat, 2);
    sViewsWithIds.put(R.id.vTitleBarBg, 3);
    sViewsWithIds.put(R.id.btnBack, 4);
    sViewsWithIds.put(R.id.tvNickname, 5);
    sViewsWithIds.put(R.id.livLevelInfo, 6);
    sViewsWithIds.put(R.id.uvlvVipList, 7);
    sViewsWithIds.put(R.id.ivInputView, 8);
  }

  public FragmentConversationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the slot count: the root plus the eight IDs registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public FragmentConversationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ralrelio.zzfamily.view.ScaleButton) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (com.ralrelio.zzfamily.view.chat.InputView) bindings[8]
        , (com.ralrelio.xiaodupi.view.ZzxyLevelInfoView) bindings[6]
        , (com.ralrelio.zzfamily.view.chat.ChatRecyclerView) bindings[2]
        , (com.ralrelio.common_watch.view.MagicTextView) bindings[5]
        , (com.ralrelio.xiaodupi.view.ZzxyUserVipListView) bindings[7]
        , (android.view.View) bindings[3]
        );
    // Clears any tag on the root container; setRootTag then stores this binding on the root so it
    // can be found again from the view.
    this.rootContainer.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and asks for a rebind, so executeBindings runs at least once after
    // construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is changed under the instance lock, the same lock that hasPendingBindings and
    // executeBindings take.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view depends on a variable, so executing only resets the flags, after which
      // hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
