package unnamed;

import androidx.annotation.NonNull;

/**
 * Abstract handle with a release step and a released flag. create returns ReleasableImpl, whose
 * release throws IllegalStateException once setReleased(true) has been called and otherwise
 * returns with no effect.
 */
public abstract class Releasable {
    public abstract void release();

    public abstract void setReleased(boolean released);

    @NonNull
    public static Releasable create() {
        return new ReleasableImpl();
    }

    public static class ReleasableImpl extends Releasable {
        public volatile boolean released;

        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }
}
