/*
 * Centered, non-cancelable prompt explaining why a permission is needed, shown before the caller
 * requests it. The constructor fixes the callback and the falg mode. initView picks the icon,
 * title and body for that mode. initData wires the two buttons, each of which dismisses the dialog
 * and then calls back into CameraCommit.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

@SuppressLint("NonConstantResourceId")
public class CameraPermission extends BaseDialogFragment{

    @BindView(R.id.access_permission_refuse)
    TextView mAccessPermissionRefuse;

    @BindView(R.id.access_permission_go_on)
    TextView mAccessPermissionGoOn;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.avover)
    ImageView avover;

    private final CameraCommit cameraCommit;

    @BindView(R.id.access_permission_layout)
    LinearLayout access_permission_layout;

    /**
     * 0 selects the camera texts, 1 the storage texts and 2 the image texts; any other value
     * leaves the icon and texts as the layout defines them.
     */
    private final int falg;

    public CameraPermission(FragmentActivity activity, CameraCommit cameraCommit, int falg) {
        super(Gravity.CENTER,activity);
        // With cancel disabled, back presses and outside taps do not close it, so the user closes
        // it through one of the two buttons, each of which fires a callback.
        setCancelable(false);
        this.cameraCommit = cameraCommit;
        this.falg = falg;
    }

    @Override
    public int initContentView() {
        return R.layout.camera_permission_layout;
    }

    @Override
    public void initInfo(String data) {

    }

    @Override
    public void initData() {
        mAccessPermissionRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss-tolerant dismiss lets the click still close the dialog if the
                // host's state has already been saved.
                dismissAllowingStateLoss();
                cameraCommit.refuse();
            }
        });

        mAccessPermissionGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                cameraCommit.success();
            }
        });

    }

    @Override
    public void initView() {
        access_permission_layout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,10), ContextCompat.getColor(activity,R.color.white)));
        // Modes 1 and 2 share the storage icon and differ only in their strings.
        if(falg==0){
            avover.setImageResource(R.mipmap.camera);
            title.setText(LanguageUtil.getString(activity,R.string.AccessPermission_CAMERA));
            content.setText(LanguageUtil.getString(activity,R.string.AccessPermission_CAMERA_Content));
        }else if(falg==1){
            avover.setImageResource(R.mipmap.storag);
            title.setText(LanguageUtil.getString(activity,R.string.AccessPermission_STORAGE));
            content.setText(LanguageUtil.getString(activity,R.string.AccessPermission_STORAGE_Content));
        }else if(falg==2){
            avover.setImageResource(R.mipmap.storag);
            title.setText(LanguageUtil.getString(activity,R.string.AccessPermission_IMAGE));
            content.setText(LanguageUtil.getString(activity,R.string.AccessPermission_IMAGE_Content));
        }
    }

    /**
     * Callback for the two buttons; refuse has an empty default, so a caller only has to implement
     * success, and a refusal then just closes the dialog.
     */
    public interface CameraCommit{
        void success();

        default void refuse(){

        }
    }
}
