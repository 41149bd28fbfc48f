/*
 * Supplies a RecyclerView with one swatch image per entry of colorResources and forwards each tap,
 * as an adapter position, to the ImageClickListener given at construction. Rows are inflated from
 * color_txt_panel_adapter and rebound per position. The list is fixed, so the item count is simply
 * the array length.
 */
package ixrelin.greetingscardmaker.colorpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.savework.ImageClickListener;

/**
 * Row of the 29 palette swatches, in the order of LogoActivity's colorCode. A tap reports the
 * swatch's position, which the caller turns into colorCode[position].
 */
public class ColorPanelAdapter extends RecyclerView.Adapter<ColorPanelAdapter.ColorViewHolder> {

    /**
     * Position i shows entry i, so adding or reordering swatches must keep the same order as the
     * colour values the caller indexes with the reported position, or a tap picks a different
     * colour than the one shown.
     */
    private final int[] colorResources = {R.drawable.cl1, R.drawable.cl2, R.drawable.cl3, R.drawable.cl4,
            R.drawable.cl5, R.drawable.cl6, R.drawable.cl7, R.drawable.cl8, R.drawable.cl9, R.drawable.cl10,
            R.drawable.cl11, R.drawable.cl12, R.drawable.cl13, R.drawable.cl14, R.drawable.cl15,
            R.drawable.cl16, R.drawable.cl17, R.drawable.cl18, R.drawable.cl19, R.drawable.cl20,
            R.drawable.cl21, R.drawable.cl22, R.drawable.cl23, R.drawable.cl24, R.drawable.cl25,
            R.drawable.cl26, R.drawable.cl27, R.drawable.cl28, R.drawable.cl29};
    private final ImageClickListener clickListener;

    public ColorPanelAdapter(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_txt_panel_adapter, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.colorImageView.setImageResource(colorResources[position]);
        // The position is read when the tap happens, not captured at bind time, so a recycled
        // holder reports its current slot; RecyclerView returns NO_POSITION (-1) while the holder
        // is not bound to an item.
        holder.itemView.setOnClickListener(v -> clickListener.clickOnImage(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return colorResources.length;
    }

    /**
     * Caches the ImageView lookup so binding does not search the row each time.
     */
    static class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImageView;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorImageView = itemView.findViewById(R.id.colorPanelImageView);
        }
    }
}
