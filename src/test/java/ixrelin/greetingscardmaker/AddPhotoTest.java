package ixrelin.greetingscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ixrelin.greetingscardmaker.addimage.CropRotateActivity;

/** A photo picked in the editor becomes a cropped sticker, or (permission held) the canvas background. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Inserts a 200x100 photo, left half red and right half blue, into MediaStore. */
    private static Uri insertPhoto(Activity activity) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        return Screens.insertPng(activity, "photo.png", "Pictures/Camera", photo);
    }

    private static int layers(LogoActivity editor) {
        return ((DragListView) editor.findViewById(R.id.layers_list)).getRecyclerView().getAdapter().getItemCount();
    }

    /** The colour the editor shows at a point of its canvas, given as fractions of the canvas size. */
    private static int canvasPixel(LogoActivity editor, float x, float y) {
        Bitmap screen = Screens.draw(editor.getWindow().getDecorView());
        View canvas = editor.findViewById(R.id.saveView);
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        return screen.getPixel(at[0] + (int) (canvas.getWidth() * x), at[1] + (int) (canvas.getHeight() * y));
    }

    @Test
    public void photoBecomesAStickerThroughCropOrTheBackground() throws Exception {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        LogoActivity editor = controller.get();
        ShadowActivity shadow = shadowOf(editor);
        Uri photo = insertPhoto(editor);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

        // From API 33, as here, the tap opens the system photo picker without asking for storage.
        editor.findViewById(R.id.addImageBtn).performClick();
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        assertNull(shadow.getLastRequestedPermission());
        // Below API 33 the tap asks for storage with code 6; the answer comes back here.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            ShadowToast.reset();
            editor.onRequestPermissionsResult(6, STORAGE, new int[]{answer});
            if (answer == PackageManager.PERMISSION_DENIED) {
                assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
                assertNull(shadow.getNextStartedActivity());
            }
        }
        // The gallery is asked for the user's own photos.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropRotateActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());

        // Cancel returns nothing and the canvas keeps its layers.
        CropRotateActivity cancelled = Robolectric.buildActivity(CropRotateActivity.class, crop).setup().get();
        cancelled.findViewById(R.id.crop_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getResultIntent());
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(0, layers(editor));

        // Rotating turns the red left half to the top; cropping keeps the centred 100x100 square.
        ActivityController<CropRotateActivity> cropController = Robolectric.buildActivity(CropRotateActivity.class, crop).setup();
        CropRotateActivity cropper = cropController.get();
        Screens.save(cropper, "crop_picked");
        cropper.findViewById(R.id.rotate_cw).performClick();
        cropper.findViewById(R.id.clip).performClick();
        Screens.save(cropper, "crop_rotated");
        cropper.findViewById(R.id.crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        byte[] bytes = result.getByteArrayExtra("BytesImage");
        Bitmap cropped = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(50, 25));
        assertEquals(Color.BLUE, cropped.getPixel(50, 75));

        shadow.receiveResult(crop, Activity.RESULT_OK, result);
        Screens.idle(300);
        assertEquals(1, layers(editor));
        assertEquals(Color.RED, canvasPixel(editor, 0.5f, 0.45f));
        assertEquals(Color.BLUE, canvasPixel(editor, 0.5f, 0.55f));
        Screens.save(editor, "photo_sticker");

        // With the permission held, the legacy pick makes the photo the canvas background. Under
        // Robolectric MediaStore.Images.Media.getBitmap (ImageDecoder on a content Uri) decodes a
        // blank bitmap, so only the change of background is visible here.
        int before = canvasPixel(editor, 0.1f, 0.75f);
        shadowOf(editor.getApplication()).grantPermissions(STORAGE);
        editor.findViewById(R.id.addImageBtn).performClick();
        ShadowActivity.IntentForResult legacy = shadow.getNextStartedActivityForResult();
        assertEquals(3, legacy.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) legacy.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadow.receiveResult(legacy.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotEquals(before, canvasPixel(editor, 0.1f, 0.75f));
        assertEquals(1, layers(editor));
        controller.pause();
    }
}
