/*
 * Binds bookmarked Product items to rows showing a thumbnail, a title from sub_category_name and
 * an HTML-formatted m_title line. setRemovable switches between two row styles. In removable mode
 * each row shows a bin icon, whose focus variant marks checked items, and row tints alternate.
 * Otherwise each row shows a forward arrow on a flat grey background. Thumbnails come from the
 * hosting AbstractActivity's Universal Image Loader, with this adapter as the displayer, so every
 * loaded bitmap is cropped to one frame size computed once from the screen width.
 */
package com.ems.edwardsvacuum.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.edwardsvacuum.AbstractActivity;
import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.Product;
import com.ems.template.adapterview.IAdapter;
import com.ems.template.adapterview.IHolder;
import com.ems.template.utils.GTextUtil;
import com.sydabex.utility.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.util.List;

public class BookmarkDetailsAdapter extends IAdapter<Product> implements
		BitmapDisplayer {
	/**
	 * Placeholder cropped to the same frame, handed to the ImageView when the displayer receives
	 * no bitmap.
	 */
	private Bitmap defaultBitmap;
	private int newWidth;
	private int newHeight;
	private DisplayImageOptions options;
	private boolean isRemovable;

	public BookmarkDetailsAdapter(Activity context, List<Product> listData,
			int MODE_ONLY_ITEM) {
		super(context, listData, MODE_ONLY_ITEM);
		this.isRemovable = false;
		// The frame scales at 66 px per 720 px of screen width and keeps an 87:66 height ratio;
		// e.g. 1080 px gives 1080*66/720 = 99 wide and 99*87/66 = 130 high after integer
		// truncation. Multiplying before dividing keeps the width from truncating to zero.
		this.newWidth = context.getResources().getDisplayMetrics().widthPixels * 66 / 720;
		this.newHeight = newWidth * 87 / 66;
		this.defaultBitmap = BitmapUtil.cropToFrame(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.image_not_available), newWidth, newHeight);
		// Stub, empty-URI and failure cases all fall back to image_not_available; RGB_565 halves
		// bitmap memory compared with ARGB_8888 at the cost of alpha.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.image_not_available)
				.showImageForEmptyUri(R.drawable.image_not_available)
				.showImageOnFail(R.drawable.image_not_available).cacheInMemory()
				.cacheOnDisc().displayer(this)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * @return the isRemovable
	 */
	public boolean isRemovable() {
		return isRemovable;
	}

	/**
	 * @param isRemovable
	 *            the isRemovable to set
	 */
	public void setRemovable(boolean isRemovable) {
		this.isRemovable = isRemovable;
	}

	/**
	 * Clears the checked mark on every product and refreshes the list, so all bin icons return to
	 * their normal state.
	 */
	public void resetToDefault() {

		for (Product product : getListData()) {
			product.setChecked(false);
		}
		notifyDataSetChanged();
	}

	class Holder implements IHolder {
		TextView title;
		TextView description;
		ImageView icon;
		ImageView delete;
		ImageView arrow;
	}

	@Override
	protected IHolder getHolder(View v) {
		Holder holder = new Holder();
		holder.delete = (ImageView) v.findViewById(R.id.btnDelete);
		holder.icon = (ImageView) v.findViewById(R.id.imageView);
		holder.title = (TextView) v.findViewById(R.id.txtBookmarkTitle);
		holder.description = (TextView) v
				.findViewById(R.id.txtBookmarkDescription);
		holder.arrow = (ImageView) v.findViewById(R.id.imageViewRow);

		App.fontServices.setTypeface(holder.title);
		App.fontServices.setTypeface(holder.description);
		return holder;
	}

	@Override
	protected void createView(int position, View convertView, ViewGroup parent,
			IHolder holder) {
		Holder mHolder = (Holder) holder;
		Product item = getItem(position);
		// An empty m_title hides the description line entirely.
		mHolder.description.setVisibility(GTextUtil.isNull(item.m_title) ? View.GONE
				: View.VISIBLE);
		GTextUtil.setText(mHolder.title, item.sub_category_name);
		mHolder.description
				.setText(Html.fromHtml(GTextUtil.isNull(item.m_title) ? ""
						: item.m_title));
		((AbstractActivity)getActivity()).imageLoader.displayImage(item.m_thumbnail_url,mHolder.icon, options);
		mHolder.delete
				.setImageResource(item.isChecked() ? R.drawable.bin_icon_focus
						: R.drawable.bin_icon_normal);
		mHolder.delete.setVisibility(isRemovable() ? View.VISIBLE : View.GONE);
		mHolder.arrow.setVisibility(!isRemovable() ? View.VISIBLE : View.GONE);
		// Every branch sets a background, so a recycled row never keeps the colour of the position
		// it showed before; in removable mode even positions get the translucent tint and odd ones
		// a fully transparent colour.
		if (isRemovable()) {
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#90cbcbcb"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#00000000"));
			}
		} else {
			convertView.setBackgroundColor(Color.parseColor("#E6E6E6"));
		}
	}

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.layout_bookmark_details_items, null);
	}

	/**
	 * The image loader calls this with the decoded bitmap; it crops to the precomputed frame, or
	 * uses defaultBitmap when given null, then sets the ImageView itself and returns what it
	 * displayed.
	 */
	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView) {
		Bitmap result = null;
		if (bitmap != null) {
			result = BitmapUtil.cropToFrame(bitmap, newWidth, newHeight);
		} else {
			result = defaultBitmap;
		}
		imageView.setImageBitmap(result);
		return result;
	}

}
