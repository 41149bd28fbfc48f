/*
 * Holds one grid cell's image view and sizes it to the cell edge the activity computed.
 */
package ixrelin.greetingscardmaker.addimage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class AddImageViewHolder extends RecyclerView.ViewHolder {
    ImageView logoImage;
    public AddImageViewHolder(@NonNull View itemView, int imageWidth) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.logoImageView);
        ViewGroup.LayoutParams params = logoImage.getLayoutParams();
        // Height is set to the same value as width, so every thumbnail cell is square.
        params.height = imageWidth;
        params.width = imageWidth;
        logoImage.setLayoutParams(params);


    }
}
