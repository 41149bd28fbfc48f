package ixrelin.greetingscardmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import ixrelin.greetingscardmaker.stickerview.StickerImageView;

/**
 * Test helpers: run the main looper, save what an activity shows as a PNG under target/screens/,
 * drive the editor (LogoActivity) as a person does, and put an image in MediaStore.
 */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper for the given time, giving background work (AsyncTask, image loading) time to post back. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Bitmap draw(View root) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File save(Activity activity, String name) throws IOException {
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Inserts the image into MediaStore as a PNG with the given name and relative path. */
    public static Uri insertPng(Context context, String name, String relativePath, Bitmap image) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    public static LogoActivity open() {
        return Robolectric.buildActivity(LogoActivity.class).setup().get();
    }

    /** Adds text as the app does: the Text button's dialog, typed into, then OK. */
    public static void addText(Activity activity, String text) {
        activity.findViewById(R.id.addTxtBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.txtOK).performClick();
    }

    /** Picks a sticker as the app does: the Sticker button opens AddSticker, whose result adds it. */
    public static StickerImageView addSticker(LogoActivity activity, String image) {
        activity.findViewById(R.id.addShapeBtn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("ixrelin.greetingscardmaker.logocollection.AddSticker", started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("FolderNam", "Stickers").putExtra("ImageNam", image));
        ViewGroup canvas = activity.findViewById(R.id.saveView);
        return (StickerImageView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** Lays the screen out and renders the view alone at its laid-out size, so views over it do not count. */
    public static Bitmap render(Activity activity, View view) {
        draw(activity.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Renders the editor's canvas alone. */
    public static Bitmap canvas(Activity activity) {
        return render(activity, activity.findViewById(R.id.saveView));
    }

    /** Scrolls the list to the position, lays the screen out and clicks that item. */
    public static void tapItem(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.scrollToPosition(position);
        draw(activity.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
