/*
 * Implements IDownloadController with a download that does nothing with its argument.
 */
package com.sydabex.downloader;

public abstract class AbsDownloadController implements IDownloadController{

	@Override
	public void download(IDownloader typeDownload) {
	}
}
