/*
 * Holds a RecyclerView row and looks up its thumbnail ImageView once, so binding code can set
 * images without calling findViewById again.
 */
package ixrelin.greetingscardmaker.filtershape;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;

    public ThumbnailsViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
    }
}
