/*
 * A singleton HostnameVerifier that hands every check to HttpsURLConnection's current default
 * verifier, read anew on each call, so a later change of that default takes effect here.
 */
package app.training

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

internal object PlatformHostnameVerifier : HostnameVerifier {

    /**
     * Verifies the hostname against the session's certificate with the platform's default verifier.
     */
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
