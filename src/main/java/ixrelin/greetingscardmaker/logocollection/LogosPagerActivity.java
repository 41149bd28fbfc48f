/*
 * Shows six grids of asset images, one per ViewPager page with tabs from a TabPageIndicator, and
 * returns the picked image to the calling activity. onCreate builds and styles the grids, attaches
 * them to the pager, and creates empty name lists. It then posts six runnables to a main-thread
 * Handler; each runnable lists one asset folder and gives its grid a LogosAdapter. Tapping a cell
 * puts the folder name and the file name at that position into a result Intent and finishes. The
 * runnables share the imageFolderName field and replace the list fields that the click handlers
 * read, and onDestroy removes any that are still pending.
 */
package ixrelin.greetingscardmaker.logocollection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.viewpagerindicator.TabPageIndicator;

public class LogosPagerActivity extends AppCompatActivity {

	private ViewPager vp;
	/**
	 * Set by each runnable just before it builds its adapter. The runnables run one at a time on
	 * the main thread, so each adapter is constructed with its own folder name.
	 */
	private String imageFolderName;
	private GridView catAnimalBooks, catBirdBooks, catCartoonBooks, catFancyBooks, catHumanBooks, catWarriorBooks;

	/**
	 * Each list holds the file names shown in the matching grid, so a clicked grid position
	 * indexes straight into it.
	 */
	private ArrayList<String> catAnimalArrayList, catBirdArrayList, catCartoonArrayList, catFancyArrayList, catHumanArrayList,
			catWarriorArrayList;
	/**
	 * Size value handed to every LogosAdapter: a quarter of the display width minus 36 pixels.
	 */
	private int screenWidth;
	/**
	 * Created on the main thread during field initialisation, so posted runnables run on the main
	 * thread after onCreate returns, in the order they were posted.
	 */
	final Handler gMyBooks = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pager);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// For example, a display 1080 pixels wide gives 1080 / 4 - 36 = 234.
		screenWidth = (displayMetrics.widthPixels / 4) - 36;

		catAnimalBooks = new GridView(LogosPagerActivity.this);
		catBirdBooks = new GridView(LogosPagerActivity.this);
		catCartoonBooks = new GridView(LogosPagerActivity.this);
		catFancyBooks = new GridView(LogosPagerActivity.this);
		catHumanBooks = new GridView(LogosPagerActivity.this);
		catWarriorBooks = new GridView(LogosPagerActivity.this);

		// All six grids get three columns, one-pixel spacing, clickable cells and the same
		// selector drawable.
		catAnimalBooks.setNumColumns(3);
		catBirdBooks.setNumColumns(3);
		catCartoonBooks.setNumColumns(3);
		catFancyBooks.setNumColumns(3);
		catHumanBooks.setNumColumns(3);
		catWarriorBooks.setNumColumns(3);

		catAnimalBooks.setHorizontalSpacing(1);
		catAnimalBooks.setVerticalSpacing(1);
		catAnimalBooks.setClickable(true);
		catAnimalBooks.setSelector(R.drawable.main_bg);

		catBirdBooks.setHorizontalSpacing(1);
		catBirdBooks.setVerticalSpacing(1);
		catBirdBooks.setClickable(true);
		catBirdBooks.setSelector(R.drawable.main_bg);

		catCartoonBooks.setHorizontalSpacing(1);
		catCartoonBooks.setVerticalSpacing(1);
		catCartoonBooks.setClickable(true);
		catCartoonBooks.setSelector(R.drawable.main_bg);

		catFancyBooks.setHorizontalSpacing(1);
		catFancyBooks.setVerticalSpacing(1);
		catFancyBooks.setClickable(true);
		catFancyBooks.setSelector(R.drawable.main_bg);

		catHumanBooks.setHorizontalSpacing(1);
		catHumanBooks.setVerticalSpacing(1);
		catHumanBooks.setClickable(true);
		catHumanBooks.setSelector(R.drawable.main_bg);

		catWarriorBooks.setHorizontalSpacing(1);
		catWarriorBooks.setVerticalSpacing(1);
		catWarriorBooks.setClickable(true);
		catWarriorBooks.setSelector(R.drawable.main_bg);

		// Page order sets tab order. The wedding grid is page 0, followed by the Baby, Ani,
		// Birthday, Chrismas and NewYear grids.
		Vector<View> pages = new Vector<View>();
		pages.add(catWarriorBooks);
		pages.add(catAnimalBooks);
		pages.add(catBirdBooks);
		pages.add(catCartoonBooks);
		pages.add(catFancyBooks);
		pages.add(catHumanBooks);

		vp = findViewById(R.id.viewpager);

		CustomPagerAdapter sampadapter = new CustomPagerAdapter(pages);
		vp.setAdapter(sampadapter);

		TabPageIndicator indicator = findViewById(R.id.indicator);
		indicator.setViewPager(vp);

		// The lists must exist before the runnables and click handlers use them. readBitmap only
		// queues work, so the adapters are attached after onCreate finishes.
		BookDataForList();
		readBitmap();

		// Each handler reads the list bound to its own grid, so position maps to the file name
		// shown in that cell. The "FolderNam" value must name the same folder that the grid's
		// runnable listed.
		catAnimalBooks.setOnItemClickListener((parent, v, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra("FolderNam", "Baby");
			intent.putExtra("ImageNam", "" + catAnimalArrayList.get(position));
			setResult(Activity.RESULT_OK, intent);
			finish();
		});

		catBirdBooks.setOnItemClickListener((parent, v, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra("FolderNam", "Ani");
			intent.putExtra("ImageNam", "" + catBirdArrayList.get(position));
			setResult(Activity.RESULT_OK, intent);
			finish();
		});

		catCartoonBooks.setOnItemClickListener((parent, v, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra("FolderNam", "Birthday");
			intent.putExtra("ImageNam", "" + catCartoonArrayList.get(position));
			setResult(Activity.RESULT_OK, intent);
			finish();
		});

		catFancyBooks.setOnItemClickListener((parent, v, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra("FolderNam", "Chrismas");
			intent.putExtra("ImageNam", "" + catFancyArrayList.get(position));
			setResult(Activity.RESULT_OK, intent);
			finish();
		});

		catHumanBooks.setOnItemClickListener((parent, v, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra("FolderNam", "NewYear");
			intent.putExtra("ImageNam", "" + catHumanArrayList.get(position));
			setResult(Activity.RESULT_OK, intent);
			finish();
		});

		catWarriorBooks.setOnItemClickListener((parent, v, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra("FolderNam", "wedding");
			intent.putExtra("ImageNam", "" + catWarriorArrayList.get(position));
			setResult(Activity.RESULT_OK, intent);
			finish();
		});

	}

	/**
	 * Starts every list empty, so a grid whose folder listing fails still gets an adapter with
	 * zero items instead of a null list.
	 */
	private void BookDataForList() {
		catAnimalArrayList = new ArrayList<>();
		catBirdArrayList = new ArrayList<>();
		catCartoonArrayList = new ArrayList<>();
		catFancyArrayList = new ArrayList<>();
		catHumanArrayList = new ArrayList<>();
		catWarriorArrayList = new ArrayList<>();
	}

	/**
	 * The posting order matches the page order, so the first page is filled first.
	 */
	private void readBitmap() {

		gMyBooks.post(iMyBooksCatWarrior);
		gMyBooks.post(iMyBooksCatAnimal);
		gMyBooks.post(iMyBooksCatBird);
		gMyBooks.post(iMyBooksCatCartoon);
		gMyBooks.post(iMyBooksCatFancy);
		gMyBooks.post(iMyBooksCatHuman);

	}

	/**
	 * Lists the "Baby" asset folder. If listing throws, the empty list from BookDataForList is
	 * kept and the grid shows nothing.
	 */
	final Runnable iMyBooksCatAnimal = new Runnable() {
		public void run() {

			AssetManager assetManager = getAssets();

			imageFolderName = "Baby";
			try {
				String[] imageArray = assetManager.list("Baby");
				catAnimalArrayList = new ArrayList<>(Arrays.asList(imageArray));
			} catch (Exception e) {
			}

			LogosAdapter imageAdapter = new LogosAdapter(LogosPagerActivity.this, catAnimalArrayList, imageFolderName, screenWidth);
			catAnimalBooks.setAdapter(imageAdapter);

		}
	};

	/**
	 * Same steps as the Baby runnable, for the "Ani" folder and the bird grid.
	 */
	final Runnable iMyBooksCatBird = new Runnable() {
		public void run() {

			AssetManager assetManager = getAssets();

			imageFolderName = "Ani";

			try {
				String[] imageArray = assetManager.list("Ani");
				catBirdArrayList = new ArrayList<>(Arrays.asList(imageArray));
			} catch (Exception e) {
			}

			LogosAdapter imageAdapter = new LogosAdapter(LogosPagerActivity.this, catBirdArrayList, imageFolderName, screenWidth);
			catBirdBooks.setAdapter(imageAdapter);
		}
	};

	/**
	 * Same steps, for the "Birthday" folder and the cartoon grid.
	 */
	final Runnable iMyBooksCatCartoon = new Runnable() {
		public void run() {

			AssetManager assetManager = getAssets();

			imageFolderName = "Birthday";

			try {
				String[] imageArray = assetManager.list("Birthday");
				catCartoonArrayList = new ArrayList<>(Arrays.asList(imageArray));
			} catch (Exception e) {
			}

			LogosAdapter imageAdapter = new LogosAdapter(LogosPagerActivity.this, catCartoonArrayList, imageFolderName, screenWidth);
			catCartoonBooks.setAdapter(imageAdapter);
		}
	};

	/**
	 * Same steps, for the "Chrismas" folder and the fancy grid.
	 */
	final Runnable iMyBooksCatFancy = new Runnable() {
		public void run() {

			AssetManager assetManager = getAssets();

			imageFolderName = "Chrismas";

			try {
				String[] imageArray = assetManager.list("Chrismas");
				catFancyArrayList = new ArrayList<>(Arrays.asList(imageArray));
			} catch (Exception e) {
			}

			LogosAdapter imageAdapter = new LogosAdapter(LogosPagerActivity.this, catFancyArrayList, imageFolderName, screenWidth);
			catFancyBooks.setAdapter(imageAdapter);
		}
	};

	/**
	 * Same steps, for the "NewYear" folder and the human grid.
	 */
	final Runnable iMyBooksCatHuman = new Runnable() {
		public void run() {

			AssetManager assetManager = getAssets();

			imageFolderName = "NewYear";
			try {
				String[] imageArray = assetManager.list("NewYear");
				catHumanArrayList = new ArrayList<>(Arrays.asList(imageArray));
			} catch (Exception e) {
			}

			LogosAdapter imageAdapter = new LogosAdapter(LogosPagerActivity.this, catHumanArrayList, imageFolderName, screenWidth);
			catHumanBooks.setAdapter(imageAdapter);

		}
	};

	/**
	 * Same steps, for the "wedding" folder and the grid on the first page.
	 */
	final Runnable iMyBooksCatWarrior = new Runnable() {
		public void run() {

			AssetManager assetManager = getAssets();

			imageFolderName = "wedding";

			try {
				String[] imageArray = assetManager.list("wedding");
				catWarriorArrayList = new ArrayList<>(Arrays.asList(imageArray));
			} catch (Exception e) {
			}

			LogosAdapter imageAdapter = new LogosAdapter(LogosPagerActivity.this, catWarriorArrayList, imageFolderName, screenWidth);
			catWarriorBooks.setAdapter(imageAdapter);

		}
	};

	@Override
	public void onDestroy() {
		// Detaching the adapter releases the grid pages. Removing the callbacks keeps queued
		// runnables from touching views after the activity is destroyed.
		vp.setAdapter(null);
		gMyBooks.removeCallbacks(iMyBooksCatAnimal);
		gMyBooks.removeCallbacks(iMyBooksCatBird);
		gMyBooks.removeCallbacks(iMyBooksCatCartoon);
		gMyBooks.removeCallbacks(iMyBooksCatFancy);
		gMyBooks.removeCallbacks(iMyBooksCatHuman);
		gMyBooks.removeCallbacks(iMyBooksCatWarrior);

		super.onDestroy();
	}
}
