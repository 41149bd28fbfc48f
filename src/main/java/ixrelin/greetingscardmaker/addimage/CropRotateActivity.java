package ixrelin.greetingscardmaker.addimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.constant.Constant;
import ixrelin.greetingscardmaker.constant.ScalingUtilities;
import ixrelin.greetingscardmaker.photocrop.CWRotater;

/**
 * Shows the image whose Uri is the intent's data, turns it clockwise or crops it to a centred
 * square. OK returns it as PNG bytes under "BytesImage" with RESULT_OK; Cancel returns nothing.
 */
public class CropRotateActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView cropDisplay;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_rotate);
        cropDisplay = findViewById(R.id.crop_display);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("CropRotate", e.toString());
        }
        // An unreadable image closes the screen with no result. A large photo is fitted within
        // 720 px to keep the result's PNG bytes small (a Binder transaction holds about 1 MB).
        if (bitmap == null) {
            finish();
            return;
        }
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 720) {
            bitmap = Constant.createScaledBitmap(bitmap, ScalingUtilities.ScalingLogic.FIT, 720, 720);
        }
        cropDisplay.setImageBitmap(bitmap);
        findViewById(R.id.rotate_cw).setOnClickListener(this);
        findViewById(R.id.clip).setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rotate_cw:
                bitmap = new CWRotater().rotate(bitmap);
                break;
            case R.id.clip:
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Constant.createScaledBitmap(bitmap, ScalingUtilities.ScalingLogic.CROP, side, side);
                break;
            case R.id.crop_ok:
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("BytesImage", out.toByteArray()));
                finish();
                return;
            case R.id.crop_cancel:
                finish();
                return;
        }
        cropDisplay.setImageBitmap(bitmap);
    }
}
