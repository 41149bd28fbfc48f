/*
 * Backs a drag-to-reorder layer list for the editor, with one row per placed sticker showing a
 * thumbnail and visibility, lock and delete controls. Rows come from mItemsList, whose Long ids
 * serve as stable item ids. addedViews at the same index supplies the sticker view the thumbnail
 * is drawn from. Control clicks are forwarded by position to the EditorCallBackListener, which
 * must be set through setLayersButtonClickListener before any row is tapped.
 */
package ixrelin.greetingscardmaker.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.constant.TextDrawable;
import ixrelin.greetingscardmaker.interfacelistener.EditorCallBackListener;
import ixrelin.greetingscardmaker.stickerview.StickerImageView;
import ixrelin.greetingscardmaker.stickerview.StickerTextView;

public class LayersListAdapter extends DragItemAdapter<Pair<Long,String>, LayerListViewHolder> {

    private EditorCallBackListener itemListener;
    private ArrayList<Pair<Long, String>> mItemsList;
    private ArrayList<View> addedViews ;

    /**
     * Both lists must stay index-aligned: entry i of list describes the sticker at index i of
     * list2.
     */
    public LayersListAdapter(ArrayList<Pair<Long,String>> list,ArrayList<View> list2){
        mItemsList = list;
        addedViews = list2;
        setItemList(mItemsList);

    }

    public void setLayersButtonClickListener(EditorCallBackListener listener) {
        itemListener = listener;
    }


    @Override
    public long getUniqueItemId(int position) {
        return mItemsList.get(position).first;
    }

    @NonNull
    @Override
    public LayerListViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        View layerItemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layer_list_adapter, parent, false);
        // The thumbnail (child 1) gets a fresh id, and that id becomes the drag handle, so rows
        // are dragged by their thumbnail.
        int generatedID = View.generateViewId();
        ViewGroup viewGroup = (ViewGroup) layerItemView;
        View view = viewGroup.getChildAt(1);
        view.setId(generatedID);
        return new LayerListViewHolder(layerItemView,generatedID);
    }




    @Override
    public void onBindViewHolder(@NonNull LayerListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        //sticker locks
        holder.lyrLocked.setOnClickListener(view -> {
            // The click has already toggled the box, so its new state picks the action: checked
            // locks the sticker and unchecked unlocks it.
            if (holder.lyrLocked.isChecked()){
                itemListener.lockSticker(position);
            } else if(!holder.lyrLocked.isChecked()) {
                itemListener.unlock(position);
            }
        });
        //sticker invisible
        holder.lyrShown.setOnClickListener(view -> {
            // The sense is inverted here: a checked box hides the sticker and an unchecked one
            // shows it.
            if (holder.lyrShown.isChecked()){
                itemListener.inVisibleSticker(position);
            } else if(!holder.lyrShown.isChecked()){
                itemListener.visibleSticker(position);
            }
        });
        //delete sticker
        holder.lyrDlt.setOnClickListener(view -> itemListener.deleteSticker(position));
        if (addedViews.get(position) instanceof StickerImageView ){
            StickerImageView stickerImageView = (StickerImageView) addedViews.get(position);
            ImageView imageView = (ImageView)stickerImageView.getMainView();
            Drawable drawable = imageView.getDrawable();
            // Assumes the image sticker's main view is an ImageView holding a BitmapDrawable; any
            // other drawable makes this cast throw.
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
           holder.imgView.setImageBitmap(bitmap);
        } else if(addedViews.get(position) instanceof StickerTextView) {
            StickerTextView stickerTextView = (StickerTextView) addedViews.get(position);
            if (stickerTextView != null) {
                String txt = stickerTextView.getText();
                TextDrawable drawable;

                // The badge shows the first two characters, so "Hello" gives "He", and a
                // one-character text shows that character. An empty text would make charAt(0)
                // throw.
                if (txt.length() >= 2) {
                    String strSub = txt.substring(0, 2);
                    drawable = TextDrawable.builder().buildRound("" + strSub, Color.DKGRAY);

                } else {
                    drawable = TextDrawable.builder().buildRound("" + txt.charAt(0), Color.DKGRAY);
                }
                holder.imgView.setImageDrawable(drawable);

            }

        }


    }

}
