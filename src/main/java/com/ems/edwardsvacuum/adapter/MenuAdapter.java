/*
 * Lists SubProducts as menu rows with an icon and a title, extending BaseAdapter directly instead
 * of the template IAdapter. Icons load through the sydabex BitmapLoader, which hands each decoded
 * bitmap to displayBitmap for cropping to the service_image_width by service_image_height
 * dimensions. Items without an image URL get the home_icon background instead.
 */
package com.ems.edwardsvacuum.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.SubProducts;
import com.sydabex.utility.BitmapUtil;
import com.sydabex.utility.lazyload.BitmapLoader;
import com.sydabex.utility.lazyload.LoaderOptions;
import com.sydabex.utility.lazyload.OnDisplayBitmapListener;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SubProducts> subProducts;
	LayoutInflater inflater;
	private BitmapLoader bitmapLoader;

	public MenuAdapter(Context context, ArrayList<SubProducts> subProducts) {
		this.context = context;
		this.subProducts = subProducts;          
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LoaderOptions loaderOptions = new LoaderOptions(100, R.drawable.home_icon);
		bitmapLoader = new BitmapLoader(context, loaderOptions);
	}

	/**
	 * Reads the frame size from resources on every call; when the loader passes a null bitmap, the
	 * ImageView is left untouched.
	 */
	OnDisplayBitmapListener displayBitmap = new OnDisplayBitmapListener() {

		@Override
		public void display(View view, Bitmap bitmap) {
			int newWidth = context.getResources().getDimensionPixelSize(R.dimen.service_image_width);
			int newHeight = context.getResources().getDimensionPixelSize(R.dimen.service_image_height);
			if (bitmap != null) {
				Bitmap bm = BitmapUtil.cropToFrame(bitmap, newWidth, newHeight);
				((ImageView) view).setImageBitmap(bm);
			}
		}

	};

	@Override
	public int getCount() {
		return subProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return subProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No holder is kept, so both views are looked up again on every call, whether the row is
		// recycled or not.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.layout_menu_item_lv1, null);
		
		SubProducts products = subProducts.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtMenuItem);
		
		if (products != null) {
			// An item without an image, or without its URL, shows home_icon and no bitmap; the
			// cleared tag keeps a load still pending for the row's earlier item from showing.
			if (products.ext_category_image != null && products.ext_category_image.thumbnail_url != null) {
				// The context given to the constructor must be an Activity here, otherwise the
				// cast throws for any item with an image URL.
				bitmapLoader.Display(products.ext_category_image.thumbnail_url, (Activity) context, imageView, displayBitmap);
			} else {
				imageView.setBackgroundResource(R.drawable.home_icon);
				imageView.setImageDrawable(null);
				imageView.setTag(null);
			}
			// title must be non-null; a null products entry skips all binding, so a recycled row
			// keeps showing its previous content.
			txtTitle.setText(products.title.data);
		}
		return convertView;
	}
}
