package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 门店后台首页
 */
public class StoreHomeReturnData extends ResponseData {
}
