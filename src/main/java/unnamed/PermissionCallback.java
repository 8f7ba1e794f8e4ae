package unnamed;

import java.util.List;

/** Told how a {@link PermissionHelper} request ended. */
public interface PermissionCallback {

    /** Some or all were granted; {@code all} is true when every asked permission was. */
    void onGranted(List<String> granted, boolean all);

    /** Some were refused; {@code never} is true when the system will not ask again for them. */
    void onDenied(List<String> denied, boolean never);
}
