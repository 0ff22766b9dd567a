/*
 * Response type for registration; it adds nothing to the shared ResponseData fields.
 */
package com.zalmetia.qipai.gp.login.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

public class RegisterReturnData extends ResponseData {

}
