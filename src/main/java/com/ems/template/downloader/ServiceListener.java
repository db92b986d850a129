/*
 * Callback that receives a progress value together with a text message.
 */
package com.ems.template.downloader;

public interface ServiceListener {
	public void progress(int progress ,String message);
}
