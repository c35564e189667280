package app.video.album;

/** One entry of assets/adslist.json: its name, the asset file of its logo, and its link. */
public class AdItem {
    public String name;
    public String logo;
    public String link;
}
