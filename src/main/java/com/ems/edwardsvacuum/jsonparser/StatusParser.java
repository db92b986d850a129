/*
 * Parses a JSON body into a plain BaseModel, so Gson fills only the fields BaseModel itself
 * declares.
 */
package com.ems.edwardsvacuum.jsonparser;

import android.util.Log;

import com.dg.libs.rest.parsers.HttpResponseParser;
import com.google.gson.Gson;
import com.sydabex.database.BaseModel;

public class StatusParser implements HttpResponseParser<BaseModel> {

	@Override
	public BaseModel parse(String response) throws Exception {
		BaseModel baseModel = null;
		try {
			Gson gson = new Gson();
			baseModel = gson.fromJson(response, BaseModel.class);
		} catch (Exception e) {
			Log.i("parse()", "CHUNGNT---->" + e.getMessage());
			e.printStackTrace();
		}
		return baseModel;
	}

}
