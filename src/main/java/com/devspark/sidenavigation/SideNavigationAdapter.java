/*
 * Binds a list of SideNavigationItem objects to rows of a side menu list. Every row is inflated
 * from one layout that holds both an item section and a group section, and getView shows one and
 * hides the other by menu type. It then picks the icon: an icon URL is loaded through the shared
 * BitmapLoader, otherwise a resource id is set, and the icon is hidden when neither applies.
 * getCount, getItem and getView read the current menuItems list at call time, so setMenuItems
 * replaces what later calls see.
 */
package com.devspark.sidenavigation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devspark.sidenavigation.SideNavigationItem.MenuType;
import com.ems.template.R;
import com.sydabex.utility.lazyload.BitmapLoader;

import java.util.List;

/**
 * Adapter for the side menu
 * 
 */
public class SideNavigationAdapter extends BaseAdapter {

	private LayoutInflater	inflater;
	private Context			 context;
	private BitmapLoader bitmapLoader;
	private List<SideNavigationItem> menuItems;

	/**
	 * 
	 * @param context mandatory
	 * @param menuItems mandatory
	 */
	public SideNavigationAdapter(Context context, List<SideNavigationItem> menuItems) {

		this.context = context;
		this.menuItems = menuItems;
		inflater = LayoutInflater.from(context);
		// One loader is created per adapter and shared by every row's icon load.
		bitmapLoader = new BitmapLoader(context, R.drawable.sidenavigation_icon_default);
	}

	/**
	 * 
	 * @param mMenuItems Set the menu items
	 */
	public void setMenuItems(List<SideNavigationItem> mMenuItems){
		
		this.menuItems = mMenuItems;
	}
	
	/**
	 * 
	 * @return menu items
	 */
	public List<SideNavigationItem> getMenuItems(){
		
		return this.menuItems;
	}
	
	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int index) {
		return menuItems.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Group rows return false, so the list treats them as non-clickable headers and only
		// MENU_ITEM rows are clickable.
		return menuItems.get(position).getMenuType() == MenuType.MENU_ITEM;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup viewgroup) {

		ViewHolder holder;
		// A null convertView means no row is being recycled, so the views are looked up once and
		// cached in the tag for later reuse.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.side_navigation_item, null);

			holder = new ViewHolder();
			holder.textItem = (TextView) convertView.findViewById(R.id.side_navigation_item_text);
			holder.textGroup = (TextView) convertView.findViewById(R.id.side_navigation_item_text_category);
			holder.iconItem = (ImageView) convertView.findViewById(R.id.side_navigation_item_icon);
			holder.iconGroup = (ImageView) convertView.findViewById(R.id.side_navigation_item_group_icon);
			holder.layoutItem = (LinearLayout) convertView.findViewById(R.id.side_navigation_layout_item);
			holder.layoutGroup = (LinearLayout) convertView.findViewById(R.id.side_navigation_layout_group);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SideNavigationItem menuItem = menuItems.get(index);
		// Both sections and both icon visibilities are set on every call, because a recycled row
		// may still show the other type or an earlier icon.
		if (menuItem.getMenuType() == MenuType.MENU_ITEM) {

			holder.layoutGroup.setVisibility(View.GONE);
			holder.layoutItem.setVisibility(View.VISIBLE);

			holder.textItem.setText(menuItem.getText());
			// An icon URL takes precedence over a resource icon, so an item with both set shows
			// the URL image.
			if(menuItem.getIconUrl() != null){
				holder.iconItem.setVisibility(View.VISIBLE);
				// The context is cast to Activity here, so the adapter must be built with an
				// Activity whenever any item has an icon URL.
				bitmapLoader.Display(menuItem.getIconUrl(), (Activity)context, holder.iconItem);
			}else{
				// DEFAULT_ICON_VALUE (-1) marks an item with no resource icon, and such an item
				// gets its icon hidden.
				if (menuItem.getIcon() != SideNavigationItem.DEFAULT_ICON_VALUE) {
	
					holder.iconItem.setVisibility(View.VISIBLE);
					holder.iconItem.setImageResource(menuItem.getIcon());
				} else {
					holder.iconItem.setVisibility(View.GONE);
				}
			}
		} else {

			holder.layoutGroup.setVisibility(View.VISIBLE);
			holder.layoutItem.setVisibility(View.GONE);

			holder.textGroup.setText(menuItem.getText());
			
			if(menuItem.getIconUrl() != null){
				holder.iconGroup.setVisibility(View.VISIBLE);
				bitmapLoader.Display(menuItem.getIconUrl(), (Activity)context, holder.iconGroup);
			}else{
				
				if (menuItem.getIcon() != SideNavigationItem.DEFAULT_ICON_VALUE) {
	
					holder.iconGroup.setVisibility(View.VISIBLE);
					holder.iconGroup.setImageResource(menuItem.getIcon());
				} else {
					holder.iconGroup.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * Holds the views of both row sections, and is stored in the row's tag so that recycled rows
	 * skip the findViewById lookups.
	 */
	class ViewHolder {

		ImageView iconItem;
		TextView textItem;
		LinearLayout layoutItem;

		ImageView iconGroup;
		TextView textGroup;
		LinearLayout layoutGroup;
	}
}
