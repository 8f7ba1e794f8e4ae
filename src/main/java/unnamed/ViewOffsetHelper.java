package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link android.view.View} around using
 * {@link android.view.View#offsetLeftAndRight(int)} and
 * {@link android.view.View#offsetTopAndBottom(int)}.
 * <p>
 * Offsets are set as absolute values relative to the recorded layout position,
 * rather than as additive offsets.
 */
public class ViewOffsetHelper {

  public final View mView;

  public int mLayoutTop;
  public int mLayoutLeft;
  public int mOffsetTop;
  public int mOffsetLeft;

  public boolean mVerticalOffsetEnabled = true;
  public boolean mHorizontalOffsetEnabled = true;

  public ViewOffsetHelper(View view) {
    mView = view;
  }

  /**
   * Call after each layout and before applyOffsets, so offsets are measured from the laid-out
   * position.
   */
  public void recordLayout() {
    mLayoutTop = mView.getTop();
    mLayoutLeft = mView.getLeft();
  }

  public void applyOffsets() {
    // Moves only by the difference from the current offset, so repeated calls are idempotent.
    // Example: layout top 100, current top 110, offset 30 moves the view by 20.
    ViewCompat.offsetTopAndBottom(mView, mOffsetTop - (mView.getTop() - mLayoutTop));
    ViewCompat.offsetLeftAndRight(mView, mOffsetLeft - (mView.getLeft() - mLayoutLeft));
  }

  /**
   * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
   *
   * @param offset the offset in px.
   * @return true if the offset has changed
   */
  public boolean setTopAndBottomOffset(int offset) {
    // When the axis is disabled, new offsets are ignored and false is returned.
    if (mVerticalOffsetEnabled && mOffsetTop != offset) {
      mOffsetTop = offset;
      applyOffsets();
      return true;
    }
    return false;
  }

  public int getTopAndBottomOffset() {
    return mOffsetTop;
  }

  /**
   * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
   *
   * @param offset the offset in px.
   * @return true if the offset has changed
   */
  public boolean setLeftAndRightOffset(int offset) {
    if (mHorizontalOffsetEnabled && mOffsetLeft != offset) {
      mOffsetLeft = offset;
      applyOffsets();
      return true;
    }
    return false;
  }

  public int getLayoutTop() {
    return mLayoutTop;
  }


}
