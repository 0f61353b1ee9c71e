package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * Area-code picker. The picked code ("+86") goes back in the result extra "area_code".
 */
public class AreaCodeActivity extends BaseActivity {

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, AreaCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each entry reads "region +code"; the code is the part after the last space.
        String[] areas = getResources().getStringArray(R.array.area_codes);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areas));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String area = areas[position];
            setResult(RESULT_OK, new Intent().putExtra("area_code", area.substring(area.lastIndexOf(' ') + 1)));
            finish();
        });
        setContentView(list);
    }
}
