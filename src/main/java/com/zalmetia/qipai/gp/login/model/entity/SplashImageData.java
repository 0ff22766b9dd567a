package com.zalmetia.qipai.gp.login.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//启动页广告图
public class SplashImageData extends ResponseData {
}
