/*
 * Serializable album row data, or an ad placeholder when isAd is set, so it fits in a Bundle.
 */
package c.g.a.a.a.model;

import java.io.Serializable;

public class VideoAlbum implements Serializable{


    public String title;


    public String folderName;

    public String path;

    public int videoCount;

    public boolean isAd;

    public long bucketId;

    public VideoAlbum() {
    }



}
