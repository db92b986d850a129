/*
 * Connection and socket timeouts that AbsDownloader passes to RestClient; the no-argument
 * constructor leaves both at zero.
 */
package com.ems.template.downloader;

public class DownloaderOption {
	public int connectionTimeOut;
	public int socketTimeOut;
	
	public DownloaderOption() {}
	public DownloaderOption(int coTime, int socketTime) {
		this.connectionTimeOut = coTime;
		this.socketTimeOut = socketTime;
	} 
}
