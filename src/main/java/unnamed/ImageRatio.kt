package unnamed

/** width / height of the image this URL names (its "width" and "height" parameters); 1 without them. */
fun String?.imageRatio(): Float = Md5Utils.getAspectRatio(this)
