/*
 * The two-argument constructor builds an option in code; the empty constructor leaves both Text
 * and Value null.
 */
package com.selvoza.teamspaceLT.models.create_edit_bpm;

public class ListDataSourceItem {
    private String Text;
    private String Value;

    public ListDataSourceItem() {
    }

    public ListDataSourceItem(String text, String value) {
        this.Text = text;
        this.Value = value;
    }

    public String getText() {
        return Text;
    }

    public String getValue() {
        return Value;
    }
}
