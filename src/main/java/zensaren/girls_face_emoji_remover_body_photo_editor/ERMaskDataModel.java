/*
 * Adds no state; the distinct type lets mask listeners receive masks only.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

/**
 * One mask of the grid: its drawable id.
 */
public class ERMaskDataModel extends ERLogoDataModel {

    public ERMaskDataModel(int image) {
        super(image);
    }
}
