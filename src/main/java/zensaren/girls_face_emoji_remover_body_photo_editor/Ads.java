/*
 * Process-wide static ad ids, null until assigned; MainActivity reads banner from here when it
 * loads its banner row.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

/**
 * Ad unit ids that the splash reads from the "ads" database node.
 */
public class Ads {
    public static String appId;
    public static String banner;
    public static String Fbanner;
    public static String interstitial;
    public static String Finterstitial;
    public static String openAd;
}
