/*
 * Reports a template choice to a callback that may be null, as two ints: a theme type worked out
 * from the layout's class, and the number of images.
 */
package com.dorvetor.photoframe.customview;

import com.xiaopo.flying.puzzle.control.PuzzleLayout;

import unnamed.GridPuzzleLayout;
import unnamed.SlantPuzzleLayout;
import unnamed.TemplateListeners;
import unnamed.dr8;
import unnamed.gn8;
import unnamed.oq8;

public final class OnSelectedPuzzleListener implements TemplateListeners.OnSelectedTemplateListener {
   public final oq8<Integer, Integer, gn8> onPuzzleSelected;

   public OnSelectedPuzzleListener(oq8<? super Integer, ? super Integer, gn8> onPuzzleSelected) {
      this.onPuzzleSelected = (oq8<Integer, Integer, gn8>) onPuzzleSelected;
   }

   @Override
   public void onSelectedTemplate(PuzzleLayout puzzleLayout, int numberImage) {
      dr8.e(puzzleLayout, "puzzleLayout");
      // Example: a SlantPuzzleLayout gives 0, a GridPuzzleLayout that is not slant gives 1, and
      // any other PuzzleLayout gives 0.
      int themeType = 0;
      if (!(puzzleLayout instanceof SlantPuzzleLayout) && puzzleLayout instanceof GridPuzzleLayout) {
         themeType = 1;
      }
      oq8<Integer, Integer, gn8> onPuzzleSelected = this.onPuzzleSelected;
      if (onPuzzleSelected != null) {
        onPuzzleSelected.l(themeType, numberImage);
      }

   }
}
