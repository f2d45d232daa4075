package session;

/** Stand-in for the new analytics framework's session manager: keeps its session id until cleared. */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public String sessionId;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void clearSession() {
        sessionId = null;
    }
}
