package com.allarix.oms.app.mm.mh.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;

/**
 * Base of the app's dialogs: a window without title or background at the given gravity (full
 * width at the bottom), holding initContentView(). initView() and initData() run once the views
 * are bound.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public FragmentActivity activity;
    protected HttpUtils httpUtils;
    protected ReaderParams readerParams;
    private int gravity = Gravity.CENTER;

    public BaseDialogFragment() {
    }

    /**
     * When the framework recreates the dialog it uses the no-arg constructor, so gravity falls
     * back to CENTER.
     */
    public BaseDialogFragment(int gravity, FragmentActivity activity) {
        this.gravity = gravity;
        this.activity = activity;
    }

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String json);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This replaces any activity given to the constructor. A host that is not a
        // FragmentActivity throws ClassCastException here.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        httpUtils = HttpUtils.getInstance();
        // onAttach has run by now, so activity is set.
        readerParams = new ReaderParams(activity);
    }

    /**
     * Inflated against a FrameLayout so the root keeps its layout params, which initView may
     * resize.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initContentView(), new FrameLayout(activity), false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is created, and getDialog() is null when the
        // fragment is not shown as a dialog.
        Window window = getDialog().getWindow();
        // Dropping the default window background leaves only the layout's own background showing.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        // BOTTOM gives a full-width sheet, while CENTER or TOP wrap the content width.
        params.width = gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
