/*
 * Lists the feature intros the current user may see and opens the chosen one. buildOverviewItems
 * checks the cached authorities and builds one map per allowed feature, holding a title and
 * matching arrays of string and drawable ids. The list shows only the title, and a tap copies all
 * three values into the extras FunctionIntroActivity reads. Rows keep a fixed order (new business,
 * upload, download), and the list is empty when the user has none of the checked authorities.
 */
package com.fr.gather_1.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.hebcs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能介绍
 */
public class FunctionIntroOverviewActivity extends BaseActivity {

    /**
     * Singleton cache whose authority cache decides which rows get built.
     */
    private final CacheManager permissionManager = CacheManager.getInstance();

    /**
     * Each map uses the keys "title", "textResIdArray" and "imgResIdArray", and its two arrays
     * have the same length, one image per text step. Example: a user with only APP10003 and
     * APP30004 gets two rows, new business at position 0 and download at position 1 with three
     * steps.
     */
    private List<Map<String, Object>> buildOverviewItems() {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // The new-business row appears when the user has APP10006 or APP10003.
        if (permissionManager.getAuthorityCache().hasAuthority("APP10006")
                || permissionManager.getAuthorityCache().hasAuthority("APP10003")) {
            // 新开业务
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("title", getString(R.string.function_intro_overview_new_biz_title));
            item.put("textResIdArray", new int[] {
                    R.string.function_intro_new_biz_1,
                    R.string.function_intro_new_biz_2,
                    R.string.function_intro_new_biz_3,
                    R.string.function_intro_new_biz_4
            });
            item.put("imgResIdArray", new int[] {
                    R.drawable.function_intro_new_biz_1,
                    R.drawable.function_intro_new_biz_2,
                    R.drawable.function_intro_new_biz_3,
                    R.drawable.function_intro_new_biz_4
            });
            result.add(item);
        }
        // Upload row, built only with APP30001; it has two steps.
        if (permissionManager.getAuthorityCache().hasAuthority("APP30001")) {
            // 资料上传
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("title", getString(R.string.function_intro_overview_upload_biz_title));
            item.put("textResIdArray", new int[] {
                    R.string.function_intro_upload_biz_1,
                    R.string.function_intro_upload_biz_2
            });
            item.put("imgResIdArray", new int[] {
                    R.drawable.function_intro_upload_biz_1,
                    R.drawable.function_intro_upload_biz_2
            });
            result.add(item);
        }
        // Download row, built only with APP30004; it has three steps.
        if (permissionManager.getAuthorityCache().hasAuthority("APP30004")) {
            // 数据下载
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("title", getString(R.string.function_intro_overview_download_biz_title));
            item.put("textResIdArray", new int[] {
                    R.string.function_intro_download_biz_1,
                    R.string.function_intro_download_biz_2,
                    R.string.function_intro_download_biz_3
            });
            item.put("imgResIdArray", new int[] {
                    R.drawable.function_intro_download_biz_1,
                    R.drawable.function_intro_download_biz_2,
                    R.drawable.function_intro_download_biz_3
            });
            result.add(item);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_intro_overview);

        final List<Map<String, Object>> items = buildOverviewItems();
        // SimpleAdapter binds only the "title" entry of each map to R.id.title; the id arrays stay
        // in the map for the click handler.
        SimpleAdapter adapter = new SimpleAdapter(this,
                                            items,
                                            R.layout.function_intro_overview_list_item,
                                            new String[]{"title"},
                                            new int[]{R.id.title});
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long id) -> {
            // The position indexes the same list the adapter was given, so it leads straight to
            // the map built for that row.
            Map<String, Object> item = items.get(position);
            Intent intent = new Intent(FunctionIntroOverviewActivity.this, FunctionIntroActivity.class);
            intent.putExtra("title", (String) item.get("title"));
            intent.putExtra("textResIdArray", (int[]) item.get("textResIdArray"));
            intent.putExtra("imgResIdArray", (int[]) item.get("imgResIdArray"));
            startActivity(intent);
        });
    }
}
