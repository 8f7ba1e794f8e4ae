package unnamed

import android.app.Application
import android.content.Context
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog

/**
 * Makes the apps' loading dialogs. Without a context the dialog goes on the activity on top
 * (AppWatch tracks it once the application has called [init]).
 */
object DialogFactory {

    @JvmField
    val instance: DialogFactory = this

    @JvmField
    val factory: DialogFactory = this

    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun createLoadingDialog(context: Context): LoadingDialog = LoadingDialog(context)

    @JvmStatic
    fun createLoading(context: Context): LoadingDialog = createLoadingDialog(context)

    @JvmStatic
    fun create(context: Context): LoadingDialog = createLoadingDialog(context)

    @JvmStatic
    fun loadingDialog(context: Context): LoadingDialog = createLoadingDialog(context)

    @JvmStatic
    fun createDialog(context: Context): LoadingDialog = createLoadingDialog(context)

    /** A loading dialog on the activity on top, or null when none is open. */
    @JvmStatic
    fun createLoading(): LoadingDialog? = AppWatch.getCurrentActivity()?.let { createLoadingDialog(it) }

    @JvmStatic
    fun createDefault(): LoadingDialog? = createLoading()
}
