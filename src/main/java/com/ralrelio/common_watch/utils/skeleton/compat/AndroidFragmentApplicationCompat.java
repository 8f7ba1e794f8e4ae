package com.ralrelio.common_watch.utils.skeleton.compat;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * A fragment that hosts skeleton (libGDX) fragments as its children; a skeleton that exits takes
 * this fragment off its back stack.
 */
public abstract class AndroidFragmentApplicationCompat extends Fragment implements AndroidFragmentApplication.Callbacks {

    @Override
    public void exit() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
