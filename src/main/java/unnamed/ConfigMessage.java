/*
 * Message with a config sub-message, a byte payload and a version number, built on the
 * GeneratedMessage runtime. One shared default instance is created and registered in the static
 * block. It is the prototype for newBuilder, parseFrom and the lazily created parser.
 * dynamicMethod maps an integer request code to one of these objects. The static setters change a
 * given instance in place, and getConfig returns a default in place of null when no config was
 * set.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage implements MessageOrBuilder {

    /**
     * Bit 1 is set only by setConfig; data and version have no presence bits here.
     */
    private int bitField0;
    private ConfigData config;
    private ByteString data;

    private int version;

    private static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Volatile so that a parser published by one thread inside dynamicMethod is fully visible to
     * other threads that read it without the lock.
     */
    private static volatile Parser PARSER;

    public ConfigMessage() {
        data = ByteString.EMPTY;
    }

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        GeneratedMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage getDefaultInstanceCopy() {
        // Returns the same shared instance as getDefaultInstance, not a new object.
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage parseFrom(
            ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
        return (ConfigMessage)
                GeneratedMessage.parseFrom(
                        DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Parser parser() {
        return (Parser) DEFAULT_INSTANCE.dynamicMethod(7, null, null);
    }

    public static void setConfig(ConfigMessage configMessage, ConfigData configData) {
        // getClass() throws NullPointerException on null, so a null config is never stored and bit
        // 1 stays clear.
        configData.getClass();
        configMessage.config = configData;
        configMessage.bitField0 |= 1;
    }

    public static void setData(ConfigMessage configMessage, ByteString byteString) {
        configMessage.data = byteString;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object o, Object o2) {
        // Codes map as follows: 1 gives the byte 1, 3 the message info, 4 a new empty message, 5 a
        // new builder, 6 the default instance and 7 the parser; 2 and any other code give null.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                return null;
                            }
                            Parser parser = PARSER;
                            if (parser == null) {
                                synchronized (ConfigMessage.class) {
                                    // Re-read under the lock so that two threads racing past the
                                    // first null check still create only one parser.
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new GeneratedParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ConfigBuilder(null);
                }
                return new ConfigMessage();
            }
            return GeneratedMessage.newMessageInfo(
                    DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
        }
        return (byte) 1;
    }

    public final int getVersion() {
        return version;
    }

    public final ConfigData getConfig() {
        ConfigData configData = config;
        // An unset config reads as ConfigData's default instance, so callers never receive null.
        return configData == null ? ConfigData.getDefaultInstance() : configData;
    }

    public final ByteString getData() {
        return data;
    }
}
