/*
 * pu1 subclass that carries a mutable enabled flag; every instance is keyed by one shared Key,
 * whose marker constructor only delegates to the no-argument one.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StateElement extends pu1 {
    public static final StateElement.Key KEY = new StateElement.Key(null);
    public boolean enabled;

    public StateElement() {
        super(KEY);
    }

    public static final class Key implements vu1.c<StateElement> {
        public Key() {
        }

        public Key(DefaultConstructorMarker marker) {
            this();
        }
    }
}
