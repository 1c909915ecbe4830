/*
 * Lets callers read any parsed news list; Actus returns its actus.
 */
package com.orange.itlabs.louvrelens.model;

import java.util.List;

public interface IList {
    public List<? extends BaseNewsEvent> list();
}
