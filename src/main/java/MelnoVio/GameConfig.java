package MelnoVio;

/**
 * The full-screen size recorded once at start, and the ids the ad loaders are made with.
 */
final class GameConfig {
    static int screenWidth, screenHeight;
    static String publisherId = "pixelforge";
    static String zoneId = "fullscreen";
    static String adId = "pixelforge-splash";
    static String platform = "midp2";
}
