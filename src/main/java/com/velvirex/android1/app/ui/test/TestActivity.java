/*
 * Test screen whose layout R.layout.t wires two views to click handlers that each throw an
 * unchecked exception, so the app's crash path can be triggered on demand; the data, event and
 * click hooks of SystemBarActivity are left empty.
 */
package com.velvirex.android1.app.ui.test;

import android.os.Handler;
import android.view.View;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android1.R;

public class TestActivity extends SystemBarActivity {

    @Override
    protected void initView() {
        // Deliberately crashes with an out-of-bounds index
        findViewById ( R.id.z ).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Only index 0 exists in this one-element array, so reading index 1 throws
                // ArrayIndexOutOfBoundsException before println runs.
                int[] values = {1};
                System.out.println (values[1]);
            }
        } );
        // Deliberately crashes with a NullPointerException
        findViewById ( R.id.a ).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                throw null;
            }
        } );

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.t;
    }
    private Handler handler=new Handler ();
}
