/*
 * Small queries against Android system services: SIM presence, whether a service with a given
 * class name is running, and whether the device has telephony hardware at all. Each call looks up
 * its service from the given Context and keeps no state.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

object DeviceInfoUtil {

    fun hasSimCard(context: Context): Boolean {
        val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = telMgr.simState
        var result = true
        when (simState) {
            // Only absent and unknown states count as no SIM; any other state, such as one still
            // locked, leaves result true.
            TelephonyManager.SIM_STATE_ABSENT -> result = false
            TelephonyManager.SIM_STATE_UNKNOWN -> result = false
            TelephonyManager.SIM_STATE_READY -> result = true
        }
        // Logs which of the two outcomes was found.
        Logger.log(if (result) "有SIM卡" else "无SIM卡")
        return result
    }

    fun isServiceRunning(context: Context, className: String): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = am.getRunningServices(Integer.MAX_VALUE)
        if (services.size > 0) {
            for (rsi in services) {
                val serviceName = rsi.service.className
                // Matches the exact fully qualified class name of each running service's
                // component.
                if (serviceName == className) {
                    return true
                }
            }
        }
        return false
    }

    fun hasTelephonyFeature(context: Context): Boolean {
        val packageManager = context.applicationContext.packageManager
        // Reports hardware capability only, independent of whether a SIM is inserted.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

}
