/*
 * An entry extending ItemView that holds its own categories and products; getData reads the
 * matches array from a JSON envelope and returns it when status is OK in any case, else null.
 */
package com.ems.edwardsvacuum.model;

import com.ems.template.adapterview.ItemView;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.database.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SubProducts extends ItemView {

	private static final long serialVersionUID = 1L;

	public int id;
	public Field title;
	public Field description;
	public ExtraImage ext_category_image;
	/**
	 * Starts as an empty list while products starts null, so callers must treat the two
	 * differently.
	 */
	public ArrayList<Category> categories = new ArrayList<Category>();
	public List<Product> products;

	public class SubProductsManager extends BaseModel {

		private static final long serialVersionUID = 1L;

		@SerializedName("matches")
		public ArrayList<SubProducts> matches;

	}

	public static ArrayList<SubProducts> getData(String json) {
		Gson gson = new Gson();
		SubProductsManager config = gson.fromJson(json, SubProductsManager.class);

		if (config.status.equalsIgnoreCase("OK")) {
			return config.matches;
		}
		return null;
	}
}
