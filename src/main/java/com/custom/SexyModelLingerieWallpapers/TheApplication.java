/*
 * Holds the current image position shared across Main restarts; it starts at 1.
 */
package com.custom.SexyModelLingerieWallpapers;

import android.app.Application;

public class TheApplication extends Application {

	public int mCurPos = 1;
	
	public TheApplication() {
	}

}
