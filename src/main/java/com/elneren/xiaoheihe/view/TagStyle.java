package com.elneren.xiaoheihe.view;

/**
 * How a TagSpan draws its label: text size and colour, a left-to-right gradient from startColor
 * to endColor, the vertical and horizontal padding and the corner radius (all in pixels).
 */
public class TagStyle {
    final String text;
    final int textSize;
    final int textColor;
    final int startColor;
    final int endColor;
    final int paddingVertical;
    final int paddingHorizontal;
    final int radius;

    public TagStyle(String text, int textSize, int textColor, int startColor, int endColor,
                    int paddingVertical, int paddingHorizontal, int radius) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.startColor = startColor;
        this.endColor = endColor;
        this.paddingVertical = paddingVertical;
        this.paddingHorizontal = paddingHorizontal;
        this.radius = radius;
    }
}
