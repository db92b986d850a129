/*
 * Callbacks for a download by URL that succeeds, fails or finishes.
 */
package com.ems.template.downloader;

public interface DownloadListener {
	public void onSuccess(String url);
	public void onFail(String url);
	public void onComplete(boolean finalData);

}
