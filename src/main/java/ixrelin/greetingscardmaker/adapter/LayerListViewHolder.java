/*
 * Holds one layer row of a draggable list and picks its controls by child index rather than by id.
 */
package ixrelin.greetingscardmaker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.woxthebox.draglistview.DragItemAdapter;

public class LayerListViewHolder extends DragItemAdapter.ViewHolder {

    CheckBox lyrShown;
    ImageView imgView,lyrDlt;
    CheckBox lyrLocked;

    public LayerListViewHolder(View layerItemView, int handleResId) {
        super(layerItemView,handleResId,false);
        ViewGroup viewGroup = (ViewGroup) layerItemView;
        // Indexes follow the row layout's child order: 1 is the thumbnail, 2 the visibility box, 3
        // the lock box and 4 the delete icon. If the layout is reordered, these casts throw
        // ClassCastException.
        imgView = (ImageView) viewGroup.getChildAt(1);
        lyrDlt = (ImageView) viewGroup.getChildAt(4);
        lyrShown = (CheckBox) viewGroup.getChildAt(2);
        lyrLocked = (CheckBox) viewGroup.getChildAt(3);

    }
}
