package com.valvavo.ucarselfdrive.bean;

public class LongRentCarInfo {
}
