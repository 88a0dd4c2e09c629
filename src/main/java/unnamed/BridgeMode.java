/*
 * Lists three bridge modes, each holding a lowercase string that toString returns unchanged.
 */
package unnamed;

public enum BridgeMode {

  NATIVE("native"),

  JAVASCRIPT("javascript"),

  NONE("none");

  public final String value;

  BridgeMode(String value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    return value;
  }

}
