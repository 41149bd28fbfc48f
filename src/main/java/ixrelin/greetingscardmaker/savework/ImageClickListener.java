/*
 * Callback through which the grid reports the position of a tapped image.
 */
package ixrelin.greetingscardmaker.savework;

public interface ImageClickListener {
    public abstract void clickOnImage(int position);
}
