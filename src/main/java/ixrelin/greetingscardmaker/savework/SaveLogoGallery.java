/*
 * Lists the app's saved images in a three-column grid and opens a sharing screen for a tapped
 * image. onCreate sizes the cells from the screen width and, when storage access allows, starts
 * MyGalleryAsy. That task fills arrayList off the main thread through getSDCardImages and then
 * attaches a SaveLogoAdapter. On Android 10 and later, images come from a MediaStore query; on
 * earlier versions, from the files in a DCIM subfolder. Returning from the sharing screen clears
 * the list and runs a new scan.
 */
package ixrelin.greetingscardmaker.savework;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ixrelin.greetingscardmaker.AddHelperClass;
import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.constant.SaveToStorageUtil;

public class SaveLogoGallery extends AppCompatActivity {

	private RecyclerView saveLogoRecyclerView;
	private MyGalleryAsy myGalleryAsy;
	private int screenWidth,screenHeight;
	/**
	 * Filled on the task's background thread and read by the adapter after onPostExecute. It is
	 * replaced with a new list each time a rescan starts.
	 */
	private ArrayList<String> arrayList = new ArrayList<>();
	private AdView adView;
	private ImageView imgNoMedia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.save_logo_work);
		// SaveLogoAdapter uses the ImageLoader singleton, so it is initialised once here with the
		// default configuration.
		if (!ImageLoader.getInstance().isInited()) ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		adMobBanner();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// For example, a display 1080 pixels wide gives 1080 / 3 - 30 = 330 pixels wide and 360
		// pixels high.
		screenWidth = (displayMetrics.widthPixels / 3) - 30;
		screenHeight = screenWidth+30;

		saveLogoRecyclerView = findViewById(R.id.saveLogoRecyclerView);
		final GridLayoutManager layoutManager=new GridLayoutManager(SaveLogoGallery.this,3);
		saveLogoRecyclerView.setLayoutManager(layoutManager);
		imgNoMedia = findViewById(R.id.imgNoMedia);
		imgNoMedia.setVisibility(View.GONE);

		// From Android 13 the scan starts without a check. On older versions it starts only if
		// WRITE_EXTERNAL_STORAGE is granted; otherwise a toast is shown and no adapter is
		// attached.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			myGalleryAsy = new MyGalleryAsy(SaveLogoGallery.this);
			myGalleryAsy.execute();
		}else {
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getApplicationContext(), "Nothing to show goback and Enable Storage Permission.", Toast.LENGTH_LONG).show();
			}else {
				myGalleryAsy = new MyGalleryAsy(SaveLogoGallery.this);
				myGalleryAsy.execute();
			}
		}
	}
	/**
	 * Builds and shows an interstitial through AddHelperClass on every tap. It then opens
	 * ShareLogoImage with the item's URI, except for entries named "empty.png" in any letter case.
	 */
	final ImageClickListener imageClickListener = new ImageClickListener() {
		@Override
		public void clickOnImage(int position) {

			AdRequest adRequest = new AdRequest.Builder().build();
			AddHelperClass addHelperClass = new AddHelperClass(SaveLogoGallery.this, adRequest);
			addHelperClass.InterstitialAdd();
			if (!arrayList.get(position).equalsIgnoreCase("empty.png")){
				Intent intent = new Intent(SaveLogoGallery.this, ShareLogoImage.class);
				intent.putExtra("ImgUrl", arrayList.get(position));
				logoResultLauncher.launch(intent);
			}
		}
	};
	/**
	 * Registered during field initialisation, before the activity starts. Whatever the result
	 * code, the callback empties the list held by the old adapter, detaches that adapter and scans
	 * again.
	 */
	ActivityResultLauncher<Intent> logoResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					arrayList.clear();
					arrayList = new ArrayList<>();
					saveLogoRecyclerView.setAdapter(null);
					myGalleryAsy = new MyGalleryAsy(SaveLogoGallery.this);
					myGalleryAsy.execute();
				}
			});

	private void adMobBanner() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.bannerId));
		LinearLayout adLayout = findViewById(R.id.saveLogoAdLayout);
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	/**
	 * Holds the activity only through a weak reference, and each step stops if the activity is
	 * gone or finishing.
	 */
	static class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dialog;
		private WeakReference<SaveLogoGallery> workWeakReference;

		MyGalleryAsy(SaveLogoGallery context) {
			workWeakReference = new WeakReference<>(context);
		}

		@Override
		protected void onPreExecute() {
			final SaveLogoGallery workReference = workWeakReference.get();
			if ((null == workReference) || workReference.isFinishing()) {
				return;
			}
			dialog = ProgressDialog.show(workReference, "", "Loading ...", true);
			dialog.show();
		}
		@Override
		protected Void doInBackground(Void... voids) {
			final SaveLogoGallery workReference = workWeakReference.get();
			if ((null == workReference) || workReference.isFinishing()) {
				return null;
			}
			workReference.getSDCardImages();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			final SaveLogoGallery workReference = workWeakReference.get();

			if ((null == workReference) || workReference.isFinishing()) {
				return;
			}
			dialog.dismiss();
			// The adapter is built only after the background scan completes, so it never sees a
			// list that is still being filled.
			SaveLogoAdapter saveLogoAdapter=new SaveLogoAdapter(workReference.arrayList,workReference.screenWidth,workReference.screenHeight,workReference.imageClickListener);
			workReference.saveLogoRecyclerView.setAdapter(saveLogoAdapter);
			// If the scan found nothing, a toast appears and the placeholder image is made
			// visible.
			if (workReference.arrayList.size() <= 0) {
				Toast.makeText(workReference, "Empty List.", Toast.LENGTH_LONG).show();
				workReference.imgNoMedia.setVisibility(View.VISIBLE);
			}
		}
	}

	private void getSDCardImages() {

		// For example, on the older path a file named a.png becomes the folder's file URI followed
		// by "/a.png".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			getImagesFromDevice();
		}else {
			File imgFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + SaveToStorageUtil.FOLDER_NAME);

			if (imgFile.exists() && imgFile.isDirectory()) {

				String extraSlash = Uri.fromFile(imgFile).toString() + "/";  // Separator between the folder URI and each file name

				// File.list returns null on an I/O error or when the path is not a directory,
				// hence the null check.
				String[] imgPaths = imgFile.list();

				if (imgPaths != null) {

					for (String singlePath : imgPaths) {

						arrayList.add(extraSlash + singlePath);
					}
				}
			}
		}
	}

	/**
	 * Matches every image whose stored path contains the folder name anywhere, using a LIKE
	 * pattern with a wildcard on each side. Each row becomes a content URI built from its _ID.
	 */
	private void getImagesFromDevice() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		String[] projection = {MediaStore.MediaColumns.DATA,
				MediaStore.Images.Media._ID};

		String selectionCondition = "_data like ? ";
		String[] matching_paths = new String[]{"%" + SaveToStorageUtil.FOLDER_NAME + "%"};
		Cursor cursor = getContentResolver().query(uri, projection, selectionCondition, matching_paths, null);

		if(cursor!=null) {
			while (cursor.moveToNext()) {

				// Index 1 is _ID because of the projection order above, so reordering the
				// projection changes which column is read.
				int imageId = cursor.getInt(1);

				Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
				Log.e("Path :", imageUri + "");
				arrayList.add(imageUri.toString());

			}
			cursor.close();
		}
	}

	@Override
	public void onDestroy() {
		// The banner's destroy, pause and resume calls follow the activity's own lifecycle.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
