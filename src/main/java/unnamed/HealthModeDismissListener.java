/*
 * A singleton dismiss listener set on the health-mode dialog. Each dismissal calls
 * App.Companion.dismissHealthMode with an empty string and true.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralrelio.zzfamily.App;

public final class HealthModeDismissListener implements DialogInterface.OnDismissListener {
	public static final HealthModeDismissListener instance = new HealthModeDismissListener();
	@Override
	public final void onDismiss(DialogInterface it) {
		App.Companion.dismissHealthMode("", true);
	}
}
