/*
 * Lets the user cap network speed at runtime through a shared speed-limiting interceptor held by
 * TestInterceptor. The button reads the typed number and applies it as both the upload and the
 * download limit. This only happens when an interceptor is already installed and the text parses
 * as a Long. The switch flips TestInterceptor.enabled and installs a LimitSpeedInterceptor the
 * first time it is turned on, so the switch must be on before the button has anything to
 * configure.
 */
package com.ralrelio.zzfamily.utils.dpMonitor.network

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.ralrelio.zzfamily.R
import kotlinx.android.synthetic.main.activity_network_simulate.*
import unnamed.ClickGuard
import unnamed.KeyboardUtils
import unnamed.LimitSpeedInterceptor
import unnamed.TestInterceptor
import unnamed.ToastHelper

class NetworkSimulateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_simulate)
        btnChangeNetworkSpeed.setOnClickListener {
            // The body runs only when ClickGuard.onClick returns false for this view.
            if (!ClickGuard.onClick(it)) {
                val interceptor = TestInterceptor.getInstance().getInterceptor()
                val limit = etSpeed.text.toString().toLongOrNull()
                // Both conditions are needed: the interceptor is null until the switch has been
                // turned on once, and non-numeric or empty text gives a null limit.
                if (interceptor != null && limit != null) {
                    val networkInterceptor = (interceptor as LimitSpeedInterceptor)
                    networkInterceptor.setUploadLimit(etSpeed.text.toString().toLong())
                    networkInterceptor.setDownloadLimit(etSpeed.text.toString().toLong())
                }
                KeyboardUtils.hideKeyboard(this)
                ToastHelper.instance.show("当前限速${etSpeed.text}kb/s")
            }
        }
        // The checked state is set before the listener is attached on the next line, so this
        // initial assignment does not trigger SpeedSwitchListener.
        switchSpeed.isChecked = TestInterceptor.enabled && TestInterceptor.getInstance().getInterceptor() != null
        switchSpeed.setOnCheckedChangeListener(SpeedSwitchListener)
    }

    /**
     * A single shared listener instance; turning the switch off only clears the enabled flag and
     * leaves any installed interceptor in place.
     */
    object SpeedSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            TestInterceptor.enabled = isChecked
            val interceptor = TestInterceptor.getInstance().getInterceptor()
            // Install the speed-limit interceptor the first time the switch is turned on
            if (isChecked && interceptor == null) TestInterceptor.getInstance().addInterceptor(LimitSpeedInterceptor())
        }
    }
}
