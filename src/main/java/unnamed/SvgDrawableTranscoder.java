/*
 * Turns a decoded SVG into a PictureDrawable by recording it once into a Picture.
 */
package unnamed;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Glide transcoder that renders a parsed SVG into a PictureDrawable.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        SVG svg = toTranscode.get();
        // renderToPicture records at the document's width and height, so sizes set by SvgDecoder
        // become the drawable's size.
        return new SimpleResource<>(new PictureDrawable(svg.renderToPicture()));
    }
}
