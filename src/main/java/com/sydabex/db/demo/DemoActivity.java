/*
 * Demo screen that runs a PersonDAO against a local SQLite database. onCreate opens the database
 * through SQLHelper, builds the DAO on it and sends three buttons to onClick. Insert adds a fixed
 * Person named Tester. Update looks up the newest row whose Name matches %Tester% and renames it.
 * The delete button shows "Not support" and then passes the DAO's toJSon output back into
 * fromJSon. Failures in the DAO calls behind insert and update are caught and printed, and the
 * toast then reports 0.
 */
package com.sydabex.db.demo;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.db.dao.DAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DemoActivity extends Activity implements View.OnClickListener {

	private static final String DB_NAME = "demo.db";
	private static final int DB_VERSION = 1;

	/**
	 * Opened in onCreate and closed in onDestroy; the DAO is built on this same handle, so it
	 * can't be used after onDestroy.
	 */
	private SQLiteDatabase db;
	private PersonDAO dao;

	private TextView textView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		SQLHelper helper = new SQLHelper(this, DB_NAME, null, DB_VERSION);
		db = helper.getWritableDatabase();

		dao = new PersonDAO(this, db);

		Button button = (Button) findViewById(R.id.button_insert);
		button.setOnClickListener(this);

		button = (Button) findViewById(R.id.button_update);
		button.setOnClickListener(this);

		button = (Button) findViewById(R.id.button_delete);
		button.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.textview_name);
	}

	/**
	 * Returns the id that dao.insert gives, or 0 when it throws; the toast shows that same value.
	 */
	private long insert() {
		Person person = new Person();
		person.name = "Tester";
		person.height = 170;
		person.birthDate = System.currentTimeMillis();
		long id = 0;
		try {
			id = dao.insert(person);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showMessage("Inserted: "+ id);
		return id;
	}

	private void showMessage(String mesg) {
		Log.i("DemoActivity.showMessage()", "dev.one --->" + mesg);
		Toast.makeText(this, mesg, Toast.LENGTH_LONG).show();
		
	}

	/**
	 * When findUseLike returns null, because nothing matched or the query threw, it shows
	 * "Updated: 0" and never calls the DAO.
	 */
	private long update() {
		Person item = findUseLike();
		if (item == null) {
			showMessage("Updated: " + 0);
			return 0;
		}
		item.name = "Tester dai ca";
		item.birthDate = System.currentTimeMillis();
		long updateRow = 0;
		Map<String, String> wheres = new HashMap<String, String>();
		// The value carries its own single quotes and % wildcards; the operator "like" is passed
		// separately, as the last argument of updateByParam.
		wheres.put("Name", "'%Tester%'");
		try {
			ArrayList<String> columnsUpdating = new ArrayList<String>();
			// Only Name is listed as a column to update, though birthDate is also changed on item
			// above.
			columnsUpdating.add("Name");
			updateRow = dao.updateByParam(item,
					wheres, columnsUpdating, "like");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showMessage("Updated: "+ updateRow);
		return updateRow;
	}

	/**
	 * Asks for one row ordered by id descending, with a null filter map. It returns that row, or
	 * null when the list is empty or the call threw, since items then stays the empty list made
	 * here.
	 */
	public Person getLastPerson() {
		Map<Integer, String> queries = new HashMap<Integer, String>();
		queries.put(DAO.LIMIT, "1");
		queries.put(DAO.ORDER, "id desc");
		ArrayList<Person> items = new ArrayList<Person>();
		try {
			items = dao.findAllToList(null, queries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Person item = null;
		if (items.size() > 0) {
			Log.i("DemoActivity.findUseLike()", "dev.one -->" + items.get(0).name);
			item = items.get(0);
		}
		return item;
	}

	/**
	 * Same query as getLastPerson plus a Name filter; here the LIKE operator travels in the
	 * queries map under DAO.OPERATION rather than as an argument.
	 */
	public Person findUseLike() {
		Map<String, String> param = new HashMap<String, String>();
		Map<Integer, String> queries = new HashMap<Integer, String>();
		queries.put(DAO.OPERATION, "like");
		param.put("Name", "'%Tester%'");
		queries.put(DAO.LIMIT, "1");
		queries.put(DAO.ORDER, "id desc");
		ArrayList<Person> items = new ArrayList<Person>();
		try {
			items = dao.findAllToList(param, queries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Person item = null;
		if (items.size() > 0) {
			Log.i("DemoActivity.findUseLike()", "dev.one -->" + items.get(0).name);
			item = items.get(0);
		}
		return item;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		/**
		 * DELETE
		 */
		if (id == R.id.button_delete) {
			Toast.makeText(this, "Not support", Toast.LENGTH_LONG).show();
			try {
				String json = dao.toJSon();
				Log.i("DemoActivity.onClick()", "dev.two----> " + json);
				// Feeds the string toJSon just produced back into fromJSon and logs the number it
				// returns.
				long i = dao.fromJSon(json);
				Log.i("DemoActivity.onClick()", "dev.two----> " + i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * INSERT
		 */
		if (id == R.id.button_insert) {
			insert();
		}
		/**
		 * UPDATE
		 */
		if (id == R.id.button_update) {
			update();
		}
	}

	private void delete() {
		Map<String, String> where = new HashMap<String, String>();
		where.put("Name", "'%Tester%'");
		// Uses the same quoted %Tester% pattern and "like" operator as update; the returned count
		// is logged and shown in a toast.
		int idDeleted = dao.delete(where, "like");
		Log.i("dev.one", "---> DemoActivity.delete(): " + idDeleted);
		Toast.makeText(this, "Deleted: "+ idDeleted, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
