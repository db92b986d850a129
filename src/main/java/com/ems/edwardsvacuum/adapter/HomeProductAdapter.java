/*
 * Binds HomeProducts items to product tiles with a thumbnail, a title and a description, and crops
 * each thumbnail to a frame sized from the screen width. Images come from the hosting
 * AbstractActivity's Universal Image Loader with this adapter installed as its displayer, so the
 * loader calls display(Bitmap, ImageView) with each decoded image. The adapter also implements the
 * lazy-load OnDisplayBitmapListener callback, which crops the same way but falls back to the
 * image_not_available drawable when handed no bitmap.
 */
package com.ems.edwardsvacuum.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.edwardsvacuum.AbstractActivity;
import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.ExtraImage;
import com.ems.edwardsvacuum.model.HomeProducts;
import com.ems.template.adapterview.IAdapter;
import com.ems.template.adapterview.IHolder;
import com.ems.template.utils.GTextUtil;
import com.sydabex.utility.BitmapUtil;
import com.sydabex.utility.lazyload.OnDisplayBitmapListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.util.List;

public class HomeProductAdapter extends IAdapter<HomeProducts> implements
		OnDisplayBitmapListener, BitmapDisplayer {
	private DisplayImageOptions options;
	private int width;
	private int height;

	public HomeProductAdapter(Activity context, List<HomeProducts> listData,
			int MODE_ONLY_ITEM) {
		super(context, listData, MODE_ONLY_ITEM);
		// Frame width is 284/720 of the screen width with a 379:284 height; e.g. 1080 px gives
		// 1080*284/720 = 426 wide and 426*379/284 = 568 high after integer truncation.
		width = context.getResources().getDisplayMetrics().widthPixels * 284 / 720;
		height = width *379/ 284;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.image_not_available)
				.showImageForEmptyUri(R.drawable.image_not_available)
				.showImageOnFail(R.drawable.image_not_available).cacheInMemory()
				.cacheOnDisc().displayer(this)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected IHolder getHolder(View v) {

		Holder holder = new Holder();
		holder.imageView = (ImageView) v.findViewById(R.id.product_thumb);
		holder.description = (TextView) v
				.findViewById(R.id.product_description);
		holder.title = (TextView) v.findViewById(R.id.product_title);
		holder.search = (ImageView) v.findViewById(R.id.product_search);
		App.fontServices.setTypeface(holder.title);
		App.fontServices.setTypeface(holder.description);
		return holder;
	}

	@Override
	protected void createView(int position, View v, ViewGroup parent,
			IHolder holder) {

		Holder mHolder = (Holder) holder;
		HomeProducts item = getItem(position);
		// ext_pdf_thumbnail may be null; only its thumbnail_url is used.
		ExtraImage mImage = item.ext_pdf_thumbnail;

		// Without a URL the loader shows the empty-URL placeholder and drops a recycled row's
		// pending load; missing texts are cleared.
		((AbstractActivity)getActivity()).imageLoader.displayImage(mImage != null ? mImage.thumbnail_url : null, mHolder.imageView, options);

		GTextUtil.setText(mHolder.description, item.description != null ? item.description.toString() : null);

		GTextUtil.setText(mHolder.title, item.title != null ? item.title.toString() : null);
		// Sets the title's width to the thumbnail frame width on every bind.
		mHolder.title.getLayoutParams().width = width;

	}

	class Holder implements IHolder {
		ImageView imageView;
		ImageView search;
		TextView title;
		TextView description;
	}

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_product_adapter, null);
	}

	@Override
	public void display(View view, Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap bm = BitmapUtil
					.cropToFrame(bitmap, width,height);
			((ImageView) view).setImageBitmap(bm);
		} else {
			((ImageView) view).setImageResource(R.drawable.image_not_available);
		}
	}

	/**
	 * A null bitmap clears the ImageView instead of showing a placeholder, and null goes back to
	 * the loader.
	 */
	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView) {
		Bitmap bm = null;
		if (bitmap != null) {
			bm = BitmapUtil.cropToFrame(
					bitmap, width,height);
		}
		imageView.setImageBitmap(bm);
		return bm;
	}

}
