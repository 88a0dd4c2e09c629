/*
 * Builds a dotted version string from a prefix, revision, timestamp, optional suffix and, behind a
 * feature flag, an extra number.
 */
package unnamed;

import android.text.TextUtils;

public final class VersionTag {
    public final Integer extra;
    public final String prefix;
    public int revision;
    public final String suffix;
    public long timestamp;

    public VersionTag(String str, String str2, int i, long j, Integer num) {
        this.prefix = str;
        this.suffix = str2;
        this.revision = i;
        this.timestamp = j;
        this.extra = num;
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        int i = this.revision;
        long j = this.timestamp;
        StringBuilder sb2 = new StringBuilder();
        String str = this.prefix;
        sb2.append(str);
        sb2.append(".");
        sb2.append(i);
        sb2.append(".");
        sb2.append(j);
        String string = sb2.toString();
        // TextUtils.isEmpty treats both null and "" as empty, so either one omits the suffix
        // segment.
        if (TextUtils.isEmpty(this.suffix)) {
            sb = new StringBuilder();
            sb.append(string);
        } else {
            sb = new StringBuilder(string);
            sb.append(".");
            sb.append(this.suffix);
        }
        FlagKey flag = FeatureFlags.VERSION_SUFFIX;
        // The extra number is appended only when the flag is on, extra is not null and a suffix
        // exists: "app", 3, 42, "beta", 7 gives "app.3.42.beta.7".
        if (((Boolean) SettingsProvider.getInstance().get(flag)).booleanValue() && this.extra != null && !TextUtils.isEmpty(this.suffix)) {
            sb.append(".");
            sb.append(this.extra);
        }
        return sb.toString();
    }
}
