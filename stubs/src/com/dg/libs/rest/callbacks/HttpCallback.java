// Stand-in for the rest library's HttpCallback (com.dg.libs.rest), not served by any registry.
package com.dg.libs.rest.callbacks;

import com.dg.libs.rest.domain.ResponseStatus;

public interface HttpCallback<T> {

	void onSuccess(T responseData);

	void onHttpError(ResponseStatus responseCode);
}
