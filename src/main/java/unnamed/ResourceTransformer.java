/*
 * Wraps each image resource with the stored Resources through ImageTransformer.wrap and ignores
 * the transform options. The constructor checks that Resources is not null.
 */
package unnamed;

import android.content.res.Resources;

public class ResourceTransformer implements ResourceTransformerInterface {

  public final Resources resources;

  public ResourceTransformer(Resources resources) {
    this.resources = Checks.checkNotNull(resources);
  }

  @Override
  public ImageResource transform(ImageResource imageResource, TransformOptions opts) {
    return ImageTransformer.wrap(resources, imageResource);
  }
}
