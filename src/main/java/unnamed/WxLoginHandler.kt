package unnamed

/** The WeChat code-to-user step as the bind screen calls it; the work is [WxLoginHelper]'s. */
object WxLoginHandler {
    fun handleLoginCode(code: String, onSuccess: (String, String, String, String) -> Unit, onDone: () -> Unit) =
        WxLoginHelper.handleLoginCode(code, onSuccess, onDone)
}
