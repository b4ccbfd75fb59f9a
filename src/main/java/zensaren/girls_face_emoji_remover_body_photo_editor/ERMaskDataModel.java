package zensaren.girls_face_emoji_remover_body_photo_editor;

/**
 * One mask of the grid: its drawable id.
 */
public class ERMaskDataModel {
    private final int image;

    public ERMaskDataModel(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
