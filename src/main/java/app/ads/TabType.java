/*
 * Tab identifiers as boxed Integers: gallery is 0, saved is 1.
 */
package app.ads;

public class TabType {
    public static Integer GALLERY_TAB = 0;
    public static Integer SAVED_TAB = 1;
}
