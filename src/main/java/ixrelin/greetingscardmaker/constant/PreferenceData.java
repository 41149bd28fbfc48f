/*
 * Reads and writes the app's on/off flags and a counter in the default SharedPreferences, using
 * the keys defined in Constant. Each setter opens an editor and calls apply, which updates the
 * in-memory values at once and writes to disk in the background, so a getter called right after a
 * setter already sees the new value.
 */
package ixrelin.greetingscardmaker.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {


    public static SharedPreferences getSharedPreferences(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public static void setGridONOFF(Context context, Boolean isGridON){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Constant.IS_GRID_SELECTED, isGridON);
        editor.apply();
    }

    public static Boolean isGridON(Context context){
        // Grid is off until set.
        return getSharedPreferences(context).getBoolean(Constant.IS_GRID_SELECTED, false);
    }


    public static void setHelpONOFF(Context context, Boolean isHelpON){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Constant.HELP_PANEL, isHelpON);
        editor.apply();
    }

    public static Boolean isHelpON(Context context){
        // Help is on until explicitly turned off.
        return getSharedPreferences(context).getBoolean(Constant.HELP_PANEL, true);
    }

    public static void setWaterMarkONOFF(Context context, Boolean isWaterMark){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Constant.IS_WATER_MARK, isWaterMark);
        editor.apply();
    }

    public static Boolean isWaterMarkON(Context context){
        // Watermark is on until turned off; SaveToStorageUtil turns it back on after each
        // successful save.
        return getSharedPreferences(context).getBoolean(Constant.IS_WATER_MARK, true);
    }

    public static void setWaterMarkCounter(Context context, int counter){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(Constant.COUNTER_WATER_MARK, counter);
        editor.apply();
    }

    public static int getWaterMarkCounter(Context context){
        // The counter reads 0 until something stores a value.
        return getSharedPreferences(context).getInt(Constant.COUNTER_WATER_MARK, 0);
    }

}
