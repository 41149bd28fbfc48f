/*
 * Lists font preview thumbnails in a RecyclerView and reports a chosen font file name to a
 * FontClickListener. Each row shows fontPanelThumbnail[i]. A click reads the row's position from
 * its tag and passes fontStr at that same index to the listener. A static lastPositionFont
 * suppresses repeat callbacks for whichever position was chosen last.
 */
package ixrelin.greetingscardmaker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ixrelin.greetingscardmaker.R;

public class FontAdapter extends RecyclerView.Adapter<FontViewHolder> {
    /**
     * Static, so it is shared by every FontAdapter instance and outlives any one adapter. It
     * starts at -1, which matches no position, so the first click after the class loads reaches
     * the listener whatever row it is on.
     */
    private static int lastPositionFont = -1;
    private FontClickListener fontClickListener;
    /**
     * The row count comes from this array through getItemCount. fontStr must therefore have at
     * least as many entries, or a click on a late row would throw ArrayIndexOutOfBoundsException.
     */
    private Integer[] fontPanelThumbnail ={
        R.drawable.font_st_1,
        R.drawable.font_st_2,
        R.drawable.font_st_3,
        R.drawable.font_st_7,
        R.drawable.font_st_8,
        R.drawable.font_st_9,
        R.drawable.font_st_10,
        R.drawable.font_st_11,
        R.drawable.font_st_5,
        R.drawable.font_st_13,
        R.drawable.font_st_14,
        R.drawable.font_st_15,
        R.drawable.font_st_6,
        R.drawable.font_st_17,
        R.drawable.font_st_18,
        R.drawable.font_st_19,
        R.drawable.font_st_20,
        R.drawable.font_st_21,
        R.drawable.font_st_22,
        R.drawable.font_st_23,
        R.drawable.font_st_24,
        R.drawable.font_st_25,
        R.drawable.font_st_26,
        R.drawable.font_st_27,
        R.drawable.font_st_28,
        R.drawable.font_st_29,
        R.drawable.font_st_30,
        R.drawable.font_st_31,
        R.drawable.font_st_32,
        R.drawable.font_st_33,
        R.drawable.font_st_34,
        R.drawable.font_st_35,
        R.drawable.font_st_36,
        R.drawable.font_st_37,
        R.drawable.font_st_38,
        R.drawable.font_st_39,
        R.drawable.font_st_40,
        R.drawable.font_st_41,
        R.drawable.font_st_42,
        R.drawable.font_st_43,
        R.drawable.font_st_44,
        R.drawable.font_st_45,
        R.drawable.font_st_46,
        R.drawable.font_st_47,
        R.drawable.font_st_48,
        R.drawable.font_st_49,
        R.drawable.font_st_50,
        R.drawable.font_st_51,
        R.drawable.font_st_52,
        R.drawable.font_st_53,
        R.drawable.font_st_54,
        R.drawable.font_st_4,
        R.drawable.font_st_56,
        R.drawable.font_st_57,
        R.drawable.font_st_58,
        R.drawable.font_st_59,
        R.drawable.font_st_60,
        R.drawable.font_st_61,
        R.drawable.font_st_62,
        R.drawable.font_st_63,
        R.drawable.font_st_64,
        R.drawable.font_st_65,
        R.drawable.font_st_66,
        R.drawable.font_st_67,
        R.drawable.font_st_68,
    };
    /**
     * Read by click position, so entry i is the name reported for the row showing thumbnail i.
     */
    private String[] fontStr ={
        "font_st_1.otf",
        "font_st_2.otf",
        "font_st_3.otf",
        "font_st_4.otf",
        "font_st_5.otf",
        "font_st_6.otf",
        "font_st_7.otf",
        "font_st_8.otf",
        "font_st_9.otf",
        "font_st_10.otf",
        "font_st_11.otf",
        "font_st_13.otf",
        "font_st_14.otf",
        "font_st_15.otf",
        "font_st_17.otf",
        "font_st_18.otf",
        "font_st_19.otf",
        "font_st_20.otf",
        "font_st_21.otf",
        "font_st_22.otf",
        "font_st_23.otf",
        "font_st_24.otf",
        "font_st_25.otf",
        "font_st_26.otf",
        "font_st_27.otf",
        "font_st_28.ttf",
        "font_st_29.otf",
        "font_st_30.otf",
        "font_st_31.ttf",
        "font_st_32.ttf",
        "font_st_33.ttf",
        "font_st_34.ttf",
        "font_st_35.ttf",
        "font_st_36.ttf",
        "font_st_37.ttf",
        "font_st_38.ttf",
        "font_st_39.ttf",
        "font_st_40.ttf",
        "font_st_41.ttf",
        "font_st_42.ttf",
        "font_st_43.ttf",
        "font_st_44.ttf",
        "font_st_45.ttf",
        "font_st_46.ttf",
        "font_st_47.ttf",
        "font_st_48.ttf",
        "font_st_49.ttf",
        "font_st_50.ttf",
        "font_st_51.ttf",
        "font_st_52.ttf",
        "font_st_53.ttf",
        "font_st_54.ttf",
        "font_st_56.ttf",
        "font_st_57.ttf",
        "font_st_58.ttf",
        "font_st_59.ttf",
        "font_st_60.ttf",
        "font_st_61.ttf",
        "font_st_62.ttf",
        "font_st_63.ttf",
        "font_st_64.ttf",
        "font_st_65.ttf",
        "font_st_66.ttf",
        "font_st_67.ttf",
        "font_st_68.ttf",
    };


    /**
     * The listener is required, because every new font choice is forwarded to it without a null
     * check.
     */
    public FontAdapter(FontClickListener fontClickListener) {
        this.fontClickListener = fontClickListener;

    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_txt_adapter, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder( FontViewHolder fontViewHolder, int i) {
        // The thumbnail is set as the background rather than the image source, so it is stretched
        // to the view's bounds.
        fontViewHolder.fontTxtImageView.setBackgroundResource(fontPanelThumbnail[i]);
        // The position is stored on the view and read back at click time, so the callback reports
        // the position this row was last bound to.
        fontViewHolder.itemView.setTag(i);
        fontViewHolder.itemView.setOnClickListener((View view) -> {
            int position = (int)view.getTag();
            // Example: clicking row 3 calls clickOnFont(fontStr[3]) and records 3. Clicking row 3
            // again does nothing, and clicking row 5 then fires again.
            if (lastPositionFont != position){
                fontClickListener.clickOnFont(fontStr[position]);
                lastPositionFont = position;
            }

        });

    }

    @Override
    public int getItemCount() {
        return fontPanelThumbnail.length;
    }
}
