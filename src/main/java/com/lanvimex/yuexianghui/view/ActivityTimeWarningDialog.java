/*
 * Shows a dialog naming a discount activity and its limited time window. Confirming only closes
 * the dialog, while cancelling closes it and also finishes the Activity that opened it.
 */
package com.lanvimex.yuexianghui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;

/**
 * 活动范围Dialog弹框
 */
public class ActivityTimeWarningDialog extends Dialog implements View.OnClickListener {
    private TextView tv_ensure, tv_cancel, tv_discountName, tv_discountAvailableDateTime;

    /**
     * Kept only for the cancel button, which casts it to Activity and finishes it.
     */
    private Context parentContext;

    private String discountName;

    private String discountAvailableDateTime;

    /**
     * Both strings are shown in onCreate, each after a fixed label prefix.
     */
    public ActivityTimeWarningDialog(Context context, int themeResId, String discountName, String discountAvailableDateTime) {
        super(context, themeResId);
        this.parentContext = context;
        this.discountName = discountName;
        this.discountAvailableDateTime = discountAvailableDateTime;

    }

    /**
     * Uses the default theme and sets no discount name or time.
     */
    public ActivityTimeWarningDialog(Context context) {
        super(context);
        this.parentContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the view lookups need it, and the texts
        // can only be set once the views are found.
        setContentView(R.layout.activity_time_warning_dialog);
        initView();
        registerListener();
        tv_discountName.setText("活动："+discountName);
        tv_discountAvailableDateTime.setText("限时："+discountAvailableDateTime);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_ensure:
                dismiss();
                break;
            // Cancel also finishes the host, so the context passed in must be an Activity or this
            // cast throws ClassCastException.
            case R.id.tv_cancel:
                dismiss();
                ((Activity) parentContext).finish();
                break;
            default:
                break;

        }
    }

    private void initView() {
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_discountName = (TextView) findViewById(R.id.tv_discountName);
        tv_discountAvailableDateTime = (TextView) findViewById(R.id.tv_discountAvailableDateTime);

    }

    private void registerListener() {
        tv_ensure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

}
