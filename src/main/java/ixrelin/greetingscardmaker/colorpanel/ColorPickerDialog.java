/*
 * Builds an AlertDialog whose content is laid out in code: a vertical LinearLayout with a preview
 * View followed by one SeekBar per channel. The rgb array is the shared state: each slider's
 * listener writes its channel and repaints the preview from getColor, and the OK button reads the
 * same array, so the reported colour is exactly what the preview shows.
 */
package ixrelin.greetingscardmaker.colorpanel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks any opaque colour with red, green and blue sliders under a preview swatch. The sliders
 * start at the given colour; OK reports the chosen colour, Cancel reports nothing.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int[] rgb;

    public ColorPickerDialog(Context context, int color, OnColorSelectedListener listener) {
        super(context);
        // Only the three channels are kept, so any alpha in the starting colour is discarded.
        rgb = new int[]{Color.red(color), Color.green(color), Color.blue(color)};
        // 16 dp in pixels, used as padding, as the gap above each slider and, times three, as the
        // preview height; at density 2.0 that is 32 px padding and a 96 px preview.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        View preview = new View(context);
        preview.setBackgroundColor(getColor());
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // An effectively final copy of i, so each anonymous listener writes its own channel.
            final int channel = i;
            SeekBar seekBar = new SeekBar(context);
            // The 0 to 255 range matches one colour channel, so progress is stored without
            // conversion.
            seekBar.setMax(255);
            seekBar.setProgress(rgb[i]);
            seekBar.setProgressTintList(ColorStateList.valueOf(tints[i]));
            seekBar.setThumbTintList(ColorStateList.valueOf(tints[i]));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The fromUser flag is ignored; every change, user or programmatic, updates
                    // the channel and the preview.
                    rgb[channel] = progress;
                    preview.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = pad;
            layout.addView(seekBar, params);
        }
        setView(layout);
        // The listener is called without a null check, so callers must pass one.
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> listener.onColorSelected(getColor()));
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dialog.dismiss());
    }

    private int getColor() {
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }
}
