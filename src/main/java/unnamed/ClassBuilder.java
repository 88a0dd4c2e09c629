/*
 * Builds an EnvelopeMessage from its default instance. Each setter calls copyOnWrite before
 * changing the message it wraps, then returns the builder so calls can be chained.
 */
package unnamed;

public final class ClassBuilder extends ProtoMessageBuilder implements ProtoMessageAccessor {


  public ClassBuilder setFirst(FillSpec fill) {
    copyOnWrite();
    EnvelopeMessage.setFirst((EnvelopeMessage) instance, fill);
    return this;
  }

  public ClassBuilder setSecond(SidesSpec sides) {
    copyOnWrite();
    EnvelopeMessage.setSecond((EnvelopeMessage) instance, sides);
    return this;
  }

  public ClassBuilder(EnvelopeMarker envelope) {
    super(EnvelopeMessage.getDefaultInstance());
  }
}
