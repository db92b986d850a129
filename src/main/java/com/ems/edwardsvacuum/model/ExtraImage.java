/*
 * Image record with full and thumbnail URLs tied to a product id, read from JSON and mapped to the
 * extra_image table through its field annotations.
 */
package com.ems.edwardsvacuum.model;

import com.sydabex.database.BaseModel;
import com.sydabex.database.annotation.DataType;
import com.sydabex.database.annotation.DatabaseField;
import com.sydabex.database.annotation.DatabaseTable;

@DatabaseTable(ExtraImage.TABLE_NAME)
public class ExtraImage extends BaseModel {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "extra_image";


	@DatabaseField(name = "product_id", dataType = DataType.INTEGER)
	public int product_id;

	@DatabaseField(name = "image_url", dataType = DataType.TEXT)
	public String image_url;

	@DatabaseField(name = "thumbnail_url", dataType = DataType.TEXT)
	public String thumbnail_url;
}
