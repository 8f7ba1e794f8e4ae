package unnamed

/** This many dp in pixels, e.g. `42f.dp()`. */
fun Float.dp(): Int = DensityUtil.dp2px(this)
