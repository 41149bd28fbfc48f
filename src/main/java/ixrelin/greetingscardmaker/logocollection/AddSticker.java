/*
 * Lets the user pick a sticker image from the bundled Stickers asset folder and returns the choice
 * to the calling activity. onCreate builds one three-column grid and places it as the only page of
 * a view pager with a tab indicator. It then creates empty lists and posts a runnable that lists
 * the asset folder and attaches the thumbnail adapter. A tap hands back the folder and file name
 * in the result intent and closes the screen.
 */
package ixrelin.greetingscardmaker.logocollection;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.viewpagerindicator.TabPageIndicator;

public class AddSticker extends AppCompatActivity {

    private String imageFolderName;
    private int screenWidth;
    private ArrayList<String> catAnimalArrayList;
    private ArrayList<String> catBirdArrayList;
    private ArrayList<String> catCartoonArrayList;
    private ArrayList<String> catFancyArrayList;
    private ArrayList<String> catHumanArrayList;
    private ViewPager vp;
    private ArrayList<String> catWarriorArrayList;
    private GridView addStickers;

    private GridView catCartoonBooks;
    private GridView catBirdBooks;
    private GridView catWarriorBooks;
    private GridView catHumanBooks;
    private GridView catFancyBooks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Cell side in pixels is a quarter of the screen width minus 36; for example, a 1080 px
        // width gives 270 - 36 = 234. The adapter uses this value for both width and height.
        screenWidth = metrics.widthPixels / 4 - 36;
        addStickers = new GridView(this);
        addStickers.setNumColumns(3);
        addStickers.setHorizontalSpacing(1);
        addStickers.setVerticalSpacing(1);
        addStickers.setClickable(true);
        addStickers.setSelector(R.drawable.main_bg);
        // The pager shows only the views held in this vector, so the grid is its single page.
        Vector<View> vector = new Vector<>();
        vector.add(addStickers);

        this.vp = findViewById(R.id.viewpager1);
        // Any icon mode other than 0 makes the indicator show the same fixed icon on every tab.
        CustomPagerAdapter fragmentPagerAdapter = new CustomPagerAdapter(vector, 3);
        this.vp.setAdapter(fragmentPagerAdapter);
        TabPageIndicator tabPageIndicator = findViewById(R.id.indicator1);
        tabPageIndicator.setViewPager(this.vp);
        // This must run before readBitmap. If listing the assets fails, the grid then falls back
        // to the empty list created here rather than a null one.
        BookDataForList();
        readBitmap();
        // Returns the chosen sticker's folder and file name to the caller
        addStickers.setOnItemClickListener((adapterView, view, i, j) -> {
            Intent intent = new Intent();
            intent.putExtra("FolderNam", "Stickers");
            // Position i indexes the same list that the adapter displays, so the tapped cell maps
            // to its own file name.
            intent.putExtra("ImageNam", "" + AddSticker.this.catWarriorArrayList.get(i));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void BookDataForList() {
        this.catAnimalArrayList = new ArrayList<>();
        this.catBirdArrayList = new ArrayList<>();
        this.catCartoonArrayList = new ArrayList<>();
        this.catFancyArrayList = new ArrayList<>();
        this.catHumanArrayList = new ArrayList<>();
        this.catWarriorArrayList = new ArrayList<>();
    }

    private void readBitmap() {
        gMyBooks.post(iMyBooksCatWarrior);
    }

    /**
     * The Handler is created on the main thread when the activity is constructed, so posted work
     * runs later on the main looper, after onCreate has returned.
     */
    final Handler gMyBooks = new Handler();
    final Runnable iMyBooksCatWarrior = new Runnable() {
        public void run() {
            AssetManager assets = AddSticker.this.getAssets();
            AddSticker.this.imageFolderName = "Stickers";
            try {
                // This replaces the list with the folder's file names; if any exception is thrown,
                // the earlier empty list stays in place.
                AddSticker.this.catWarriorArrayList = new ArrayList<>(Arrays.asList(assets.list("Stickers")));
            } catch (Exception e) {
            }
            LogosAdapter gMyBooksAdapter = new LogosAdapter(AddSticker.this, AddSticker.this.catWarriorArrayList, AddSticker.this.imageFolderName, AddSticker.this.screenWidth);
            AddSticker.this.addStickers.setAdapter(gMyBooksAdapter);
        }
    };
}
