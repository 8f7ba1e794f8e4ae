/*
 * Wraps a Runnable so it can be passed as a Kotlin function.
 */
package unnamed

class RunnableAction(private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        runnable.run()
    }
}
