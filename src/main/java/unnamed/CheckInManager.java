package unnamed;

/** Today's check-in state: 1 once the check-in award dialog has been closed. */
public final class CheckInManager {

    public static final Companion companion = new Companion();

    public static final class Companion {
        private int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
