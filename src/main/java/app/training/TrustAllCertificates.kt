package app.training

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Accepts every certificate chain: both check methods return without throwing, and
 * getAcceptedIssuers returns an empty array.
 */
class TrustAllCertificates internal constructor() : X509TrustManager {

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return emptyArray()
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
    }

}
