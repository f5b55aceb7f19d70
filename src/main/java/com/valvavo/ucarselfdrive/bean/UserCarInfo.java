package com.valvavo.ucarselfdrive.bean;

public class UserCarInfo {
}
