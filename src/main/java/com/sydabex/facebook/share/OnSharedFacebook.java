/*
 * Told true when a post's request completes, and false when Facebook reports an error for it.
 */
package com.sydabex.facebook.share;

public interface OnSharedFacebook {
	void onShared(boolean isShared);
}
