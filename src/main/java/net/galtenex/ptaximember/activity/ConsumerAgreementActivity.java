/*
 * Shows the consumer agreement layout under its title and nothing else: no views are bound, and
 * initView and viewClick are empty.
 */
package net.galtenex.ptaximember.activity;

import android.os.Bundle;
import android.view.View;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;

public class ConsumerAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumer_agreement);
        setTitle(R.string.title_consumeragreement,"",false,0,null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {

    }
}
