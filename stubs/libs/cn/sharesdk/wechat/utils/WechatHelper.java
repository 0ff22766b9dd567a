// Stand-in for ShareSDK's WechatHelper (cn.sharesdk.wechat.utils), not served by any registry.
package cn.sharesdk.wechat.utils;

import cn.sharesdk.framework.Platform;

public class WechatHelper {
    public static class ShareParams extends Platform.ShareParams {
    }
}
