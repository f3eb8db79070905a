/*
 * Shows captured request data in two lists: a drawer list of groups and items, filled when
 * GetCaptureDataUtils calls onUIItemsLoaded, and a content list whose adapter the drawer adapter
 * also receives. Items are reloaded on every resume, and after each load the first item of the
 * first group is shown by default. The drawer opens on a rightward fling and also through a
 * delayed post after each load; pending posts are dropped on pause. The clear button empties the
 * cache, reloads the items and empties the content list.
 */
package capture.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import capture.RxHttpConstant;
import capture.ui.adapter.CaptureContentAdapter;
import capture.ui.adapter.CaptureUIAdapter;
import capture.utils.CacheUtils;
import capture.utils.GetCaptureDataUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.rxhttp.R;

import java.util.List;

public class CaptureInfoActivity extends AppCompatActivity implements GetCaptureDataUtils.CallBackSlide {

    private RecyclerView uiRecyclerView;
    private CaptureContentAdapter contentAdapter;

    private DrawerLayout drawerLayout;
    private GestureDetector gestureDetector;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity; it is
     * used only for the delayed drawer open and is emptied in onPause.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(RxHttpConstant.CAPTURE_TITLE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_clear);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache is cleared before reloading so the reload finds no data; the content
                // list is emptied directly because onUIItemsLoaded only replaces content when the
                // first group has items.
                CacheUtils.getInstance().clear();
                GetCaptureDataUtils.loadUIItems(CaptureInfoActivity.this);
                contentAdapter.clear();
                Snackbar.make(view, RxHttpConstant.CLEAR_TIP, Snackbar.LENGTH_SHORT)
                        .setAction(RxHttpConstant.SNACKBAR_ACTION, null).show();
            }
        });
        initView();
    }

    private void initView() {
        uiRecyclerView = (RecyclerView) findViewById(R.id.rv_ui);
        RecyclerView contentRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        uiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same adapter instance is handed to every CaptureUIAdapter built later, which is how
        // the drawer list can reach the content list.
        contentRecyclerView.setAdapter(contentAdapter = new CaptureContentAdapter(this));

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float e1_x = e1.getX();
                float e1_y = e1.getY();
                float e2_x = e2.getX();
                float e2_y = e2.getY();
                // Since && binds tighter than ||, this holds when the finger moved right more than
                // it moved vertically, or when the fling speed is rightward and larger
                // horizontally than vertically. Example: e1 at (100,200), e2 at (300,250) gives dx
                // 200 > |dy| 50, so it returns true whatever the velocity.
                if (e2_x - e1_x > 0 && (e2_x - e1_x > Math.abs(e2_y - e1_y)) || velocityX > 0 && velocityX > Math.abs(velocityY)) {
                    return true;
                }
                return false;
            }
        });
    }

    /*
     * 只有触发滑动手势才显示侧边栏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event passes through the detector first; when it reports a qualifying fling the
        // event is consumed here and child views never see it.
        if (gestureDetector.onTouchEvent(ev)) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onUIItemsLoaded(List<UIItemEntity> result) {
        CaptureUIAdapter adapter = new CaptureUIAdapter(result, contentAdapter);
        uiRecyclerView.setAdapter(adapter);
        // Guards against an empty result or a first group without items; in that case the content
        // list keeps whatever it already shows.
        if (result.size() > 0 && result.get(0).items != null && result.get(0).items.size() > 0) {
            GetCaptureDataUtils.loadContent(this, result.get(0).group, result.get(0).items.get(0).id, new GetCaptureDataUtils.CallBack() {
                @Override
                public void onContentLoaded(List<CaptureContentAdapter.Entity> result) {
                    contentAdapter.setData(result);
                }
            });
        }
        /*
         * 进入默认侧边栏
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms after each load; because loads happen on every resume, the drawer
                // reopens each time the screen returns, unless onPause removed the post first.
                drawerLayout.openDrawer(Gravity.START);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes both lists every time the screen comes
        // back to the foreground.
        GetCaptureDataUtils.loadUIItems(this);
    }

    @Override
    protected void onPause() {
        // Removes the pending drawer-open post so it cannot fire after the activity has left the
        // foreground.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

}
