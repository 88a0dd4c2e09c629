/*
 * Message type driven by integer codes passed to dynamicMethod. Its single default instance is
 * created and registered with BaseMessage when the class loads, and dynamicMethod returns it for
 * code 6. A fresh instance has a 1000 ms interval and empty fields.
 */
package unnamed;

public final class DeviceConfigMessage extends BaseMessage implements ReadableMessage {
  public DeviceConfigMessage() {}

  public static DeviceConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Code 1 gives byte 1, 3 message info, 4 a new instance, 5 a builder, 6 the default
        // instance; any other code gives null.
        return switch (methodToInvoke) {
            case 1 -> Byte.valueOf((byte) 1);
            case 3 -> {
                Object[] objects = new Object[]{
                    "",
                    "",
                    "",
                    ConfigEnumVerifier.INSTANCE,
                    "",
                    ""};
                String info =
                    "";
                // Relies on DEFAULT_INSTANCE, which the static initializer assigns before
                // registering.
                yield BaseMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 4 -> new DeviceConfigMessage();
            case 5 -> new DeviceConfigBuilder(null);
            case 6 -> DEFAULT_INSTANCE;
            default -> null;
        };
  }

  private static final DeviceConfigMessage DEFAULT_INSTANCE;
  static {
    DeviceConfigMessage defaultInstance = new DeviceConfigMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registered only after the field is set, so any lookup through the registration finds a ready
    // instance.
    BaseMessage.registerDefaultInstance(DeviceConfigMessage.class, defaultInstance);
  }

  private ProtoSettings settings;
  private ConfigLimits limits;
  private ConfigOptions options;
  private int unusedCount;
  private int intervalMs = 1000;
}
