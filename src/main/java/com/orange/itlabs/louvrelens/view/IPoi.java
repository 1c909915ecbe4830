/*
 * Contract for anything that can display a Poi's detail.
 */
package com.orange.itlabs.louvrelens.view;

import com.orange.itlabs.louvrelens.model.Poi;

public interface IPoi {

    void displayPoiDetail(Poi poi);
}
