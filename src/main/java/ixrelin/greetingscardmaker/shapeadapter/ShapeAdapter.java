/*
 * Shows a fixed list of shape drawables in a RecyclerView and reports taps through a
 * ShapeClickListener. onCreateViewHolder inflates a row, onBindViewHolder paints the drawable for
 * a position and tags the row with it, and the row's click handler turns that tag into a drawable
 * id, or into -1 for the final "no shape" row. The only state changed after construction is the
 * last reported position, which the handler reads and updates on each tap.
 */
package ixrelin.greetingscardmaker.shapeadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapterViewHolder> {

    /**
     * Called on every reported tap without a null check, so the constructor must receive a
     * non-null listener.
     */
    private ShapeClickListener clickListener;
    /**
     * Each adapter remembers its own last tap. Tapping that position again reports nothing until
     * another item is tapped; a new adapter starts with nothing remembered.
     */
    private int lastPositionShape = -1;
    // Shape List
    private int[] shapeResources = {R.drawable.shapes_2, R.drawable.shapes_4, R.drawable.shapes_7, R.drawable.shapes_9, R.drawable.shapes_10,
            R.drawable.shapes_11, R.drawable.shapes_12, R.drawable.shapes_14, R.drawable.shapes_15, R.drawable.shapes_20,
            R.drawable.shapes_21, R.drawable.shapes_23, R.drawable.shapes_24, R.drawable.shapes_26,
            R.drawable.shapes_27, R.drawable.shapes_31, R.drawable.shapes_37, R.drawable.shapes_38,
            R.drawable.shapes_41, R.drawable.shapes_51,
            R.drawable.shapes_52, R.drawable.shapes_56, R.drawable.shapes_57, R.drawable.shapes_58,
            R.drawable.shapes_59, R.drawable.shapes_60, R.drawable.shapes_61, R.drawable.shapes_64,
            R.drawable.shapes_65, R.drawable.shapes_67, R.drawable.shapes_68, R.drawable.shapes_70,
            R.drawable.shapes_73, R.drawable.shapes_74, R.drawable.shapes_76,
            R.drawable.shapes_84, R.drawable.shapes_89, R.drawable.shapes_90, R.drawable.shapes_91, R.drawable.shapes_92,
            R.drawable.shapes_93, R.drawable.shapes_94, R.drawable.shapes_95, R.drawable.shapes_96,
            R.drawable.shapes_97, R.drawable.shapes_98, R.drawable.shapes_99, R.drawable.shapes_100,
            R.drawable.shapes_101, R.drawable.shapes_102, R.drawable.shapes_103, R.drawable.shapes_104,
            R.drawable.shapes_105, R.drawable.shapes_106, R.drawable.shapes_107, R.drawable.shapes_108,
            R.drawable.shapes_109, R.drawable.shapes_110, R.drawable.shapes_115, R.drawable.shapes_116,
            R.drawable.shapes_120, R.drawable.shapes_121, R.drawable.shapes_123, R.drawable.shapes_124,
            R.drawable.shapes_125, R.drawable.shapes_126, R.drawable.shapes_127, R.drawable.shapes_128,
            R.drawable.shapes_135, R.drawable.shapes_136, R.drawable.shapes_137, R.drawable.shapes_140,
            R.drawable.shapes_142, R.drawable.shapes_143, R.drawable.shapes_145,
            R.drawable.no_shape_icon
    };

    public ShapeAdapter(ShapeClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ShapeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shape_popup_adapter, parent, false);

        return new ShapeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShapeAdapterViewHolder holder, final int position) {

        // Position i shows shapeResources[i]; getItemCount returns the array length, so every
        // position RecyclerView binds is a valid index.
        holder.imageShape.setBackgroundResource(shapeResources[position]);
        // The tag is rewritten on every bind, so when a recycled row is clicked the handler reads
        // the position that row shows now.
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(v -> {
            int tappedPosition = (int) v.getTag();
            // lastPositionShape starts at -1, which no row has, so the first tap always reports.
            // For example, taps on rows 3, 3, 5, 3 report three times, because only the second tap
            // repeats its predecessor.
            if (lastPositionShape != tappedPosition) {
                // the last entry is the "no shape" item
                if (tappedPosition == shapeResources.length - 1) {
                    // -1 asks the listener to remove the shape instead of applying the
                    // no_shape_icon drawable; because that row is found by position, no_shape_icon
                    // must stay the array's last entry.
                    clickListener.clickOnShapeImage(-1);
                } else {
                    clickListener.clickOnShapeImage(shapeResources[tappedPosition]);
                }
                // Recorded only after a report, so an ignored tap never changes the remembered
                // position.
                lastPositionShape = tappedPosition;
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapeResources.length;
    }

}
