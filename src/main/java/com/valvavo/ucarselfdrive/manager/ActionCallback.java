/*
 * Abstract base with empty onStart and onStop hooks and an enabled flag set by the constructor.
 */
package com.valvavo.ucarselfdrive.manager;

public abstract class ActionCallback {
    public boolean enabled = false;//用来控制当前回调是否用到

    public ActionCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public void onStart() {

    }

    public void onStop() {

    }
}
