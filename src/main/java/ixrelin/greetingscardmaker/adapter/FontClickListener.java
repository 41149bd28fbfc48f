/*
 * Callback that receives the chosen font's file name, such as "font_st_28.ttf".
 */
package ixrelin.greetingscardmaker.adapter;

public interface FontClickListener {
    void clickOnFont(String fontName);
}
