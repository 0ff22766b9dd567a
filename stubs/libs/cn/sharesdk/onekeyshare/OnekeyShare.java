// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare), not served by any registry: a list of the share platforms;
// the chosen one completes the share at once, sending nothing, and reports to the callback (see Platform).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private PlatformActionListener callback;

    // 本地分享无需授权，也没有可编辑的分享页面，分享的内容也不发往任何地方：以下各项无事可做
    public void disableSSOWhenAuthorize() {
    }

    public void setSilent(boolean silent) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        // OnekeyShare shows its own panel of the configured platforms. This list always offers the
        // same three, and each share gets an empty ShareParams, so nothing set through the setters
        // above reaches it.
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈", "QQ"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = which == 0 ? new Wechat(context)
                                : which == 1 ? new WechatMoments(context) : new QQ(context);
                        platform.setPlatformActionListener(callback);
                        platform.share(new Platform.ShareParams());
                    }
                })
                .show();
    }
}
