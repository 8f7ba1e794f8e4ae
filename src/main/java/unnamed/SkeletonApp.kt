package unnamed

import com.ralrelio.common_watch.utils.skeleton.compat.AndroidFragmentApplicationCompat

/** The fragment that hosts a skeleton (libGDX) view, as the castle's header shows it. */
typealias SkeletonApp = AndroidFragmentApplicationCompat
