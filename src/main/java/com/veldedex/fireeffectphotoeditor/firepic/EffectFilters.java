package com.veldedex.fireeffectphotoeditor.firepic;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects. applyEffectN sets its own colour matrix on an ImageView and
 * applyOriginal clears it, so a thumbnail and the main image show the same look.
 */
public class EffectFilters {

    private static void apply(ImageView view, float[] matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Scales red, green and blue and adds an offset to each; alpha is kept. */
    private static float[] channels(float r, float g, float b, float rOffset, float gOffset, float bOffset) {
        return new float[]{r, 0, 0, 0, rOffset,
                0, g, 0, 0, gOffset,
                0, 0, b, 0, bOffset,
                0, 0, 0, 1, 0};
    }

    private static float[] saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix.getArray();
    }

    /** Greyscale first, then each channel scaled: a one-colour picture. */
    private static float[] tinted(float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix(saturation(0));
        matrix.postConcat(new ColorMatrix(channels(r, g, b, 0, 0, 0)));
        return matrix.getArray();
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, new float[]{0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        apply(view, channels(-1, -1, -1, 255, 255, 255));
    }

    /** Warm fire. */
    public static void applyEffect4(ImageView view) {
        apply(view, channels(1.3f, 1.0f, 0.7f, 0, 0, 0));
    }

    /** Deep fire. */
    public static void applyEffect5(ImageView view) {
        apply(view, channels(1.5f, 0.8f, 0.4f, 0, 0, 0));
    }

    /** Ember glow. */
    public static void applyEffect6(ImageView view) {
        apply(view, channels(1, 1, 1, 60, 20, 0));
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        apply(view, channels(0.8f, 1.0f, 1.3f, 0, 0, 0));
    }

    /** High contrast. */
    public static void applyEffect8(ImageView view) {
        apply(view, channels(1.5f, 1.5f, 1.5f, -64, -64, -64));
    }

    /** Faded, low contrast. */
    public static void applyEffect9(ImageView view) {
        apply(view, channels(0.6f, 0.6f, 0.6f, 51, 51, 51));
    }

    /** Vivid colours. */
    public static void applyEffect10(ImageView view) {
        apply(view, saturation(2));
    }

    /** Muted colours. */
    public static void applyEffect11(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** Red tint. */
    public static void applyEffect12(ImageView view) {
        apply(view, channels(1, 0.5f, 0.5f, 60, 0, 0));
    }

    /** Green tint. */
    public static void applyEffect13(ImageView view) {
        apply(view, channels(0.5f, 1, 0.5f, 0, 60, 0));
    }

    /** Blue tint. */
    public static void applyEffect14(ImageView view) {
        apply(view, channels(0.5f, 0.5f, 1, 0, 0, 60));
    }

    /** Golden. */
    public static void applyEffect15(ImageView view) {
        apply(view, channels(1.2f, 1.1f, 0.5f, 30, 20, 0));
    }

    /** Purple. */
    public static void applyEffect16(ImageView view) {
        apply(view, channels(1.1f, 0.6f, 1.2f, 30, 0, 40));
    }

    /** Cyan. */
    public static void applyEffect17(ImageView view) {
        apply(view, channels(0.5f, 1, 1, 0, 30, 30));
    }

    /** Brighter. */
    public static void applyEffect18(ImageView view) {
        apply(view, channels(1, 1, 1, 50, 50, 50));
    }

    /** Darker. */
    public static void applyEffect19(ImageView view) {
        apply(view, channels(0.6f, 0.6f, 0.6f, 0, 0, 0));
    }

    /** Fire monochrome. */
    public static void applyEffect20(ImageView view) {
        apply(view, tinted(1.4f, 0.8f, 0.3f));
    }

    /** Ice monochrome. */
    public static void applyEffect21(ImageView view) {
        apply(view, tinted(0.6f, 0.8f, 1.3f));
    }

    /** Red and blue swapped. */
    public static void applyEffect22(ImageView view) {
        apply(view, new float[]{0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }
}
