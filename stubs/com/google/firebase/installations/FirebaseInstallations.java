// Stand-in for Firebase Installations, whose token backend no machine here reaches: it mints the
// installation auth token locally and hands it on in a completed Task.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseInstallations {
    private static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L;
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private InstallationTokenResult token;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    /** A forced refresh, a first call or an expired token mints a new token; otherwise the cached one. */
    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        if (forceRefresh || token == null || token.getTokenExpirationTimestamp() <= now) {
            token = InstallationTokenResult.builder()
                    .setToken(UUID.randomUUID().toString())
                    .setTokenCreationTimestamp(now)
                    .setTokenExpirationTimestamp(now + TOKEN_LIFETIME_MILLIS)
                    .build();
        }
        return Tasks.forResult(token);
    }
}
