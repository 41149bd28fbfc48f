/*
 * Binds a list of ThumbnailItem entries to list_thumbnail_item rows, putting each item's bitmap
 * into the holder's thumbnail view. A tap reports the filter and isFilter flag of the item bound
 * at that moment to the ThumbnailCallback.
 */
package ixrelin.greetingscardmaker.filtershape;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixrelin.greetingscardmaker.R;

/**
 * Shows each item's preview image; a tap hands the item's filter and filter flag to the callback.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show only after it notifies the
     * adapter.
     */
    private final List<ThumbnailItem> dataSet;
    private final ThumbnailCallback thumbnailCallback;

    public ThumbnailsAdapter(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
    }

    @NonNull
    @Override
    public ThumbnailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item, parent, false);
        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailsViewHolder holder, int position) {
        ThumbnailItem item = dataSet.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        // The item is captured at bind time; when the holder is recycled, binding replaces this
        // listener with one for the new item.
        holder.thumbnail.setOnClickListener(v -> thumbnailCallback.onThumbnailClick(item.filter, item.isFilter));
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
