/*
 * Product entry for the home list; getData reads the matches array of a JSON envelope and returns
 * it when status is OK in any case, otherwise null.
 */
package com.ems.edwardsvacuum.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.database.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeProducts extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;


	public Field description;
	
	public Field title;
	
	public ExtraImage ext_pdf_thumbnail;
	
	public HomeParentCategory parent_category;
	
	/**
	 * PDF link kept as a plain string, with its thumbnail record in ext_pdf_thumbnail.
	 */
	public String ext_pdf;

	public class HomeProductsManager extends BaseModel {

		@SerializedName("matches")
		public ArrayList<HomeProducts> matches;

	}

	public static ArrayList<HomeProducts> getData(String json) {
		Gson gson = new Gson();
		HomeProductsManager config = gson.fromJson(json, HomeProductsManager.class);

		if (config.status.equalsIgnoreCase("OK")) {
			return config.matches;
		}
		return null;
	}
}
