package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//版本信息
public class VersionReturnData extends ResponseData {
}
