package unnamed

import com.badlogic.gdx.backends.android.AndroidFragmentApplication

/**
 * The page a castle header ([com.ralrelio.zzfamily.ui.newHomepage.castle.PersonalHomepageHeader])
 * sits in, as the host of its avatar scene: libGDX asks a scene's host to implement
 * [AndroidFragmentApplication.Callbacks], as the skeleton activities and fragments do.
 */
typealias HomepageHeaderCallback = AndroidFragmentApplication.Callbacks
