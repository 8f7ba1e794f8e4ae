/*
 * Callback contract receiving a request code, a result code and the returned Intent.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
