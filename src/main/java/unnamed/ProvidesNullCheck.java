/*
 * Returns its argument unchanged, and throws NullPointerException when it is null.
 */
package unnamed;

public abstract class ProvidesNullCheck {
  public static <T> T requireNonNull(T t) {
    if (t == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return t;
  }
}
