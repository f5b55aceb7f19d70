package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class NodeBean implements Serializable {
}
