package unnamed;

/**
 * Holds the lite and full {@link ProtobufSchema} instances.
 */
public abstract class ProtobufSchemas {

  /** Lite schema. */
  public static final ProtobufSchema LITE_SCHEMA = new LiteSchema();

  /** Full schema, {@code null} if the full runtime is not available. */
  public static final ProtobufSchema FULL_SCHEMA;

  static {
    // Loaded by reflection so this class still initializes with only the lite runtime present. Any
    // failure leaves FULL_SCHEMA null, and getFullSchema throws on use instead of failing at class
    // load.
    ProtobufSchema schema = null;
    try {
      schema = (ProtobufSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
    } catch (Exception ignored) {
    }
    FULL_SCHEMA = schema;
  }

  /**
   * Returns the full schema.
   *
   * @throws IllegalStateException if the full schema is not available
   */
  public static ProtobufSchema getFullSchema() {
    if (FULL_SCHEMA == null) {
      throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }
    return FULL_SCHEMA;
  }

  /**
   * Returns the lite schema.
   */
  public static ProtobufSchema getLiteSchema() {
    return LITE_SCHEMA;
  }
}
