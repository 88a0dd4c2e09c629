/*
 * Protobuf-style message with two strings and three longs, each with a presence bit in bitField0.
 * When the class loads, a single default instance is registered with ProtoMessage and serves as
 * the prototype for newBuilder and parseFrom. The static setters change a given message and record
 * presence, and dispatch answers the ProtoMessage runtime's requests by method number.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoMessage implements ProtoMessageAccessor {
    private int bitField0;
    private long startTime;
    private long endTime;
    private long duration;
    private String title = "";
    private String summary = "";
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();

    static {
        ProtoMessage.registerDefault(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage2Builder newBuilder() {
        return (SettingsMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage2 getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage2 parseFrom(ProtoBytes bytes) {
        return (SettingsMessage2) ProtoMessage.parse(DEFAULT_INSTANCE, bytes);
    }

    public static SettingsMessage2 parseFrom(ProtoBytes bytes, ProtoExtensions extensions) {
        return (SettingsMessage2) ProtoMessage.parse(DEFAULT_INSTANCE, bytes, extensions);
    }

    /**
     * Each setter ORs in its own bit: title 1, summary 2, startTime 4, endTime 8, duration 16.
     * Setting title and then duration leaves bitField0 at 17. The string setters call
     * value.getClass(), which throws NullPointerException for null before any field changes.
     */
    public static void setTitle(SettingsMessage2 message, String value) {
        value.getClass();
        message.bitField0 |= 1;
        message.title = value;
    }

    public static void setDuration(SettingsMessage2 message, long value) {
        message.bitField0 |= 16;
        message.duration = value;
    }

    public static void setSummary(SettingsMessage2 message, String value) {
        value.getClass();
        message.bitField0 |= 2;
        message.summary = value;
    }

    public static void setStartTime(SettingsMessage2 message, long value) {
        message.bitField0 |= 4;
        message.startTime = value;
    }

    public static void setEndTime(SettingsMessage2 message, long value) {
        message.bitField0 |= 8;
        message.endTime = value;
    }

    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // Method numbers map through method - 1: 1 returns byte 1, 3 the message info, 4 a fresh
        // instance, 5 a new builder and 6 the shared default. 2 and every other number return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] fieldInfo = new Object[]{"", "", "", "", "", ""};
                return ProtoMessage.createMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new SettingsMessage2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }
}
