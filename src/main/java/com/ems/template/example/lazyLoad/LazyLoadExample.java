/*
 * Demo page that fetches a gallery list as JSON and shows it as a list of lazily loaded, cropped
 * images. Pressing the start button runs startLoading on a new thread, which GETs the gallery
 * endpoint and parses the response with Gson into Data. It then, on the UI thread, installs a
 * LazyLoadAdapter and the item click listener on the list view. Each row is an ImageView filled by
 * BitmapLoader using FrameOptions, and tapping a row opens DialogShowOriginalImage for that item's
 * URL.
 */
package com.ems.template.example.lazyLoad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ems.template.R;
import com.ems.template.stackview.PageView;
import com.ems.template.stackview.StackView;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.http.RequestMethod;
import com.sydabex.http.RestClient;
import com.sydabex.utility.BitmapUtil;
import com.sydabex.utility.lazyload.BitmapLoader;
import com.sydabex.utility.lazyload.LoaderOptions;
import com.sydabex.utility.lazyload.OnDisplayBitmapListener;

import java.io.File;
import java.util.List;

public class LazyLoadExample extends StackView {

    public LazyLoadExample(Activity context, PageView parent) {
        super(context, parent);
        setContentView(R.layout.lazy_load_testing_layout);
        // Kept for startLoading and the item listener, which run later and need it for
        // runOnUiThread, the adapter, the toast and the dialog.
        activity = context;
        Button button = (Button) findViewById(R.id.button_start_demo);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request must not run on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        startLoading();
                    }
                }.start();
            }
        });
    }

    /**
     * The request runs on the calling thread, and the list is filled on the UI thread. Any failure,
     * including a response without a gallery list, is printed and shown in a toast.
     */
    private void startLoading() {
        RestClient client = new RestClient(
                "http://cms.example/index.php/gallery_api/index");
        try {
            client.Execute(RequestMethod.GET);
            String response = client.getResponse();
            Gson gson = new Gson();
            Data data = gson.fromJson(response, LazyLoadExample.Data.class);
            // A JSON body without a "gallery" key leaves the field null. An empty body makes
            // fromJson return null, so the dereference throws, and the catch below handles that
            // too.
            if (data.gallery == null)
                throw new IllegalStateException("no gallery list");
            final LazyLoadAdapter adapter = new LazyLoadAdapter(activity, data.gallery);
            // The adapter is built on the worker thread, but the list view is only touched inside
            // this Runnable posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListView listView = (ListView) findViewById(R.id.listview_layzyload);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(listener);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Gallery could not be loaded", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // getItem returns the Gallery at that position, and its URL is opened at full size in
            // the dialog.
            LazyLoadAdapter adapter = (LazyLoadAdapter) parent.getAdapter();
            Gallery image = (Gallery) adapter.getItem(position);
            DialogShowOriginalImage dialog = new DialogShowOriginalImage(
                    LazyLoadExample.this.activity, image.imageUrl);
            dialog.show();
        }
    };
    private Activity activity;

    /**
     * The LazyLoad Adapter
     *
     */
    public static class LazyLoadAdapter extends
            BaseAdapter {
        private List<Gallery> images;
        private Activity context;
        private BitmapLoader loader;
        /**
         * These options are passed with every Display call in getView, so each row's bitmap goes
         * through the cropping decodeFile.
         */
        private FrameOptions options;

        OnDisplayBitmapListener listener = new OnDisplayBitmapListener() {

            @Override
            public void display(View image, Bitmap result) {
                ImageView img = (ImageView) image;
                img.setImageBitmap(result);
                img.setBackgroundDrawable(null);
            }
        };

        public LazyLoadAdapter(Activity context, List<Gallery> images) {
            this.images = images;
            this.context = context;
            // The loader is built with size 300 and the launcher icon, and destroy is then called
            // on it straight away. Any exception from destroy is only printed, so construction
            // carries on.
            loader = new BitmapLoader(context, 300,
                    R.drawable.ic_launcher);
            try {
                loader.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Size 400 with the launcher icon as the default image. These are the options handed
            // to Display for each row.
            options = new FrameOptions(400,
                    R.drawable.ic_launcher);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused: each call makes a fresh ImageView and starts a Display
            // for that row's URL.
            ImageView imageView = new ImageView(context);
            loader.Display(images.get(position).imageUrl, context, imageView,
                    listener, options);
            return imageView;
        }
    }

    /**
     * crop image in a box
     *
     */
    public static class FrameOptions extends LoaderOptions {
        public FrameOptions(int requireSize, int defaultImageID) {
            super(requireSize, defaultImageID);
        }

        @Override
        public Bitmap decodeFile(File f) {
            // The decoded bitmap is cropped to a 100 by 100 frame and the uncropped one is
            // recycled. A null decode is returned unchanged.
            Bitmap bitmap = super.decodeFile(f);
            if (bitmap != null) {
                Bitmap recycle = bitmap;
                bitmap = BitmapUtil.cropToFrame(bitmap,
                        100, 100);
                recycle.recycle();
            }
            return bitmap;
        }
    }

    // ----Data Model----//

    public static class Data {
        /**
         * For a response such as {"gallery":[{"url":"a.jpg"}]}, this list gets one Gallery whose
         * imageUrl is "a.jpg".
         */
        @SerializedName("gallery")
        public List<Gallery> gallery;
    }

    public static class Gallery {
        @SerializedName("url")
        public String imageUrl;
    }

}
