package com.sydabex.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.Persistent;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps public fields annotated with Column to table columns by reflection; subclasses supply the
 * actual storage calls.
 */
public abstract class AbsDAO<T extends Persistent> implements DAO<T> {
	/**
	 * Used whenever a caller passes a null operation.
	 */
	String defaultOperation = "=";
	private Context context;
	private String tableName;
	private Class<T> type;

	/**
	 * Holds no state, so this one instance serves every DAO and every call.
	 */
	public static final OnIsColumnListener onIsPrimaryKeyColumnListener = new OnIsColumnListener() {

		@Override
		public boolean onIsColumn(Column column, Field field, Object param) {
			return column.isPrimaryKey();
		}
	};

	private interface OnIsColumnListener {
		public boolean onIsColumn(Column column, Field field, Object param);
	}

	/**
	 * The first type argument of the direct generic superclass is taken as the model class. A
	 * subclass must therefore extend this class, or ContentProviderDatabaseDAO, with the model
	 * type written in. The model must carry Table, otherwise tblAnn is null and this throws
	 * NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public AbsDAO(Context context) {
		this.context = context;
		this.type = (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		Table tblAnn = this.type.getAnnotation(Table.class);
		this.tableName = tblAnn.name();

	}

	/**
	 * generate command create a table to database
	 * 
	 * @return
	 */
	public String createTableCommand() {
		// getFields returns public fields only, inherited ones included, so non-public columns are
		// never mapped.
		Field[] fields = type.getFields();
		String command = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (";
		for (int i = 0; i < fields.length; i++) {
			Column column = fields[i].getAnnotation(Column.class);
			if (column != null) {
				String primary;
				String notNull;
				String unique;
				String autoIncrement;
				if (column.isPrimaryKey()) {
					primary = " PRIMARY KEY ";
				} else {
					primary = " ";
				}
				if (column.isNotNull()) {
					notNull = " NOT NULL ";
				} else {
					notNull = " ";
				}
				if (column.isAutoIncrement()) {
					autoIncrement = " AUTOINCREMENT ";
				} else {
					autoIncrement = " ";
				}
				if (column.isUnique()) {
					unique = " UNIQUE ";
				} else {
					unique = " ";
				}

				// check boolean type
				String type;
				// Booleans are declared as TEXT because they are stored as the strings "true" and
				// "false".
				if (compare(column.type(), AbsDAO.TYPE_BOOLEAN)) {
					type = "TEXT";
				} else {
					type = column.type();
				}

				// Each column ends with a comma, and the last comma is cut off below before the
				// closing parenthesis.
				command += column.name() + " " + type + " " + primary + unique
						+ autoIncrement + notNull + ",";
			}

		}
			command = command.substring(0, command.length() - 1);
			command += ");";
			return command;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	@Override
	public int deleteAll() {
		return delete((Map<String, String>) null);
	}

	/**
	 * @param wheres key: column name  value: condition
	 * @return  
	 */
	@Override
	public int delete(Map<String, String> wheres) {
		return delete(wheres, null);
	}

	public int delete(Map<String, String> wheres, String operation) {
		String selection = convertToWheresClause(wheres, operation);
		return delete(selection, null);
	}

	/**
	 * Auto-increment columns are left out so the database assigns their values.
	 */
	@Override
	public long insert(T object) throws Exception {
		Field[] fields = object.getClass().getFields();
		ContentValues initialValues = new ContentValues();
		for (int i = 0; i < fields.length; i++) {
			Column col = fields[i].getAnnotation(Column.class);
			if (col != null) {
				if (isSetableValue(col)) {
					setFieldValue(col, fields[i], object, initialValues);
				}
			}
		}
		// A null nullColumnHack is passed through to the subclass implementation.
		return insert((String) null, initialValues);
	}

	/**
	 * 
	 * @param col
	 *            : the column information
	 * @return true if the column is insertable
	 */
	private boolean isSetableValue(Column col) {
		return !col.isAutoIncrement();
	}

	@Override
	public Uri insert(Uri uri, T object) throws Exception {
		Field[] fields = object.getClass().getFields();
		ContentValues initialValues = new ContentValues();
		for (int i = 0; i < fields.length; i++) {
			Column col = fields[i].getAnnotation(Column.class);
			if (col != null) {
				if (isSetableValue(col)) {
					setFieldValue(col, fields[i], object, initialValues);
				}
			}
		}
		return insert(uri, initialValues);
	}

	/**
	 * set field of object to ContentValues, check type of object before do it.
	 * because we have going convert value of object into ContentValues, we must
	 * convert to correctly type
	 * 
	 * @param col
	 * @param field
	 * @param object
	 * @param initialValues
	 * @throws Exception
	 */
	private void setFieldValue(Column col, Field field, T object,
			ContentValues initialValues) throws Exception {
		// Column types are matched by substring in this order, and the first match wins. A type
		// that matches none of them puts nothing for that column.
		if (compare(col.type(), AbsDAO.TYPE_TEXT)) {
			initialValues.put(col.name(), (String) field.get(object));
		} else if (compare(col.type(), AbsDAO.TYPE_BOOLEAN)) {
			// Example: a true field is stored as "true", which getColumnValue reads back with
			// parseBoolean.
			initialValues.put(col.name(), field.get(object) + "");
		} else if (compare(col.type(), AbsDAO.TYPE_INTEGER)) {
			// getInt, getFloat, getLong and getDouble need a field of a matching primitive type,
			// or reflection throws IllegalArgumentException.
			initialValues.put(col.name(), field.getInt(object));
		} else if (compare(col.type(), AbsDAO.TYPE_FLOAT)) {
			initialValues.put(col.name(), field.getFloat(object));
		} else if (compare(col.type(), AbsDAO.TYPE_LONG)) {
			initialValues.put(col.name(), field.getLong(object));
		} else if (compare(col.type(), AbsDAO.TYPE_DOUBLE)) {
			initialValues.put(col.name(), field.getDouble(object));
		} else if (compare(col.type(), AbsDAO.TYPE_BLOB)) {
			initialValues.put(col.name(), (byte[]) field.get(object));
		}
	}

	/**
	 * convert cursor to ArrayList of model
	 * 
	 * @param cursor
	 * @return
	 * @throws Exception
	 */
	@Override
	public ArrayList<T> cursorToArray(Cursor cursor) throws Exception {
		// The cursor is closed in the finally block even when mapping fails, so callers must not
		// use it after this call. An empty cursor gives an empty list.
		ArrayList<T> array = new ArrayList<T>();
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// The model needs a public no-argument constructor for newInstance.
					Object obj = type.newInstance();
					Field fs[] = obj.getClass().getFields();
					for (int i = 0; i < fs.length; i++) {
						Column col = fs[i].getAnnotation(Column.class);
						if (col != null) {
							fs[i].setAccessible(true);
							fs[i].set(obj, getColumnValue(col, cursor));
						}
					}
					array.add((T) obj);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return array;
	}

	/**
	 * convert cursor to ArrayList of model
	 * 
	 * @param cursor
	 * @return
	 * @throws Exception
	 */
	public ArrayList<T> cursorToArray(Cursor cursor, String[] columns)
			throws Exception {
		// Only the requested columns are read, because fields whose columns are not in the cursor
		// cannot be looked up. The other fields keep their constructor values.
		if (columns != null) {
			ArrayList<String> arr = new ArrayList<String>();
			for (String column : columns) {
				arr.add(column);
			}
			ArrayList<T> array = new ArrayList<T>();
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						Object obj = type.newInstance();
						Field fs[] = obj.getClass().getFields();
						for (int i = 0; i < fs.length; i++) {
							Column col = fs[i].getAnnotation(Column.class);
							if (col != null && arr.contains(col.name())) {
									fs[i].setAccessible(true);
									fs[i].set(obj, getColumnValue(col, cursor));
							}
						}
						array.add((T) obj);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
			return array;
		} else {
			return cursorToArray(cursor);
		}
	}

	/**
	 * create the WHERE clause for SQLite query. The return WHERE clause
	 * assumes there is not WHERE clause before that
	 * 
	 * @param wheres
	 *            the map of column name with data need compare
	 * @return where clause without WHERE word
	 * @param operation
	 *            : if operation is not null, we will use that operation
	 *            instead of default operation ( =, like,... )
	 *            operation: without_operation is wildcard operation, that mean
	 *            value of that not need to with any operation
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected String convertToWheresClause(Map<String, String> wheres,
			String operation) {
		String operat;
		if (operation == null) {
			operat = defaultOperation;
		} else {
			operat = operation;
		}
		if (wheres != null) {
			// With WITHOUT_OPERATION the key itself must hold the operator, as in key "name like "
			// and value "'x'".
			if (AbsDAO.WITHOUT_OPERATION.equals(operat))
				operat = "";

			Set<String> key = wheres.keySet();
			String[] whereColumn = key.toArray(new String[0]);
			String whereClause = "";
			for (String column : whereColumn) {
				whereClause += "and " + column + " " + operat + " "
						+ wheres.get(column) + " ";
			}
			// Removes the leading "and " that the first entry added.
			whereClause = whereClause.substring("and ".length(),
					whereClause.length());
			return whereClause;
		}

		return null;
	}

	@Override
	public ArrayList<T> findAll() throws Exception {
		Cursor cursor = queryToCursor(null, null, null, null, null, null);
		return cursorToArray(cursor);
	}

	/**
	 * @param columns
	 *            filter column which will be return
	 */
	public ArrayList<T> findAll(String[] columns) throws Exception {
		Cursor cursor = queryToCursor(columns, null, null, null, null, null);
		return cursorToArray(cursor, columns);
	}

	public ArrayList<T> findAllToList(Map<String, String> wheres,
			Map<Integer, String> queries) throws Exception {
		Cursor cursor = findAllToCursor(wheres, queries);
		return cursorToArray(cursor);
	}

	/**
	 * @param columns
	 *            filter column return
	 */
	public ArrayList<T> findAllToList(Map<String, String> wheres,
			Map<Integer, String> queries, String[] columns) throws Exception {
		Cursor cursor = findAllToCursor(wheres, queries, columns);
		return cursorToArray(cursor, columns);
	}

	/**
	 * @param wheres
	 * @param queries
	 *            0: DISTINCT 1: GROUP BY 2: HAVING 3: ORDER BY 4: LIMIT 5:
	 *            Operation
	 * @return
	 * @throws Exception
	 */
	public Cursor findAllToCursor(Map<String, String> wheres,
			Map<Integer, String> queries) throws Exception {
		// Keys of queries are the DAO constants DISTINCT, GROUP_BY, HAVING, ORDER, LIMIT and
		// OPERATION. The single operation applies to every entry in wheres.
		String having = null;
		String groupBy = null;
		boolean distinct = false;
		String orderBy = null;
		String limit = null;
		String selection = null;
		String operation = null;

		if (queries != null) {
			orderBy = queries.get(ORDER);
			limit = queries.get(LIMIT);
			groupBy = queries.get(GROUP_BY);
			having = queries.get(HAVING);
			operation = queries.get(OPERATION);
			// Only a value of "true", in any case, turns DISTINCT on. A missing value leaves it
			// off.
			distinct = Boolean.parseBoolean(queries.get(DISTINCT));
		}
		if (wheres != null) {
			selection = convertToWheresClause(wheres, operation);

		}
		return query(distinct, null, selection, null, groupBy, having, orderBy,
				limit);
	}

	/**
	 * @param wheres
	 * @param queries
	 *            0: DISTINCT 1: GROUP BY 2: HAVING 3: ORDER BY 4: LIMIT 5:
	 *            Operation
	 * @param columns
	 *            column filter
	 * @return
	 * @throws Exception
	 */
	public Cursor findAllToCursor(Map<String, String> wheres,
			Map<Integer, String> queries, String[] columns) throws Exception {
		String having = null;
		String groupBy = null;
		boolean distinct = false;
		String orderBy = null;
		String limit = null;
		String selection = null;
		String operation = null;

		if (queries != null) {
			orderBy = queries.get(ORDER);
			limit = queries.get(LIMIT);
			groupBy = queries.get(GROUP_BY);
			having = queries.get(HAVING);
			operation = queries.get(OPERATION);
			distinct = Boolean.parseBoolean(queries.get(DISTINCT));

		}
		if (wheres != null) {
			selection = convertToWheresClause(wheres, operation);

		}
		return query(distinct, columns, selection, null, groupBy, having,
				orderBy, limit);
	}

	/**
	 * generate get value from cursor
	 * 
	 * @param col
	 *            a column information
	 * @param cursor
	 *            data cursor
	 * @return value corresponding column
	 */
	private Object getColumnValue(Column col, Cursor cursor) {
		// The branch order must match setFieldValue so each value reads back as the type it was
		// written as. An unmatched type yields null.
		if (compare(col.type(), AbsDAO.TYPE_TEXT)) {
			return cursor.getString(cursor.getColumnIndex(col.name()));
		} else if (compare(col.type(), AbsDAO.TYPE_BOOLEAN)) {
			return Boolean.parseBoolean(cursor.getString(cursor
					.getColumnIndex(col.name())));
		} else if (compare(col.type(), AbsDAO.TYPE_INTEGER)) {
			return cursor.getInt(cursor.getColumnIndex(col.name()));
		} else if (compare(col.type(), AbsDAO.TYPE_FLOAT)) {
			return cursor.getFloat(cursor.getColumnIndex(col.name()));
		} else if (compare(col.type(), AbsDAO.TYPE_LONG)) {
			return cursor.getLong(cursor.getColumnIndex(col.name()));
		} else if (compare(col.type(), AbsDAO.TYPE_DOUBLE)) {
			return cursor.getDouble(cursor.getColumnIndex(col.name()));
		} else if (compare(col.type(), AbsDAO.TYPE_BLOB)) {
			return cursor.getBlob(cursor.getColumnIndex(col.name()));
		}
		return null;
	}

	/**
	 * compare type value with other string
	 * 
	 * @param type
	 *            value return from column type() in Column class
	 * @param compare
	 *            other value compare with type
	 * @return
	 */
	private boolean compare(String type, String compare) {
		// Example: "integer" and "INTEGER NOT NULL" both match TYPE_INTEGER, because the type is
		// upper-cased and searched as a substring.
		return type.toUpperCase().contains(compare);
	}

	@Override
	public final int updateByParam(T object, Map<String, String> wheres,
			String operation) throws Exception {
		return updateByParam(object, wheres, null, operation);
	}

	/**
	 * update record corresponding object have primary key, or others condition
	 * defined by wheres. Note: if the wheres argument not have primary key or
	 * unique, all record match with primary will be update
	 * 
	 * @param object
	 *            the object contain updating information
	 * @param wheres
	 *            the filter
	 * @param columnsUpdating
	 *            the columns will be updating
	 * @param operation
	 * @return affected rows
	 * @throws Exception
	 */
	public final int updateByParam(T object, Map<String, String> wheres,
			ArrayList<String> columnsUpdating, String operation)
			throws Exception {
		// A null wheres gives a null where clause, which makes the update apply to every row.
		String operat;
		if (operation == null) {
			operat = defaultOperation;
		} else {
			operat = operation;
		}
		String whereClause = convertToWheresClause(wheres, operat);

		Field[] fields = object.getClass().getFields();
		ContentValues initialValues = new ContentValues();
		// When columnsUpdating is given, listed auto-increment columns are written too. Only the
		// null case skips them.
		if (columnsUpdating != null) {
			for (int i = 0; i < fields.length; i++) {
				Column col = fields[i].getAnnotation(Column.class);
				if (col != null) {
					if (columnsUpdating.contains(col.name())) {
						setFieldValue(col, fields[i], object, initialValues);
					}
				}
			}
		} else {
			for (int i = 0; i < fields.length; i++) {
				Column col = fields[i].getAnnotation(Column.class);
				if (col != null) {
					if (isSetableValue(col)) {
						setFieldValue(col, fields[i], object, initialValues);
					}
				}
			}
		}
		return update(initialValues, whereClause, null);
	}

	/**
	 * update or inserting data. first update with where argument, and of not
	 * effected row, the data will be insert
	 * 
	 * @see AbsDAO#updateByParam(Persistent, Map, ArrayList, String)
	 */
	public final long updateOrInsert(T object, Map<String, String> wheres,
			ArrayList<String> columnsUpdating, String operation)
			throws Exception {
		// Inserts only when the update touched no rows. The result is then a row id rather than a
		// count.
		long effRowUpdate = updateByParam(object, wheres, columnsUpdating,
				operation);

		if (effRowUpdate <= 0) {
			return insert(object);
		}
		return effRowUpdate;
	}

	public int updateOrInsert(List<T> objects, List<String> whereColumns,
			ArrayList<String> columnsUpdating, String operation)
			throws Exception {
		int eff = 0;
		// One map is reused and cleared for each object. It is only read inside the nested
		// updateOrInsert call, before the next clear.
		Map<String, String> wheres = new HashMap<String, String>();
		for (int i = 0; i < objects.size(); i++) {
			// The check runs only inside the loop, so an empty list returns 0 even when
			// whereColumns is null.
			if (whereColumns == null) {
				throw new NullPointerException(
						"whereColumns can not be null");
			} else {
				wheres.clear();
				T object = objects.get(i);
				Field[] fields = object.getClass().getFields();
				for (int j = 0; j < fields.length; j++) {
					Field field = fields[j];
					Column column = field.getAnnotation(Column.class);
					if (column != null) {
						String columnName = column.name();
						if (whereColumns.contains(columnName)) {
							if (compare(column.type(), AbsDAO.TYPE_TEXT)
									|| compare(column.type(), AbsDAO.TYPE_BOOLEAN)) {
								// Single quotes are doubled for SQL literals. Example: O'Brien
								// becomes 'O''Brien'.
								wheres.put(columnName, "'"
										+ String.valueOf(field.get(object)).replace("'", "''")
										+ "'");
							} else {
								wheres.put(columnName, field.get(object) + "");
							}
						}
					}
				}
			}

			if (updateOrInsert(objects.get(i), wheres, columnsUpdating,
					operation) > 0) {
				// Counts objects, not rows. Each object adds at most 1.
				eff += 1;
			}
		}
		return eff;
	}

	/**
	 * get context
	 * 
	 * @return
	 */
	protected final Context getContext() {
		return context;
	}

	/**
	 * return column name by field name
	 * 
	 * @param fieldName
	 * @return
	 * @throws Exception
	 */
	protected final String getColumnName(String fieldName) throws Exception {
		// getField throws NoSuchFieldException unless the public field exists. A field without
		// Column returns null.
		Field field = type.getField(fieldName);
		Column column = field.getAnnotation(Column.class);
		if (column == null) {
			return null;
		} else {
			return column.name();
		}
	}

	/**
	 * implement subclass
	 * 
	 * @param selection
	 *            The selection clause
	 * @param selectionArgs
	 *            Selection arguments for "?" components in the selection
	 * @return The number of tuples deleted.
	 */
	public abstract int delete(String selection, String[] selectionArgs);

	public abstract void execSQL(String command);

	public abstract int insert(ArrayList<T> objects) throws Exception;

	/**
	 * implement subclass
	 * 
	 * @param nullColumnHack
	 * @param initialValues
	 *            The initial field values for the row.
	 * @return
	 */
	public abstract long insert(String nullColumnHack,
			ContentValues initialValues);

	/**
	 * implement subclass
	 * 
	 * @param uri
	 *            The CONTENT_URI of the provider into which to insert.
	 * @param initialValues
	 *            The initial field values for the row.
	 * @return
	 */
	public abstract Uri insert(Uri uri, ContentValues initialValues);

	/**
	 * @param distinct
	 *            true if you want each row to be unique, false otherwise.
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public abstract Cursor query(boolean distinct, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit);

	/**
	 * @param nullColumnHack
	 * @param initialValues
	 * @return the row ID of the newly inserted row with column specified is
	 *         unique, or -1 if an error occurred
	 * @throws Exception
	 */
	public abstract long replace(String nullColumnHack,
			ContentValues initialValues) throws Exception;

	/**
	 * 
	 * @param values
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public abstract int update(ContentValues values, String selection,
			String[] selectionArgs);

	/**
	 * 
	 * @param columns
	 *            A list of which columns to return. Passing null will return
	 *            all columns, which is discouraged to prevent reading data from
	 *            storage that isn't going to be used.
	 * @param selection
	 *            A filter decling which rows to return, formatted as an SQL
	 *            WHERE clause (excluding the WHERE itself). Passing null will
	 *            return all rows for the given table.
	 * @param selectionArgs
	 *            You may include ?s in selection, which will be replaced by the
	 *            values from selectionArgs, in order that they appear in the
	 *            selection. The values will be bound as Strings.
	 * @param groupBy
	 *            A filter declaring how to group rows, formatted as an SQL GROUP
	 *            BY clause (excluding the GROUP BY itself). Passing null will
	 *            cause the rows to not be grouped.
	 * @param having
	 *            A filter declare which row groups to include in the cursor, if
	 *            row grouping is being used, formatted as an SQL HAVING clause
	 *            (excluding the HAVING itself). Passing null will cause all row
	 *            groups to be included, and is required when row grouping is
	 *            not being used.
	 * @param orderBy
	 *            How to order the rows, formatted as an SQL ORDER BY clause
	 *            (excluding the ORDER BY itself). Passing null will use the
	 *            default sort order, which may be unordered.
	 * @return
	 */
	public final Cursor queryToCursor(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// Never distinct and never limited. Use query or queryToList for those.
		return query(false, columns, selection, selectionArgs, groupBy, having,
				orderBy, null);
	}

	public ArrayList<T> queryToList(boolean distinct, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) throws Exception {
		Cursor cursor = query(distinct, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
		return cursorToArray(cursor, columns);
	}

	/**
	 * query result convert to List<T>
	 * 
	 * @see #queryToCursor(String[], String, String[], String, String, String)
	 * @return
	 * @throws Exception
	 */
	public ArrayList<T> queryToList(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) throws Exception {
		Cursor cursor = query(false, columns, selection, selectionArgs,
				groupBy, having, orderBy, null);
		return cursorToArray(cursor, columns);
	}

	/**
	 * 
	 * @param object
	 *            : object need replace in database
	 * @param columnsUpdating
	 *            : list of column updating.
	 * @return the row ID of the newly inserted row with column specified is
	 *         unique, or -1 if an error occurred
	 * @throws Exception
	 * @see {@link #replace(String, ContentValues)}
	 */
	public long replace(T object, List<String> columnsUpdating)
			throws Exception {
		// Mirrors updateByParam. Listed columns are written even when they are auto-increment, and
		// null means all non-auto-increment columns.
		Field[] fields = object.getClass().getFields();
		ContentValues initialValues = new ContentValues();
		if (columnsUpdating != null) {
			for (int i = 0; i < fields.length; i++) {
				Column col = fields[i].getAnnotation(Column.class);
				if (col != null) {
					if (columnsUpdating.contains(col.name())) {
						setFieldValue(col, fields[i], object, initialValues);
					}
				}

			}
		} else {
			for (int i = 0; i < fields.length; i++) {
				Column col = fields[i].getAnnotation(Column.class);
				if (col != null) {
					if (isSetableValue(col)) {
						setFieldValue(col, fields[i], object, initialValues);
					}
				}
			}
		}
		return replace(null, initialValues);

	}

	public String toJSon() throws Exception {
		ArrayList<T> list = findAll();
		Gson gson = new Gson();
		list.getClass().getTypeParameters();
		return gson.toJson(list, list.getClass());
	}

	@SuppressWarnings("unchecked")
	public long fromJSon(String jSon) throws Exception {
		ArrayList<T> objects = new ArrayList<T>();
		Gson gson = new Gson();
		// The one-element array exists only so its class, T[], can tell Gson which element type to
		// build.
		Persistent[] array = (Persistent[]) Array.newInstance(type, 1);
		array = gson.fromJson(jSon, array.getClass());

		for (Persistent t : array) {
			objects.add((T) t);
		}
		// Returns whatever the subclass's batch insert reports.
		return insert(objects);
	}

	
	/**
	 * query object by primary key, return the first match object. 
	 * @param object: the object need query, the field with @Column(primaryKey=true) will be use
	 * @param columns:list of column return. if column is null, all columns will be return
	 * @return 
	 * @throws Exception
	 */
	public T findById(T object, String[] columns) throws Exception {
		// Uses the first public primary-key field found. Without one, field is null and
		// getAnnotation throws NullPointerException.
		Field field = scanObject(object, new OnIsColumnListener() {

			@Override
			public boolean onIsColumn(Column column, Field field, Object param) {
				return column.isPrimaryKey();
			}
		});

		Column column = field.getAnnotation(Column.class);
		Map<String, String> wheres = new HashMap<String, String>();
		Map<Integer, String> queries = new HashMap<Integer, String>();
		if (compare(column.type(), AbsDAO.TYPE_TEXT)
				|| compare(column.type(), AbsDAO.TYPE_BOOLEAN)) {
			// For text and boolean keys the operator goes into the key and OPERATION is set to "".
			// The where clause is then "col like 'value'".
			wheres.put(column.name() + " like ",
					"'" + String.valueOf(field.get(object)).replace("'", "''") + "'");
			queries.put(OPERATION, "");
		} else {
			wheres.put(column.name(), field.get(object) + "");
		}
		ArrayList<T> array = findAllToList(wheres, queries, columns);
		// Only the first match is returned. No match gives null.
		return array.size() > 0 ? array.get(0) : null;
	}

	
	/**
	 * @see {@link #findById(Persistent, String[])}
	 */
	@Override
	public T findById(T object) throws Exception {

		return findById(object, null);
	}

	/**
	 * scan object to find a field satisfy OnColumnListener 
	 * @param object
	 * @param l
	 * @return
	 */
	public Field scanObject(T object, OnIsColumnListener l) {
		// Fields are tested in getFields order, and the first match is returned. A null listener
		// or no match gives null.
		if (l != null) {
			Field[] fields = object.getClass().getFields();
			for (Field field : fields) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					if (l.onIsColumn(column, field, object)) {
						return field;
					}
				}
			}
			return null;
		}
		return null;
	}

	public long delete(T object) throws Exception {
		// The primary key is located the same way as in findById, with the same failure when none
		// exists.
		Field field = scanObject(object, onIsPrimaryKeyColumnListener);

		Column column = field.getAnnotation(Column.class);
		Map<String, String> wheres = new HashMap<String, String>();
		String operator = null;
		if (compare(column.type(), AbsDAO.TYPE_TEXT)
				|| compare(column.type(), AbsDAO.TYPE_BOOLEAN)) {
			wheres.put(column.name() + " like ",
					"'" + String.valueOf(field.get(object)).replace("'", "''") + "'");
			operator = "";
		} else {
			wheres.put(column.name(), field.get(object) + "");
		}
		return delete(wheres, operator);
	}

	public long update(T object) throws Exception {
		Field field = scanObject(object, onIsPrimaryKeyColumnListener);
		Column column = field.getAnnotation(Column.class);
		Map<String, String> wheres = new HashMap<String, String>();
		String operator = null;
		// Only text keys are quoted here. Other types, booleans included, are placed unquoted with
		// "=".
		if (compare(column.type(), AbsDAO.TYPE_TEXT)) {
			wheres.put(column.name() + " like ",
					"'" + String.valueOf(field.get(object)).replace("'", "''") + "'");
			operator = "";
		} else {
			wheres.put(column.name(), field.get(object) + "");
		}

		return updateByParam(object, wheres, operator);

	}

}
