package registry;

import com.iab.omid.library.pubnativenet.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for the viewability SDK's (OMID's) registry of live ad sessions. */
public final class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();

    private final Collection<AdSession> adSessions = new ArrayList<>();

    private AdSessionRegistry() {
    }

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    /** The live sessions; a session is registered by adding it here. */
    public Collection<AdSession> getAdSessions() {
        return adSessions;
    }
}
