/*
 * Accepts only type codes 0 through 3; every other integer is reported as unsupported.
 */
package unnamed;

public final class ModeFilter implements SupportChecker {
    public static final SupportChecker INSTANCE = new ModeFilter();

    @Override
    public final boolean isSupportedType(int type) {
        return type == 0 || type == 1 || type == 2 || type == 3;
    }
}
