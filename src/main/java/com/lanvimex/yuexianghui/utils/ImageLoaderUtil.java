/*
 * Sets up the global image loader with memory and disk caching as its default options.
 * initImageLoader must run once, after AppContext.instance is set and before any displayImage
 * call.
 */
package com.lanvimex.yuexianghui.utils;

import com.lanvimex.yuexianghui.application.AppContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtil {

	public static void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(AppContext.instance)
				.defaultDisplayImageOptions(getOptions())
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static DisplayImageOptions getOptions() {
		// Builds a new options object on each call.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
