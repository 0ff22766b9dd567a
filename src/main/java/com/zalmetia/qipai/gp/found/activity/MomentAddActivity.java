/*
 * Composes and publishes a post made of text and up to nine photos. Photos are picked through the
 * photo picker screen and kept in the nine-photo layout. publish turns the text and each photo
 * file into multipart bodies and sends them through FoundModel, with this activity as the
 * callback. The publish button is disabled while the request is pending and enabled again only on
 * failure; success closes the screen.
 */
package com.zalmetia.qipai.gp.found.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.found.model.FoundModel;
import com.zalmetia.qipai.gp.found.model.http.FoundApi;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布动态: 文字加最多9张图片
 */
public class MomentAddActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Request code that links onActivityResult to the picker started from onClickAddNinePhotoItem.
     */
    private static final int CHOOSE_PHOTO = 1;

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ed_moment_content)
    EditText mEdContent;
    @BindView(R.id.snpl_moment_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;

    @Override
    public int getLayoutRes() {
        return R.layout.act_moment_add;
    }

    @Override
    public void initView() {
        mTvCenter.setText("发布动态");
        mTvRight.setText("发布");
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setDelegate(this);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                publish();
                break;
        }
    }

    private void publish() {
        String content = mEdContent.getText().toString().trim();
        ArrayList<String> photos = mPhotosSnpl.getData();
        // A post needs text or at least one photo; because of trim, text made only of whitespace
        // counts as empty.
        if (content.isEmpty() && photos.isEmpty()) {
            showToast("请输入内容或选择图片");
            return;
        }
        // Insertion order keeps the parts in the same order as the photos.
        LinkedHashMap<String, RequestBody> files = new LinkedHashMap<>();
        for (int i = 0; i < photos.size(); i++) {
            File file = new File(photos.get(i));
            // The key becomes the part name, and the embedded quote adds a filename to the part
            // header. For i = 0 and /sdcard/a.jpg, the header reads name="file_path[0]";
            // filename="a.jpg".
            files.put("file_path[" + i + "]\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // Disabled before sending so a second tap cannot publish twice; onFaild enables it again.
        mTvRight.setEnabled(false);
        showProgressDialog("发布中...");
        new FoundModel().pubDynaMsg(ShareDataUtils.getString(this, "token"),
                RequestBody.create(MediaType.parse("text/plain"), content), files, this, FoundApi.REQUEST_TYPE_PUB_DYNA_MSG);
    }

    /**
     * Any reply type counts as success, since this screen sends only the one publish request.
     */
    @Override
    public void onSuccessful(Object result, int reqType) {
        dismissProgressDialog();
        showToast("发布成功");
        finish();
    }

    @Override
    public void onFaild(String msg) {
        super.onFaild(msg);
        dismissProgressDialog();
        mTvRight.setEnabled(true);
        showToast("发布失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // The picked paths are added after the photos already in the layout.
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The picker limit is whatever is left of the nine slots; for example, with 3 photos
        // shown, up to 6 more can be picked.
        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                .build();
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the photo from the layout only; the file on disk is left alone.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showToastMessage(String str) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
