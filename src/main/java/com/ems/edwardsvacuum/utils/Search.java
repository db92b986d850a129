/*
 * Searches product titles across every category of the app-wide sub-product tree. The shared
 * instance flattens App.subProducts into one list when it is first created, and filter keeps the
 * products whose title contains the keyword, ignoring case. Because that list is built only once,
 * products added to App.subProducts later are not searched through getInstance.
 */
package com.ems.edwardsvacuum.utils;

import android.util.Log;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.model.Category;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.model.SubProducts;
import com.ems.template.utils.GTextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Search {
	private static Search search = null;
	private List<Product> mList = new ArrayList<Product>();

	public Search() {
		this.mList = getAllProduct();
	}

	public static Search getInstance() {
		if (search == null) {
			search = new Search();
		}
		return search;
	}

	public List<Product> filter(String keyword) {
		List<Product> list = new ArrayList<Product>();
		Log.i("Search.filter()", "----> " + mList.size());
		for (Product p : mList) {
			// Products with a null title are skipped rather than matched.
			if (p.title != null && doFilter(keyword, p.title.toString())) {
				list.add(p);
			}
		}
		Log.i("Search.filter()", "----> " + list.size());
		return list;
	}

	public List<Product> getAllProduct() {
		List<Product> products = new ArrayList<Product>();
		if (App.subProducts != null) {
			for (int i = 0; i < App.subProducts.size(); i++) {
				SubProducts sub = App.subProducts.get(i);
				if (sub != null) {
					for (Category category : sub.categories) {
						if (category.products != null
								&& category.products.size() > 0) {
							products.addAll(category.products);
						}
					}
				}
			}
		}
		return products;
	}

	public static boolean doFilter(String pFilter, String pSource) {
		boolean result = false;
		// Quoting makes regex characters in the keyword literal, so "a.b" matches only "a.b". An
		// empty keyword matches at index 0, so every title that is searched passes.
		if (!GTextUtil.isNull(pSource)) {
			// case-insensitive literal substring match
			Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(pFilter)));
			Matcher matcher = pattern.matcher(pSource);
			if (matcher.find()) {
				result = true;
			}
		}
		return result;
	}
}
