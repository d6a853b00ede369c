/*
 * Lists every PackageCheckinType title in enum order; a tap opens PackageCheckinActivity with that
 * type's value.
 */
package com.lordevex.dabaisite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.PackageCheckinType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the check-in types by title; the chosen one opens the check-in form.
 */
public class PackageSelectCheckinTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_express);
        setToolBarTitle("快件入库");
        setToolBarCloseOnNevigationClick(true);
        List<String> titles = new ArrayList<>();
        // Titles keep the order of values(), so a row position maps back to its type.
        for (PackageCheckinType type : PackageCheckinType.values()) {
            titles.add(type.getTitle());
        }
        ListView listView = (ListView) findViewById(R.id.select_express_expressListView);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_express, titles));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PackageCheckinActivity.class);
        // Relies on the same values() order used to build the titles.
        intent.putExtra(PackageCheckinActivity.PARAM_CHECKIN_TYPE, PackageCheckinType.values()[position].getValue());
        startActivity(intent);
    }
}
