/*
 * Shows one product's PDF in a vertical pager, paired with a reversed vertical seekbar, a bookmark
 * toggle stored in the local database and a share dialog. setupView stores the product, and 100 ms
 * later executeUpdate fills the product's m_ fields, sets the bookmark icon and starts
 * DownloadFileTask. When the task finishes it either opens the cached file through MuPDFCore in
 * setupMainView or shows the no-file message. The hasFile flag, shared by these steps, picks
 * between the data view and the message view. The pager and seekbar follow each other, and zoom
 * and footer touches switch the activity's outer pager on and off.
 */
package com.ems.edwardsvacuum.view.product;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.CustomView;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.customView.VerticalSeekBar_Reverse;
import com.ems.edwardsvacuum.dialog.DialogShare;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.pdfviewer.GzThumbManager;
import com.ems.edwardsvacuum.pdfviewer.NewPdfAdapter;
import com.ems.edwardsvacuum.pdfviewer.VerticalViewPager;
import com.ems.edwardsvacuum.pdfviewer.ZoomViewListener;
import com.ems.edwardsvacuum.utils.PushUtil;
import com.ems.template.stackview.PageView;
import com.ems.template.utils.FileSerializeUtil;
import com.ems.template.utils.GTextUtil;
import com.sydabex.database.BaseModel;
import com.sydabex.database.DbAccessor;
import com.sydabex.log.Log;

import java.io.File;
import java.util.List;

public class ProductsHomeLayout extends CustomView implements
		VerticalViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener,
		View.OnClickListener, View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, ZoomViewListener,
		HttpCallback<BaseModel> {
	public boolean isFirst = false;
	private VerticalViewPager viewPager;
	private NewPdfAdapter adapter;
	private VerticalSeekBar_Reverse seekBar;
	private ImageView imageButton;
	private Product product;
	private Activity activity;
	private View viewData;
	private View viewMessage;
	private TextView textView;
	private View iconBookmark;
	private View layoutBookmark;
	private ViewGroup footer;
	private DialogShare share;
	private CheckBox btnShare;
	/**
	 * Read only in initView, so showBookMark must be called before setupView to take effect.
	 */
	private boolean showBookmark = true;
	private GzThumbManager gzThumbManager;
	private View page;
	private TextView pageNum;
	private Drawable pageThumb;
	private Drawable seekThumb;
	/**
	 * False from setupView until the downloaded file is found; resetSeekbar and
	 * displayAsContentWithFile branch on it.
	 */
	private boolean hasFile = false;
	Context context;
	private RelativeLayout layout;
	private boolean isCheck;
	/**
	 * Three handlers post separate delays: handler for initView, h for onPageSelected() and
	 * mHandler for hiding the page label.
	 */
	Handler handler = new Handler();
	Handler h = new Handler();
	Handler mHandler = new Handler();
	private static final String FILE_EXTENSION = ".pdf";
	PageView parent;

	/**
	 * Only finds views and wires listeners; nothing about the product is shown until setupView
	 * runs initView.
	 */
	public ProductsHomeLayout(Activity context, PageView parent, Product product) {
		super(context, parent);
		isFirst = true;
		activity = context;
		this.product = product;
		setContentView(R.layout.layout_product);

		viewData = findViewById(R.id.layout_data);

		viewMessage = findViewById(R.id.layout_message);
		TextView textMessage = (TextView) findViewById(R.id.textview_message);
		App.fontServices.setTypeface(textMessage);

		textView = (TextView) findViewById(R.id.product_name);

		seekBar = (VerticalSeekBar_Reverse) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(this);

		viewPager = (VerticalViewPager) findViewById(R.id.vp);
		imageButton = (ImageView) findViewById(R.id.button_bookmark);

		btnShare = (CheckBox) findViewById(R.id.share);
		btnShare.setOnCheckedChangeListener(this);

		iconBookmark = (View) findViewById(R.id.m_layout);
		iconBookmark.setClickable(true);
		iconBookmark.setOnClickListener(this);

		layoutBookmark = (View) findViewById(R.id.m_bookmark);
		footer = (ViewGroup) findViewById(R.id.product_footer_view);
		footer.setOnTouchListener(this);
		App.fontServices.setTypeface(textView);

		page = findViewById(R.id.layout_pagenum);
		pageNum = (TextView) findViewById(R.id.textview_pagenum);
		App.fontServices.setTypeface(pageNum);
		// Only its intrinsic height is used, to place the page label beside the seekbar thumb.
		pageThumb = getContext().getResources().getDrawable(R.drawable.page);
		seekThumb = getActivity().getResources().getDrawable(
				R.drawable.thumb_image);
	}

	public void showBookMark(boolean show) {
		showBookmark = show;
	}

	/**
	 * Clearing gzThumbManager stops seekbar moves from drawing the previous document's thumbnails
	 * before the new file opens.
	 */
	public void setupView(Product product) {
		this.product = product;
		gzThumbManager = null;
		hasFile = false;
		initView();
	}

	/**
	 * Toggles the bookmark: it saves when no matching row exists and otherwise deletes. It then
	 * queries the database again for the icon, so the icon shows the stored state even when save
	 * or delete threw.
	 */
	private void bookedMarkProduct() {
		if (product != null) {
			boolean saved = isBookedMark();
			// save on database
			DbAccessor<Product> dbAccessor = new DbAccessor<Product>(activity,
					Product.class);
			product.isNewObject = true;
			try {
				if (!saved) {

					dbAccessor.save(product);

				} else {
					// Deletes every row with this product_id, so duplicate rows go as well.
					dbAccessor.delete("product_id = ?", product.id + "");
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbAccessor.closeConnection();
			}

			App.isNeedUpdate = true;
			imageButton
					.setBackgroundResource(isBookedMark() ? R.drawable.bookmark_icon_normal
							: R.drawable.bookmark_icon);
		}
	}

	/**
	 * True only when a row queried by product_id also has an equal id; an empty result or any
	 * exception gives false.
	 */
	private boolean isBookedMark() {
		DbAccessor<Product> dbAccessor = new DbAccessor<Product>(activity,
				Product.class);
		try {
			final List<Product> list = dbAccessor.where("product_id = ?",
					product.id + "").getData();
			if (list == null || list.size() == 0) {
				return false;
			} else {
				for (Product p : list) {
					if (p.id == product.id) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbAccessor.closeConnection();
		}
		return false;
	}

	/**
	 * Called only from setupView. The 100 ms post means each call queues its own executeUpdate,
	 * and every one of them starts a download.
	 */
	private void initView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		layoutBookmark.setVisibility(showBookmark ? View.VISIBLE : View.GONE);

		onHideKeyboard();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				executeUpdate();
			}
		}, 100);
	}

	private void executeUpdate() {
		// Runs while hasFile is still false, so the message view shows and the seekbar goes back
		// to page 0 while the download is in progress.
		updateNoItemView();
		if (product != null) {
			if (product.title != null) {
				product.m_title = product.title.toString();
			}

			if (product.description != null) {
				product.m_description = product.description.toString();
			}
			if (product.ext_pdf_thumbnail != null) {
				product.m_image_url = product.ext_pdf_thumbnail.image_url;
				product.m_thumbnail_url = product.ext_pdf_thumbnail.thumbnail_url;
			}
			// The bookmark queries match on product_id, and the push in prepareImageForViewpager
			// sends it, so it must be copied from id first.
			product.product_id = product.id;

			product.isNewObject = true;
			boolean booked = isBookedMark();
			imageButton
					.setBackgroundResource(booked ? R.drawable.bookmark_icon_normal
							: R.drawable.bookmark_icon);

			iconBookmark.setOnClickListener(this);

			GTextUtil.setText(textView, product.m_title);
			(new DownloadFileTask()).execute();
		}

	}

	/**
	 * PushUtil gets this view as its callback, so onSuccess and onHttpError receive the result and
	 * only log it.
	 */
	private void prepareImageForViewpager(String pdffilename) {

		page.setVisibility(View.INVISIBLE);
		PushUtil mPush = new PushUtil(this, getActivity());
		mPush.push(product.product_id,
				(ConnectivityManager) getActivity().getSystemService(
						Context.CONNECTIVITY_SERVICE));
		setupMainView(pdffilename);
	}

	private void setupMainView(String pdfFileName) {

		try {
			MuPDFCore core = new MuPDFCore(pdfFileName);
			gzThumbManager = new GzThumbManager(getActivity(), core, this);

			// short documents get a half-height seekbar
			ViewGroup parent = (ViewGroup) seekBar.getParent();
			ViewGroup.LayoutParams sParam = seekBar.getLayoutParams();
			if (sParam != null) {
				// Documents of three pages or fewer get half the parent's measured height, e.g.
				// 800 gives 400. An unmeasured parent gives 0, so 300 is used instead.
				if (core.countPages() <= 3) {
					sParam.height = parent.getMeasuredHeight() / 2;
					if (sParam.height <= 0) {
						sParam.height = 300;
					}
				} else {
					sParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
				}

				Log.i("ProductsHomeLayout.setupMainView()",
						"----> " + sParam.height);
				seekBar.setLayoutParams(sParam);
			}

			// Progress then equals the zero-based page index; a one-page document has max 0.
			seekBar.setMax(core.countPages() - 1);
			seekBar.setOnSeekBarChangeListener(this);

			// The adapter is created once and afterwards only gets the new core, so setupView can
			// switch products without replacing the pager's adapter.
			if (adapter == null) {
				adapter = new NewPdfAdapter(getActivity(), core, this);
				viewPager.setAdapter(adapter);
			} else {
				adapter.setMuPDFCore(core);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// A file that can't be read (e.g. a corrupt cached copy) shows the no-file message.
			e.printStackTrace();
			hasFile = false;
			displayAsContentWithFile();
			getActivity().showAlert(getActivity().getString(R.string.no_file_pdf_load));
		}
		// Both are set even when opening failed.
		viewPager.setOnPageChangeListener(this);
		viewPager.setOffscreenPageLimit(1);
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * The seekbar follows the pager. The page label is shown for 4 s on every page except the
	 * first.
	 */
	public void onPageSelected(int position) {

		seekBar.setProgressAndThumb(position);
		if (position != 0) {
			startTimer();
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Null until setupMainView opens a core, so no thumbnail is drawn during the download or
		// after a failed open.
		if (gzThumbManager != null) {
			gzThumbManager.drawPageImageView(progress);
		}
		page.setVisibility(View.VISIBLE);
		updateSeekbarPercent();

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The pager jumps only when the finger lifts, not on every progress change.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		viewPager.setCurrentItem(seekBar.getProgress(), true);

	}

	private void displayAsContentWithFile() {
		viewData.setVisibility(hasFile ? View.VISIBLE : View.GONE);
		viewMessage.setVisibility(hasFile ? View.GONE : View.VISIBLE);
		// INVISIBLE rather than GONE keeps the footer's space in the layout.
		footer.setVisibility(hasFile ? View.VISIBLE : View.INVISIBLE);

		seekBar.invalidate();

	}

	private void updateNoItemView() {
		onHideKeyboard();

		resetSeekbar();
		displayAsContentWithFile();
		getActivity().getTabView().invalidate();
		getActivity().getTabView().notifyDatasetChanged();
	}

	/**
	 * Called by the page host. After 100 ms it shows the back button, refreshes the visibility and
	 * reloads the bookmark icon, which may have changed in the database in the meantime.
	 */
	@Override
	public void onPageSelected() {
		super.onPageSelected();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (hasFile && seekBar.getProgress() != 0) {
					startTimer();
				}

				getActivity().showBack(true);
				displayAsContentWithFile();

				imageButton
						.setBackgroundResource(isBookedMark() ? R.drawable.bookmark_icon_normal
								: R.drawable.bookmark_icon);

			}
		}, 100);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.m_layout) {
			bookedMarkProduct();
		}

	}

	/**
	 * While the footer is touched, the outer activity pager is disabled so drags on the footer do
	 * not flip tabs. It sees only touches that no child took, and keeps them so that their up or
	 * cancel arrives here and enables the pager again, unless a zoomed page keeps it disabled.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getActivity().getViewPager().setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The seekbar's enabled state doubles as a "not zoomed in" flag, because onZoom turns
			// it off while a page is zoomed.
			getActivity().getViewPager().setEnabled(seekBar.isEnabled());

			break;
		}

		return true;
	}

	/**
	 * The dialog is built on the first change and reused afterwards. Its cancel and dismiss
	 * listeners uncheck the box, and that calls this method again with isChecked false, which
	 * dismisses it.
	 */
	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			boolean isChecked) {

		int[] location = new int[2];
		ViewGroup p = (ViewGroup) buttonView.getParent();
		p.getLocationOnScreen(location);
		if (share == null) {
			share = new DialogShare(getActivity());
			// The position is computed only once, from where the button's parent sat on screen at
			// the first change.
			share.setPosition(location[1] + p.getHeight());
			share.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					buttonView.setChecked(false);
				}
			});

			share.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					buttonView.setChecked(false);
				}
			});
		}

		if (isChecked && !share.isShowing()) {
			share.show();
		} else {
			share.dismiss();
		}
	}

	/**
	 * Moves the page label's top margin so that it follows the seekbar thumb.
	 */
	private void updateSeekbarPercent() {

		FrameLayout.LayoutParams pageParams = (FrameLayout.LayoutParams) page
				.getLayoutParams();
		pageParams.topMargin = getPositionThumb();

		page.setLayoutParams(pageParams);
		page.invalidate();
	}

	/**
	 * Only rewinds when no file is loaded; a loaded document keeps its page.
	 */
	private void resetSeekbar() {
		if (!hasFile) {
			viewPager.setCurrentItem(0, true);
			seekBar.setProgressAndThumb(0);
		}
	}

	private int getPositionThumb() {
		int[] location = new int[2];
		seekBar.getLocationOnScreen(location);
		// Integer division runs first, so the step per page is truncated before multiplying. With
		// a height of 1000, max 6 and progress 3, the step is 166 and the position is 498 minus
		// half the thumb height. A one-page document's max of 0 divides by 1.
		int position = (seekBar.getMeasuredHeight() / Math.max(1, seekBar.getMax()))
				* seekBar.getProgress() - (pageThumb.getIntrinsicHeight() / 2);
		// This lower bound leaves room for the label, the thumb image and a 10dip gap. With a
		// height of 1000 and those sizes at 40, 60 and 10 px, max is 890, and a position of 950 is
		// clamped to 890.
		int max = seekBar.getMeasuredHeight()
				- (pageThumb.getIntrinsicHeight()
						+ getActivity().getResources().getDimensionPixelOffset(
								R.dimen.size_image_thumb_width) + getActivity()
						.getResources().getDimensionPixelOffset(
								R.dimen.size_10dip));
		// Positions at or above the top clamp to half the label height, e.g. progress 0 gives a
		// negative value that becomes 20 for a 40 px label.
		int min = pageThumb.getIntrinsicHeight() / 2;
		if (position <= min) {
			position = min;
		} else if (position > max) {
			position = max;
		}

		return position;
	}

	/**
	 * All three pagers and controls are disabled so that the pinch is not taken as a page swipe.
	 */
	@Override
	public void onZoomStarted(float zoom) {
		getActivity().getViewPager().setEnabled(false);
		viewPager.setEnabled(false);
		seekBar.setEnabled(false);
		Log.i("ProductsHomeLayout.onZoomStarted()", "----> zoom start: "
				+ zoom);

	}

	/**
	 * Called when a pinch ends, scaleSmallerThan1x being true when the page is back at 1x or less:
	 * then the pager, the outer pager and the seekbar that onZoomStarted disabled are enabled again; while
	 * the page stays zoomed in they stay disabled, so a drag pans the page.
	 */
	@Override
	public void onZoom(float zoom, boolean scaleSmallerThan1x) {
		viewPager.setEnabled(scaleSmallerThan1x);
		getActivity().getViewPager().setEnabled(scaleSmallerThan1x);
		seekBar.setEnabled(scaleSmallerThan1x);
		Log.i("ProductsHomeLayout.onZoom()", "----> zoom scale: " + zoom);

	}

	/**
	 * Shows the page label and posts a hide 4 s later. Earlier posts are not removed.
	 */
	public void startTimer() {
		page.setVisibility(View.VISIBLE);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page.setVisibility(View.INVISIBLE);

			}
		}, 4000);

	}

	@Override
	public void onSuccess(BaseModel responseData) {
		Log.i("ProductsHomeLayout.onSuccess()", "----> " + responseData);
	}

	@Override
	public void onHttpError(ResponseStatus responseCode) {
		Log.i("ProductsHomeLayout.onHttpError()", "----> " + responseCode);
	}

	/**
	 * The constructor runs on the calling thread and shows the progress dialog at once. A touch
	 * outside closes the dialog, but the download keeps running.
	 */
	class DownloadFileTask extends AsyncTask<Void, Integer, Boolean> {

		private ProgressDialog dialog;

		public DownloadFileTask() {
			dialog = new ProgressDialog(activity);
			dialog.setIndeterminate(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The download goes to a location keyed by the URL, the package name and the .pdf
				// extension, and onPostExecute looks the file up with the same three values.
				FileSerializeUtil.downloadFileFromUrl(product.ext_pdf,
						activity.getBaseContext().getPackageName(),
						FILE_EXTENSION);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The dialog may already have been closed by a touch outside.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// The result flag is not consulted; what happens next depends only on whether a file
			// is found.
			try {
				File file = FileSerializeUtil.getFileLoadedFromUrl(
						product.ext_pdf, activity.getBaseContext()
								.getPackageName(), FILE_EXTENSION);
				if (file != null && file.exists()) {
					hasFile = true;
					displayAsContentWithFile();
					prepareImageForViewpager(file.getAbsolutePath());
				} else {
					hasFile = false;
					displayAsContentWithFile();
					getActivity().showAlert(
							getActivity().getString(R.string.no_file_pdf_load));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// getFileLoadedFromUrl throws when no file was downloaded.
				getActivity().showAlert(
						getActivity().getString(R.string.no_file_pdf_load));
			}

		}

	}
}
