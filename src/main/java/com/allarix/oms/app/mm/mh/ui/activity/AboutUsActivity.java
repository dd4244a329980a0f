package com.allarix.oms.app.mm.mh.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.AboutBean;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.ui.adapter.MineListAdapter;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们：应用名与版本、AboutBean 的各行（点击按 action 复制或打开），底部公司名
 */
public class AboutUsActivity extends BaseActivity {

    private final List<MineModel> rows = new ArrayList<>();
    private MineListAdapter adapter;
    private TextView company;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.AboutActivity_title;
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        TextView version = findViewById(R.id.activity_about_us_version);
        // The app name and the version name are joined by one space.
        version.setText(getString(R.string.appName) + " " + UserUtils.getAppVersionName(activity));
        company = findViewById(R.id.activity_about_us_company);
        RecyclerView recyclerView = findViewById(R.id.activity_about_us_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given this same list, so initInfo refills rows in place instead of
        // replacing it.
        adapter = new MineListAdapter(activity, rows, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/service/about", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        AboutBean bean = gson.fromJson(json, AboutBean.class);
        // Gson returns null for an empty body. The screen then keeps its previous rows and
        // company.
        if (bean == null) {
            return;
        }
        company.setText(bean.getCompany());
        // The list is cleared before refilling so that a repeated reply does not duplicate the
        // rows.
        rows.clear();
        // A reply without about still clears the rows and sets the company.
        if (bean.getAbout() != null) {
            for (AboutBean.About about : bean.getAbout()) {
                // aboutIntent reads the row's address or number from desc.
                rows.add(new MineModel(true, about.getTitle(), about.getContent(), "", "", about.getAction(), 1));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
