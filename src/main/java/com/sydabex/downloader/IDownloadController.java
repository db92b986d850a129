/*
 * Contract for a controller that takes an IDownloader to download.
 */
package com.sydabex.downloader;

public interface IDownloadController {
	public void download(IDownloader typeDownload);
}
