/*
 * An empty subclass of the support-library FileProvider that inherits all of its behavior
 * unchanged.
 */
package com.zalmetia.qipai.gp.shoppmall.view;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
