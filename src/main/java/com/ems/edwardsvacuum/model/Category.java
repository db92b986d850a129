/*
 * Category node read from JSON, linking to its parent category and holding its products.
 */
package com.ems.edwardsvacuum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

	public int id;
	public Field title;
	public Field description;
	public ExtraImage ext_category_image;
	public Category parent_category;
	public ArrayList<Product> products = new ArrayList<Product>();
}
