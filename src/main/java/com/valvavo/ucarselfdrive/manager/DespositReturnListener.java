package com.valvavo.ucarselfdrive.manager;

/**
 * The deposit refund request succeeded.
 */
public interface DespositReturnListener {
    void onDespositReturnSucesss();
}
