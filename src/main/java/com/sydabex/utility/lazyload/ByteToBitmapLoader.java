package com.sydabex.utility.lazyload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.sydabex.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Stack;

/**
 * Works like BitmapLoader, but decodes in-memory byte arrays and caches each result under the Data
 * key.
 */
public class ByteToBitmapLoader 
{

	/**
	 * This is the minimum edge length that decodeFile keeps while downsampling.
	 */
	private int REQUIRED_SIZE;
	private BitmapManager bitmapManager;
	private File cacheDir;

	protected boolean isEnableShowingMessage = false;
	private boolean isDecodeDefault = false;

	protected OnDisplayBitmapListener onDisplayBitmapListener;

	public OnDisplayBitmapListener getOnDisplayBitmapListener()
	{
		return onDisplayBitmapListener;
	}

	public void setOnDisplayBitmapListener(OnDisplayBitmapListener onDisplayBitmapListener)
	{
		this.onDisplayBitmapListener = onDisplayBitmapListener;
	}

	PhotosQueue photosQueue = new PhotosQueue();

	PhotosLoader photoLoaderThread = new PhotosLoader();
	private Context context;

	public ByteToBitmapLoader(Context context, int requiredSize, String subFolder, int defaultImage,
			BitmapManager bitmapManager)
	{
		this.context = context;
		this.bitmapManager = bitmapManager;
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		
		REQUIRED_SIZE = requiredSize;
		// Make background thread low priority, to avoid block other UI
		// change thread
		//Find the file/folder to store cache
		if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
			cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),bitmapManager.getRootFolder()+"/"+subFolder);
		else
			cacheDir=context.getCacheDir();
		
		//if folder exist?
		if(!cacheDir.exists())
			cacheDir.mkdirs();
	}

	@SuppressWarnings("deprecation")
	public void DisplayImage(Data url, Activity activity, View imageView)
	{
		Display(url, activity, imageView);
	}

	public void Display(Data url, Activity activity, View view)
	{
		view.setTag(url);

		// Cache lookup uses only the key. The bytes are never compared.
		Bitmap b = bitmapManager.getBitmap(url.key);
		Log.i("ByteToBitmapLoader.Display()", "----> get: "+ url.key + "--" + b);
		if (b != null)
		{
			// On a cache hit the bytes are dropped, since they will not be decoded.
			url.img = null;
			if (onDisplayBitmapListener!= null)
			{
				onDisplayBitmapListener.display(view, b);
			}
			else
			{
				view.setBackgroundDrawable(new BitmapDrawable(b)); // Display
																			// bitmap
			}
		}
		else
		{
			ViewHolder holder = new ViewHolder(url, view);
			// Unlike BitmapLoader, no placeholder image is shown while the bytes decode.
			queuePhoto(url, activity, holder);
		}
	}

	// Task for the queue
	private class PhotoToLoad
	{
		public Data url;
		public ViewHolder imageViewHolder;
		public Activity activity;
		
		public PhotoToLoad(Data url, ViewHolder i)
		{
			this.url = url;
			imageViewHolder = i;
		}
	}


 	private void queuePhoto(Data url, Activity activity,ViewHolder imageViewHolder )
	{
		// New wrapper
		PhotoToLoad p = new PhotoToLoad(url, imageViewHolder);
		// The activity is kept on the task because both the display and the error toast are posted
		// through it, so it must not be null.
		p.activity = activity;
		synchronized (photosQueue.photosToLoad)
		{
			// This view may be used for other url
			// before.
			// In this case we remove older
			// entries in photosToLoad
			// thus the view only has the newest url
			photosQueue.Clean(imageViewHolder);
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}

		// start thread if it's not started yet
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	protected Bitmap getBitmap(Data url)
			throws MalformedURLException, IOException
	{
		Bitmap bitmap;
		// url.img is cleared after each decode and on every cache hit, so a Data object's bytes
		// are decoded at most once; without them the key's cached bitmap, if any, is used.
		if (url.img == null)
			return bitmapManager.getBitmap(url.key);
		bitmap = BitmapFactory.decodeByteArray(url.img, 0, url.img.length);
		// release the raw bytes once decoded
		url.img = null;
		return bitmap;
	}

	public void enableShowErrorMessage(boolean isShowErrorMessage)
	{
		this.isEnableShowingMessage = isShowErrorMessage;
	}
	
	public void setBitmapDecodeDefault(boolean isDecodeDefault)
	{
		this.isDecodeDefault = isDecodeDefault;
	}

	private Bitmap decodeFile(File f)
	{
		Bitmap bitmap = null;
		try
		{
			if (isDecodeDefault == false)
			{
				// decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				// The bounds-only pass reads width and height without allocating pixels.
				o.inJustDecodeBounds = true;
				FileInputStream in = new FileInputStream(f);
				BitmapFactory.decodeStream(in, null, o);
				in.close();

				// Find the scale value: doubled per halving that stays
				// above the required size.
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				int scale = 1;
				while (true)
				{
					if (width_tmp / 2 < REQUIRED_SIZE
							|| height_tmp / 2 < REQUIRED_SIZE)
					{
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				// decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				in = new FileInputStream(f);
				bitmap = BitmapFactory.decodeStream(in,
						null, o2);
				in.close();
			}
			else
			{
				FileInputStream in = new FileInputStream(f);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
		}
		catch (IOException e)
		{
		}
		return bitmap;
	}

	class PhotosQueue
	{
		private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

		// removes all entries for this holder's view; the caller holds the stack's monitor
		public void Clean(ViewHolder image)
		{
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
							Bitmap bmp = getBitmap(photoToLoad.url);
							Log.i("ByteToBitmapLoader.PhotosLoader.run()", "----> put: "+ photoToLoad.url.key);
							// There is no memory-cache option here, so every decoded result is
							// stored under its key.
							bitmapManager.putBitmap(photoToLoad.url.key, bmp);
							// Is ImageView reused? Display tags the view with its newest data.
							if (photoToLoad.imageViewHolder.url != null
									&& photoToLoad.imageViewHolder.url == photoToLoad.imageViewHolder.view.getTag())
							{
								BitmapDisplayer bd = new BitmapDisplayer(bmp,
										photoToLoad.imageViewHolder);
								photoToLoad.activity.runOnUiThread(bd);
							}
						}
						catch (MalformedURLException e)
						{
							e.printStackTrace();
							
							showErrorMessage(photoToLoad.activity);
						}
						catch (IOException e)
						{
							e.printStackTrace();
							
							showErrorMessage(photoToLoad.activity);
						}
					}
					if (Thread.interrupted())
						break;
				}
			}
			catch (InterruptedException e)
			{
			}
		}

		private void showErrorMessage(final Activity a)
		{
			a.runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (isEnableShowingMessage)
					{
						Toast.makeText(a, "Unable to load file",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	// Holds the target view and its pending data
	class ViewHolder
	{
		public Data url;
		public View view;
		
		public ViewHolder(Data url, View view)
		{
			this.url = url;
			this.view = view;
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
		 * The listener receives the bitmap even when it is null. Without a listener, a null bitmap
		 * leaves the view unchanged.
		 */
		public void run()
		{
			Log.i("BitmapLoader.BitmapDisplayer.run()", "Administrator----> ");
			if (onDisplayBitmapListener != null)
			{
				onDisplayBitmapListener.display(imageViewHolder.view, bitmap);
			}
			else if (imageViewHolder != null && bitmap != null)
			{
				imageViewHolder.view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
	}

	public void stopThread()
	{
		photoLoaderThread.interrupt();
	}
	
	public void clearFile() throws Exception
	{
		File[] files = cacheDir.listFiles();
		for(File f: files)
		{
			f.delete();
		}
	}

	public void destroy() throws Exception
	{
		bitmapManager.destroy();
		clearFile();
	}
	
	/**
	 * key names the bitmap in the cache. img holds the encoded image bytes and is cleared once
	 * they are decoded or no longer needed.
	 */
	public static class Data
	{
		String key;
		byte[] img;
		
		public Data(String key, byte[] img)
		{
			this.key = key;
			this.img = img;
		}
	}
}
