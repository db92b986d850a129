/*
 * A download job: DownloadAsycTask runs download in the background, then onDownloaded on the UI
 * thread.
 */
package com.sydabex.downloader;

public interface IDownloader {
	boolean download();
	void onDownloaded();
}
