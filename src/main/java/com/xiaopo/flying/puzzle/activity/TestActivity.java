/*
 * Sets up a screen whose recycler view lists every layout from TemplateProvider through a
 * TemplateAdapter, with selections going to a SelectionListener. Before that, it fills a list with
 * 17 plain gray bitmaps of 400 by 600 pixels.
 */
package com.xiaopo.flying.puzzle.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Ids;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Layouts;
import unnamed.TemplateAdapter;
import unnamed.TemplateProvider;

public final class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_test);

        List<Bitmap> tight = new ArrayList<>();

        for(int i = 0; i < 17; ++i){
            // ARGB_8888 takes four bytes per pixel, so each 400 by 600 bitmap holds 960,000 bytes,
            // about 16 MB across all 17.
            Bitmap bmp = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.GRAY);

            Intrinsics.checkNotNullExpressionValue(bmp, "bmp");
            tight.add(bmp);
        }

        TemplateAdapter adapter = new TemplateAdapter(this, TemplateProvider.INSTANCE.getAllLayouts(this), new SelectionListener());
        ((RecyclerView) findViewById(Ids.recyclerTemplate)).setAdapter(adapter);
    }
}
