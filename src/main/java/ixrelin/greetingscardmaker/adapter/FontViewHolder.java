/*
 * Holds one font row and caches its thumbnail ImageView, found once per holder. The field is
 * package-private so FontAdapter can set its background while binding.
 */
package ixrelin.greetingscardmaker.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class FontViewHolder extends RecyclerView.ViewHolder {
        ImageView fontTxtImageView;
    public FontViewHolder( View itemView) {
        super(itemView);
        fontTxtImageView = itemView.findViewById(R.id.fontTxtImageView);
    }
}
