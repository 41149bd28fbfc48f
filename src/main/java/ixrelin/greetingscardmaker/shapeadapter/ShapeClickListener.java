package ixrelin.greetingscardmaker.shapeadapter;

public interface ShapeClickListener {
    /**
     * Receives a drawable resource id, or -1 for "no shape".
     */
    void clickOnShapeImage(int shapeResId);
}
