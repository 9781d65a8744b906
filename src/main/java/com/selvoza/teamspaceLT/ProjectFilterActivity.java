/*
 * Builds a filter form from the shared filter model NewBpmListActivity.mdynamicResponseDataModel
 * and writes the user's choices back into that same model. Each filter gets a bold heading
 * followed by checkboxes or From/To fields, chosen by its filter type. Checkbox listeners change
 * the model's items at the moment they are tapped. Range text reaches the model only when apply
 * runs. The Apply and Clear buttons update the model before setting the result and finishing, so
 * the caller reads the updated flags once it gets the result.
 */
package com.selvoza.teamspaceLT;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.teamspaceLT.models.DynamicFilterNew.DynamicSubDataModel;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataDropDownListItemType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataHierarchyDropDownListItemType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataRangeTypeControlFilterType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.SelectListDataSource;

import java.util.HashMap;

/**
 * Edits NewBpmListActivity.mdynamicResponseDataModel in place: Apply marks the filters that have a
 * selection or a value as applied (RESULT_OK), Clear unmarks everything (result 1000).
 */
public class ProjectFilterActivity extends BaseActivity {

    /**
     * Result code the Clear button sets; it differs from the RESULT_OK (-1) that Apply sets, so
     * the two outcomes can be told apart.
     */
    static final int RESULT_CLEAR = 1000;

    /**
     * Vertical layout that receives every heading, checkbox, child block and field, in the order
     * of the model's filter list.
     */
    private LinearLayout container;
    // From/To fields of the range filters (types 41 and 42).
    private HashMap<DynamicSubDataModel, EditText[]> rangeFields = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_filter);
        container = findViewById(R.id.filter_container);

        // Without data the form has no filters, only the buttons; Apply then still returns
        // RESULT_OK and changes nothing.
        if (NewBpmListActivity.mdynamicResponseDataModel != null && NewBpmListActivity.mdynamicResponseDataModel.getData() != null) {
            for (DynamicSubDataModel filter : NewBpmListActivity.mdynamicResponseDataModel.getData()) {
                addFilterViews(filter);
            }
        }

        // apply runs before setResult and finish, so the model already holds the new values and
        // applied flags when this screen closes.
        findViewById(R.id.filter_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.filter_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                setResult(RESULT_CLEAR);
                finish();
            }
        });
        // Cancel sets no result. Checkbox changes already made stay in the model, while typed
        // range text is dropped, because only apply copies it across.
        findViewById(R.id.filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Adds one heading for the filter, then its controls; a type with no case below gets only the
     * heading.
     */
    private void addFilterViews(DynamicSubDataModel filter) {
        TextView name = new TextView(this);
        name.setText(filter.getFilterName());
        name.setTypeface(null, Typeface.BOLD);
        name.setPadding(0, 16, 0, 4);
        container.addView(name);

        switch (filter.getFilterType()) {
            case 43:
            case 5:
            case 1:
                // Each list item gets a checkbox whose listener writes its selection straight into
                // the item, with no copy kept.
                for (final FilterDataDropDownListItemType item : filter.getFilterDataDropDownListItemType()) {
                    container.addView(checkBox(item.getText(), item.isSelected(), new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            item.setSelected(isChecked);
                        }
                    }));
                }
                break;
            case 10:
                // For a hierarchy filter, each parent checkbox is followed by an indented block of
                // its children's checkboxes.
                for (final FilterDataHierarchyDropDownListItemType parent : filter.getFilterDataHierarchyDropDownListItemType()) {
                    final LinearLayout children = new LinearLayout(this);
                    children.setOrientation(LinearLayout.VERTICAL);
                    children.setPadding(48, 0, 0, 0);
                    for (final SelectListDataSource child : parent.getSelectListDataSource()) {
                        children.addView(checkBox(child.getText(), child.isSelected(), new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                child.setSelected(isChecked);
                            }
                        }));
                    }
                    // The child block starts open only if the parent was already selected; hiding
                    // it later leaves the children's own selections as they are.
                    children.setVisibility(parent.isSelected() ? View.VISIBLE : View.GONE);
                    container.addView(checkBox(parent.getText(), parent.isSelected(), new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            parent.setSelected(isChecked);
                            children.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        }
                    }));
                    // The block is added after its parent's checkbox, so it appears directly below
                    // that parent.
                    container.addView(children);
                }
                break;
            case 41:
            case 42:
                FilterDataRangeTypeControlFilterType range = filter.getFilterDataRangeTypeControlFilterType();
                // When the range object is null, no fields are added and nothing is stored in
                // rangeFields, so apply leaves this filter unapplied.
                if (range != null) {
                    EditText from = editText(R.string.filter_from, range.getFrom());
                    EditText to = editText(R.string.filter_to, range.getTo());
                    container.addView(from);
                    container.addView(to);
                    // Index 0 holds From and index 1 holds To; apply reads them back by these
                    // positions, keyed by the filter object.
                    rangeFields.put(filter, new EditText[]{from, to});
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checked state is set before the listener is attached, so filling in the saved state does
     * not call the listener.
     */
    private CheckBox checkBox(String text, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(text);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(listener);
        return checkBox;
    }

    /**
     * The hint is a string resource id; a null value shows as an empty field.
     */
    private EditText editText(int hint, String value) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setText(value == null ? "" : value);
        return editText;
    }

    /**
     * Recomputes the applied flag of every filter from its current state. A filter type with no
     * case below is always set to unapplied, even if it was applied before.
     */
    private void apply() {
        if (NewBpmListActivity.mdynamicResponseDataModel == null || NewBpmListActivity.mdynamicResponseDataModel.getData() == null) {
            return;
        }
        for (DynamicSubDataModel filter : NewBpmListActivity.mdynamicResponseDataModel.getData()) {
            boolean applied = false;
            switch (filter.getFilterType()) {
                case 43:
                case 5:
                case 1:
                    // One selected item is enough: with items [false, true, false], applied
                    // becomes true and stays true.
                    for (FilterDataDropDownListItemType item : filter.getFilterDataDropDownListItemType()) {
                        applied = applied || item.isSelected();
                    }
                    break;
                case 10:
                    // Only parent selections count; a selected child under an unselected parent
                    // leaves the filter unapplied.
                    for (FilterDataHierarchyDropDownListItemType parent : filter.getFilterDataHierarchyDropDownListItemType()) {
                        applied = applied || parent.isSelected();
                    }
                    break;
                case 41:
                case 42:
                    EditText[] fields = rangeFields.get(filter);
                    if (fields != null) {
                        // Trimmed text is stored, so a From of "  " is saved as "" and counts as
                        // empty.
                        String from = fields[0].getText().toString().trim();
                        String to = fields[1].getText().toString().trim();
                        // An entry in rangeFields exists only when the range object was non-null
                        // at build time, so these calls reach that object.
                        filter.getFilterDataRangeTypeControlFilterType().setFrom(from);
                        filter.getFilterDataRangeTypeControlFilterType().setTo(to);
                        // Applied when either end has text: From "5" and To "" gives true.
                        applied = !from.isEmpty() || !to.isEmpty();
                    }
                    break;
                default:
                    break;
            }
            // The flag is written for every filter, whether it was checked above or not.
            filter.setIsApplied(applied);
        }
    }

    /**
     * Resets all three kinds of state for every filter, whatever its type. The views are left as
     * they are because the screen finishes right after.
     */
    private void clear() {
        if (NewBpmListActivity.mdynamicResponseDataModel == null || NewBpmListActivity.mdynamicResponseDataModel.getData() == null) {
            return;
        }
        for (DynamicSubDataModel filter : NewBpmListActivity.mdynamicResponseDataModel.getData()) {
            filter.setIsApplied(false);
            for (FilterDataDropDownListItemType item : filter.getFilterDataDropDownListItemType()) {
                item.setSelected(false);
            }
            for (FilterDataHierarchyDropDownListItemType parent : filter.getFilterDataHierarchyDropDownListItemType()) {
                parent.setSelected(false);
                for (SelectListDataSource child : parent.getSelectListDataSource()) {
                    child.setSelected(false);
                }
            }
            if (filter.getFilterDataRangeTypeControlFilterType() != null) {
                // Range ends are set to empty strings, not null, which matches the "" that apply
                // stores for blank fields.
                filter.getFilterDataRangeTypeControlFilterType().setFrom("");
                filter.getFilterDataRangeTypeControlFilterType().setTo("");
            }
        }
    }
}
