/*
 * A Glide library module that adds SVG loading. Models of type SvgUrlModel or ImageItem2 are
 * opened as InputStreams, decoded into SvgParser values and then transcoded into PictureDrawable.
 */
package com.dorvetor.photoframe.utils.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import unnamed.ComponentRegistry;
import unnamed.ImageItem2;
import unnamed.ImageLoaderFactory;
import unnamed.LibraryModule;
import unnamed.SvgDecoder;
import unnamed.SvgDrawableTranscoder;
import unnamed.SvgParser;
import unnamed.SvgUrlModel;
import unnamed.StreamLoaderFactory;

public class SvgModule extends LibraryModule {

    @Override
    public void registerComponents(Context context, Glide glide, ComponentRegistry registry) {
        // The chain for a request runs like this: a model loader turns the model into an
        // InputStream, SvgDecoder turns the stream into an SvgParser value, and
        // SvgDrawableTranscoder turns that into a PictureDrawable. Both loader factories are given
        // the context.
        registry.registerTranscoder(SvgParser.class, PictureDrawable.class, new SvgDrawableTranscoder()).appendDecoder(InputStream.class, SvgParser.class, new SvgDecoder()).appendModelLoader(SvgUrlModel.class, InputStream.class, new StreamLoaderFactory.Factory(context)).appendModelLoader(ImageItem2.class, InputStream.class, new ImageLoaderFactory.Factory(context));
    }
}
