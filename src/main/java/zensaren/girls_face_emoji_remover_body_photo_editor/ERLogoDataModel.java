/*
 * Immutable holder of one drawable resource id, which the adapter passes to setImageResource.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

/**
 * One emoji of the grid: its drawable id.
 */
public class ERLogoDataModel {
    private final int image;

    public ERLogoDataModel(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
