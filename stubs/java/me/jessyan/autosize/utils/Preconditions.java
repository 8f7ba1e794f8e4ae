package me.jessyan.autosize.utils;

/**
 * Stand-in for AndroidAutoSize's {@code Preconditions}.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Returns reference, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
