/*
 * Shows one feature's step-by-step intro. The title and two parallel resource-id arrays arrive as
 * intent extras, are paired index by index into FunctionItem objects, and are listed through
 * FunctionIntroAdapter.
 */
package com.fr.gather_1.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.mine.intro.FunctionIntroAdapter;
import com.fr.gather_1.mine.model.FunctionItem;

/**
 * 功能介绍
 */
public class FunctionIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_intro);

        Intent intent = getIntent();
        // The extra names "title", "textResIdArray" and "imgResIdArray" must match the keys
        // FunctionIntroOverviewActivity puts into its intent.
        String title = intent.getStringExtra("title");
        int[] textResIds = intent.getIntArrayExtra("textResIdArray");
        int[] imgResIds = intent.getIntArrayExtra("imgResIdArray");

        TextView topBarTextView2 = (TextView) findViewById(R.id.txtTopBarTitle);
        topBarTextView2.setText(title);

        // The text array sets the item count, so the image array must be at least as long; e.g.
        // three texts and three images give three items, each text paired with the image at the
        // same index.
        FunctionItem[] items = new FunctionItem[textResIds.length];
        for (int idx = 0; idx < items.length; idx++) {
            FunctionItem item = new FunctionItem(textResIds[idx], imgResIds[idx]);
            items[idx] = item;
        }
        FunctionIntroAdapter adapter = new FunctionIntroAdapter(this, items);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }
}
