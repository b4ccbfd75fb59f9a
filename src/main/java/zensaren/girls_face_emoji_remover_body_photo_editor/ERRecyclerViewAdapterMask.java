/*
 * Reuses the emoji adapter unchanged and only adapts the listener type for mask callbacks.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import java.util.List;

/**
 * The mask grid: the emoji grid's cells, handing the tapped mask to its listener.
 */
public class ERRecyclerViewAdapterMask extends ERRecyclerViewAdapterLogo {

    public ERRecyclerViewAdapterMask(List<ERMaskDataModel> list) {
        super(list);
    }

    /**
     * This overloads the base setter rather than overriding it: the mask listener is wrapped in an
     * emoji listener that downcasts each tapped item. The wrapper replaces any listener set
     * before.
     */
    public void setOnItemClickListener(final ClickListenerMask<ERMaskDataModel> clickListener) {
        setOnItemClickListener(new ClickListenerLogo<ERLogoDataModel>() {
            @Override
            public void onItemClick(ERLogoDataModel data) {
                // The list holds masks only.
                clickListener.onItemClick((ERMaskDataModel) data);
            }
        });
    }
}
