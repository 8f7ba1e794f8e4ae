package com.ralrelio.common_watch.utils.skeleton.compat;

import androidx.fragment.app.FragmentActivity;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * An activity that hosts skeleton (libGDX) fragments: gdx asks its host to implement
 * {@link AndroidFragmentApplication.Callbacks}; a skeleton that exits closes the screen.
 */
public abstract class AndroidApplicationCompat extends FragmentActivity implements AndroidFragmentApplication.Callbacks {

    @Override
    public void exit() {
        finish();
    }
}
