/*
 * Receives template selections from a TemplateAdapter; it checks that the chosen layout is
 * non-null and otherwise does nothing with it.
 */
package com.xiaopo.flying.puzzle.activity;

import com.xiaopo.flying.puzzle.control.PuzzleLayout;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TemplateAdapter;

public final class SelectionListener implements TemplateAdapter.OnTemplateSelectedListener {

    @Override
    public void onTemplateSelected(PuzzleLayout puzzleLayout, int position) {
        Intrinsics.checkNotNullParameter(puzzleLayout, "puzzleLayout");
    }

}
