/*
 * Callback the emoji adapter invokes with the data item of the tapped cell.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

/**
 * Told which emoji of the grid was tapped.
 */
public interface ClickListenerLogo<T> {
    void onItemClick(T data);
}
