/*
 * Animator listener that hides its view with AnimUtils.hide(view, true) once an animation ends;
 * hideAlbumList attaches it to the slide-out and fade of the album list.
 */
package com.dorvetor.photoframe.activities.selected;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import unnamed.AnimUtils;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

  public final View view;

  public HideOnAnimationEndListener(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    AnimUtils.hide(this.view, true);
  }
}
