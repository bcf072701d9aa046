/*
 * An activity on BaseLoginActivity that shows activity_bdd_test and returns null as its analytics
 * key.
 */
package com.syralor.handset.utils;

import com.syralor.handset.R;

import unnamed.BaseLoginActivity;

public class BDDTestActivity extends BaseLoginActivity  {


    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_bdd_test;
    }

}
