package unnamed;

public final class InstanceHolder {
    public static HeldInstance instance;

    public static final HeldInstance getInstance() {
        return instance;
    }
}
