package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class ActivityCouponsBean implements Serializable {
}
