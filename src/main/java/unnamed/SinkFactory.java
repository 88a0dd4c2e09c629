/*
 * Contract for opening a Sink from a request and a millisecond value, and for closing.
 */
package unnamed;

import java.io.IOException;

public interface SinkFactory {

  Sink open(SinkRequest request, long millis) throws IOException;

  void close();

}
