/*
 * Binds Product items to the same tile layout used for home products, putting the product's title
 * in the description view and its parent category's title in the title view. A search icon appears
 * when the App-wide isShowSearch flag is set. Thumbnails load through the hosting
 * AbstractActivity's Universal Image Loader with this adapter as the displayer, and every bitmap
 * it receives is cropped to one frame computed from the screen width.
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
import com.ems.edwardsvacuum.model.Product;
import com.ems.template.adapterview.IAdapter;
import com.ems.template.adapterview.IHolder;
import com.ems.template.utils.GTextUtil;
import com.sydabex.utility.BitmapUtil;
import com.sydabex.utility.lazyload.OnDisplayBitmapListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.util.List;

public class ProductAdapter extends IAdapter<Product> implements
		OnDisplayBitmapListener, BitmapDisplayer {
	private DisplayImageOptions options;
	private int width;
	private int height;

	public ProductAdapter(Activity context, List<Product> listData,
			int MODE_ONLY_ITEM) {
		super(context, listData, MODE_ONLY_ITEM);
		// Same 284/720 width and 379:284 height as the home tiles, e.g. 426 by 568 on a 1080 px
		// screen.
		width = context.getResources().getDisplayMetrics().widthPixels * 284 / 720;
		height = width * 379 / 284;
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
		Product item = getItem(position);
		ExtraImage mImage = item.ext_pdf_thumbnail;
		// INVISIBLE rather than GONE keeps the icon's space, so tiles lay out the same whether
		// search is shown or not.
		mHolder.search.setVisibility((App.isShowSearch)?View.VISIBLE:View.INVISIBLE);
		// Without a URL the loader shows the empty-URL placeholder and drops a recycled row's
		// pending load; missing texts are cleared.
		((AbstractActivity) getActivity()).imageLoader.displayImage(
				mImage != null ? mImage.thumbnail_url : null, mHolder.imageView, options);

		GTextUtil.setText(mHolder.description, item.title != null ? item.title.toString() : null);
		// If either parent_category or its title is missing, null text goes to the title view.
		GTextUtil.setText(mHolder.title, item.parent_category != null && item.parent_category.title != null
				? item.parent_category.title.toString() : null);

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

	/**
	 * Lazy-load callback: it crops like the loader's displayer but shows image_not_available when
	 * no bitmap arrives.
	 */
	@Override
	public void display(View view, Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap bm = BitmapUtil.cropToFrame(bitmap, width, height);
			((ImageView) view).setImageBitmap(bm);
		} else {
			((ImageView) view).setImageResource(R.drawable.image_not_available);
		}
	}

	/**
	 * A null bitmap is returned as is and the ImageView keeps whatever it showed, unlike
	 * HomeProductAdapter, which clears it.
	 */
	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView) {
		if (bitmap != null) {
			bitmap = BitmapUtil.cropToFrame(bitmap, width, height);
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}

}
