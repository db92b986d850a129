/*
 * Turns a JSON body into an instance of the class given at construction, returned as a BaseModel.
 */
package com.ems.edwardsvacuum.jsonparser;

import com.dg.libs.rest.parsers.HttpResponseParser;
import com.google.gson.Gson;
import com.sydabex.database.BaseModel;

public class Parser implements HttpResponseParser<BaseModel> {

	private Class<?> clazz;

	public Parser(Class<?> clazz) {
		this.clazz = clazz;
	}
	@Override
	public BaseModel parse(String response) throws Exception {
		Gson gson = new Gson();
		// The class must be a BaseModel subtype, or the cast fails.
		return (BaseModel) gson.fromJson(response, clazz);
	}

}
