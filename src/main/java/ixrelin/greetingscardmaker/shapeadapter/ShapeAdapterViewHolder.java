/*
 * Looks up the imageShape ImageView of a shape_popup_adapter row once, so both shape adapters can
 * set its background on each bind.
 */
package ixrelin.greetingscardmaker.shapeadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class ShapeAdapterViewHolder extends RecyclerView.ViewHolder {

    ImageView imageShape;

    public ShapeAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        this.imageShape = itemView.findViewById(R.id.imageShape);
    }
}
