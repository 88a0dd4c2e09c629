/*
 * Message type with a name, a payload and a status number. Integer codes passed to dynamicMethod
 * create instances, builders and message info, and a default instance is registered when the class
 * loads. Static setters change a given instance in place and reject null, while parseFrom decodes
 * bytes through BaseMessage against the default instance.
 */
package unnamed;

public final class SettingsMessage extends BaseMessage implements ReadableMessage {
  /**
   * Fields start non-null, so getName and getPayload never return null on a fresh instance.
   */
  public SettingsMessage() {
    this.name = "";
    this.payload = ByteData.EMPTY;
  }

  public static SettingsMessageBuilder newBuilder() {
    // The builder is made by the default instance and cast to SettingsMessageBuilder.
    return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static SettingsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Code 1 gives byte 1, 3 message info, 4 a new instance, 5 a builder, 6 the default
        // instance; other codes give null.
        return switch (methodToInvoke) {
            case 1 -> Byte.valueOf((byte) 1);
            case 3 -> {
                Object[] objects = new Object[]{
                    "",
                    "",
                    ""};
                String info =
                    "";
                yield BaseMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 4 -> new SettingsMessage();
            case 5 -> new SettingsMessageBuilder(null);
            case 6 -> DEFAULT_INSTANCE;
            default -> null;
        };
  }

  private static final SettingsMessage DEFAULT_INSTANCE;
  static {
    SettingsMessage defaultInstance = new SettingsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    BaseMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
  }

  /**
   * Returns the same object as getDefaultInstance.
   */
  public static SettingsMessage defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static SettingsMessage parseFrom(byte[] data, ParseRegistry extensionRegistry) {
    return (SettingsMessage) BaseMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static void setName(SettingsMessage message, String name) {
    // Rejects null.
    name.getClass();
    message.name = name;
  }

  public static void setPayload(SettingsMessage message, ByteData payload) {
    // Rejects null.
    payload.getClass();
    message.payload = payload;
  }

  private int statusCode;

  public StatusType getStatus() {
    StatusType result = StatusType.forNumber(statusCode);
    // A number with no StatusType becomes UNRECOGNIZED instead of null.
    return result == null ? StatusType.UNRECOGNIZED : result;
  }

  public static void setStatus(SettingsMessage message, StatusType name) {
    // Only the number is stored; a null status throws when getNumber is called.
    message.statusCode = name.getNumber();
  }

  public final ByteData getPayload() {
    return payload;
  }

  public final String getName() {
    return name;
  }

  private String name;

  private ByteData payload;
}
