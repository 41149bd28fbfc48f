/*
 * Shows a fixed list of shader_background drawables, used as shapes behind text, in a RecyclerView
 * and reports taps through the same ShapeClickListener interface as ShapeAdapter. It reuses the
 * shape_popup_adapter row layout and ShapeAdapterViewHolder, so both lists look alike. Binding
 * paints a drawable and tags the row with its position, and the click handler maps that tag to a
 * drawable id or, for the last row, to -1. The one field that changes after construction,
 * lastPositionText, decides whether a tap is reported.
 */
package ixrelin.greetingscardmaker.shapeadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class TextShapeAdapter extends RecyclerView.Adapter<ShapeAdapterViewHolder> {

    /**
     * Invoked on each reported tap with no null check, so a null listener passed to the
     * constructor would fail on the first tap.
     */
    private ShapeClickListener clickListener;
    /**
     * Separate from the shape adapter's field, so the two lists track their selection
     * independently. Each adapter remembers its own last tap; re-tapping that position reports
     * nothing, and a new adapter starts with nothing remembered.
     */
    private int lastPositionText = -1;
    // Shape List
    private int[] textResources = {R.drawable.shader_background_4, R.drawable.shader_background_9,
            R.drawable.shader_background_10, R.drawable.shader_background_11,
            R.drawable.shader_background_15, R.drawable.shader_background_18,
            R.drawable.shader_background_22, R.drawable.shader_background_25,
            R.drawable.shader_background_28, R.drawable.shader_background_30,
            R.drawable.shader_background_32, R.drawable.shader_background_33,
            R.drawable.shader_background_35, R.drawable.shader_background_36,
            R.drawable.shader_background_41, R.drawable.shader_background_42,
            R.drawable.shader_background_44, R.drawable.shader_background_47,
            R.drawable.shader_background_49, R.drawable.shader_background_52,
            R.drawable.shader_background_53, R.drawable.shader_background_54,
            R.drawable.shader_background_55, R.drawable.shader_background_58,
            R.drawable.shader_background_59, R.drawable.shader_background_62,
            R.drawable.shader_background_63, R.drawable.shader_background_65,
            R.drawable.shader_background_66, R.drawable.shader_background_67,
            R.drawable.shader_background_68, R.drawable.shader_background_71,
            R.drawable.shader_background_75, R.drawable.shader_background_78,
            R.drawable.shader_background_79, R.drawable.shader_background_80,
            R.drawable.shader_background_82, R.drawable.shader_background_83,
            R.drawable.shader_background_88, R.drawable.shader_background_90,
            R.drawable.shader_background_92, R.drawable.shader_background_93,
            R.drawable.shader_background_94, R.drawable.shader_background_97,
            R.drawable.shader_background_98, R.drawable.shader_background_99,
            R.drawable.shader_background_100, R.drawable.shader_background_101,
            R.drawable.shader_background_104, R.drawable.shader_background_106,
            R.drawable.shader_background_122, R.drawable.shader_background_123,
            R.drawable.shader_background_124, R.drawable.shader_background_125,
            R.drawable.shader_background_127, R.drawable.shader_background_129,
            R.drawable.shader_background_133, R.drawable.shader_background_134,
            R.drawable.shader_background_135, R.drawable.shader_background_137,
            R.drawable.shader_background_139, R.drawable.shader_background_142,
            R.drawable.shader_background_146, R.drawable.shader_background_148,
            R.drawable.shader_background_150, R.drawable.shader_background_153,
            R.drawable.shader_background_154, R.drawable.shader_background_155,
            R.drawable.shader_background_157, R.drawable.shader_background_160,
            R.drawable.shader_background_163, R.drawable.shader_background_166,
            R.drawable.shader_background_167, R.drawable.shader_background_168,
            R.drawable.shader_background_169, R.drawable.shader_background_170,
            R.drawable.shader_background_175, R.drawable.shader_background_179,
            R.drawable.shader_background_181, R.drawable.shader_background_183,
            R.drawable.shader_background_185, R.drawable.shader_background_188,
            R.drawable.no_shape_icon
    };

    public TextShapeAdapter(ShapeClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ShapeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as ShapeAdapter; the parent is passed only for layout parameters, and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shape_popup_adapter, parent, false);

        return new ShapeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShapeAdapterViewHolder holder, final int position) {

        // Row i shows textResources[i]; since getItemCount is the array length, position is always
        // within bounds.
        holder.imageShape.setBackgroundResource(textResources[position]);
        // Rebinding a recycled row overwrites the tag, so the click handler below reads the
        // position currently shown rather than one from an earlier bind.
        holder.itemView.setTag(position);

        // A new listener replaces the old one on every bind; it reads the position from the tag
        // instead of relying on the bind's position parameter.
        holder.itemView.setOnClickListener(v -> {
            int tappedPosition = (int) v.getTag();
            // Because lastPositionText starts at -1, the first tap always reports. Example: taps
            // on rows 2, 2, 0 report row 2 once and row 0 once; tapping the "no shape" row twice
            // in a row reports -1 only once.
            if (lastPositionText != tappedPosition) {

                // the last entry is the "no shape" item
                if (tappedPosition == textResources.length - 1) {
                    // The "no shape" row sends -1 instead of the no_shape_icon id, so the listener
                    // can tell removal from a real background; this relies on no_shape_icon
                    // staying last in textResources.
                    clickListener.clickOnShapeImage(-1);
                } else {
                    // Any other row sends its drawable id straight from the array, so the array
                    // order is also the order the user sees.
                    clickListener.clickOnShapeImage(textResources[tappedPosition]);
                }
                // Updated only when a report happens, keeping the remembered position equal to the
                // last value sent to the listener.
                lastPositionText = tappedPosition;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes the trailing "no shape" entry, so it is one more than the number of
        // backgrounds.
        return textResources.length;
    }

}
