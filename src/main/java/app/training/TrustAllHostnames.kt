package app.training

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

internal object TrustAllHostnames : HostnameVerifier {

    /**
     * Returns true for every hostname and session, including null ones.
     */
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        return true
    }
}
