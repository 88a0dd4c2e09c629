/*
 * Adapts a list of Template objects to preview cells. Each bind draws a fresh bitmap of the
 * template's boxes, and selectedIndex decides which cell gets the selected state. select and
 * clearSelection change the mark and rebind every cell. A tap runs select before the callback, so
 * getSelected already returns the tapped template inside the callback.
 */
package com.midador.freestyle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.StickerLayout;
import unnamed.Template;

/**
 * The scrapbook's layout strip: each cell draws its template (a frame with one box per photo, tilted
 * as the photo will be), the selected one highlighted. It shows the list it is given; its owner
 * refills that list in place and calls refresh. A tap selects the template and reports it.
 */
public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
    private static final int PREVIEW_SIZE = 96;
    /**
     * Template coordinates are scaled by 96 / 3060 to fit the preview, so a box at translateX 1530
     * lands at x 48.
     */
    private static final float UNIT = 3060f;

    private final Context context;
    private final List<Template> templates;
    private final Function1<Template, ?> onSelected;
    /**
     * Holds -1 while nothing is marked. refresh leaves it as is, so after a refill it marks
     * whatever template now sits at that index. getSelected returns null if the list got shorter
     * than it.
     */
    private int selectedIndex = -1;

    public TemplateAdapter(Context context, List<Template> templates, Function1<Template, ?> onSelected) {
        this.context = context;
        this.templates = templates;
        this.onSelected = onSelected;
    }

    /** The selected template, or null while none is. */
    public Template getSelected() {
        return selectedIndex >= 0 && selectedIndex < templates.size() ? templates.get(selectedIndex) : null;
    }

    /** Marks the template at index as selected, without reporting it. */
    @SuppressLint("NotifyDataSetChanged")
    public void select(int index) {
        selectedIndex = index;
        // Every cell is rebound because the previously marked position is not kept.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        select(-1);
    }

    /** The list was refilled in place. */
    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_template_scrapbook, parent, false));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageBitmap(preview(templates.get(position)));
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            // The position is NO_POSITION while the cell is being removed or the data awaits
            // layout; such a tap is dropped.
            if (index == RecyclerView.NO_POSITION) return;
            select(index);
            // The callback's return value is ignored.
            onSelected.invoke(templates.get(index));
        });
    }

    private static Bitmap preview(Template template) {
        // Draws a new 96x96 white bitmap on each bind, with one filled and outlined box per
        // StickerLayout.
        Bitmap bitmap = Bitmap.createBitmap(PREVIEW_SIZE, PREVIEW_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.rgb(0x90, 0xA4, 0xAE));
        Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);
        edge.setStyle(Paint.Style.STROKE);
        edge.setColor(Color.rgb(0x37, 0x47, 0x4F));
        float scale = PREVIEW_SIZE / UNIT;
        for (StickerLayout layout : template.layouts()) {
            float left = layout.getTranslateX() * scale;
            float top = layout.getTranslateY() * scale;
            float right = left + layout.getWidth() * scale;
            float bottom = top + layout.getHeight() * scale;
            canvas.save();
            // Rotates by the layout's rotation in degrees about the box centre. save and restore
            // keep each rotation to its own box.
            canvas.rotate(layout.getRotation(), (left + right) / 2f, (top + bottom) / 2f);
            canvas.drawRect(left, top, right, bottom, fill);
            canvas.drawRect(left, top, right, bottom, edge);
            canvas.restore();
        }
        return bitmap;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imageTemplate);
        }
    }
}
