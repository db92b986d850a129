/*
 * Shows the bookmarked products stored in the local database and lets the user delete them.
 * setData reads every stored Product through DbAccessor and feeds the list adapter, which is
 * created once and afterwards only given new data. The checkbox switches between two modes. In
 * browse mode, tapping a row opens that product's page. In removal mode, tapping marks rows, and
 * the delete button removes the marked rows after a confirmation.
 */
package com.ems.edwardsvacuum.view.bookmark;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.CustomView;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.adapter.BookmarkDetailsAdapter;
import com.ems.edwardsvacuum.dialog.CustomDialog;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.view.product.ProductsHomeLayout;
import com.ems.template.stackview.PageView;
import com.sydabex.database.DbAccessor;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHomeLayout extends CustomView implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private ListView listView;
	private View buttonDelete;
	private CheckBox checkBox;
	public BookmarkDetailsAdapter adapter;
	private boolean isSelected;
	private List<Product> list;
	private List<Product> products;
	private ViewGroup viewParentCheckBox;
	/**
	 * The confirmation dialog is built on the first delete and reused after that.
	 */
	private Dialog dialog = null;
	Handler handler = new Handler();
	private Activity context;

	public BookmarkHomeLayout(Activity context, PageView parent) {
		super(context, parent);
		this.context = context;
		setContentView(R.layout.layout_bookmark);
		initViewHome();
	}

	/**
	 * Hides the checkbox row, and with it the way into removal mode, when there are no bookmarks.
	 * INVISIBLE keeps the row's space in the layout.
	 */
	private void updateCheckBox() {
		if (adapter != null && adapter.getCount() > 0) {
			viewParentCheckBox.setVisibility(View.VISIBLE);
		} else {
			viewParentCheckBox.setVisibility(View.INVISIBLE);
		}
	}

	private void initViewHome() {
		TextView textviewBookmark = ((TextView) findViewById(R.id.textview_bookmark));
		App.fontServices.setTypeface(textviewBookmark);
		listView = (ListView) findViewById(R.id.listBookmark);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		buttonDelete = findViewById(R.id.btnDelete);
		buttonDelete.setOnClickListener(this);
		// The listener is detached while the box is reset, so the reset cannot trigger
		// onCheckedChanged. It is attached again afterwards.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(false);
		listView.setDividerHeight(1);
		checkBox.setOnCheckedChangeListener(this);
		viewParentCheckBox = ((ViewGroup) findViewById(R.id.view));
		// setData must run after the views are found, because it installs the adapter on listView
		// and updates the checkbox row.
		setData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int position, long arg3) {
				final Product model = (Product) adapterView.getAdapter()
						.getItem(position);
				// Outside removal mode, a tap opens the product's detail page with its bookmark
				// control hidden. In removal mode, the tap goes to the adapter to mark the row
				// instead.
				if (!adapter.isRemovable()) {
					ProductsHomeLayout productsHomeLayout = new ProductsHomeLayout(
							context, getPageView(), model);
					productsHomeLayout.showBookMark(false);
					productsHomeLayout.setupView(model);
					showNext(productsHomeLayout);
				} else {
					adapter.setCheckedItem(model);
				}
			}
		});
	}

	public void refresh() {
		super.refresh();
		setData();
	}

	/**
	 * A new DbAccessor is opened for each load and always closed in finally. A null result becomes
	 * an empty list. Errors are only printed, so the previous list stays on screen.
	 */
	public void setData() {
		DbAccessor<Product> dbAccessor = new DbAccessor<Product>(context,
				Product.class);
		try {
			products = dbAccessor.getData();
			if (products == null)
				products = new ArrayList<Product>();
			if (adapter == null) {
				adapter = new BookmarkDetailsAdapter(getActivity(), products,
						2);
				adapter.setRemovable(false);
				listView.setAdapter(adapter);
			} else {
				adapter.setListData(products);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbAccessor.closeConnection();
		}
		updateCheckBox();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkbox:
			// Checking the box shows the delete button and puts the adapter into removal mode.
			// Unchecking hides the button and calls resetToDefault on the adapter.
			buttonDelete.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				adapter.setRemovable(isChecked);
			}
			if (!isChecked) {
				adapter.resetToDefault();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDelete:
			list = new ArrayList<Product>();
			List<Product> mList = adapter.getListData();
			for (Product p : mList) {
				if (p.isChecked()) {
					list.add(p);
				}
			}
			// If nothing is marked, the tap does nothing and no dialog appears.
			if (list.size() > 0) {
				if (dialog == null) {
					final CustomDialog.Builder customBuilder = new CustomDialog.Builder(
							context);
					customBuilder
							.setTitle("Edwards Vacuum")
							.setMessage("Are you sure you want to delete?")
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											dialog.dismiss();
										}
									})
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											DbAccessor<Product> dbAccessor = new DbAccessor<Product>(
													getActivity(),
													Product.class);
											try {
												List<Product> list = adapter
														.getListData();
												// Each marked product is deleted by its id. The list
												// is then reloaded from the database rather than
												// edited in place, so the screen matches what is
												// stored.
												for (Product p : list) {
													if (p.isChecked()) {
														dbAccessor
																.delete("product_id = ?",
																		"" + p.id);
													}
												}
												list = dbAccessor.getData();

												if (list == null) {
													list = new ArrayList<Product>();
												}
												adapter.setListData(list);
												adapter.notifyDataSetChanged();
												updateCheckBox();

											} catch (Exception e) {
												e.printStackTrace();
											} finally {
												dbAccessor.closeConnection();
											}

											dialog.dismiss();

										}
									});

					dialog = customBuilder.create();
				}
				// The reused dialog is shown only if it is not already on screen, so repeated taps
				// do not open it twice.
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
			break;
		}
	}

	public void onPageSelected() {
		super.onPageSelected();
		// After a 100 ms delay, the list is reloaded only if App.isNeedUpdate is set. This view
		// never clears that flag.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (App.isNeedUpdate) {
					setData();
					updateCheckBox();
				}
			}
		}, 100);

	}

}
