/*
 * Reply to the lock-doors request. It has no data field of its own, only the BaseResponse part.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class CloseDoorResponse extends BaseResponse {
}
