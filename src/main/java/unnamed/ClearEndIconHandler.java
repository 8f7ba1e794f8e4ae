package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

/** End icon mode that removes the end icon of a {@link TextInputLayout}. */
public class ClearEndIconHandler extends BaseEndIconDelegate {
  public ClearEndIconHandler(@NonNull TextInputLayout layout) {
    super(layout);
  }

  /**
   * Clears the click listener, icon and content description together, so no action or label stays
   * behind without an icon.
   */
  @Override
  public void clearEndIcon() {
    layout.setEndIconOnClickListener(null);
    layout.setEndIconDrawable(null);
    layout.setEndIconContentDescription(null);
  }
}
