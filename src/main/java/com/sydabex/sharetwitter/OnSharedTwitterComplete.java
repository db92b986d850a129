/*
 * ShareTwitter calls this once per post attempt, with true on success and false on failure.
 */
package com.sydabex.sharetwitter;

public interface OnSharedTwitterComplete {
	
	public void onSharedTwitted(boolean isSuccess);

}
