package unnamed;

/** Shared state of the gallery and the share screen. */
public class GalleryState {
    /** The albums AlbumLoader found last, or null when the device has no photo. */
    public static AlbumData albums;
    /** When set, the choose bar passes a selection on only with exactly 4 photos. */
    public static boolean collageMode = false;
    /** Cleared by the share screen when it is left. */
    public static Object current;
}
