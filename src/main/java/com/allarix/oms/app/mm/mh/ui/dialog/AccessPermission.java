/*
 * Shows a centered dialog with two buttons and reports the user's choice to an AccessCommit
 * callback. The base fragment inflates the layout named by initContentView. initView gives the
 * bound container a rounded white background. initData wires each button to dismiss the dialog and
 * then call refuse or success.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;

@SuppressLint("NonConstantResourceId")
public class AccessPermission extends BaseDialogFragment{

    private final AccessCommit accessCommit;

    public AccessPermission(FragmentActivity activity, AccessCommit accessCommit){
        super(Gravity.CENTER,activity);
        // Back presses and outside taps cannot close it, so a user closes it only through the two
        // buttons.
        setCancelable(false);
        this.accessCommit = accessCommit;

    }

    @Override
    public void initData() {
        // dismissAllowingStateLoss keeps the click from throwing if the activity has already saved
        // its state, and the callback runs after the dismiss call.
        mAccessPermissionRefuse.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            accessCommit.refuse();
        });

        mAccessPermissionGoOn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            accessCommit.success();
        });
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initView() {
        // The corner radius is 10 dp converted to pixels for the current screen density.
        access_permission_layout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,10),
                ContextCompat.getColor(activity,R.color.white)));

    }

    @Override
    public int initContentView() {
        return R.layout.access_permission_layout;
    }

    public interface AccessCommit{
        void refuse();
        void success();
    }


    @BindView(R.id.access_permission_refuse)
    TextView mAccessPermissionRefuse;
    @BindView(R.id.access_permission_go_on)
    TextView mAccessPermissionGoOn;
    @BindView(R.id.access_permission_layout)
    LinearLayout access_permission_layout;
}
