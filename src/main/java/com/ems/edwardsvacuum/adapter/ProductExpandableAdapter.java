/*
 * Drives a two-level expandable list in which each group is a Category and its children are the
 * Products in that category's products list. Group rows show the category title and a thumbnail
 * loaded through the hosting AbstractActivity's Universal Image Loader, with this adapter as the
 * displayer. Child rows show the product title, plus a flag when the product has a non-empty
 * ext_pdf. One Holder class serves both row kinds, each filling only the fields its layout has,
 * and it is stored as the row's tag so recycled rows skip the view lookups.
 */
package com.ems.edwardsvacuum.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.edwardsvacuum.AbstractActivity;
import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.Category;
import com.ems.edwardsvacuum.model.Product;
import com.ems.template.adapterview.IHolder;
import com.ems.template.utils.GTextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.util.List;

public class ProductExpandableAdapter extends BaseExpandableListAdapter implements BitmapDisplayer{
	private List<Category> list;
	private LayoutInflater inflater;
	private Activity activity;
	private App app;
	private DisplayImageOptions options;
	/**
	 * Only swaps the backing list; the caller must call notifyDataSetChanged for the list view to
	 * pick up the new data.
	 */
	public void setList(List<Category> list){
		this.list = list;
	}
	public ProductExpandableAdapter(Activity activity,List<Category> list){
		this.list = list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		app  = (App)activity.getApplicationContext();
		// Every placeholder case uses image_group_slide, which is also the drawable shown while a
		// thumbnail is still loading.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.image_group_slide)
		.showImageForEmptyUri(R.drawable.image_group_slide)
		.showImageOnFail(R.drawable.image_group_slide)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(this)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public Product getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).products.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
	    Holder h;
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.expand_child_item, null);
	        h = new Holder();
	        h.textView = (TextView) convertView.findViewById(R.id.textview_child_name);
	        h.flag = (ImageView) convertView.findViewById(R.id.flag);
	        App.fontServices.setTypeface(h.textView);
	        convertView.setTag(h);
	    } else {
	        h = (Holder) convertView.getTag();
	    }
		Product product = getChild(groupPosition, childPosition);
		GTextUtil.setText(h.textView, product.title.toString());
		h.flag.setVisibility((GTextUtil.isNull(product.ext_pdf))?View.GONE:View.VISIBLE);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// products must be non-null for every group; getGroupView tolerates a null list, but this
		// count does not.
		return list.get(groupPosition).products.size();
	}

	@Override
	public Category getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Holder h;
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.expand_group_item, null);
	        h = new Holder();
	        h.textView = (TextView) convertView.findViewById(R.id.textview_group_name);
	        h.imageCategory = (ImageView) convertView.findViewById(R.id.imageCategory);
	        App.fontServices.setTypeface(h.textView);
	        convertView.setTag(h);
	    } else {
	        h = (Holder) convertView.getTag();
	    }

	    // Setting a background drawable replaces the view's padding with the drawable's own, so
	    // the current padding is saved here and restored after the background swap.
	    int top = convertView.getPaddingTop();
	    int right = convertView.getPaddingRight();
	    int bottom = convertView.getPaddingBottom();
	    int left = convertView.getPaddingLeft();
	    Category category = getGroup(groupPosition);
	    // The expanded style is used only when the group is expanded and has at least one product;
	    // an expanded empty group keeps the normal style.
	    if (isExpanded && category.products != null && category.products.size() > 0) {
	        convertView.setBackgroundResource(R.drawable.group_expand_focus);
	        h.textView.setTextColor(Color.WHITE);
	    }else{
	    	h.textView.setTextColor(activity.getResources().getColor(R.color.text_grey));
	        convertView.setBackgroundResource(R.drawable.group_expand_normal);
	    } 
	    convertView.setPadding(left, top, right, bottom);
	    GTextUtil.setText(h.textView, category.title.toString());
	    ((AbstractActivity)activity).imageLoader.displayImage(category.ext_category_image != null ? category.ext_category_image.thumbnail_url : null, h.imageCategory, options);
		return convertView;
	}

	/**
	 * Ids are positions, so they are not stable across list changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class Holder implements IHolder {
		TextView textView;
		ImageView flag;
		ImageView imageCategory;
	}
	/**
	 * Only non-null bitmaps are shown, after the background is reset to transparent; a null bitmap
	 * leaves the ImageView unchanged.
	 */
	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView) {
		if(bitmap!=null){
			imageView.setBackgroundResource(android.R.color.transparent);
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}
	
	
}
