package com.sellarel.jlimomapprototype.fragment.profile.loginwizard

import com.sellarel.jlimomapprototype.Config

/**
 * Sign in with Apple settings. The addresses are read from Config's server address on each use, so
 * they follow the server the app is pointed at: the authorization page and the token endpoint, the
 * server's redirect address Apple posts the authorization to, and the return address the server then
 * sends the web view to with success, code and clientSecret.
 */
object AppleConstants {
    val CLIENT_ID: String = "com.sellarel.jlimomapprototype.signin"
    val SCOPE: String = "name%20email"

    val AUTHURL: String
        get() = Config.getServerUrl() + "/auth/authorize"
    val TOKENURL: String
        get() = Config.getServerUrl() + "/auth/token"
    val REDIRECT_URI: String
        get() = Config.getServerUrl() + "/jlimows/apple/redirect"
    val RETURN_URL: String
        get() = Config.getServerUrl() + "/jlimows/apple/return"
}
