package c.g.a.a.a.model;

/**
 * One row of an album's video list: a video as the media store gives it (duration in ms and size
 * in bytes as strings), or an ad placeholder when isAd is set.
 */
public class VideoItem {

    public String title;

    public String path;

    public String thumbPath;

    public String duration;

    public String size;

    public boolean isAd;
}
