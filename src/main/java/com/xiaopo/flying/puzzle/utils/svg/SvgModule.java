/*
 * Lets Glide load SVG: a decoder reads an InputStream into an SVG, and a transcoder turns that SVG
 * into a PictureDrawable.
 */
package com.xiaopo.flying.puzzle.utils.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import unnamed.SvgDecoder;
import unnamed.SvgDrawableTranscoder;

public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to look for modules declared in the manifest.
        return false;
    }
}
