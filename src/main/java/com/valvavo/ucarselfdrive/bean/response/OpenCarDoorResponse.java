/*
 * Reply to the unlock and start-use requests. It has no data field of its own, only the
 * BaseResponse part.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class OpenCarDoorResponse extends BaseResponse {
}
