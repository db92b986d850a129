package com.sydabex.db.dao;

import android.database.Cursor;
import android.net.Uri;

import com.sydabex.db.model.Persistent;

import java.util.ArrayList;
import java.util.Map;

public interface DAO<T extends Persistent> {
	public static final String TAG = "AbsDAO";

	/**
	 * Column types are matched as substrings of the upper-cased Column type, so these must stay
	 * upper case.
	 */
	public static final String TYPE_TEXT = "TEXT";
	public static final String TYPE_INTEGER = "INTEGER";
	public static final String TYPE_BLOB = "BLOB";
	public static final String TYPE_FLOAT = "FLOAT";
	public static final String TYPE_LONG = "LONG";
	public static final String TYPE_DOUBLE = "DOUBLE";
	public static final String TYPE_BOOLEAN = "BOOLEAN";
	/**
	 * Passing this as the operation drops the operator, so each where key must include its own.
	 */
	public static final String WITHOUT_OPERATION = "without_operation";

	/**
	 * Keys for the queries map in findAllToCursor and findAllToList.
	 */
	public static int DISTINCT = 0;
	public static int GROUP_BY = 1;
	public static int HAVING = 2;
	public static int ORDER = 3;
	public static int LIMIT = 4;
	public static int OPERATION = 5;

	/**
	 * delete whole record in table.
	 * 
	 * @return number of tuples deleted
	 */
	public int deleteAll();

	/**
	 * delete record satisfy wheres condition. if wheres is null, all row will
	 * delete.
	 * 
	 * @param wheres
	 * @return number of tuples deleted
	 */
	public int delete(Map<String, String> wheres);

	/**
	 * 
	 * @param object
	 *            the object to insert
	 * @return
	 */
	public long insert(T object) throws Exception;

	public Uri insert(Uri uri, T object) throws Exception;

	public abstract ArrayList<T> cursorToArray(Cursor cursor) throws Exception;

	public abstract ArrayList<T> findAll() throws Exception;

	public abstract T findById(T object) throws Exception;

	public abstract int updateByParam(T object, Map<String, String> wheres,
			String operation) throws Exception;


}
