/*
 * Shows each file name in a list as a square thumbnail decoded from one asset folder. getView
 * sizes the cell's image view to the given width and asks getBitmapFromAsset for the picture. That
 * method decodes each asset once at reduced size and afterwards serves it from an in-memory map
 * keyed by file name.
 */
package ixrelin.greetingscardmaker.logocollection;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import ixrelin.greetingscardmaker.R;

public class LogosAdapter extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<String> arrayList;
    private String imageFolderName;
    private int widthScreen;

    /**
     * The cache is keyed by file name alone, which is enough because each adapter reads a single
     * folder.
     */
    private final HashMap<String, Bitmap> bitmapCache = new HashMap<>();


    public LogosAdapter(Context context, ArrayList<String> dataArrayList, String folderName, int width) {
        super(context, R.layout.save_logo_view_holder, dataArrayList);
        this.context = context;
        this.arrayList = dataArrayList;
        this.imageFolderName = folderName;
        this.widthScreen = width;
    }


    /**
     * The count reads the same list that was passed to the superclass, so changes to that list
     * show up in the count.
     */
    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A view is inflated only when the grid offers no recycled view to reuse.
        if (view == null) {
            view = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.save_logo_view_holder, null);
        }
        ImageView imageView = view.findViewById(R.id.logoImageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The cell is square: both sides take the width passed in from the activity.
        layoutParams.width = this.widthScreen;
        layoutParams.height = this.widthScreen;
        imageView.setLayoutParams(layoutParams);
        try {
            Bitmap thumbnail = getBitmapFromAsset(this.arrayList.get(position), this.imageFolderName);
            imageView.setImageBitmap(thumbnail);
        } catch (IOException exp) {
            // A missing or unreadable asset is logged, and the view is returned without a new
            // image being set.
            exp.printStackTrace();
        }
        return view;
    }


    // Loads a downscaled asset bitmap, caching it by file name; the cache is dropped on out-of-memory
    private Bitmap getBitmapFromAsset(String strName, String folderName) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        Bitmap savebitmap = null;
        try {
            // The cache is checked before any stream is opened, so cached names skip asset I/O
            // entirely.
            if (this.bitmapCache.containsKey(strName)) {
                return this.bitmapCache.get(strName);
            }
            inputStream = assetManager.open(folderName + "/" + strName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel, which is half of what ARGB_8888 uses.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // A sample size of 2 makes the decoder read every second pixel in each direction.
            options.inSampleSize = 2;
            savebitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            // Halving again after the sampled decode gives a quarter of each side; for example,
            // 800x600 decodes to 400x300 and is cached as 200x150.
            savebitmap = Bitmap.createScaledBitmap(savebitmap, savebitmap.getWidth() / 2, savebitmap.getHeight() / 2, true);
            bitmapCache.put(strName, savebitmap);
        } catch (OutOfMemoryError e) {
            // If memory runs out while scaling, the half-size decoded bitmap is still returned but
            // not cached. If it runs out while decoding, null is returned.
            bitmapCache.clear();
        }
        return savebitmap;
    }
}
