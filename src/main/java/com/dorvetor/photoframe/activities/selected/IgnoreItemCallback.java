/*
 * One shared callback that accepts an AlbumItem, does nothing with it and returns gn8.a; initViews
 * passes INSTANCE to setSelectedAt when re-selecting an album.
 */
package com.dorvetor.photoframe.activities.selected;

import unnamed.AlbumItem;
import unnamed.er8;
import unnamed.gn8;
import unnamed.kq8;

public final class IgnoreItemCallback extends er8 implements kq8 {
  public static final IgnoreItemCallback INSTANCE = new IgnoreItemCallback();

  public IgnoreItemCallback() {
    super(1);
  }

  public final void onAlbumIgnored(AlbumItem albumItem) {
  }

  @Override
  public Object h(Object obj) {
    onAlbumIgnored((AlbumItem) obj);
    return gn8.a;
  }
}
