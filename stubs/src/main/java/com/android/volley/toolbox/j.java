// Stand-in for com.android.volley.toolbox.j, an obfuscated class of the Volley build the app was made
// with: the image option passed to NetworkManager.loadImage, ORIGINAL = the image as it is, not scaled.
package com.android.volley.toolbox;

public enum j {
    ORIGINAL
}
