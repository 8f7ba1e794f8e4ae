package unnamed

/** The effect layer of a [SkeletonScene]: shown or hidden as a whole. */
class EffectSkeleton {
    private var visible = true

    fun isVisible(): Boolean = visible

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }
}
