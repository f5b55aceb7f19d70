package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class Order implements Serializable {
}
