package analytics.callback;

/**
 * Marks AdConfig's constructor as the builder's: AdConfigBuilder.build passes null for it.
 */
public final class AdConfigAccess {
    private AdConfigAccess() {
    }
}
