// Stand-in for BGA photo picker's preview (cn.bingoogolapple.photopicker), not served by any registry:
// reads a picker result the same way as BGAPhotoPickerActivity.
package cn.bingoogolapple.photopicker.activity;

import android.content.Intent;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity {
    public static ArrayList<String> getSelectedPhotos(Intent data) {
        return BGAPhotoPickerActivity.getSelectedPhotos(data);
    }
}
