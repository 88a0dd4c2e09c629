/*
 * Request contract with chained setters for a config and a listener, ending in build, which yields
 * an m47.
 */
package unnamed;

public interface ConfigurableRequest extends od7 {
    m47 build();

    ConfigurableRequest withConfig(kl7 config);

    ConfigurableRequest withListener(sd7 listener);
}
