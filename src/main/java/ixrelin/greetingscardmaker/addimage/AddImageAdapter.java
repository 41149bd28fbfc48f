/*
 * Binds a fixed list of background drawables into grid cells, decoding each one as a reduced
 * thumbnail and caching it by position so later binds skip the decode. Taps report the tapped
 * cell's drawable resource id to the listener supplied by the activity, and the cell size passed
 * in is applied by the view holder.
 */
package ixrelin.greetingscardmaker.addimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.constant.Constant;
import ixrelin.greetingscardmaker.constant.ScalingUtilities;
import ixrelin.greetingscardmaker.savework.ImageClickListener;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageViewHolder> {
    /**
     * Cell edge in pixels computed by the caller, not the full screen width; every view holder
     * gets it.
     */
    int screenWidth;
    private Context context;

    private ImageClickListener imageClickListener;

    public AddImageAdapter(Context context, int screenWidth, ImageClickListener imageClickListener) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.imageClickListener = imageClickListener;
    }

    /**
     * Keyed by adapter position; entries stay for the adapter's lifetime and are dropped all at
     * once only when decoding runs out of memory.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Array order defines the grid: cell i shows entry i, and getItemCount returns the array
     * length.
     */
    private Integer[] frameThumbnail = {R.drawable.bgs_1, R.drawable.bgs_2, R.drawable.bgs_3, R.drawable.bgs_4,
            R.drawable.bgs_5, R.drawable.bgs_6, R.drawable.bgs_7, R.drawable.bgs_8, R.drawable.bgs_9,
            R.drawable.bgs_10, R.drawable.bgs_11, R.drawable.bgs_12, R.drawable.bgs_13, R.drawable.bgs_14,
            R.drawable.bgs_15, R.drawable.bgs_16, R.drawable.bgs_17, R.drawable.bgs_18, R.drawable.bgs_19,
            R.drawable.bgs_20, R.drawable.bgs_22, R.drawable.bgs_23, R.drawable.bgs_24, R.drawable.bgs_25,
            R.drawable.bgs_26, R.drawable.bgs_28, R.drawable.bgs_29, R.drawable.bgs_30,
    };


    @Override
    public AddImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.save_logo_view_holder, parent, false);

        return new AddImageViewHolder(view, screenWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull AddImageViewHolder holder, int position) {

        holder.logoImage.setImageBitmap(getBitmapFromResource(position));
        // The tag is rewritten on every bind, so a recycled view reports the position it shows
        // now, not the one it was first bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
                    int tappedPosition = (int) view.getTag();
                    // Passes the resource id rather than the position, so the receiver can use it
                    // directly as a drawable.
                    imageClickListener.clickOnImage(frameThumbnail[tappedPosition]);
                }
        );
    }

    @Override
    public int getItemCount() {
        return frameThumbnail.length;
    }

    private Bitmap getBitmapFromResource(int position) {

        Bitmap bMap = null;
        try {
            // A cache hit returns the stored thumbnail without decoding again.
            if (bitmapCache.containsKey(position)) {
                return bitmapCache.get(position);
            }

            BitmapFactory.Options options = new BitmapFactory
                    .Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Sample size 2 halves each decoded dimension, and RGB_565 uses two bytes per pixel,
            // which keeps each thumbnail small in memory.
            options.inSampleSize = 2;
            bMap = BitmapFactory.decodeResource(context.getResources(),
                    frameThumbnail[position], options);

            // Asks for half the decoded size again; for example, a bitmap decoded at 600x400 is
            // requested at 300x200 with FIT scaling.
            bMap = Constant.createScaledBitmap(
                    bMap, ScalingUtilities.ScalingLogic.FIT,
                    bMap.getWidth() / 2, bMap.getHeight() / 2);


            bitmapCache.put(position, bMap);


        } catch (OutOfMemoryError e) {
            // All cached thumbnails are released and nothing is cached for this position, so the
            // next bind retries; the return value is whatever bMap held when the error hit: null
            // if decoding failed, or the unscaled decode if scaling failed.
            bitmapCache.clear();
        }
        return bMap;
    }


}
