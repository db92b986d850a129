/*
 * Dashboard page that shows the home products in a sideways-scrolling gallery with back and next
 * arrows, plus three buttons that open the side menu, the about page or the contact page.
 * initHomeView wires the views and fills the gallery from filterProduct, which flattens each
 * product's category chain. Clicking a product that has a PDF switches the activity's pager to
 * page 2 and hands the product to the ProductsHomeLayout on top there. It also sets isItemOpen, so
 * the gallery ignores touches until onPageSelected clears the flag. viewMask is shown while the
 * side menu is open and collapses the menu when touched, and refresh hides it again.
 */
package com.ems.edwardsvacuum.view.dashboard;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.edwardsvacuum.AbstractActivity;
import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.CustomView;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.adapter.ProductAdapter;
import com.ems.edwardsvacuum.customView.ExtendedGallery;
import com.ems.edwardsvacuum.model.Category;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.view.contact.ContactsHomeLayout;
import com.ems.edwardsvacuum.view.product.ProductsHomeLayout;
import com.ems.template.stackview.PageView;
import com.ems.template.utils.GTextUtil;
import com.sydabex.log.Log;

import java.util.ArrayList;
import java.util.List;

public class DashboardHomeLayout extends CustomView implements View.OnClickListener, View.OnTouchListener,
        ViewPager.OnPageChangeListener {

    private ExtendedGallery   gallery;

    private ProductAdapter    adapter;

    private ImageView         imageViewBack;
    private ImageView         imageViewNext;

    Context                   context;
    PageView                  parent;
    private TextView          txtProduct, txtAbout, txtContact;

    /**
     * Set when a product is opened from the gallery; while it is true the gallery's touch listener
     * consumes every touch.
     */
    boolean                   isItemOpen = false;

    /**
     * Index of the gallery selection, re-read from the gallery before the arrows act on it.
     */
    int                       currentItem = 0;

    private View              viewMask;

    public interface OnCLickItemViewPagerListener {
        void onClickItem(int position, Product product);
    }

    private Activity activity;

    public DashboardHomeLayout(Activity c, PageView parent) {
        super(c, parent);
        context = c;
        this.parent = parent;
        activity = c;
        // The content view must be set before initHomeView, which looks up views inside it.
        setContentView(R.layout.layout_dashboard);
        initHomeView();
    }

    private void initHomeView() {
        viewMask = findViewById(R.id.layout_mask);
        // The mask gets both a click and a touch listener; onTouch turns any touch into a click,
        // so the layout_mask case in onClick runs.
        viewMask.setOnClickListener(this);
        viewMask.setOnTouchListener(this);

        txtProduct = (TextView) findViewById(R.id.btnViewProduct);
        txtAbout = (TextView) findViewById(R.id.btnAbout);
        txtContact = (TextView) findViewById(R.id.btnContact);
        txtProduct.setText(Html.fromHtml("<b>View </b>Product Range"));
        txtAbout.setText(Html.fromHtml("<b>About </b>Edwards"));
        txtContact.setText(Html.fromHtml("<b>Contact </b>Edwards"));
        txtProduct.setOnClickListener(this);
        txtAbout.setOnClickListener(this);
        txtContact.setOnClickListener(this);

        imageViewNext = (ImageView) findViewById(R.id.imageview_next);
        imageViewBack = (ImageView) findViewById(R.id.imageview_back);
        imageViewBack.setOnClickListener(this);
        imageViewNext.setOnClickListener(this);

        gallery = (ExtendedGallery) findViewById(R.id.gallery);
        // filterProduct never returns null, so the adapter always gets a list, possibly empty.
        adapter = new ProductAdapter(getActivity(), filterProduct(), 1);
        gallery.setAdapter(adapter);

        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // swallow gallery touches once an item has been opened
                return isItemOpen;
            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Product product = (Product) parent.getAdapter().getItem(position);
                // A product without a PDF only shows an alert and never switches page.
                if (GTextUtil.isNull(product.ext_pdf)) {
                    getActivity().showAlert(getResources().getString(R.string.no_pdf_sidebar));
                } else {
                    AbstractActivity activity = (AbstractActivity) DashboardHomeLayout.this.activity;
                    // Page index 2 holds the products stack; the product is shown only if that
                    // stack's top view is a ProductsHomeLayout, otherwise the click does nothing.
                    PageView targetView = activity.getPages().get(2);
                    if (targetView.getCurrentView() instanceof ProductsHomeLayout) {
                        isItemOpen = true;
                        // The pager jumps to page 2 without animation before the layout there
                        // receives the product.
                        activity.getViewPager().setCurrentItem(2, false);

                        ProductsHomeLayout layout = (ProductsHomeLayout) targetView.getCurrentView();

                        layout.showBookMark(true);
                        layout.setupView(product);
                    }
                }

            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
                // Selection changes keep currentItem and the arrow visibility in step with the
                // gallery.
                currentItem = position;
                updateArrow();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // With zero or one product there is nothing to move to, so the next arrow starts hidden.
        if (adapter.getCount() <= 1) {
            imageViewNext.setVisibility(View.GONE);
        } else {
            imageViewNext.setVisibility(View.VISIBLE);
        }

        // With three or more products the gallery starts on index 1 instead of index 0.
        if (adapter.getCount() >= 3) {
            gallery.setSelection(1, true);
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // Each refresh hides the mask, so the side menu's overlay is gone when the page is
        // redrawn.
        updateView(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open side menu and is consumed; otherwise it goes on to the
            // superclass.
            if (getActivity().menuOut) {
                getActivity().collapseLeft();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void updateView(boolean show) {
        viewMask.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // currentItem is re-read first, so the arrow moves start from the gallery's actual
        // selection.
        currentItem = gallery.getSelectedItemPosition();
        switch (v.getId()) {
            case R.id.imageview_back:
                // Back at index 0 moves nothing but still recomputes the arrows.
                if (currentItem > 0) {
                    gallery.setSelection(currentItem - 1, true);
                }
                updateArrow();
                break;
            case R.id.imageview_next:
                // Next stops at the last index, count - 1; with 4 products it moves from 2 to 3
                // and then no further.
                if (currentItem < gallery.getAdapter().getCount() - 1) {
                    gallery.setSelection(currentItem + 1, true);
                }
                updateArrow();
                break;
            case R.id.btnViewProduct:
                ((AbstractActivity) context).expandLeft();
                // Opening the side menu also shows the mask, which closes the menu when touched.
                updateView(true);
                break;
            case R.id.btnAbout:
                ((AbstractActivity) context).viewPager.setCurrentItem(1);
                break;
            case R.id.btnContact:
                AbstractActivity activity = (AbstractActivity) this.activity;
                // The contact page is page 4; its top view is cast to ContactsHomeLayout and
                // switched to its contact details section.
                activity.getViewPager().setCurrentItem(4, true);
                PageView targetView = activity.getPages().get(4);
                ContactsHomeLayout layout = (ContactsHomeLayout) targetView.getCurrentView();
                layout.setCurrentView(R.id.txtContactDetails);
                layout.enableView(true, layout.getCurrentView());
                break;
            case R.id.layout_mask:
                ((AbstractActivity) context).collapseLeft();
                break;
            default:
                break;
        }
    }

    /**
     * With 5 items, position 0 hides back and shows next, position 2 shows both, and position 4
     * shows back and hides next; with one item or none, both arrows are hidden.
     */
    private void updateArrow() {
        int position = gallery.getSelectedItemPosition();
        if (gallery.getCount() <= 1) {
            imageViewBack.setVisibility(View.INVISIBLE);
            imageViewNext.setVisibility(View.INVISIBLE);
        } else {
            imageViewNext.setVisibility(View.VISIBLE);
            if (position == 0) {
                imageViewBack.setVisibility(View.INVISIBLE);
            } else {
                imageViewBack.setVisibility(View.VISIBLE);
            }

            if (position >= gallery.getAdapter().getCount() - 1) {
                imageViewNext.setVisibility(View.INVISIBLE);
            } else {
                imageViewNext.setVisibility(View.VISIBLE);
            }
        }
    }

    private List<Product> filterProduct() {

        // The shared App.homeProducts list itself is returned, so the fields set below are written
        // onto the shared Product objects.
        List<Product> list = App.homeProducts;

        if (list != null) {
            for (Product p : list) {
                // Two levels are flattened: the direct parent gives category_id and category_name,
                // and that parent's own parent gives sub_category_id and sub_category_name; a
                // blank title becomes an empty string.
                if (p.parent_category != null) {
                    p.category_id = p.parent_category.id;
                    p.category_name = GTextUtil.isNull(p.parent_category.title.toString()) ? "" : p.parent_category.title.toString();
                    if (p.parent_category.parent_category != null) {
                        Category category = p.parent_category.parent_category;
                        p.sub_category_id = category.id;
                        p.sub_category_name = GTextUtil.isNull(category.title.toString()) ? "" : category.title.toString();
                    }

                }
            }

            return list;
        } else {
            // A null source gives an empty list, so the gallery starts with a count of zero.
            list = new ArrayList<Product>();
            return list;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("DashboardHomeLayout.onTouch()", "----> on Touch");
        if (v.getId() == R.id.layout_mask) {
            // performClick routes the touch to onClick, and returning true consumes the event so
            // nothing under the mask receives it.
            v.performClick();
            return true;
        }
        return false;
        
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The pager's page index is stored in the same field as the gallery selection.
        currentItem = arg0;
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        // When this page becomes visible the back button is hidden and the keyboard closed.
        getActivity().showBack(false);
        onHideKeyboard();
        // Coming back to this page clears isItemOpen so the gallery takes touches again.
        isItemOpen = false;
    }

    public void notifyIconAdapter() {
        // Does nothing until initHomeView has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
