/*
 * Lets a screen react to the soft keyboard opening and closing by tying a KeyboardHeightProvider
 * to an activity's lifecycle. The constructor registers this object as a lifecycle observer;
 * ON_CREATE builds and starts the provider with an observer that routes each height change to the
 * show or hide callback, and ON_DESTROY stops it. Callers chain setOnKeyboardShow and
 * setOnKeyboardHide, or use companion.create to build one from a fragment's host activity.
 */
package com.ralrelio.zzfamily.utils.keyboard;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardHeightProvider;
import kotlin.Unit;

public final class KeyboardHelper implements LifecycleObserver {
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    public Function1<? super Integer, Unit> keyboardShowListener;
    public Function1<? super Integer, Unit> keyboardHideListener;
    /**
     * Holds the height provider; it stays null until ON_CREATE has run.
     */
    public KeyboardHeightProvider keyboardHelper;
    public final ComponentActivity activity;

    public KeyboardHelper(ComponentActivity activity) {
        this.activity = activity;
        // Registering here lets the lifecycle drive init and release; an observer added after the
        // activity is already created is still brought up to the current state, so init runs in
        // that case too.
        this.activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private final void init() {
        this.keyboardHelper = new KeyboardHeightProvider(this.activity);
        KeyboardHeightProvider provider = this.keyboardHelper;
        if (provider != null) {
            provider.setObserver((KeyboardHeightObserver)(new KeyboardHeightObserver() {
                public final void onKeyboardHeightChanged(int height, int orientation) {
                    Function1<? super Integer, Unit> listener;
                    // A positive height counts as the keyboard showing; zero or less goes to the
                    // hide callback, which still receives that height. Orientation is not used,
                    // and a missing callback turns the event into a no-op.
                    if (height > 0) {
                        listener = KeyboardHelper.this.keyboardShowListener;
                        if (listener == null) {
                            return;
                        }
                    } else {
                        listener = KeyboardHelper.this.keyboardHideListener;
                        if (listener == null) {
                            return;
                        }
                    }

                    listener.invoke(height);
                }
            }));
        }

        // Started only after the observer is set, so the first height change already has somewhere
        // to go.
        provider = this.keyboardHelper;
        if (provider != null) {
            provider.start();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void release() {
        // Stopping here ties the provider's life to the activity's; the two callbacks are left in
        // place.
        KeyboardHeightProvider provider = this.keyboardHelper;
        if (provider != null) {
            provider.stop();
        }

    }

    public final KeyboardHelper setOnKeyboardShow(Function1<? super Integer, Unit> onKeyboardShow) {
        Intrinsics.checkParameterIsNotNull(onKeyboardShow, "onKeyboardShow");
        this.keyboardShowListener = onKeyboardShow;
        return this;
    }

    public final KeyboardHelper setOnKeyboardHide(Function1<? super Integer, Unit> onKeyboardHide) {
        Intrinsics.checkParameterIsNotNull(onKeyboardHide, "onKeyboardHide");
        this.keyboardHideListener = onKeyboardHide;
        return this;
    }

    public static final class Companion {
        public Companion() {
        }

        public final KeyboardHelper create(Fragment fragment) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                // A fragment not yet attached, or already detached, has no activity to watch, so
                // creation fails here rather than later.
                throw new RuntimeException("fragment not attach to any activity");
            } else {
                Intrinsics.checkExpressionValueIsNotNull(activity, "fragment.activity ?: thr… attach to any activity\")");
                return new KeyboardHelper(activity);
            }
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
