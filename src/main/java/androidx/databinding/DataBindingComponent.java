package androidx.databinding;

/**
 * The app's data-binding component (the build generates it from the app's instance binding
 * adapters; the app's adapters are all static, so it has no members).
 */
public interface DataBindingComponent {
}
