/*
 * Pager adapter that shows one PDF page per position in a zoomable TouchImageView; position p
 * shows page p + 1, cached under the key "p+1". The page count comes from the manager. A cached
 * bitmap is shown at once. Otherwise a placeholder is shown and a render is requested, and the
 * Handler re-reads the cache when the render's message arrives. Zooming locks paging and the
 * seekbar. destroyItem evicts the page's bitmap, so a page the user returns to is rendered again.
 */
package com.ems.edwardsvacuum.pdfviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ems.edwardsvacuum.R;

public class MyPagerAdapter extends PagerAdapter implements MPdfManager.OnLoadPdfListener  {
	private SeekBar seekbar;
	private  Activity ctx;
	private MPdfManager pdfManager;

	public MyPagerAdapter(Activity context, SeekBar seekbar,MPdfManager mPdfManager) {
		this.ctx = context;
		this.seekbar = seekbar;
		this.pdfManager = mPdfManager;
	}

	private int count = 0;
	
	@Override
	public int getCount() {
		return pdfManager.getPages();
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, final int position) {

		LayoutInflater inflater = LayoutInflater.from(ctx);
		View customViewLayout = inflater.inflate(R.layout.image, null);
		collection.addView(customViewLayout);
		final TouchImageView img = (TouchImageView) customViewLayout.findViewById(R.id.snoop);
		Bitmap bitmap = pdfManager.getBitmapFromMemCache("" + (position + 1));				
		// The message's bitmap is ignored and the cache is read again, so a page evicted in the
		// meantime falls back to the placeholder.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				ctx.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Bitmap mbitmap = pdfManager.getBitmapFromMemCache("" + (position + 1));
						if (mbitmap != null) {
							img.setImageBitmap(mbitmap);
						}else{
							img.setImageResource(R.drawable.image_not_available);
						}
					}
				});				
			}
		};
		
		if(bitmap != null){
			img.setImageBitmap(bitmap);
		}else{
			img.setImageResource(R.drawable.image_not_available);
			// Only positions 0 and 1 (pages 1 and 2) show the progress dialog; later pages load
			// without it.
			if(position >= 2)
				pdfManager.displayPage(position + 1, handler, false);
			else 
				pdfManager.displayPage(position + 1, handler, true);
		}
		
		// The cast requires the container to be a DirectionalViewPager.
		setupZoomListener(img, (DirectionalViewPager)collection);
		return customViewLayout;
	}
	
	private void setupZoomListener(final TouchImageView img, final DirectionalViewPager mViewPager) {
		// While zoomed in, the pager and seekbar are disabled so that drags pan the image instead
		// of turning the page.
		img.setMaxZoom(4f);
		img.setOnZoomListener(new TouchImageView.OnZoomListener() {	
			@Override
			public void onZoom(boolean zoomenable) {
				if(zoomenable){	
					mViewPager.setEnabled(false);
					seekbar.setEnabled(false);
				}				
				else{
					seekbar.setEnabled(true);
					mViewPager.setEnabled(true);	
				}				
			}
		});
	}

	@Override
	public void destroyItem(ViewGroup collection, final int position, Object o) {
		// Eviction frees the page's bitmap; coming back to the position triggers a new render.
		pdfManager.clearCache("" + (position + 1));
		View view = (View) o;
		((ViewPager) collection).removeView(view);
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	public void onLoaded(int action, Object data) {
	}

	@Override
	public int getItemPosition(Object object) {
	    // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged.
	    return POSITION_NONE;
	}
	
	@Override
	public Parcelable saveState() {
		return null;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		// instantiateItem returns the inflated layout itself as the page's key.
		return view == arg1;
	}

	@Override
	public void startUpdate(ViewGroup collection) {
	}
	
	@Override
	public void finishUpdate(ViewGroup collection) {
	}
	
}
