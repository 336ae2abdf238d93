package com.lanvonex.mobile;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvonex.core.ResourceIds;

/**
 * The app's launcher, as the first stage of the start has it (the application graph only): it shows the
 * main screen's drawer layout. The drawer, the login gate and the screens come with the activity graph
 * (helper i2's second stage: staging-stage2/, where this class extends BaseActivity).
 */
public class MobileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.activity_mobile);
    }
}
