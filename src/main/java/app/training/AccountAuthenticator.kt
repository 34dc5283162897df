/*
 * Plugs into the Android account framework as an authenticator whose seven overrides each forward
 * their arguments to a matching public helper. Every helper returns null without reading its
 * arguments. No state is kept and no call order matters.
 */
package app.training

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

// Stub authenticator: no account operation is supported, every call returns null.
class AccountAuthenticator(context: Context): AbstractAccountAuthenticator(context) {
    /**
     * The helper is declared as Nothing?, whose only value is null, so it can be returned where
     * the framework expects Bundle?; the same holds for every override here.
     */
    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<String>?, options: Bundle?): Bundle? {
        return addAccountUnsupported(response, accountType, authTokenType, requiredFeatures, options)
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? {
        return confirmCredentialsUnsupported(response, account, options)
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? {
        return editPropertiesUnsupported(response, accountType)
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        return getAuthTokenUnsupported(response, account, authTokenType, options)
    }

    /**
     * This override returns String? rather than Bundle?, and the Nothing? helper still fits
     * because Nothing is a subtype of every type.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return authTokenLabelUnsupported(authTokenType)
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<String>?): Bundle? {
        return hasFeaturesUnsupported(response, account, features)
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        return updateCredentialsUnsupported(response, account, authTokenType, options)
    }


    /**
     * Every helper ignores all of its parameters, whose lists match the override that calls it, so
     * no argument can change the null result.
     */
    fun authTokenLabelUnsupported(authTokenType: String?): Nothing?  {
        return null
    }

    fun confirmCredentialsUnsupported(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Nothing?  {
        return null
    }

    fun updateCredentialsUnsupported(response: AccountAuthenticatorResponse?, account: Account?,
                                     authTokenType: String?, options: Bundle?): Nothing?  {
        return null
    }

    fun hasFeaturesUnsupported(response: AccountAuthenticatorResponse?, account: Account?, features: Array<String>?): Nothing?  {
        return null
    }

    fun editPropertiesUnsupported(response: AccountAuthenticatorResponse?, accountType: String?): Nothing?  {
        return null
    }

    fun addAccountUnsupported(response: AccountAuthenticatorResponse?, accountType: String?,
                              authTokenType: String?, requiredFeatures: Array<String>?, options: Bundle?): Nothing?  {
        return null
    }

    fun getAuthTokenUnsupported(response: AccountAuthenticatorResponse?, account: Account?,
                                authTokenType: String?, options: Bundle?): Nothing? {
        return null
    }
}
