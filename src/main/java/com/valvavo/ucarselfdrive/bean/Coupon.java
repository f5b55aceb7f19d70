package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
}
