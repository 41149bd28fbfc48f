/*
 * Decodes the image once in onCreate and shows it full screen. The same imgUri goes out in the
 * share intent and the decoded bitmap goes to PrintHelper, so both buttons act on the image loaded
 * at start. The "ImgUrl" extra must be present, since it is parsed without a check.
 */
package ixrelin.greetingscardmaker.savework;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.print.PrintHelper;

import java.io.IOException;
import java.io.InputStream;

import ixrelin.greetingscardmaker.R;

/**
 * Shows the saved image whose Uri string is "ImgUrl", shares it through a chooser and prints it.
 */
public class ShareLogoImage extends AppCompatActivity {
    private Uri imgUri;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_logo_image);
        imgUri = Uri.parse(getIntent().getStringExtra("ImgUrl"));
        // The try-with-resources block closes the stream; FileNotFoundException is an IOException,
        // so a missing file is logged and bitmap stays null, leaving the view empty.
        try (InputStream in = getContentResolver().openInputStream(imgUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("ShareLogoImage", e.toString());
        }
        ((ImageView) findViewById(R.id.logoCanvasView)).setImageBitmap(bitmap);

        findViewById(R.id.shareBtn).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The receiving app gets the content Uri rather than the image bytes.
            intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            // The chooser asks the user for a target app on each share.
            startActivity(Intent.createChooser(intent, "Share Image"));
        });
        // PrintHelper ignores a null bitmap (an image that could not be read).
        findViewById(R.id.printBtn).setOnClickListener(view ->
                new PrintHelper(this).printBitmap("Greeting Card", bitmap));
    }
}
