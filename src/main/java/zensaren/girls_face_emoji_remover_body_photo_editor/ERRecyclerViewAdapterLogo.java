/*
 * RecyclerView adapter over a list of drawable-id models. onCreateViewHolder inflates
 * item_sticker_er, and onBindViewHolder sets the cell image and a click handler that passes the
 * bound item to the single listener. The item count is simply the list size.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The emoji grid: each cell shows one item's drawable and hands the tapped item to the listener.
 */
public class ERRecyclerViewAdapterLogo extends RecyclerView.Adapter<ERRecyclerViewAdapterLogo.ViewHolder> {
    /**
     * The wildcard lets the mask subclass pass a List of ERMaskDataModel.
     */
    private final List<? extends ERLogoDataModel> list;
    /**
     * Null until set, and taps before then do nothing.
     */
    private ClickListenerLogo<ERLogoDataModel> clickListener;

    public ERRecyclerViewAdapterLogo(List<? extends ERLogoDataModel> list) {
        this.list = list;
    }

    public void setOnItemClickListener(ClickListenerLogo<ERLogoDataModel> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_er, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ERLogoDataModel data = list.get(position);
        holder.image.setImageResource(data.getImage());
        // A new handler is attached on every bind, so a recycled cell reports the item it shows
        // now, not the item it first showed.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.itemImage);
        }
    }
}
