/*
 * Callback for mask taps; the mask adapter casts each item before calling it.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

/**
 * Told which mask of the grid was tapped.
 */
public interface ClickListenerMask<T> {
    void onItemClick(T data);
}
