/*
 * Runs the first given IDownloader's download on a background thread, ignoring its boolean result.
 * It then calls onDownloaded on the UI thread.
 */
package com.sydabex.downloader;

import android.os.AsyncTask;

public class DownloadAsycTask extends AsyncTask<IDownloader, IDownloader, IDownloader>{

	@Override
	protected IDownloader doInBackground(IDownloader... item) {
		IDownloader typeDownload = item[0];
		typeDownload.download();
		return typeDownload;
	}

	@Override
	protected void onPostExecute(IDownloader result) {
		result.onDownloaded();
	}

}
