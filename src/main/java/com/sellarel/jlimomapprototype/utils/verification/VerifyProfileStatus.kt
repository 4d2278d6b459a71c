/*
 * Outcomes of a profile check: a logged-in profile, an error with its message and type, or the
 * data-free objects VerifyPhoneNumber, NoProfileOnDevice and None.
 */
package com.sellarel.jlimomapprototype.utils.verification

import com.sellarel.ws.obj.Ws_Base
import com.sellarel.ws.obj.profile.Ws_Profile

sealed class VerifyProfileStatus {
    class UserLoggedIn(val profile: Ws_Profile) : VerifyProfileStatus()
    class ErrorOnCheckProfile(val message: String, val errorType: Ws_Base.ErrorType) : VerifyProfileStatus()
    object VerifyPhoneNumber : VerifyProfileStatus()
    object NoProfileOnDevice : VerifyProfileStatus()
    object None : VerifyProfileStatus()
}
