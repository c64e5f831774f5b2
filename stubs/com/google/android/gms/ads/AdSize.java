// Stand-in for Google Mobile Ads' AdSize: the sizes the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final int FULL_WIDTH = -1;
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	public AdSize(int width, int height) {
	}
}
