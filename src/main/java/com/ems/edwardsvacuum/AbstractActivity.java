/*
 * Runs the main paged screen: a view pager over five registered page stacks, a custom action bar,
 * a sliding left menu of product categories, and a search overlay that filters products as the
 * user types. onCreate builds the search, action bar and slide menu views first, then obtains the
 * pager, because the later steps read pages from it. A product picked from search results or from
 * the menu goes through showPdf, which closes search and the menu and opens the product on page
 * index 2. The flags isSearching and menuOut are shared state: search clicks, the IME back key and
 * the hardware back key change isSearching, while expand and collapse set menuOut, and updateView
 * keeps paging off while the menu is out. It also counts launches for a rating prompt and shows
 * push message bodies in one reused dialog.
 */
package com.ems.edwardsvacuum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.astuetz.viewpager.extensions.SwipeyTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.ems.edwardsvacuum.adapter.ChildAdapter;
import com.ems.edwardsvacuum.adapter.ProductExpandableAdapter;
import com.ems.edwardsvacuum.adapter.SearchAdapter;
import com.ems.edwardsvacuum.customView.EditTextBackEvent;
import com.ems.edwardsvacuum.customView.EditTextImeBackListener;
import com.ems.edwardsvacuum.dialog.DialogActionBar;
import com.ems.edwardsvacuum.dialog.DialogActionBar.OnDialogClickListener;
import com.ems.edwardsvacuum.model.Category;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.model.SubProducts;
import com.ems.edwardsvacuum.utils.Search;
import com.ems.edwardsvacuum.view.about.AboutUsParentView;
import com.ems.edwardsvacuum.view.bookmark.BookmarkParentView;
import com.ems.edwardsvacuum.view.contact.ContactsHomeLayout;
import com.ems.edwardsvacuum.view.contact.ContactsParentView;
import com.ems.edwardsvacuum.view.dashboard.DashboardHomeLayout;
import com.ems.edwardsvacuum.view.dashboard.DashboardParentView;
import com.ems.edwardsvacuum.view.product.ProductsHomeLayout;
import com.ems.edwardsvacuum.view.product.ProductsParentView;
import com.ems.template.configuration.application.GcmConfiguration;
import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.IOnChangeViewListener;
import com.ems.template.stackview.PageView;
import com.ems.template.stackview.StackView;
import com.ems.template.stackview.TabAdapter;
import com.ems.template.utils.GTextUtil;
import com.ems.template.viewpager.activity.BaseViewActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gcm.GCMRegistrar;
import com.sydabex.common.ConfigManager;
import com.sydabex.utility.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AbstractActivity extends BaseViewActivity implements IOnChangeViewListener, OnClickListener, OnItemClickListener {

	private static final String KEY_ONSAVE = "key_onsave";
	
	/**
	 * Filled with the package name in onCreate and used by the rating dialog to build the store
	 * details URI.
	 */
	static String APP_NAME = "";
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	private SwipeyTabsView tabView;
	private ConfigManager config;
	private Dialog dialog;
	
	public ViewPager viewPager;
	
	private Handler handler = new Handler();
	
	/*<<<********************ACTION BAR VARIABLE**********************>*/
	private ImageView actionBack;
	private ImageView actionLogo;
	private ImageView actionMenu;
	/*<<<********************SlIDE MENU VARIABLE**********************>*/
	private ViewGroup slideLeft;
	private View slideLeftParent;
	private LinearLayout slideRight;
	/**
	 * Pixel width of the left slide menu, set in onCreate to 500/720 of the screen width; for
	 * example, a 1080 px screen gives 1080*500/720 = 750.
	 */
	private int targetWidth;
	/**
	 * True from the start of expand until the start of collapse; expandLeft and collapseLeft act
	 * only in the matching state, and updateView disables paging while it is true.
	 */
	public boolean menuOut = false;
	/*<<<********************EXPANDABLE LIST VARIABLE**********************>*/
	private ExpandableListView expandableListView;
	private ChildAdapter childAdapter;
	private ProductExpandableAdapter adapter;
	
	/*<<<********************VARIABLE FOR DIALOG NOTIFICATION**********************>*/
	private Dialog dialogNotification;
	
	private GoogleAnalyticsTracker tracker;
	
	/*<<<********************Search Variable ***********************************>*/	
	private EditTextBackEvent editTextSearch;
	private ListView listSearch;
	private SearchAdapter searchAdapter;
	private ViewGroup layoutSearchMain;
	
	/***********************Variable for ActionBar********************************/
	private DialogActionBar actionBar;
	Button btnHome;
	
	/*****************Variable for Action Bar******************************************************/
	private View ab;
	private TextView txtMessage;
	
	/**
	 * When the user lands on another page, the soft keyboard is hidden using the window token of
	 * that page's view.
	 */
	OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			
			PageView pageView = getPages().get(position);
			hideSoftKeyboard(AbstractActivity.this, pageView);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};
		
	public View getEditTextSearch(){
		return editTextSearch;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		tabView = (SwipeyTabsView) findViewById(R.id.swipeytabs_title);
		tabView.setBackgroundResource(R.drawable.tabbar);

		// Starts an analytics session with a 30 second dispatch period and debug output enabled.
		tracker = GoogleAnalyticsTracker.getInstance();	
		tracker.startNewSession("UA-XXXXXXXX-X", /*interval*/30, this);
		tracker.setDebug(true);
		APP_NAME = getApplicationContext().getPackageName();
		
		config =  new ConfigManager(this, true);
		setShowAdmob(false);
		setupAdmob();
		
		// Launch counter for the rating prompt, skipped for good once "no thanks" is stored.
		// Starting from 0, launches one to three store 1, 2 and 3. The fourth launch reads 3,
		// shows the dialog, resets to 0 and then stores 1, so the prompt returns on every third
		// launch after that.
		if (!config.getBoolean("no_thanks", false)) {
			int countRate = config.getInt("rateCount", 0);
			if (countRate >= 3) {
				showDialog();
				countRate = 0;
				config.putInt("rateCount", 0);
			}
			countRate++;
			config.putInt("rateCount", countRate);
		}
		
		// Push registration runs on every onCreate, using the sender id from getGCMConfig.
		doGCM();
		
		LayoutParams vPa;
		// The search overlay is inflated into its own container and stays hidden until
		// actionSearch toggles it on.
		layoutSearchMain = (ViewGroup) findViewById(R.id.layout_search_main);
		View v = getLayoutInflater().inflate(R.layout.action_search, null);
		vPa = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutSearchMain.addView(v, vPa);
		editTextSearch = (EditTextBackEvent) layoutSearchMain.findViewById(R.id.edittext_search);
		txtMessage = (TextView) layoutSearchMain.findViewById(R.id.txtMessage);

		editTextSearch.clearFocus();
		editTextSearch.setOnEditTextImeBackListener(new EditTextImeBackListener<EditTextBackEvent>() {

			@Override
			public void onImeBack(EditTextBackEvent ctrl, String text) {
				// An empty query on IME back closes the search through actionSearch and re-enables
				// paging, the tab strip and the action bar. Non-empty text keeps the pager disabled.
				if(GTextUtil.isNull(text)){
					editTextSearch.clearFocus();
					setupViewpager(true);
					actionSearch();					
					enableDisableView(tabView, true);
					enableDisableView(ab, true);
				}else{
					setupViewpager(false);
				}
			}
		});
		
		
		// The clear button stays invisible until the field holds non-blank text. Clearing empties
		// both the field and the result list.
		final ImageView buttonClear = (ImageView) layoutSearchMain.findViewById(R.id.button_clear);
		buttonClear.setVisibility(View.INVISIBLE);		
		buttonClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editTextSearch.setText("");
				searchAdapter.setListData(new ArrayList<Product>());
				searchAdapter.notifyDataSetChanged();				
			}
		});
		
		App.fontServices.setTypeface(editTextSearch);
		editTextSearch.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			@Override
			public void afterTextChanged(Editable s) {				
				// Non-blank text is passed to the shared Search instance. A null result leaves the
				// previous rows in place and shows the message, and any non-null result replaces
				// the rows. Blank text empties the list and hides both the message and the clear
				// button.
				List<Product> nProducts = null;
				Search search = Search.getInstance();
				if(s.toString().trim().length() > 0 ){
					nProducts = search.filter(s.toString());
					if(nProducts != null){						
						txtMessage.setVisibility(View.GONE);
						searchAdapter.setListData(nProducts);
						searchAdapter.notifyDataSetChanged();
					}else{						
						txtMessage.setVisibility(View.VISIBLE);
					}					
					buttonClear.setVisibility(View.VISIBLE);
					// This final visibility check overrides the earlier ones, so the "no results"
					// message also appears when filter returns an empty list rather than null.
					txtMessage.setVisibility(nProducts != null && nProducts.size() > 0 ? View.GONE : View.VISIBLE);
				}else{					
					txtMessage.setVisibility(View.GONE);
					searchAdapter.setListData(new ArrayList<Product>());
					searchAdapter.notifyDataSetChanged();
					buttonClear.setVisibility(View.INVISIBLE);
				}				
			}
		});
			
		listSearch = (ListView) layoutSearchMain.findViewById(R.id.listSearch);
		// Tapping a search result opens that product through showPdf, which also closes the
		// search.
		listSearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView , View view, int position, long id) {
				Product p  = (Product) adapterView.getItemAtPosition(position);	
				showPdf(p);
			}

		});		
		searchAdapter = new SearchAdapter(this, new ArrayList<Product>(), 1);
		listSearch.setAdapter(searchAdapter);		
		
		layoutSearchMain.setVisibility(View.GONE);		
		slideRight = (LinearLayout) findViewById(R.id.wrap_right);
		// The same targetWidth sizes the left menu content and drives the expand and collapse
		// animations.
		int screenWidth  = getResources().getDisplayMetrics().widthPixels;
		targetWidth = (screenWidth*500/720);
		ViewGroup viewActionBar = (ViewGroup)findViewById(R.id.linearlayout_actionbar);
		LayoutParams vParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The action bar view is kept in ab so enableDisableView can disable its whole subtree
		// while search is open.
		ab = getLayoutInflater().inflate(R.layout.action_bar_main, null);
		viewActionBar.addView(ab,vParams);
		
		actionBack = (ImageView) ab.findViewById(R.id.action_back);
		actionLogo = (ImageView) findViewById(R.id.action_logo);
		actionMenu = (ImageView) findViewById(R.id.action_menu);
				

		// The search, back, menu and logo buttons all route to this activity's onClick, which
		// dispatches on the view id.
		View actionSearch = findViewById(R.id.action_search);
		
		actionSearch.setOnClickListener(this);
		actionBack.setOnClickListener(this);
		actionMenu.setOnClickListener(this);
		actionLogo.setOnClickListener(this);
		
		
		//LINEARLAYOUT INTO SLIDELEFT MENU
		
		slideLeft = (ViewGroup) findViewById(R.id.slide_menu_left);
		vParams = new LayoutParams(targetWidth, LayoutParams.MATCH_PARENT);
		final View left = getLayoutInflater().inflate(R.layout.action_left_view, null);
		slideLeft.addView(left,vParams);
		
		expandableListView = (ExpandableListView)slideLeft.findViewById(R.id.expandableList);
		slideLeftParent  = slideLeft.findViewById(R.id.list_child);
		final View slideBack  = slideLeft.findViewById(R.id.slide_back);
		final ListView listChild = (ListView)slideLeft.findViewById(R.id.listChild);
		listChild.setOnItemClickListener(this);
		// Building the child adapter also runs prepareCategoryForExpandableList, which stamps each
		// product with its sub-category and category names and ids, and replaces App.subProducts.
		childAdapter = new ChildAdapter(this, prepareCategoryForExpandableList(), 1);		
		listChild.setAdapter(childAdapter);
		slideBack.setOnClickListener(this);
		
		
		View buttonCollapse = left.findViewById(R.id.button_collapse);
		buttonCollapse.setOnClickListener(this);
		TextView textView = ((TextView) left.findViewById(R.id.textview_top_slide_bar));
		App.fontServices.setTypeface(textView);

		// The pager must exist before the next lines, which enable it, attach the page listener
		// and read its current page.
		viewPager = onInitViewPager();

		getViewPager().setEnabled(true);
		
		viewPager.setOnPageChangeListener(onPageChangeListener);
		// Sets the initial back button visibility from whatever page the pager starts on.
		PageView pageView = getPages().get(viewPager.getCurrentItem());
		setUpBackButton(pageView);
		
		
		//BRING UP EXPANDABLELIST 		
		expandableListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				v.setSelected(true);
				Product product = adapter.getChild(groupPosition, childPosition);
				showPdf(product);
						
				return false;
			}			
		});
		
		// Eight seconds after creation, clears App.isShowSearch and asks the dashboard home view
		// on page 0 to refresh its icons. The cast expects that page's current view to be a
		// DashboardHomeLayout at that moment.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				App.isShowSearch = false;
				DashboardHomeLayout dHome = (DashboardHomeLayout) getPages().get(0).getCurrentView();
				dHome.notifyIconAdapter();
			}
		}, 8000);
		
	}
	
	
	/**
	 * A product whose ext_pdf is empty under GTextUtil.isNull only produces an alert. Otherwise
	 * search is closed before the page switch, so the overlay does not cover the product view.
	 */
	private void showPdf(Product product){
		if(GTextUtil.isNull(product.ext_pdf)){
			showAlert(getResources().getString(R.string.no_pdf_sidebar));
		}else{
			
			// The pager is re-enabled; a search still open is closed just below.
			setupViewpager(true);
			if(isSearching){						
				actionSearch();
				layoutSearchMain.setVisibility(View.GONE);
				isSearching = false;
				
				enableDisableView(tabView, true);
				enableDisableView(ab, true);
			}
			
			// Jumps without animation to page index 2. The product is shown, and the menu
			// collapsed, only when that page's current view is a ProductsHomeLayout; otherwise the
			// page changes and nothing else happens.
			getViewPager().setCurrentItem(2,false);
			PageView pageView = getPages().get(2);
			if(pageView.getCurrentView() instanceof ProductsHomeLayout){
				collapse(slideLeft);					
				ProductsHomeLayout homeLayout = (ProductsHomeLayout) pageView.getCurrentView();
				homeLayout.showBookMark(true);
				homeLayout.setupView(product);
				// Refreshes page 0's current view if it is a CustomView. Because collapse has
				// already cleared menuOut, this also turns paging back on.
				updateView(getPages().get(0).getCurrentView());
			}
			
		}
	}
	
	/**
	 * The back arrow is made INVISIBLE, keeping its space, on the dashboard home view and visible
	 * on any other stack view; showBack uses GONE instead.
	 */
	private void setUpBackButton(PageView pageView) {
		StackView stackView = (StackView) pageView.getCurrentView();
		if (stackView instanceof DashboardHomeLayout) {
			actionBack.setVisibility(View.INVISIBLE);
		} else {
			actionBack.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Walks sub-products, their categories and their products, copying each parent's title and id
	 * down onto every product. A title for which GTextUtil.isNull holds is stored as an empty
	 * string. When App.subProducts is null, it is replaced by an empty list, so it is never null
	 * afterwards.
	 */
	private List<SubProducts> prepareCategoryForExpandableList(){
		List<SubProducts> list = new ArrayList<SubProducts>();
		if(App.subProducts != null){
			// setup data for sub category
			for(SubProducts sub : App.subProducts){
				String title = GTextUtil.isNull(sub.title.toString()) ? "" : sub.title.toString();
				int id = sub.id;
				
				if(sub.categories != null){
					// setup data for category	
					for(Category c : sub.categories){						
						String s = GTextUtil.isNull(c.title.toString()) ? "" : c.title.toString();
						int pId = c.id;		
						
						if(c.products != null){
							// setup data for child
							for(Product p : c.products){
								p.sub_category_name = title;
								p.sub_category_id = id;
								p.category_id = pId;
								p.category_name = s;
							}
						}
					}					
				}				
			}
			list.addAll(App.subProducts);
		}
		App.subProducts = list;		
		return list;
	}

	/**
	 * Central sync point: paging is allowed only while the slide menu is in, and a CustomView gets
	 * refresh called on it.
	 */
	private void updateView(AbsStackView absStackView) {
		getViewPager().setEnabled(!menuOut);
		if (absStackView instanceof CustomView) {			
			CustomView customView = (CustomView) absStackView;
			customView.refresh();
		}
	}


	/**
	 * Grows the view's width from 0 to targetWidth. Duration in ms equals the width in dp; for
	 * example, 750 px at density 3.0 gives 250 ms. The last frame sets targetWidth exactly, so
	 * float truncation cannot leave it a pixel short.
	 */
	private void expandChild(final View v) {
		final int targetW = targetWidth;
		v.measure(targetWidth, LayoutParams.MATCH_PARENT);
		
		v.getLayoutParams().width = 0;
		v.setVisibility(View.VISIBLE);
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {				
				int i = 0;
				if(interpolatedTime == 1){
					i = targetWidth;
				}else{
					i = (int) (targetW * interpolatedTime);					
				}
				v.getLayoutParams().width = i;
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration((int) (targetW / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(animation);
	}

	/**
	 * Shrinks the view from its measured width toward 0 and marks it GONE on the final frame. The
	 * width is not reset there; expandChild sets it back to 0 before showing the view again.
	 */
	private void collapseChild(final View v) {
		final int initialW = v.getMeasuredWidth();
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					int mW = initialW - (int) (initialW * interpolatedTime);
					v.getLayoutParams().width = mW;
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration((int) (initialW / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(animation);
	}	

	/**
	 * menuOut is set before the animation starts, so the updateView call at the end disables
	 * paging at once. Each frame widens the menu and gives slideRight a negative right margin of
	 * the same size, shifting it along with the menu.
	 */
	private void expand(final View v) {
		menuOut = true;
		v.measure(targetWidth, LayoutParams.MATCH_PARENT);
		// The animation scales toward the measured width, while the final frame snaps to
		// targetWidth.
		final int targetW = v.getMeasuredWidth();
		v.getLayoutParams().width = 0;
		v.setVisibility(View.VISIBLE);
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) slideRight.getLayoutParams();
		final ViewGroup viewparent = (ViewGroup) v.getParent();
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				int i = 0;
				if(interpolatedTime == 1){
					i = targetWidth;
				}else{
					i = (int) (targetW * interpolatedTime);					
				}				
				v.getLayoutParams().width = i;
				params.rightMargin = -i;
				v.requestLayout();
				viewparent.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration((int) (targetW / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(animation);
		updateView(getPages().get(getViewPager().getCurrentItem()).getCurrentView());
	}

	/**
	 * menuOut is cleared immediately, so paging is re-enabled when the collapse starts, not when
	 * it ends. On the final frame the menu is hidden and slideRight's margin returns to 0.
	 */
	private void collapse(final View v) {
		menuOut = false;
		final int initialW = v.getMeasuredWidth();
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) slideRight.getLayoutParams();
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
					params.rightMargin = 0;
				} else {
					int mW = initialW - (int) (initialW * interpolatedTime);
					v.getLayoutParams().width = mW;
					params.rightMargin = -mW;
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration((int) (initialW / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(animation);
		updateView(getPages().get(getViewPager().getCurrentItem()).getCurrentView());
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		PageView pageView = getPages().get(position);
	}
	
	@Override 
	public void onReceive(Context context, Intent intent) {
		String message = intent.getExtras().getString("body");
		if(message != null){
			// The dialog is built once and reused. A second message while it is visible replaces
			// its text but does not show it again.
			if(dialogNotification == null){
				dialogNotification = new Dialog(this);
				dialogNotification.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogNotification.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
				dialogNotification.setContentView(R.layout.layout_dialog_push);
						
				Button btnClose = (Button) dialogNotification.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogNotification.dismiss();					
					}
				});				
			}
				
			((TextView) dialogNotification.findViewById(R.id.txtText)).setText(message);
			if(!dialogNotification.isShowing()){
				dialogNotification.show();				
			}			
		}
		// The base class handler runs after the dialog is updated, whether or not a body was
		// present.
		super.onReceive(context, intent);
	}
	
	/*>>>>>>>>>>>>>>>>>> Google Cloud Message Action & Services <<<<<<<<<<<<<<<<<<<<<<<<*/
	public void doGCM(){

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		GCMRegistrar.register(this, getGCMConfig().getSenderId());
	}
	
	@Override
	public GcmConfiguration getGCMConfig() {
		// Builds a new configuration on every call. doGCM reads only its sender id.
		GcmConfiguration gcmConfig = new GcmConfiguration(this, "YOUR_GCM_SENDER_ID");
		gcmConfig.setAction("com.ems.edwardsvacuum.ON_MESSAGE");
		return gcmConfig;
	}
	
	/*<<<<<<<<<<<< End of Group <<<<<<<<<<<<<<<<<<<<*/
	/**
	 * Custom Tab Adapter
	 */
	@Override
	public TabsAdapter getTabAdapter() {
		// Each call returns a new tab adapter over the current pages list.
		return new TabAdapter(this, getPages(), R.layout.layout_viewpager);
	}

	/**
	 * Attaches this activity as the page's change listener before registering it, so that page's
	 * stack changes reach onBack and onNext.
	 */
	public void registerPageView(PageView pageView) {
		pageView.setOnChangeViewListener(this);
		registerPage(pageView);
	}

	@Override
	protected void onRegisterPages() {
		// Registration order matches the indices used elsewhere: the delayed task expects the
		// dashboard at 0, showPdf expects products at 2, and onActionMenu expects contacts at 4.
		DashboardParentView dashboardParentView = new DashboardParentView(this);
		registerPage(dashboardParentView);
		
		AboutUsParentView aboutUsParentView = new AboutUsParentView(this);
		registerPage(aboutUsParentView);

		ProductsParentView productsParentView = new ProductsParentView(this);
		productsParentView.setOnChangeViewListener(this);
		// Only the products and bookmarks pages are given this activity as their change listener
		// here.
		registerPageView(productsParentView);

		
		BookmarkParentView bookmarkParentView = new BookmarkParentView(this);
		bookmarkParentView.setOnChangeViewListener(this);
		registerPage(bookmarkParentView);

		ContactsParentView contactsParentView = new ContactsParentView(this);
		registerPage(contactsParentView);
	}
		
	@Override
	public void setupActionBar(Menu menu) {
		// Adds one overflow sub-menu holding a single "Contact Us" item with id 101.
		// setupActionBarItemSelected matches it by title, not by id.
		SubMenu sub = menu.addSubMenu("").setIcon(R.drawable.navigation_menu);
		sub.add(0, 101, 0, "Contact Us");
		sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
	}
	
	@Override
	public boolean showHideActionBar() {
		return true;
	}
	@Override
	public void setupActionBarItemSelected(MenuItem item) {
		// Items with id 0 are ignored. Any other item is matched by its title, ignoring case.
		if (item.getItemId() == 0) {
			
		}else {
			String menu = item.getTitle().toString();
			if (menu.equalsIgnoreCase("Contact Us")) {
				viewPager.setCurrentItem(5);
				
			}	
		}
		
	}
	
	/**
	 * Builds a new dialog on each call. Only the "no thanks" button persists a choice, which stops
	 * the launch counter in onCreate. Close and remind just dismiss, since the counter was already
	 * reset. The rate button opens the store details URI for APP_NAME.
	 */
	private void showDialog() {
		dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.layout_dialog_rate);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button btnThank = (Button) dialog.findViewById(R.id.btnThank);
		btnThank.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				config.putBoolean("no_thanks", true);
				dialog.dismiss();
			}
		});
		
		Button btnRemind = (Button) dialog.findViewById(R.id.btnRateRemind);
		btnRemind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		Button btnContinue = (Button) dialog.findViewById(R.id.btnRateUs);
		btnContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=" + APP_NAME)));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onBack(AbsStackView lastView, AbsStackView currentView) {
		updateView(currentView);
	}

	@Override
	public void onNext(AbsStackView lastView, AbsStackView currentView) {
	}
	
	@Override
	public void onPageSelected(PageView page) {
	}	
	
	/**
	 * Uses the given view's window token, so the view must be attached to a window for the
	 * keyboard to be hidden.
	 */
	public static void hideSoftKeyboard(AbstractActivity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Does nothing when no view in the activity has focus.
	 */
	public void onHideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public ViewPager getViewPager() {
		return viewPager;
	}

	public void showBack(boolean enabled) {
		actionBack.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
	
	
	/**
	 * Logo and back both pop the current page's stack. Tapping the right pane closes the menu only
	 * while it is out. Slide back re-expands the sub-product list that onItemClick collapsed.
	 * Search disables the tab strip and action bar, toggles the overlay, and leaves paging enabled
	 * only when search ended up closed.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();		
		switch (id) {		
		case R.id.action_logo:
		case R.id.action_back:
			PageView currentPageView = getPages().get(getViewPager().getCurrentItem());
			AbsStackView stackView = currentPageView.getCurrentView();
			stackView.showBack();
			break;
		case R.id.action_menu:
			onActionMenu(v);
			break;
		case R.id.button_collapse:
			collapseLeft();
			break;
		case R.id.wrap_right:
			if (menuOut) {
				collapseLeft();
			}
			break;
		case R.id.slide_back:
			expandChild(slideLeftParent);
			break;
		case R.id.action_search:
			enableDisableView(tabView, false);
			enableDisableView(ab, false);
			
			actionSearch();			
			setupViewpager(isSearching ? false : true);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Toggled by actionSearch and forced to false by showPdf and the back key.
	 */
	private boolean isSearching = false;
	/**
	 * Guards showAlert and is cleared when the alert is cancelled.
	 */
	private boolean isShowing = false;
	private AlertDialog alertDialog;
	
	private void setupViewpager(boolean isEnable){
		getViewPager().setEnabled(isEnable);
	}
	
	
	private void actionSearch(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		// Each call toggles the search: opening shows the overlay and requests the soft keyboard
		// on the search field, closing hides both.
		isSearching = !isSearching;
		layoutSearchMain.setVisibility(isSearching ? View.VISIBLE : View.GONE);
		
		if(isSearching){
			editTextSearch.requestFocus();
			imm.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
		}else{
			// Focus is placed on the search field first, so getCurrentFocus has a window token for
			// hiding the keyboard.
			editTextSearch.requestFocus();
			if (this.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}		
	}
	
	/**
	 * Does nothing when the menu is already out. Otherwise it makes the right pane clickable, so a
	 * tap on it reaches onClick and closes the menu.
	 */
	public void expandLeft() {
		if (!menuOut) {
			expand(slideLeft);
			slideRight.setClickable(true);
			slideRight.setOnClickListener(this);
		}
	}

	/**
	 * The right pane stops taking clicks before the collapse animation starts, then it is redrawn.
	 */
	public void collapseLeft() {
		if (menuOut) {
			slideRight.setClickable(false);
			collapse(slideLeft);
			invalidate();
		}
	}

	/**
	 * The menu dialog is created once and placed just below the action bar's parent row: its top
	 * on screen plus its height, for example 75 + 150 = 225. Later calls reuse that position. A
	 * click in the dialog moves to page 4 and picks the contact section by the clicked view's id.
	 */
	private void onActionMenu(View view) {
		View p = (View) view.getParent();
		int [] location = new int[2];
		p.getLocationOnScreen(location);
		
		if(actionBar == null){
			actionBar = new DialogActionBar(this);	
			actionBar.setPosition(location[1] + p.getHeight());
			actionBar.setOnDialogClickListener(new OnDialogClickListener() {
				
				@Override
				public void onDialogClick(View v) {
					int id = v.getId();
					getViewPager().setCurrentItem(4 , true);
					
					ContactsHomeLayout contactsHomeLayout = (ContactsHomeLayout) getPages().get(4).getCurrentView();
					if(id == R.id.textview_contact_us){
						contactsHomeLayout.setCurrentView(R.id.txtContact);	
					}else{
						contactsHomeLayout.setCurrentView(R.id.txtContactDetails);
					}
					
					contactsHomeLayout.enableView(true, contactsHomeLayout.getCurrentView());
				}
			});
		}
		
		if (!actionBar.isShowing()) {
			actionBar.show();
		}
	}		

	/**
	 * Acts only on the right pane, with a null check because slideRight is assigned only in
	 * onCreate.
	 */
	public void invalidate() {
		if(slideRight != null) slideRight.invalidate();
	}

	public void requestLayout() {
		if(slideRight != null) slideRight.requestLayout();
	}

	public void loadActionBar() {
		 
		
	}

	/**
	 * Clicks on sub-products that have no categories are ignored. Otherwise the sub-product list
	 * collapses and the expandable list is filled with that sub-product's categories.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Adapter parent = adapterView.getAdapter();
		SubProducts subProducts = (SubProducts) parent.getItem(position);
		if(subProducts.categories != null && subProducts.categories.size() > 0){
			collapseChild(slideLeftParent);
			setupChildView(subProducts);
		}
	}
	
	/**
	 * The expandable adapter is created on the first selection and then reused with new data.
	 * onChildClick reads children through it.
	 */
	private void setupChildView(SubProducts subProducts){
		if(adapter == null){
			adapter = new ProductExpandableAdapter(this, subProducts.categories);
			expandableListView.setAdapter(adapter);
		}else{
			adapter.setList(subProducts.categories);
			adapter.notifyDataSetChanged();
		}
	}
		
	/**
	 * Builds the alert through DialogUtils only while isShowing is false, lets it be cancelled by
	 * an outside touch or the back key, and clears isShowing when it is cancelled.
	 */
	public void showAlert(String message){
		if(!isShowing){
			alertDialog = DialogUtils.showAlertDialog
					(this, "Product Catalog",  message);
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
			alertDialog.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					isShowing = false;
				}
			});
			
		}
	}
	
	/**
	 * The back key always hides the search overlay and re-enables paging. When search was open, it
	 * also restores the tab strip and action bar and consumes the key by returning true.
	 * Otherwise, and for every other key, the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			layoutSearchMain.setVisibility(View.GONE);
			setupViewpager(true);
			
			if(isSearching){
				isSearching = false;
				enableDisableView(tabView, true);
				enableDisableView(ab, true);
				layoutSearchMain.setVisibility(View.GONE);
			}else{
				rs = super.onKeyDown(keyCode, event);
			}
		}else{
			rs = super.onKeyDown(keyCode, event);
		}		
		return rs;
	}
	
	@Override
	public void onBackPressed() {
		// Hides the overlay and re-enables paging, then finishes the activity only when search is
		// not open.
		layoutSearchMain.setVisibility(View.GONE);
		setupViewpager(true);
		
		if(isSearching){			
			
		}else{
			layoutSearchMain.setVisibility(View.GONE);
			finish();
		}
	}
	
	/**
	 * Applies the enabled state to the view and, depth first, to every descendant, so nested
	 * buttons in the tab strip or action bar are covered too.
	 */
	private void enableDisableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if ( view instanceof ViewGroup ) {
			ViewGroup group = (ViewGroup)view;
			for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
				enableDisableView(group.getChildAt(idx), enabled);
			}
		}
	}
}
