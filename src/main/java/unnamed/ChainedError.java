package unnamed;

public final class ChainedError extends Error {
    public ChainedError(String str, Throwable th) {
        super(str, th);
    }
}
