/*
 * Parent category nested in home product JSON, which can point to a further parent.
 */
package com.ems.edwardsvacuum.model;

import java.io.Serializable;

public class HomeParentCategory implements Serializable {

	public Field title;
	public Field description;
	public ExtraImage ext_category_image;
	public String parent_category_id;
	public HomeParentCategory parent_category;
	
}
