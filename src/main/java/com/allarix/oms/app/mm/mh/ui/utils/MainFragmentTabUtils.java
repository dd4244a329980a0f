package com.allarix.oms.app.mm.mh.ui.utils;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.activity.MainActivity;
import com.allarix.oms.app.mm.mh.ui.adapter.MyFragmentPagerAdapter;
import com.allarix.oms.app.mm.mh.ui.fragment.MineFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.Public_main_fragment;
import com.allarix.oms.app.mm.mh.ui.fragment.WelfareCenterFragment;
import com.allarix.oms.app.mm.mh.ui.view.CustomScrollViewPager;
import com.allarix.oms.app.mm.mh.ui.view.RadioButton;

import java.util.List;

/**
 * 主界面底部标签：书架、书城、发现、福利、我的 五个页面，由 RadioGroup 切换 ViewPager
 */
public class MainFragmentTabUtils {

    /**
     * The radio button ids in page order; the index of an id is its page in the pager.
     */
    private static final int[] TAB_IDS = {R.id.activity_main_Bookshelf, R.id.activity_main_Bookstore,
            R.id.activity_main_discovery, R.id.activity_main_Welfare, R.id.activity_main_mine};

    private final MainActivity activity;
    private final List<Fragment> fragmentList;
    private final CustomScrollViewPager viewPager;
    private final RadioGroup radioGroup;
    private final RadioButton welfareButton;

    public MainFragmentTabUtils(MainActivity activity, List<Fragment> fragmentList, CustomScrollViewPager viewPager,
                                RadioGroup radioGroup, RadioButton welfareButton) {
        this.activity = activity;
        this.fragmentList = fragmentList;
        this.viewPager = viewPager;
        this.radioGroup = radioGroup;
        this.welfareButton = welfareButton;

        // The list is refilled here. Its order must match TAB_IDS, since the checked id's index
        // picks the page.
        fragmentList.clear();
        fragmentList.add(new Public_main_fragment(Public_main_fragment.OPTION_SHELF));
        fragmentList.add(new Public_main_fragment(Public_main_fragment.OPTION_STORE));
        fragmentList.add(new Public_main_fragment(Public_main_fragment.OPTION_DISCOVERY));
        fragmentList.add(new WelfareCenterFragment());
        fragmentList.add(new MineFragment());

        // All five pages stay alive, so switching tabs doesn't recreate their fragments.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), fragmentList));
        // Set before any check() call, so every selection, including the first, moves the pager.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    viewPager.setCurrentItem(i);
                    // The status bar follows the page: the welfare page sets its own colour by
                    // isDark, and the others use the theme.
                    setStatusBar(fragmentList.get(i));
                    break;
                }
            }
        });
        setWelfareVisible();
        // This runs after the listener is set, so it opens page 0 and sets the status bar.
        radioGroup.check(R.id.activity_main_Bookshelf);
    }

    /**
     * Called when the main screen comes back: the welfare switches may have changed meanwhile.
     */
    public void onRestart() {
        setWelfareVisible();
    }

    /**
     * The welfare tab is shown only when recharge or withdraw is on and the app is not in check/teen
     * mode; if it is hidden while selected, the bookshelf is selected instead.
     */
    private void setWelfareVisible() {
        boolean show = Constant.USE_QIMAO() && !Constant.isCheck_status(activity);
        welfareButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && welfareButton.isChecked()) {
            // This goes through the listener, so the pager also leaves the hidden welfare page.
            radioGroup.check(R.id.activity_main_Bookshelf);
        }
    }

    private void setStatusBar(Fragment fragment) {
        if (fragment instanceof WelfareCenterFragment) {
            StatusBarUtil.setStatusStoreColor(activity, ((WelfareCenterFragment) fragment).isDark);
        } else {
            StatusBarUtil.setStatusWithTheme(activity);
        }
    }
}
