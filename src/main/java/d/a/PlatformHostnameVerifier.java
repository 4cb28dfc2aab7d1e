/*
 * Wraps the platform's default hostname verifier in one shared instance that passes each check
 * straight through. It returns true only when that verifier accepts the host for the session.
 */
package d.a;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * A host name verifier that defers to the platform's default verifier.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {

    /**
     * Captured once at class load, so a default verifier set later is not seen.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * The only instance; callers pass this wherever a HostnameVerifier is needed.
     */
    public static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();

    /**
     * Only the shared instance exists.
     */
    private PlatformHostnameVerifier() {}

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
