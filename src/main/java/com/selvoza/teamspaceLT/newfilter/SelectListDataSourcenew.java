/*
 * One source value of a hierarchy filter, holding only a settable Value.
 */
package com.selvoza.teamspaceLT.newfilter;

public class SelectListDataSourcenew {
    private String Value;

    public void setValue(String value) {
        this.Value = value;
    }
}
