package unnamed

/** Which hosted modules (e.g. "zzq") the family app has switched on in this process. */
object ModuleState {

    private val enabled = HashMap<String, Boolean>()

    fun setEnabled(module: String, on: Boolean) {
        enabled[module] = on
    }

    fun isEnabled(module: String): Boolean = enabled[module] ?: false
}
