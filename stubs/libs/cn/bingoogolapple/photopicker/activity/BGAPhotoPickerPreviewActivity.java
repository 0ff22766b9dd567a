// Stand-in for BGA photo picker's preview (cn.bingoogolapple.photopicker), not served by any registry: the photo
// is shown by the system's image viewer, which cannot change the selection, so the previewed selection comes back
// as it went; a picker result is read the same way as BGAPhotoPickerActivity.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity {
    private static ArrayList<String> previewedSelection = new ArrayList<>();

    public static ArrayList<String> getSelectedPhotos(Intent data) {
        ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
        return photos.isEmpty() ? new ArrayList<>(previewedSelection) : photos;
    }

    public static class IntentBuilder {
        private ArrayList<String> previewPhotos = new ArrayList<>();
        private int currentPosition;

        public IntentBuilder(Context context) {
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            previewPhotos = photos;
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            previewedSelection = new ArrayList<>(photos);
            return this;
        }

        // 系统看图没有张数上限和拍照来源的设置，以下两项无事可做
        public IntentBuilder maxChooseCount(int count) {
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            currentPosition = position;
            return this;
        }

        public Intent build() {
            return new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(previewPhotos.get(currentPosition))), "image/*");
        }
    }
}
