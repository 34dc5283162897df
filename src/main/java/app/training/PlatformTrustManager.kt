/*
 * Every call is delegated unchanged to one X509TrustManager taken from the default
 * TrustManagerFactory at construction. Issuer lists and trust decisions therefore match the
 * platform's, and a CertificateException from the delegate reaches the caller as thrown.
 */
package app.training

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Checks every certificate chain with the platform's default trust manager.
 */
class PlatformTrustManager internal constructor() : X509TrustManager {

    /**
     * Initialising with a null KeyStore loads the system default trust store. first() throws
     * NoSuchElementException if no X509TrustManager is returned.
     */
    private val platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platform.acceptedIssuers
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        platform.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        platform.checkServerTrusted(chain, authType)
    }

}
