/*
 * Callback that starts using the given car for a B order, passing a CarOperatorHelp start-use
 * listener along.
 */
package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.Car;

/**
 * 开始使用 B 类订单的车辆
 */
public interface OnStartUseCarForBOrderListener {
    void onStartUseCarForBOrder(Car car, CarOperatorHelp.OnStartUseCarListener listener);
}
