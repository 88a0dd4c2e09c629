package com.xiaopo.flying.puzzle.utils.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import java.io.InputStream;

import unnamed.AppGlideModule;
import unnamed.Glide;
import unnamed.Registry;
import unnamed.SVG;
import unnamed.SvgDecoder;
import unnamed.SvgDrawableTranscoder;

/**
 * Teaches Glide to load SVG data from an input stream and to show it as a PictureDrawable.
 */
public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The decoder turns streams into SVG and the transcoder turns SVG into a drawable. Both
        // are needed for a load to end in a PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then skips looking for modules declared in the manifest.
        return false;
    }
}
