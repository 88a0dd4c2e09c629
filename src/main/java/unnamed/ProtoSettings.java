/*
 * Holds three integer settings as a lite protocol buffer message, with a single default instance
 * registered with the runtime when the class loads. The static setters write a value straight into
 * the given message and set that field's presence bit. dynamicMethod answers the runtime's
 * requests for the initialized flag, the message info, new messages, builders and the default
 * instance.
 */
package unnamed;

public final class ProtoSettings extends GeneratedMessageLite implements
    ProtoSettingsOrBuilder {
  private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();

  /**
   * Presence bits are 1 for first_, 2 for second_ and 4 for third_. Calling setFirst and then
   * setThird leaves 0b101, which is 5.
   */
  private int bitField0;
  private int first_ = 0;
  private int second_ = 0;
  private int third_ = 0;

  static {
    GeneratedMessageLite.registerDefaultInstance(
      ProtoSettings.class, DEFAULT_INSTANCE);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ProtoSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setFirst(ProtoSettings settings, int value) {
    settings.bitField0 |= 0b00000001;
    settings.first_ = value;
  }

  public static void setSecond(ProtoSettings settings, int value) {
    settings.bitField0 |= 0b00000010;
    settings.second_ = value;
  }

  public static void setThird(ProtoSettings settings, int value) {
    settings.bitField0 |= 0b00000100;
    settings.third_ = value;
  }

  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    // Operation codes: 1 = is-initialized flag, 3 = message info,
    // 4 = new instance, 5 = new builder, 6 = default instance.
    switch (method - 1) {
      case 0: {
        // Returns 1 unconditionally, so every message reports itself as initialized.
        return (byte) 1;
      }
      case 2: {
          Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
          };
          String info = "";
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new ProtoSettings();
      }
      case 4: {
        return new Builder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
    }
    // Any code not listed, such as 2 or 7, gets null.
    return null;
  }

}
