// Stand-in for the Facebook login SDK's LoginResult: the access token a finished login gives.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
