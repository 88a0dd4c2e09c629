/*
 * A read-only view over a FrameConfig that passes through its config value and its primary,
 * secondary and tertiary flags. The label is always empty and the extra flag is always false.
 */
package unnamed;

import org.json.JSONObject;

public class FrameConfigHolder {
  public final FrameConfig request;

  public FrameConfigHolder(FrameConfig request) {
    this.request = request;
  }

  public ConfigValue getConfigValue() {
    return request.configValue;
  }

  public String getLabel() {
    return "";
  }

  public JSONObject toJson() {
    throw null;
  }

  public boolean isPrimaryEnabled() { return request.primaryEnabled; }

  public boolean isSecondaryEnabled() {
    return request.secondaryEnabled;
  }

  public boolean isTertiaryEnabled() { return request.tertiaryEnabled; }

  public boolean isExtraEnabled() { return false; }
}
