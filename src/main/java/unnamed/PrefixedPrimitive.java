/*
 * Builds a primitive for a key handle and pairs it with the output prefix that the key's prefix
 * type requires. fromHandle reads the key info through KeyAccessor, rebuilds it as KeyData so that
 * Registry can create the primitive, and then derives the prefix from the prefix type and the
 * handle's key id. The constructor stores its three parts as given.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Pairs the primitive with a prefix.
 */
public final class PrefixedPrimitive implements Primitive {
    public final Primitive primitive;
    public final OutputPrefixType prefixType;
    public final byte[] prefix;
    public PrefixedPrimitive(Primitive primitive, OutputPrefixType prefixType, byte[] prefix) {
        this.primitive = primitive;
        this.prefixType = prefixType;
        this.prefix = prefix;
    }

    /**
     * Builds the primitive for the handle's key and the output prefix its prefix type calls for.
     */
    public static Primitive fromHandle(KeyHandle handle) throws GeneralSecurityException {
        KeyInfo keyInfo = handle.getKeyInfo(KeyAccessor.get());
        KeyData kd =
                KeyData.newBuilder()
                        .setTypeUrl(keyInfo.getTypeUrl())
                        .setValue(keyInfo.getValue())
                        .setKeyMaterialType(keyInfo.getKeyMaterialType())
                        .build();
        Primitive primitive =
                Registry.getPrimitive(kd, Primitive.class);
        OutputPrefixType pt = keyInfo.getOutputPrefixType();
        byte[] prefix;
        // The TINK, LEGACY and CRUNCHY types each give 5 bytes: one marker byte followed by the
        // key id as a big-endian 4-byte int, which is ByteBuffer's default order. For example, key
        // id 258 under TINK gives 01 00 00 01 02.
        switch (pt) {
            case TINK:
                prefix =
                        ByteBuffer.allocate(5)
                                .put((byte) 1)
                                .putInt(handle.getKeyId())
                                .array();
                break;
            // LEGACY and CRUNCHY share one prefix, which differs from TINK only in the marker byte
            // 0.
            case LEGACY:  // fall through.
            case CRUNCHY:
                prefix =
                        ByteBuffer.allocate(5)
                                .put((byte) 0)
                                .putInt(handle.getKeyId())
                                .array();
                break;
            case RAW:
                // RAW gives an empty prefix, not null.
                prefix = new byte[0];
                break;
            default:
                // Any other type stops construction with an exception, so no wrapper is made.
                throw new GeneralSecurityException("unknown output prefix type");
        }
        return new PrefixedPrimitive(primitive, pt, prefix);
    }
}
