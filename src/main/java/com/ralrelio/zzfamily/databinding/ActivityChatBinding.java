/*
 * Gives the chat screen typed access to activity_chat. inflate builds the tree with no parent and
 * wraps its root FrameLayout together with the flFragment frame inside it.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;

/**
 * View binding for the activity_chat layout: the frame the chat fragment goes in.
 */
public final class ActivityChatBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout flFragment;

    public ActivityChatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFragment) {
        this.rootView = rootView;
        this.flFragment = flFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_chat, null, false);
        // The root must be a FrameLayout, or the cast throws ClassCastException before the binding
        // is built.
        return new ActivityChatBinding((FrameLayout) root, root.findViewById(R.id.flFragment));
    }
}
