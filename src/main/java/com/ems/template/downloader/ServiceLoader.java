/*
 * Queues downloaders on a stack and runs them one at a time on a background thread. Progress goes
 * to an Android Handler with the what codes IS_DOWNLOADING, IS_DOWNLOAD_FAIL and IS_COMPLETED.
 * register adds a downloader to a static key map and pushes it onto the stack. download, reload
 * and init may queue more and then call control. Popping is last-in-first-out, so the most
 * recently registered downloader runs first, and each success is stored back in the map under its
 * title.
 */
package com.ems.template.downloader;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ServiceLoader implements Serializable{


	private static final long serialVersionUID = -2205097291417905734L;
	public static int NOT_COMPLETED = 0;
	 public static int IS_DOWNLOADING= 1;
	 public static int IS_DOWNLOAD_FAIL= 2;
	 public static int IS_COMPLETED = 3;
	 private static ServiceLoader loader;
	 /**
	  * Static, so every new ServiceLoader, including the one made by destroyData, starts the
	  * shared map over empty.
	  */
	 private static Map<String, IDownloader> map;
	 private DownloaderOption downloaderOption;
	public DownloaderOption getDownloaderOption() {
		return downloaderOption;
	}

	public void setDownloaderOption(DownloaderOption downloaderOption) {
		this.downloaderOption = downloaderOption;
	}

	private Handler handler;
	 
	 public Handler getHandler() {
		return handler;
	}

	public void setHandler(android.os.Handler handler) {
		this.handler = handler;
	}

	public static ServiceLoader getInstance() {
		if (loader == null) {
			loader = new ServiceLoader();
		}
		
		return loader;
	}
	 
	public Map<String, IDownloader> getMap() {
		return map;
	}
		 
	/**
	 * One worker per loader; control swaps in a fresh one once this one has terminated.
	 */
	DownloadThread downThread = new DownloadThread();
	private Stack<IDownloader> stack;
	public ServiceLoader() {
		map = new HashMap<String, IDownloader>();
		stack = new Stack<IDownloader>();
		
	}
//	download tất cả khi đã đăng ký
	public void download() {
		init(null);
	}
	

//	download 1 và kp trong hàng đợi
	public void download(String loadFrom) {
		// A key that is not in the map gives null, which init treats like the no-argument
		// download.
		download(map.get(loadFrom));
	}
	
	public void download(IDownloader mIDownloader) {
		init(mIDownloader);
	}
	
	public void reload(String key)
	{
		stack.clear();
		IDownloader mIDownloader = map.get(key);
		// An unknown key does nothing; a known one becomes the only queued downloader.
		if(mIDownloader == null) return;
		stack.push(mIDownloader);
		init(null);
	}
	
	public void reload(IDownloader mIDownloader)
	{
		stack.clear();
		stack.push(mIDownloader);
		init(null);
	}
	
	/**
	 * A downloader that already holds data is reported complete without running; otherwise it is
	 * queued, if not queued yet, and the whole queue is processed.
	 */
	public void init(IDownloader mIDownloader) {
		if(mIDownloader != null && mIDownloader.getObjectData() != null)
		{
			if(getHandler() != null)
			{
				Message.obtain(getHandler(), IS_COMPLETED, IDownloader.SUCCESS_MSG).sendToTarget();
			}
		}
		else
		{
			if(mIDownloader != null && !stack.contains(mIDownloader))
			{
				stack.push(mIDownloader);
			}
			control();
		}
	}
	
	public void register(String key , IDownloader mIDownloader) {
		map.put(key, mIDownloader);
		stack.push(mIDownloader);
	}

	public IDownloader get(String key) {
		return (map.get(key));
	}
		
	/**
	 * A Thread cannot be restarted, so a finished thread is replaced by a new one; a live thread is
	 * woken to take the queue.
	 */
	public void control() {
		
		downThread.setPriority(Thread.NORM_PRIORITY - 1);
		if (downThread.getState() == Thread.State.NEW)
			downThread.start();
		else if (downThread.getState() == Thread.State.TERMINATED
				|| downThread == null) {
			downThread = new DownloadThread();
			downThread.start();
		}
		else {
			synchronized (stack) {
				stack.notifyAll();
			}
		}
	}
	
	public void destroyData()
	{
		loader = new ServiceLoader();
	}
	
	private class DownloadThread extends Thread {

		@Override
		public void run() {
			try {
				do {
					// With an empty queue it reports completion and then waits until control
					// wakes it for newly queued downloaders.
					if (stack.size() == 0) {
						if(getHandler() != null)
						{
							Message.obtain(getHandler(), IS_COMPLETED, IDownloader.SUCCESS_MSG).sendToTarget();
						}
						// The size is checked again under the lock, so a downloader queued since
						// the first check is taken instead of waiting.
						synchronized (stack) {
							if (stack.size() == 0)
								stack.wait();
						}
					}

					// After a wakeup the stack may still be empty, so the loop goes round again
					// without popping.
					if (stack.size() == 0)
						continue;
					IDownloader downloader;
					
					synchronized (stack) {
						downloader = stack.pop();
					}
					if(downloaderOption != null)
					{
						downloader.setDownloaderOption(downloaderOption);
					}
					boolean downloadSuccess = downloader.download();
					if (downloadSuccess) {
						// Keyed by title, not by the register key; ServicveDownloader returns
						// Service, so its entry lands under that key.
						map.put(downloader.getTitleDownload() , downloader);
					}
					
					// Only a required downloader's failure stops the worker and reports
					// IS_DOWNLOAD_FAIL with its message. An optional downloader's failure is
					// passed over and still reported as IS_DOWNLOADING.
					if(!downloadSuccess && downloader.isRequired())
					{
						if(getHandler() != null)
						{
							Message.obtain(getHandler(), IS_DOWNLOAD_FAIL,downloader.getErrorMessage()).sendToTarget();
						}
						Thread.interrupted();
						return;
					}
					if(getHandler() != null)
					{
						Message.obtain(getHandler(), IS_DOWNLOADING, IDownloader.SUCCESS_MSG).sendToTarget();
					}
				} while (!Thread.interrupted());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
