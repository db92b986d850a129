/*
 * Shows bitmaps on views lazily. A Display call tags the view with its url and, when the options
 * allow it, takes a non-recycled bitmap from the BitmapManager at once. Otherwise it shows the
 * options' default image and pushes a request onto a stack served by one low-priority background
 * thread. That thread pops the newest request, asks its LoaderOptions for the bitmap using the
 * cache folder, and stores it in memory if the options say so. It posts the bitmap to the UI
 * thread only while the view's tag still equals that url. A per-call listener wins over the
 * loader-wide one, and with neither the bitmap becomes the view's background.
 */
package com.sydabex.utility.lazyload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.sydabex.utility.lazyload.options.FileOptions;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Stack;

public class BitmapLoader
{

	private BitmapManager bitmapManager;

	/**
	 * Root given to BitmapManager.getInstance by the constructors that take no manager; it counts
	 * only if that call creates the shared instance.
	 */
	private static final String DEFAULT_CACHE_FOLDER = "/Android/data";

	/**
	 * Set once in init; handed to LoaderOptions.getBitmap with every request and emptied by
	 * clearFile.
	 */
	private File cacheDir;

	private static final int DEFAULT_REQUIRE_SIZE = 1024;

	/**
	 * Read on the UI thread after a failed load; while false, a failure only prints its stack
	 * trace.
	 */
	protected boolean isEnableShowingMessage = false;

	private LoaderOptions defaultOptions;

	protected OnDisplayBitmapListener onDisplayBitmapListener;

	public OnDisplayBitmapListener getOnDisplayBitmapListener()
	{
		return onDisplayBitmapListener;
	}

	public void setOnDisplayBitmapListener(OnDisplayBitmapListener onDisplayBitmapListener)
	{
		this.onDisplayBitmapListener = onDisplayBitmapListener;
	}

	/**
	 * Shared by queuePhoto on the calling thread and by the loader thread; both lock the stack
	 * itself.
	 */
	PhotosQueue photosQueue = new PhotosQueue();

	/**
	 * Started lazily by the first queued request; queuePhoto starts it only in the NEW state, so
	 * once stopThread ends it no further requests are served.
	 */
	PhotosLoader photoLoaderThread = new PhotosLoader();
	private Context context;

	/**
	 * Uses a required size of 1024.
	 */
	public BitmapLoader(Context context, int defaultImage)
	{
		this(context, DEFAULT_REQUIRE_SIZE, defaultImage);
	}

	/**
	 * With the shared manager of size 20, the cache subfolder is the app's package name.
	 */
	public BitmapLoader(Context context, int requiredSize, int defaultImage)
	{
		BitmapManager bm = BitmapManager.getInstance(DEFAULT_CACHE_FOLDER, 20);
		LoaderOptions options = new LoaderOptions(requiredSize, defaultImage);
		init(context, context.getPackageName(), bm, options);
	}

	public BitmapLoader(Context context, LoaderOptions options)
	{
		BitmapManager bm = BitmapManager.getInstance(DEFAULT_CACHE_FOLDER, 20);
		init(context, context.getPackageName(), bm, options);
	}

	/**
	 * The caller picks the subfolder and manager, which need not be the shared instance.
	 */
	public BitmapLoader(Context context, int requiredSize, String subFolder, int defaultImage,
			BitmapManager bitmapManager)
	{
		LoaderOptions options = new LoaderOptions(requiredSize, defaultImage);
		init(context, subFolder, bitmapManager, options);
	}

	/**
	 * With external storage mounted, the cache folder is <external storage>/<manager
	 * root>/<subFolder>, e.g. root "/Android/data" and subfolder "pkg" give
	 * <external>/Android/data/pkg. Otherwise it is the app's internal cache folder, and subFolder
	 * is not used.
	 */
	private void init(Context context, String subFolder, BitmapManager bitmapManager,
			LoaderOptions defaultOptions)
	{
		this.context = context;
		this.bitmapManager = bitmapManager;
		this.defaultOptions = defaultOptions;
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);

		// Make background thread low priority, to avoid block other UI
		// change thread
		// Find the file/folder to store cache
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(android.os.Environment.getExternalStorageDirectory(),
					bitmapManager.getRootFolder() + "/" + subFolder);
		else
			cacheDir = context.getCacheDir();

		// if folder exist?
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public LoaderOptions getDefaultOptions()
	{
		return defaultOptions;
	}

	public BitmapManager getBitmapManager()
	{
		return bitmapManager;
	}

	/**
	 * The options' file serves as both the request key and the view tag.
	 */
	public void Display(View imageView, FileOptions options, OnDisplayBitmapListener onDisplayBitmapListener)
	{
		this.Display(options.getFile(), null, imageView, onDisplayBitmapListener, options);
	}

	/**
	 * Uses the default options and no per-call listener.
	 */
	@SuppressWarnings("deprecation")
	public void DisplayImage(String url, Activity activity, View imageView)
	{
		Display(url, activity, imageView);
	}

	public void Display(String url, Activity activity, View view, OnDisplayBitmapListener onDisplayBitmapListener)
	{
		Display(url, activity, view, onDisplayBitmapListener, defaultOptions);
	}

	public void Display(String url, View view, OnDisplayBitmapListener onDisplayBitmapListener, LoaderOptions options)
	{
		Display(url, null, view, onDisplayBitmapListener, options);
	}

	/**
	 * Touches the view directly, so it must run on the UI thread. The tag set first is what the
	 * loader thread compares against when a load finishes, so a view reused for another url
	 * ignores the older result.
	 */
	public void Display(String url, Activity activity, View view, OnDisplayBitmapListener onDisplayBitmapListener,
			LoaderOptions options)
	{
		view.setTag(url);

		Bitmap b = null;

		if (options.isLoadFromMemory())
		{
			b = bitmapManager.getBitmap(url);
		}

		// A recycled bitmap, such as one left after BitmapManager.destroy, cannot be drawn, so it
		// counts as a miss and is loaded again.
		if (b != null && b.isRecycled() == false)
		{
			boolean hasListener = false;
			if (onDisplayBitmapListener != null)
			{
				onDisplayBitmapListener.display(view, b);
				hasListener = true;
			} else if (this.onDisplayBitmapListener != null)
			{
				this.onDisplayBitmapListener.display(view, b);
				hasListener = true;
			}

			if (hasListener == false)
				view.setBackgroundDrawable(new BitmapDrawable(b)); // Display
			// bitmap
		}
		// Dont have it in bitmapManager
		else
		{
			// The holder carries the per-call listener, which may be null, and the options to the
			// loader thread.
			ViewHolder holder = new ViewHolder(url, view, onDisplayBitmapListener);
			holder.setOptions(options);

			queuePhoto(url, activity, holder);

			// Show default image while loading
			view.setBackgroundResource(options.getDefaultImage());
		}
	}

	public void Display(String url, Activity activity, View view)
	{
		Display(url, activity, view, null);
	}

	/**
	 * Runs under the stack's lock. Clean first drops pending requests for the same view, so each
	 * view waits on at most one url, and notifyAll wakes a waiting loader. Because the queue is a
	 * stack, the latest request is served first.
	 */
	private void queuePhoto(String url, Activity activity, ViewHolder imageViewHolder)
	{
		PhotoToLoad p = new PhotoToLoad(url, imageViewHolder);
		synchronized (photosQueue.photosToLoad)
		{
			// Drop older entries for this view so it only loads the newest url
			photosQueue.Clean(imageViewHolder);
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}

		// start thread if it's not started yet
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	// Task for the queue
	private class PhotoToLoad
	{
		public String url;

		public ViewHolder imageViewHolder;

		public PhotoToLoad(String u, ViewHolder i)
		{
			url = u;
			imageViewHolder = i;
		}
	}

	/**
	 * The stack's own monitor is the lock for every access to it.
	 */
	class PhotosQueue
	{
		private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

		// removes all entries for this holder's view; the caller holds the stack's monitor
		public void Clean(ViewHolder image)
		{
			// j only advances when nothing is removed, because remove shifts later items down.
			// Example: cleaning view A from [A,B,A] removes index 0 to give [B,A], keeps B, then
			// removes A, leaving [B].
			for (int j = 0; j < photosToLoad.size();)
			{
				if (photosToLoad.get(j).imageViewHolder.view == image.view)
					photosToLoad.remove(j);
				else
					++j;
			}
		}
	}

	class PhotosLoader extends Thread
	{
		/**
		 * Waits while the stack is empty and checks the size again after waking. An interrupt
		 * during the wait ends the thread through InterruptedException; any other interrupt is
		 * seen after the current request finishes.
		 */
		public void run()
		{
			try
			{
				while (true)
				{
					// thread waits until there are any
					// images to load in the queue
					synchronized (photosQueue.photosToLoad)
					{
						if (photosQueue.photosToLoad.size() == 0)
							photosQueue.photosToLoad.wait();
					}
					if (photosQueue.photosToLoad.size() != 0)
					{
						PhotoToLoad photoToLoad;
						synchronized (photosQueue.photosToLoad)
						{
							photoToLoad = photosQueue.photosToLoad.pop();
						}
						try
						{
							Bitmap bmp = photoToLoad.imageViewHolder.options.getBitmap(photoToLoad.url, cacheDir);
							if (photoToLoad.imageViewHolder.options.isWillBeCacheOnMemory())
							{
								bitmapManager.putBitmap(photoToLoad.url, bmp);
							}
							// Is ImageView reused? Display tags the view with its newest url.
							if (photoToLoad.imageViewHolder.url != null
									&& photoToLoad.imageViewHolder.url.equals(photoToLoad.imageViewHolder.view.getTag()))
							{
								BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageViewHolder);
								// The view's context is cast to Activity, so target views must
								// belong to an Activity, whose UI thread then runs the displayer.
								Activity a = (Activity) photoToLoad.imageViewHolder.view.getContext();
								a.runOnUiThread(bd);
							}
						}
						catch (MalformedURLException e)
						{
							// On failure the view keeps the default image set by Display.
							e.printStackTrace();

							Activity a = (Activity) photoToLoad.imageViewHolder.view.getContext();
							showErrorMessage(a);
						}
						catch (IOException e)
						{
							e.printStackTrace();
							Activity a = (Activity) photoToLoad.imageViewHolder.view.getContext();
							showErrorMessage(a);
						}
					}
					// Thread.interrupted also clears the interrupt flag.
					if (Thread.interrupted())
						break;
				}
			}
			catch (InterruptedException e)
			{
			}
		}

		/**
		 * The flag is read when the posted task runs, not when the failure happens.
		 */
		private void showErrorMessage(final Activity a)
		{
			a.runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (isEnableShowingMessage)
					{
						Toast.makeText(a, "Unable to load file", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	// Holds the target view, its pending url and load options
	class ViewHolder
	{
		/**
		 * Compared with the view's tag to detect reuse.
		 */
		public String url;

		/**
		 * May be null; the loader-wide listener is then used.
		 */
		public OnDisplayBitmapListener listener;

		/**
		 * Set by Display after construction; the loader thread and the displayer both read it.
		 */
		private LoaderOptions options;

		public View view;

		public ViewHolder(String url, View view, OnDisplayBitmapListener listener)
		{
			this.url = url;
			this.view = view;
			this.listener = listener;
		}

		public void setOptions(LoaderOptions options)
		{
			this.options = options;
		}

		public LoaderOptions getOptions()
		{
			return this.options;
		}

	}

	// Used to display bitmap
	// in the UI thread
	class BitmapDisplayer implements Runnable
	{
		Bitmap bitmap;

		ViewHolder imageViewHolder;

		public BitmapDisplayer(Bitmap b, ViewHolder i)
		{
			bitmap = b;
			imageViewHolder = i;
		}

		/**
		 * Without any listener, a null bitmap falls back to the request options' default image.
		 */
		public void run()
		{
			boolean hasListener = false;
			if (imageViewHolder != null)
			{
				if (imageViewHolder.listener != null)
				{
					imageViewHolder.listener.display(imageViewHolder.view, bitmap);
					hasListener = true;
				} else if (onDisplayBitmapListener != null)
				{
					onDisplayBitmapListener.display(imageViewHolder.view, bitmap);
					hasListener = true;
				}
				if (hasListener == false)
				{
					if (bitmap != null)
						imageViewHolder.view.setBackgroundDrawable(new BitmapDrawable(bitmap));
					else
						imageViewHolder.view.setBackgroundResource(imageViewHolder.getOptions().getDefaultImage());
				}
			}
		}
	}

	public void enableShowErrorMessage(boolean isShowErrorMessage)
	{
		this.isEnableShowingMessage = isShowErrorMessage;
	}

	/**
	 * The thread stops at its next wait, or after the request in hand.
	 */
	public void stopThread()
	{
		photoLoaderThread.interrupt();
	}

	public void clearBitMap(Bitmap bitMap)
	{
		System.gc();
	}

	/**
	 * Deletes only the entries directly inside the cache folder; File.delete does not remove a
	 * non-empty subfolder.
	 */
	public void clearFile() throws Exception
	{
		File[] files = cacheDir.listFiles();
		for (File f : files)
		{
			f.delete();
		}
	}

	/**
	 * The manager may be the shared instance, so bitmaps it holds for other loaders are recycled
	 * too; Display then treats them as misses.
	 */
	public void destroy() throws Exception
	{
		bitmapManager.destroy();
		clearFile();
	}
}
