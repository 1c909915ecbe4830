package com.orange.itlabs.louvrelens.helpers;

import android.graphics.Color;

/**
 * Colour comparisons.
 */
public class ColorTool {

	/**
	 * @return true when the alpha, red, green and blue of the two colours each differ by no more
	 *         than the tolerance, so a transparent pixel (or 0, no colour) matches no opaque zone
	 */
	public boolean closeMatch(int color1, int color2, int tolerance) {
		// For example, with tolerance 10, 0xFF102030 and 0xFF18282A differ by 0, 8, 8 and 6, so
		// they match.
		return Math.abs(Color.alpha(color1) - Color.alpha(color2)) <= tolerance
				&& Math.abs(Color.red(color1) - Color.red(color2)) <= tolerance
				&& Math.abs(Color.green(color1) - Color.green(color2)) <= tolerance
				&& Math.abs(Color.blue(color1) - Color.blue(color2)) <= tolerance;
	}
}
