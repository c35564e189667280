/*
 * A mutable holder for one String, kept in a public text field.
 */
package app.video.album;

public class TextHolder {
    public String text;
}
