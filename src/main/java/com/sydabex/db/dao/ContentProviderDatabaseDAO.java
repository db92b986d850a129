/*
 * Carries out the storage operations AbsDAO leaves abstract through the context's ContentResolver,
 * against the URI a subclass gives through getUri. AbsDAO's reflective insert, update, delete and
 * find methods build ContentValues and where strings that end up here, and returned cursors are
 * registered for change notification on that URI.
 */
package com.sydabex.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sydabex.db.model.Persistent;

import java.util.ArrayList;

public abstract class ContentProviderDatabaseDAO<T extends Persistent> extends
		AbsDAO<T> {

	public ContentProviderDatabaseDAO(Context context) {
		super(context);
	}


	/**
	 * get the URI for record manipulation on this content provider
	 * @return
	 */
	protected abstract Uri getUri();

	
	@Override	
	public int delete(String selection, String[] selectionArgs) {
		return getContext().getContentResolver().delete(getUri(), selection,
				selectionArgs);
	}

	@Override
	public void execSQL(String command) {
	}

	@Override
	public long insert(String nullColumnHack, ContentValues initialValues) {
		Uri uri = insert(getUri(), initialValues);
		// The new row id is parsed from the last segment of the returned URI, so a URI ending in
		// /42 gives 42; a null URI yields 0, not -1.
		return (uri != null) ? Long.parseLong(uri.getLastPathSegment()
				.replace("/", "").trim()) : 0;
	}

	@Override
	public int update(ContentValues values, String selection,
			String[] selectionArgs) {
		return getContext().getContentResolver().update(getUri(), values,
				selection, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri insertUri = getContext().getContentResolver().insert(uri,
				initialValues);
		// Observers of the target URI are notified after every insert, even when the resolver
		// returned null.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertUri;
	}

	@Override
	public Cursor query(boolean distinct, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {

		// ContentResolver.query takes no distinct, group by, having or limit, so those arguments
		// are ignored here.
		Cursor cursor = getContext().getContentResolver().query(getUri(),
				columns, selection, selectionArgs, orderBy);
		if (cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), getUri());
		return cursor;
	}

	@Override
	public int insert(ArrayList<T> objects) throws Exception {
		int eff = 0;
		for (T object : objects) {
			insert(getUri(), object);
			// Each object is counted whether or not the provider returned a URI for it.
			eff += 1;
		}
		return eff;
	
	}

	@Override
	public long replace(String nullColumnHack, ContentValues initialValues)
			throws Exception {
		return -1;
	}
}
