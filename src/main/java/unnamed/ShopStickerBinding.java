/*
 * Binds fragment_shop_sticker, a FrameLayout root with a list and a message view. Unlike a plain
 * lookup, bind checks that each required child exists and throws, naming the first missing id's
 * resource, so a layout without one of these ids fails at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvetor.photoframe.R;

public final class ShopStickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerShopSticker;

  @NonNull
  public final TextView tvNetworkShopSticker;

  public ShopStickerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerShopSticker, @NonNull TextView tvNetworkShopSticker) {
    this.rootView = rootView;
    this.recyclerShopSticker = recyclerShopSticker;
    this.tvNetworkShopSticker = tvNetworkShopSticker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopStickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path; id holds the last
    // id tried, which is the missing one.
    missingId: {
      id = R.id.recyclerShopSticker;
      RecyclerView recyclerShopSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerShopSticker == null) {
        break missingId;
      }

      id = R.id.tvNetworkShopSticker;
      TextView tvNetworkShopSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkShopSticker == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout.
      return new ShopStickerBinding((FrameLayout) rootView, recyclerShopSticker,
          tvNetworkShopSticker);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
