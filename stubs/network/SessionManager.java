package network;

/** Stand-in for the legacy analytics framework's session manager: an instance of its own, kept as the new one's. */
public class SessionManager extends session.SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
