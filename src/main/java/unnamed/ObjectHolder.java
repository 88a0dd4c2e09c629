/*
 * A final class with no state whose only member is the shared INSTANCE.
 */
package unnamed;

public final class ObjectHolder {

  public static final ObjectHolder INSTANCE = new ObjectHolder();
}
