/*
 * Wires a ComicLookActivity to its reader layout. The two-argument constructor finds each required
 * view in source, assigns it to an activity field, and gives many of these views a debounced click
 * listener. Every listener calls the activity's single getEvent with the clicked view. Views that
 * only take clicks are kept in private fields here so unbind can clear their listeners, while
 * views exposed to the activity are nulled on the activity. Several ids are both clickable and
 * members of a typed list, so those views must satisfy both bindings. unbind may be called only
 * once.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.comiclookview.SComicRecyclerView;
import com.allarix.oms.app.mm.mh.ui.view.reward.RewardProgressLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ComicLookActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind, which makes this field the guard against a second call.
     */
    private ComicLookActivity target;
    /**
     * Each of these holds a view that has a click listener. unbind reads them without null checks,
     * because a failed lookup throws out of the constructor before any binding exists.
     */
    private View view7f0a05ea;
    private View view7f0a00f1;
    private View view7f0a00ee;
    private View view7f0a00de;
    private View view7f0a00f3;
    private View view7f0a0102;
    private View view7f0a00f0;
    private View view7f0a00eb;
    private View view7f0a0108;
    private View view7f0a00ff;
    private View view7f0a00fa;
    private View view7f0a0104;
    private View view7f0a0100;
    private View view7f0a0109;
    private View view7f0a00f9;
    private View view7f0a00ed;
    private View view7f0a05ec;
    private View view7f0a00ef;
    
    @UiThread
    public ComicLookActivity_ViewBinding(ComicLookActivity target) {
        // Uses the window's decor view as the search root, so every lookup covers the whole
        // window. The content view must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }
    
    @Override
    @CallSuper
    public void unbind() {
        ComicLookActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before anything else, so a repeated call hits the check above.
        this.target = null;
        // Only the activity's references are dropped here. Listeners are removed separately below,
        // because plain fields such as layout never received one.
        target.layout = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.noneLayout = null;
        target.topMenuLayout = null;
        target.bottomMenuLayout = null;
        target.danmuLayout = null;
        target.zhiqingLayout = null;
        target.avLoadingIndicatorView = null;
        target.activity_comiclook_lording = null;
        target.lordingImage = null;
        target.rewardProgressLayout = null;
        target.comicLookDanmuView = null;
        target.sendDanmuLayout = null;
        target.sendDanmuEdit = null;
        target.adLayout = null;
        target.noneTexts = null;
        target.menuImgList = null;
        target.menuTvList = null;
        target.danmuImg = null;
        // Removing each listener ends the anonymous listener's hold on the activity through the
        // captured target; the stored view is then released.
        this.view7f0a05ea.setOnClickListener(null);
        this.view7f0a05ea = null;
        this.view7f0a00f1.setOnClickListener(null);
        this.view7f0a00f1 = null;
        this.view7f0a00ee.setOnClickListener(null);
        this.view7f0a00ee = null;
        this.view7f0a00de.setOnClickListener(null);
        this.view7f0a00de = null;
        this.view7f0a00f3.setOnClickListener(null);
        this.view7f0a00f3 = null;
        this.view7f0a0102.setOnClickListener(null);
        this.view7f0a0102 = null;
        this.view7f0a00f0.setOnClickListener(null);
        this.view7f0a00f0 = null;
        this.view7f0a00eb.setOnClickListener(null);
        this.view7f0a00eb = null;
        this.view7f0a0108.setOnClickListener(null);
        this.view7f0a0108 = null;
        this.view7f0a00ff.setOnClickListener(null);
        this.view7f0a00ff = null;
        this.view7f0a00fa.setOnClickListener(null);
        this.view7f0a00fa = null;
        this.view7f0a0104.setOnClickListener(null);
        this.view7f0a0104 = null;
        this.view7f0a0100.setOnClickListener(null);
        this.view7f0a0100 = null;
        this.view7f0a0109.setOnClickListener(null);
        this.view7f0a0109 = null;
        this.view7f0a00f9.setOnClickListener(null);
        this.view7f0a00f9 = null;
        this.view7f0a00ed.setOnClickListener(null);
        this.view7f0a00ed = null;
        this.view7f0a05ec.setOnClickListener(null);
        this.view7f0a05ec = null;
        this.view7f0a00ef.setOnClickListener(null);
        this.view7f0a00ef = null;
    }
    
    /**
     * The quoted strings name the field or method and appear in the exception when a view is
     * missing or has the wrong class.
     */
    @UiThread
    public ComicLookActivity_ViewBinding(final ComicLookActivity target, View source) {
        super();
        this.target = target;
        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_comic_look_layout, "field \'layout\'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_RecyclerView, "field \'recyclerView\'", SComicRecyclerView.class);
        // A single findRequiredView result serves both the field and the click listener; castView
        // then checks that it is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.fragment_option_noresult, "field \'noneLayout\' and method \'getEvent\'");
        target.noneLayout = Utils.castView(view, R.id.fragment_option_noresult, "field \'noneLayout\'", LinearLayout.class);
        this.view7f0a05ea = view;
        // Like every listener in this class, this one forwards the clicked view to getEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        target.topMenuLayout = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_head, "field \'topMenuLayout\'", RelativeLayout.class);
        // The whole bottom menu container is clickable and is reported to getEvent like any
        // button.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_foot, "field \'bottomMenuLayout\' and method \'getEvent\'");
        target.bottomMenuLayout = Utils.castView(view, R.id.activity_comiclook_foot, "field \'bottomMenuLayout\'", LinearLayout.class);
        this.view7f0a00f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // danmuLayout is both a field and a click source; the next lines store it for unbind.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_danmu_layout, "field \'danmuLayout\' and method \'getEvent\'");
        target.danmuLayout = Utils.castView(view, R.id.activity_comiclook_danmu_layout, "field \'danmuLayout\'", LinearLayout.class);
        this.view7f0a00ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // The plain fields from here get no listener, so unbind only nulls them on the activity.
        target.zhiqingLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian_layout, "field \'zhiqingLayout\'", RelativeLayout.class);
        target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.item_dialog_downadapter_RotationLoadingView, "field \'avLoadingIndicatorView\'", AVLoadingIndicatorView.class);
        target.activity_comiclook_lording = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_lording, "field \'activity_comiclook_lording\'", RelativeLayout.class);
        target.lordingImage = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_lording_img, "field \'lordingImage\'", ImageView.class);
        // RewardProgressLayout and DanmakuView are checked by class here, so replacing these
        // layout elements with another type fails at bind time.
        target.rewardProgressLayout = Utils.findRequiredViewAsType(source, R.id.comic_look_progressLayout, "field \'rewardProgressLayout\'", RewardProgressLayout.class);
        target.comicLookDanmuView = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmakuView, "field \'comicLookDanmuView\'", DanmakuView.class);
        view = Utils.findRequiredView(source, R.id.activity_comic_look_danmu_send_layout, "field \'sendDanmuLayout\' and method \'getEvent\'");
        target.sendDanmuLayout = Utils.castView(view, R.id.activity_comic_look_danmu_send_layout, "field \'sendDanmuLayout\'", LinearLayout.class);
        this.view7f0a00de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        target.sendDanmuEdit = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_edit, "field \'sendDanmuEdit\'", EditText.class);
        // adLayout is the container BottomBannerLoadListener passes to baseAd.setAd for the bottom
        // banner.
        target.adLayout = Utils.findRequiredViewAsType(source, R.id.activity_comic_buttom_ad_layout, "field \'adLayout\'", FrameLayout.class);
        // From here on, views are bound only for clicks. The activity holds no field for them, so
        // these private fields are the only references unbind can use.
        View clickView = Utils.findRequiredView(source, R.id.activity_comiclook_head_back, "method \'getEvent\'");
        this.view7f0a00f3 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // activity_comiclook_shoucang is also placed in menuImgList below, so this clickable view
        // must be an ImageView.
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_shoucang, "method \'getEvent\'");
        this.view7f0a0102 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_dingbu, "method \'getEvent\'");
        this.view7f0a00f0 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // activity_comiclook_danmu_fashe also appears in menuTvList, so it must be a TextView as
        // well as clickable.
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_danmu_fashe, "method \'getEvent\'");
        this.view7f0a00eb = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // The xiayihua and shangyihua layouts are click sources only; their images are bound
        // separately into menuImgList under other ids.
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_xiayihua_layout, "method \'getEvent\'");
        this.view7f0a0108 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_shangyihua_layout, "method \'getEvent\'");
        this.view7f0a00ff = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_set, "method \'getEvent\'");
        this.view7f0a00fa = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_tucao_layout, "method \'getEvent\'");
        this.view7f0a0104 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_share, "method \'getEvent\'");
        this.view7f0a0100 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_xiazai, "method \'getEvent\'");
        this.view7f0a0109 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_quanji, "method \'getEvent\'");
        this.view7f0a00f9 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // danmu_img2 is also the second entry of danmuImg, so this click source must be an
        // ImageView.
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_danmu_img2, "method \'getEvent\'");
        this.view7f0a00ed = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // fragment_option_noresult_try is also the second entry of noneTexts, so it must be a
        // TextView.
        clickView = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "method \'getEvent\'");
        this.view7f0a05ec = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.activity_comiclook_detail, "method \'getEvent\'");
        this.view7f0a00ef = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // listFilteringNull keeps the array order, so this order fixes each list's indices. No
        // entry is dropped, because required lookups throw rather than return null. For example,
        // noneTexts index 0 is fragment_option_noresult_text and index 1 is the try view.
        target.noneTexts = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field \'noneTexts\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_try, "field \'noneTexts\'", TextView.class)});
        // menuImgList has eight entries, from head_back_img at index 0 to set_img at index 7.
        // Reordering them changes which view each index refers to.
        target.menuImgList = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.activity_comiclook_head_back_img, "field \'menuImgList\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shoucang, "field \'menuImgList\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shangyihua, "field \'menuImgList\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiayihua, "field \'menuImgList\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_tucao_img, "field \'menuImgList\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_share_img, "field \'menuImgList\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiazai_img, "field \'menuImgList\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_set_img, "field \'menuImgList\'", ImageView.class)});
        // Four entries: head_title, danmu_fashe, danmu_dangqianhua and pinglunshu, at indices 0 to
        // 3.
        target.menuTvList = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.activity_comiclook_head_title, "field \'menuTvList\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_fashe, "field \'menuTvList\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_dangqianhua, "field \'menuTvList\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_pinglunshu, "field \'menuTvList\'", TextView.class)});
        // Index 0 is danmu_img and index 1 is danmu_img2, the latter also bound as a click source
        // above.
        target.danmuImg = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_img, "field \'danmuImg\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_img2, "field \'danmuImg\'", ImageView.class)});
    }
}
