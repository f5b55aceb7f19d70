package com.valvavo.ucarselfdrive.manager;

/**
 * The deposit refund request was withdrawn.
 */
public interface DespositCancelReturnListener {
    void onDespositCancelReturnSucesss();
}
