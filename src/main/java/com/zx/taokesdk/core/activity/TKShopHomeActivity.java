/*
 * Hosts a TKHomeFragment in the tk_main_container view and passes it the header config read from
 * the intent extra "headConfig". initView builds the fragment with mHeadConfig, so initData must
 * already have read it. Without the extra, null is passed through.
 */
package com.zx.taokesdk.core.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import zjz.con.R;

import com.trello.rxlifecycle3.components.support.RxFragment;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.fragment.TKHomeFragment;

public class TKShopHomeActivity extends TKBaseActivity {
    public HeadConfig mHeadConfig;
    public TKHomeFragment mHomeFragment;

    /**
     * Adds the fragment rather than replacing it, tagged with its class name.
     * executePendingTransactions applies the commit immediately, not on a later frame.
     */
    private void switchFragment(RxFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.tk_main_container, fragment, fragment.getClass().getName());
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_tk_shop_home;
    }

    @Override
    public void initView() {
        super.initView();
        mHomeFragment = new TKHomeFragment(mHeadConfig);
        switchFragment(mHomeFragment);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    @Override
    public View getMoveTopView() {
        // Null tells the base activity that this screen has no move-to-top button.
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        if(getIntent()!=null && getIntent().hasExtra("headConfig")){
            mHeadConfig = (HeadConfig) getIntent().getSerializableExtra("headConfig");
        }
    }
}
