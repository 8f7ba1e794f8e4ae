/*
 * The views of layout activity_network_simulate that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_network_simulate

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.btnChangeNetworkSpeed: android.widget.Button
    get() = findViewById(R.id.btnChangeNetworkSpeed)

val Activity.etSpeed: android.widget.EditText
    get() = findViewById(R.id.etSpeed)

val Activity.switchSpeed: android.widget.Switch
    get() = findViewById(R.id.switchSpeed)
