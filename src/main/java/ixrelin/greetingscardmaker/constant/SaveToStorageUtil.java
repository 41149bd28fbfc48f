/*
 * Saves a bitmap as a PNG or JPEG image in shared storage and reports the outcome to the user.
 * Constructing the object starts the save at once: an AsyncTask shows a progress dialog, writes
 * the image on a background thread through MediaStore on Android 10 and later or as a plain file
 * under DCIM on older versions, then back on the main thread dismisses the dialog, requests a
 * media scan and shows a toast. A successful save also turns the watermark preference back on.
 */
package ixrelin.greetingscardmaker.constant;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveToStorageUtil {

    public static final String FOLDER_NAME = "Sample_LogoMaker";
    private Context mContext;
    private String imgExtension;

    /**
     * Call on the main thread with a context that can show a dialog, such as an Activity; the
     * caller gets no return value, only the toast.
     */
    public SaveToStorageUtil(Context context, Bitmap bitmap, String imgExtension) {
        this.mContext = context;
        this.imgExtension = imgExtension;

        class SaveAsy extends AsyncTask<Void, Void, Uri> {


            /**
             * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
             */
            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = ProgressDialog.show(mContext, "", "Saving In Progress ...", true);
                dialog.show();
            }

            @Override
            protected Uri doInBackground(Void... params) {
                Uri uri;
                // RELATIVE_PATH in MediaStore exists only from Android 10, so older versions write
                // a file into a public directory themselves.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = getUriFromAndroidQ(bitmap);
                } else {
                    uri = getUriFromAndroidQBelow(bitmap);
                }
                return uri;
            }

            @Override
            protected void onPostExecute(Uri uri) {
                dialog.dismiss();
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // Both helpers return null after any failure, having removed whatever partial
                // entry or file they could.
                if (uri != null) {
                    Toast.makeText(mContext, "Logo Image successfully saved in SD card.", Toast.LENGTH_LONG).show();
                    // A successful save resets the watermark flag to on.
                    if (!PreferenceData.isWaterMarkON(mContext)) {
                        PreferenceData.setWaterMarkONOFF(mContext, true);
                    }
                } else {
                    Toast.makeText(mContext, "Error in saving...", Toast.LENGTH_LONG).show();
                }
            }
        }
        new SaveAsy().execute();

    }

    private Uri getUriFromAndroidQ(Bitmap bitmap) {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // The name is the current time in milliseconds followed by the extension.
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + imgExtension);

        // Any extension other than PNG_EXE, JPEG_EXE included, gets the JPEG MIME type and is
        // compressed as JPEG below.
        if (imgExtension.equals(Constant.PNG_EXE)) {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        } else {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        }

        // Images land under Pictures/FOLDER_NAME here, whereas the older path uses
        // DCIM/FOLDER_NAME.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH
                , Environment.DIRECTORY_PICTURES + File.separator + FOLDER_NAME);
        Uri imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // No entry (storage full or unavailable) is reported as a failed save.
        if (imgUri == null) {
            return null;
        }
        Log.e("file_uri", imgUri.toString());

        try {
            OutputStream outStream = resolver.openOutputStream(imgUri);
            boolean written;

            if (imgExtension.equals(Constant.PNG_EXE)) {
                // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } else {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            }
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }
            // compress reports a failed write (such as a full storage) only by returning false.
            if (!written) {
                throw new IOException("Image not written");
            }
        } catch (FileNotFoundException e) {
            Log.e("ERROR: ", " FIle Not Found");
            // Removes the inserted MediaStore row so no empty image entry stays visible in the
            // gallery.
            resolver.delete(imgUri, null, null);
            return null;
        } catch (IOException ex) {
            Log.e("ERROR: ", "Unknown ERRROR :(");
            ex.printStackTrace();
            resolver.delete(imgUri, null, null);
            return null;
        }
        return imgUri;
    }

    private Uri getUriFromAndroidQBelow(Bitmap bitmap) {
        File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.
                DIRECTORY_DCIM).getAbsolutePath() + File.separator + FOLDER_NAME);
        if (!mFile.exists()) {
            // A failed mkdirs is only logged; the FileOutputStream below then throws
            // FileNotFoundException and the method returns null.
            boolean isCreated = mFile.mkdirs();
            Log.d("isCreated", isCreated + "");
        }

        File file = new File(mFile, System.currentTimeMillis() + imgExtension);
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            boolean written;

            if (imgExtension.equals(Constant.PNG_EXE)) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } else {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            }

            outStream.flush();
            outStream.close();
            if (!written) {
                throw new IOException("Image not written");
            }

        } catch (FileNotFoundException e) {
            Log.e("ERROR: ", " FIle Not Found");
            return null;
        } catch (IOException ex) {
            Log.e("ERROR: ", "Unknown ERRROR :(");
            ex.printStackTrace();
            file.delete();
            return null;
        }
        return Uri.fromFile(file);
    }


}
