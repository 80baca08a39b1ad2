package app.status.saver.action;

import java.io.Serializable;

/**
 * One listed status file. Serializable, since the whole list travels to the viewer in an Intent.
 */
public class MediaItem implements Serializable {
    public String path;
    /**
     * May be null when the file name gives no known type.
     */
    public String mimeType;
    /**
     * The item's place in its list.
     */
    public int position;

    /**
     * True for a video, which the grid marks with the play icon and the viewer plays.
     */
    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }
}
