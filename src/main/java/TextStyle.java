/**
 * TextStyle is handed along with text runs; every run is drawn plainly.
 */
public final class TextStyle {
}
