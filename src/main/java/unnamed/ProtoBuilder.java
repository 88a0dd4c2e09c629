/*
 * Builds a ProtoRecord, starting from its default instance.
 */
package unnamed;

public final class ProtoBuilder extends ProtoMessageBuilder implements ProtoMessageAccessor {
  public ProtoBuilder(ProtoRecordMarker marker) {
    super(ProtoRecord.getDefaultInstance());
  }
}
