/*
 * Exposes one shared ImageLoader instance and a developer-mode flag fixed at false.
 */
package com.tech.android.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class UTility {
    
	public static ImageLoader imgloader = ImageLoader.getInstance();

    public static class Config {
		public static final boolean DEVELOPER_MODE = false;
    }

}
