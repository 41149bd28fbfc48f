/*
 * Binds a list of image URI strings to a RecyclerView of fixed-size cells and reports taps by
 * position through ImageClickListener. Each image is loaded through the shared Universal Image
 * Loader singleton. The adapter stores the caller's list instance itself, so the item count
 * follows whatever the caller puts in it.
 */
package ixrelin.greetingscardmaker.savework;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.photocrop.BitmapScaler;

public class SaveLogoAdapter extends RecyclerView.Adapter<SaveLogoViewHolder> {

	private ArrayList<String> arrayList;
	private int screenWidth,screenHeight;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageClickListener myClickListener;

	public SaveLogoAdapter(ArrayList<String> arrayList,int screenWidth, int screenHeight,ImageClickListener myClickListener) {
		this.arrayList=arrayList;
		this.screenWidth=screenWidth;
		this.screenHeight=screenHeight;
		this.myClickListener=myClickListener;
		// The ImageLoader singleton must already be initialised by the host, as SaveLogoGallery
		// does before creating this adapter.
		options =BitmapScaler.getDisplayImageOptions(true);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public SaveLogoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.save_logo_view_holder, viewGroup, false);
		// The cell width and height computed by the host are passed on so each holder can size its
		// image view.
		return new SaveLogoViewHolder(view,screenWidth,screenHeight);
	}

	@Override
	public void onBindViewHolder(final SaveLogoViewHolder holder, int position) {

		// Images are decoded for a 150 by 150 pixel target, independent of the cell size.
		ImageSize imageSizeLoad = new ImageSize(150, 150);
		// The image is loaded into the holder's ImageView, which is cleared first. Binding the
		// view again cancels an earlier load for it, so only the latest position's image shows.
		imageLoader.displayImage(arrayList.get(position), new ImageViewAware(holder.logoImage), options, imageSizeLoad, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Once loading completes, the loaded bitmap is also set directly on
							// the holder's image view.
							holder.logoImage.setImageBitmap(loadedImage);
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					},
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current,
												 int total) {
					}
				});


		// The position is stored as the view's tag, so the click reports the position from the
		// most recent bind of this recycled view.
		holder.itemView.setTag(position);

		holder.itemView.setOnClickListener(v -> {
			int selectedPosition = (Integer) v.getTag();
			myClickListener.clickOnImage(selectedPosition);
		});
	}

	@Override
	public int getItemCount() {
		// Reads the shared list, so the count changes if the host clears or refills it.
		return arrayList.size();
	}
}
