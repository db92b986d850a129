package com.devspark.sidenavigation;

/**
 * Base class for the side navigation view item.
 * 
 */
public class SideNavigationItem {

	/**
	 * Marks an item with no resource icon. The adapter compares against it and hides the icon view
	 * instead of loading a resource.
	 */
	public static int DEFAULT_ICON_VALUE = -1;

	private int id;
	private String text;
	/**
	 * These defaults hold for the empty constructor, and icon also keeps its default in the URL
	 * constructor.
	 */
	private int icon = DEFAULT_ICON_VALUE;
	/**
	 * A null menuType passed to a constructor is not treated as MENU_ITEM. The adapter draws it as
	 * a disabled group.
	 */
	private MenuType menuType = MenuType.MENU_ITEM;
	private int group;
	private Object tag;
	/**
	 * When non-null, the adapter loads this URL and ignores icon.
	 */
	private String iconUrl;

	public enum MenuType {
		MENU_ITEM, MENU_GROUP
	}

	/**
	 * Creates an empty menu item.
	 */
	public SideNavigationItem() {

	}

	/**
	 * 
	 * @param id menu item id
	 * @param text menu item text
	 * @param icon menu item icon, can be {@link SideNavigationItem#DEFAULT_ICON_VALUE}
	 * @param menuType menu item type, item or group
	 * @param group menu item group id
	 */
	public SideNavigationItem(int id, String text, int icon, MenuType menuType, int group) {

		this.id = id;
		this.text = text;
		this.icon = icon;
		this.menuType = menuType;
		this.group = group;
	}
	/**
	 * 
	 * @param id menu item id
	 * @param text menu item text
	 * @param iconUrl menu item icon url
	 * @param menuType menu item type, item or group
	 * @param group menu item group id
	 */
	public SideNavigationItem(int id, String text, String iconUrl, MenuType menuType, int group) {

		// icon is not assigned here and stays DEFAULT_ICON_VALUE.
		this.id = id;
		this.text = text;
		this.iconUrl = iconUrl;
		this.menuType = menuType;
		this.group = group;
	}

	/**
	 * @return The id of the item
	 */
	public int getId() {
		return id;
	}

	/**
	 * Id of the {@link SideNavigationItem}
	 * 
	 * @param id
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setId(int id) {
		// Setters return this so calls chain, for example new
		// SideNavigationItem().setId(1).setText("Home").
		this.id = id;
		return this;
	}

	/**
	 * @return The text of the item
	 */
	public String getText() {
		return text;
	}

	/**
	 * Text of this {@link SideNavigationItem}
	 * 
	 * @param text
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * @return The resource id of the item icon
	 */
	public int getIcon() {
		return icon;
	}

	/**
	 * Icon of this {@link SideNavigationItem}
	 * 
	 * @param icon
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * @return the menuType
	 */
	public MenuType getMenuType() {
		return menuType;
	}

	/**
	 * MenuType of the item of this {@link SideNavigationItem}
	 * 
	 * @param itemType one of {@link MenuType#MENU_ITEM} or {@link MenuType#MENU_GROUP}
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setMenuType(MenuType itemType) {
		this.menuType = itemType;
		return this;
	}

	/**
	 * @return the group
	 */
	public int getGroup() {
		return group;
	}

	/**
	 * Group id of this {@link SideNavigationItem}
	 * 
	 * @param group
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setGroup(int group) {
		this.group = group;
		return this;
	}

	/**
	 * Group id of this {@link SideNavigationItem}
	 * 
	 * @param groupId
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setGroupId(int groupId) {
		// Writes the same field as setGroup.
		this.group = groupId;
		return this;
	}

	/**
	 * @return the tag
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * Tag of this {@link SideNavigationItem}
	 * 
	 * @param tag
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setTag(Object tag) {
		this.tag = tag;
		return this;
	}
	
	/**
	 * 
	 * @return get the icon url
	 */
	public String getIconUrl(){
		
		return iconUrl;
	}
	
	/**
	 * 
	 * @param url icon url
	 * @return this {@link SideNavigationItem}
	 */
	public SideNavigationItem setIconUrl(String url){
		
		this.iconUrl = url;
		return this;
	}
	
}
