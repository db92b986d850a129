/*
 * A product that is both a JSON model and a row in the product table. Gson fills the title and
 * description Fields, the PDF data and the parent category; the m_-prefixed strings take their
 * JSON keys from their own names, since DatabaseField only sets the column name. getData returns
 * the matches array of an envelope when its status is OK in any case, otherwise null.
 */
package com.ems.edwardsvacuum.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.database.BaseModel;
import com.sydabex.database.annotation.DataType;
import com.sydabex.database.annotation.DatabaseField;
import com.sydabex.database.annotation.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(Product.TABLE_NAME)
public class Product extends BaseModel {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "product";

	/**
	 * Auto-incremented primary key of the row, separate from product_id.
	 */
	@DatabaseField(name = "id", dataType = DataType.INTEGER, primaryKey = true, autoIncrement = true)
	public int id;

	/**
	 * Column name constant for product_id, for use in queries against this table.
	 */
	public static final String PRODUCT_ID = "product_id";
	@DatabaseField(name = "product_id", dataType = DataType.INTEGER)
	public int product_id;

	@DatabaseField(name = "category_id", dataType = DataType.INTEGER)
	public int category_id;

	@DatabaseField(name = "category_name", dataType = DataType.TEXT)
	public String category_name;

	@DatabaseField(name = "sub_category_id", dataType = DataType.INTEGER)
	public int sub_category_id;

	@DatabaseField(name = "sub_category_name", dataType = DataType.TEXT)
	public String sub_category_name;

	/**
	 * Stored in the column title, but kept as a plain string apart from the title Field that JSON
	 * fills.
	 */
	@DatabaseField(name = "title", dataType = DataType.TEXT)
	public String m_title;

	@DatabaseField(name = "description", dataType = DataType.TEXT)
	public String m_description;

	@DatabaseField(name = "image_url", dataType = DataType.TEXT)
	public String m_image_url;

	@DatabaseField(name = "thumbnail_url", dataType = DataType.TEXT)
	public String m_thumbnail_url;

	/**
	 * Price and weight are stored as text columns, not numbers.
	 */
	@DatabaseField(name = "price", dataType = DataType.TEXT)
	public String price;

	@DatabaseField(name = "uncategorized_weight", dataType = DataType.TEXT)
	public String uncategorized_weight;

	/**
	 * These carry no DatabaseField annotation, unlike the column fields above.
	 */
	public Field description;
	public Field title;
	public ExtraImage ext_pdf_thumbnail;
	public Category parent_category;

	@DatabaseField(name = "ext_pdf", dataType = DataType.TEXT)
	public String ext_pdf;

	public class ProductsManager extends BaseModel {

		@SerializedName("matches")
		public ArrayList<Product> matches;

	}

	public static ArrayList<Product> getData(String json) {
		Gson gson = new Gson();
		ProductsManager config = gson.fromJson(json, ProductsManager.class);

		if (config.status.equalsIgnoreCase("OK")) {
			return config.matches;
		}
		return null;
	}
}
