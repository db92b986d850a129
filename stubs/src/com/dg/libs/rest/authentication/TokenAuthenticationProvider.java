// Stand-in for the rest library's TokenAuthenticationProvider (com.dg.libs.rest): keeps the
// application context; the requests here send no token.
package com.dg.libs.rest.authentication;

import android.content.Context;

public class TokenAuthenticationProvider {

	private static Context context;

	public static void init(Context context) {
		TokenAuthenticationProvider.context = context;
	}
}
