package air.at.movea.dm.dmNews;

/**
 * Build constants, as the Android build generates them; only the members the code reads.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "air.at.movea.dm.dmNews";

    private BuildConfig() {
    }
}
