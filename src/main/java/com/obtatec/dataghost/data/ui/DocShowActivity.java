/*
 * Document picker: gives the shared FileShowActivity flow DOC as its data type, plus document
 * title and prompt strings.
 */
package com.obtatec.dataghost.data.ui;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;

public class DocShowActivity extends FileShowActivity {

    @Override
    protected DataType getDataType() {
        return DataType.DOC;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.select) + getString(R.string.doc);
    }

    @Override
    protected String getItemsSelecteText() {
        return getString(R.string.select_doc_prompt) + getString(R.string.total_number);
    }

}
