package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.Order;

/**
 * Use-car actions from the car panels: start, book, cancel and return.
 */
public interface UseCarListener {
    void onStartUseCar(Car car);
    void onBookCar(Car car);
    void onCancleOrder(Order order);
    void onReturnCar();
}
