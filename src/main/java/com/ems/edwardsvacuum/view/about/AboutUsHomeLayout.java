/*
 * Builds the About Us page from the About data held in App.advices. The constructor inflates the
 * layout and creates the image loader before initViewHomeParent runs, because that method needs
 * the loader to fetch the header image. The header image and the text area share the screen by
 * layout weight. The title and HTML body are filled in only when both are present.
 */
package com.ems.edwardsvacuum.view.about;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.CustomView;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.About;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;
import com.sydabex.utility.lazyload.ImageViewLoader;

public class AboutUsHomeLayout extends CustomView {

	BaseViewActivity context;
	private ImageView imageBackground;
	private TextView txtTitle;
	private LinearLayout layoutImage, layoutData;

	private WebView webView;

	private About about;
	private FrameLayout frameImage;

	PageView parent;

	private ImageViewLoader imageLoader;
	private App app;

	public AboutUsHomeLayout(BaseViewActivity context, PageView parent) {
		super(context, parent);
		this.context = context;
		this.parent = parent;

		setContentView(R.layout.layout_about);
		app = (App) context.getApplication();
		// The loader uses the application's shared bitmap manager, so the cast to App above must
		// succeed.
		imageLoader = new ImageViewLoader(context, 100, "/THUMBNAIL_IMAGE/",
				R.color.transparent, app.myBitmapManager);

		initViewHomeParent();
	}

	@SuppressWarnings("deprecation")
	private void initViewHomeParent() {
		about = App.advices;

		layoutData = (LinearLayout) findViewById(R.id.layoutData);
		layoutImage = (LinearLayout) findViewById(R.id.layoutImage);
		imageBackground = (ImageView) findViewById(R.id.imageHome);
		txtTitle = (TextView) findViewById(R.id.txtTextHome);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));

		LinearLayout.LayoutParams layoutParams = null;
		LinearLayout.LayoutParams layoutParamsImage = null;

		// With no About data loaded, the layout keeps its XML defaults and the web view stays
		// empty.
		if (about != null) {

			// With an empty image URL, all the height goes to the text: the image row only wraps
			// its content, and the data row takes weight 100 with zero height.
			if (about.ext_image.image_url == null
					|| about.ext_image.image_url.equals("")) {
				layoutImage.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0);
				layoutParams.weight = 100;
				layoutData.setLayoutParams(layoutParams);

				imageBackground.setVisibility(View.GONE);
			} else {
				imageLoader.Display(about.ext_image.image_url, context,
						imageBackground);

				// With an image, the zero heights and the weights of 75 and 25 split the space,
				// giving the text three quarters and the image one quarter.
				layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0);
				layoutParams.weight = 75;
				layoutData.setLayoutParams(layoutParams);

				layoutParamsImage = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0);
				layoutParamsImage.weight = 25;
				layoutImage.setLayoutParams(layoutParamsImage);

				imageBackground.setVisibility(View.VISIBLE);
			}

			if (about.title.data != null && about.content.data != null) {
				txtTitle.setText(about.title.data);

				// The body is loaded as UTF-8 HTML, and JavaScript was enabled above, so scripts
				// in the body can run.
				webView.loadDataWithBaseURL("", about.content.data,
						"text/html", "UTF-8", "");
			}
		}
	}
}
