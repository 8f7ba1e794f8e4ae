/*
 * Kotlin one-argument lambda that receives a loaded Drawable and sets it as the background of the
 * SoundButton it was built with.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackgroundDrawableCallback extends Lambda implements Function1 {

public final void applyDrawable(Drawable drawable) {
    // A null drawable throws here, before the button is touched.
    Intrinsics.checkParameterIsNotNull(drawable, "drawable");
    this.button.setSBBackgroundDrawable(drawable);
    }

/**
 * Generic entry point for Function1. The argument is cast to Drawable, so a value of any other
 * type fails with ClassCastException. It returns Unit because the callback yields nothing.
 */
public Object invoke(Object drawable) {
    this.applyDrawable((Drawable)drawable);
    return Unit.INSTANCE;
    }

public BackgroundDrawableCallback(SoundButton button) {
    // Arity 1 tells the Kotlin Lambda base class that invoke takes one argument.
    super(1);
    this.button = button;
    }

public final SoundButton button;
}
