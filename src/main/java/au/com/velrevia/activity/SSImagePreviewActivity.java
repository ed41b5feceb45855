/*
 * Displays one image full screen. The image comes from a "url" extra loaded by Glide, or, when
 * that extra is absent, from a local file named by the "path" extra. In the URL case a spinner and
 * loading text stay visible until Glide reports success or failure, then both are hidden. The
 * local-file case hides them at once. The back text and the system back key both just finish the
 * activity.
 */
package au.com.velrevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.velrevia.R;
import au.com.velrevia.listener.SSSingleClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Activity to show image preview
 */
public class SSImagePreviewActivity extends SSTemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ImageView image = findViewById(R.id.image);
        ProgressBar loadingBar = findViewById(R.id.loading_bar);
        TextView loadingText = findViewById(R.id.loading_text);
        TextView backButton = findViewById(R.id.quote_button_back);

        // Set font
        backButton.setTypeface(fontMaterialDesign);

        // The url extra takes priority, so when both extras are present the path is ignored.
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");

            // Skips the memory cache but caches source and result on disk, so a repeated preview
            // can load from disk. dontAnimate shows the image without a crossfade.
            Glide.with(this)
                    .load(url)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            loadingBar.setVisibility(View.GONE);
                            loadingText.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its default handling of the
                            // result; the listener only hides the loading views.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            loadingBar.setVisibility(View.GONE);
                            loadingText.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(image);
        } else {
            // Nothing is loaded over the network in this branch, so the loading views are hidden
            // before the file is even checked.
            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            String pathName = getIntent().getStringExtra("path");
            File file = new File(pathName);
            // A path that does not exist leaves the ImageView empty and shows no message.
            if (file.exists()) {
                Glide.with(this).load(file).into(image);
            }
        }

        backButton.setOnClickListener(new SSSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Overridden to finish directly, the same as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
