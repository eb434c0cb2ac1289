/*
 * Shows a set of images given by URL: start() packs the URLs into the intent under "urls", and
 * onCreate reads them back and adds one image view per URL, in list order, to the images
 * container.
 */
package io.elvezo.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import static butterknife.ButterKnife.findById;

public class GalleryActivity extends AdActivity {

    public static void start(Context context, List<String> urls) {
        // The extra only takes an ArrayList, and the copy means later changes to the caller's list
        // don't reach the screen.
        context.startActivity(new Intent(context, GalleryActivity.class)
            .putStringArrayListExtra("urls", new ArrayList<>(urls)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ViewGroup imagesView = findById(this, R.id.images);
        // The intent must carry "urls", as start() ensures, or this loop receives null.
        for (String url : getIntent().getStringArrayListExtra("urls")) {
            ImageView imageView = new ImageView(this);
            imagesView.addView(imageView);
            // Picasso loads asynchronously, so each view is added empty and filled in later.
            Picasso.with(this).load(url).into(imageView);
        }
    }
}
