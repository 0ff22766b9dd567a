package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.wheelview.WheelView;
import com.zalmetia.qipai.gp.testing.Ui;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Test side of the personal screens: dialogs, rows by position, and the picker/crop results the system screens return. */
final class Taps {
    /** The bytes of a small PNG, standing for a photo on the device. */
    static final byte[] PHOTO = png();

    private Taps() {
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** Taps a view of the dialog shown last. */
    static void tapInDialog(int id) {
        Ui.tap(dialog().getWindow().getDecorView(), id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps the screen's view and returns the activity it started, checking its class. */
    static Intent opens(Activity from, View root, int id, Class<? extends Activity> cls) {
        Ui.tap(root, id);
        return Ui.next(from, cls);
    }

    /** The row view at a position of a list, once it is laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the region picker's wheels (the popup shown last) to the given rows and confirms. */
    static void pickRegion(int province, int city, int area) {
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wv_address_province)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.wv_address_city)).setCurrentItem(city);
        ((WheelView) picker.findViewById(R.id.wv_address_area)).setCurrentItem(area);
        Ui.tap(picker, R.id.tv_address_sure);
    }

    /** What the gallery app hands back for a picked photo: its content Uri, whose DATA column is the file. */
    static Intent pickedFromAlbum(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), PHOTO);
        Uri uri = Uri.parse("content://gallery/images/" + Math.abs(name.hashCode()));
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_data", "_data"));
        cursor.setResults(new Object[][]{{file.getPath(), file.getPath()}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        return new Intent().setData(uri);
    }

    /** Finishes the crop screen the activity started last, as UCropActivity does: the cropped file at its output. */
    static void crop(Activity activity) throws IOException {
        Intent cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", cropping.getComponent().getClassName());
        Uri out = cropping.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PHOTO);
        shadowOf(activity).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        Ui.settle();
    }
}
