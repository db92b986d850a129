// Stand-in for the rest library's TokenAuthenticationProvider (com.dg.libs.rest): the requests
// here send no token, so init keeps nothing.
package com.dg.libs.rest.authentication;

import android.content.Context;

public class TokenAuthenticationProvider {

	public static void init(Context context) {
	}
}
