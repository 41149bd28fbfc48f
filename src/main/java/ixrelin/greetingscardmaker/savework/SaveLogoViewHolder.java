/*
 * Holds one grid cell's image view and, at construction, sets its layout width and height to the
 * sizes the adapter received from the gallery, so the cell size follows the screen width.
 */
package ixrelin.greetingscardmaker.savework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class SaveLogoViewHolder extends RecyclerView.ViewHolder {
	ImageView logoImage;
	public SaveLogoViewHolder(View itemView, int screenWidth, int screenHeight) {
		super(itemView);
		logoImage = itemView
				.findViewById(R.id.logoImageView);

		ViewGroup.LayoutParams layoutParams=logoImage.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = screenHeight;
		logoImage.setLayoutParams(layoutParams);

	}
}
