/*
 * Contract for objects that take resume and pause callbacks.
 */
package com.orange.itlabs.louvrelens.view;

public interface IPauseResume {

    public void onResume();

    public void onPause();
}
