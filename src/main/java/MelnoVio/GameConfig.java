package MelnoVio;

/**
 * The full-screen size recorded once at start, and the ids the ad loaders are made with.
 */
final class GameConfig {
    static int screenWidth, screenHeight;
    static final String publisherId = "pixelforge";
    static final String zoneId = "fullscreen";
    static final String adId = "pixelforge-splash";
    static final String platform = "midp2";
}
