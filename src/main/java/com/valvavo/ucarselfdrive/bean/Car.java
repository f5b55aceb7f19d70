package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class Car implements Serializable {
}
