/*
 * Keeps one Session per thread in a ThreadLocal and creates it lazily.
 */
package unnamed;

public final class SessionHolder {
    public static final SessionHolder INSTANCE = new SessionHolder();
    public static final ThreadLocal<Session> current = new ThreadLocal();

    /**
     * On a thread's first call, or after clearCurrent, this creates a session through
     * SessionFactory and stores it. Later calls on the same thread return that same session.
     */
    public final Session getCurrent() {
        Session session;
        Session existing = (Session) current.get();
        if (existing != null) {
            return existing;
        }
        session = SessionFactory.create();
        current.set(session);
        return session;
    }

    public final void clearCurrent() {
        current.set(null);
    }

    public final void setCurrent(Session session) {
        current.set(session);
    }
}
