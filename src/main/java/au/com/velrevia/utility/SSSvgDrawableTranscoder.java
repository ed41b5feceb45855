package au.com.velrevia.utility;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Glide transcoder that renders a decoded SVG into a PictureDrawable.
 */
public class SSSvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        SVG svg = toTranscode.get();
        return new SimpleResource<>(new PictureDrawable(svg.renderToPicture()));
    }

    @Override
    public String getId() {
        return "SSSvgDrawableTranscoder.au.com.velrevia.utility";
    }
}
