package com.velvirex.android.main.liveroom.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.liveroom.fragment.MobileLiveInfoFragment;
import com.velvirex.android.main.liveroom.vm.MobileLiveInfoVM;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The portrait room (EventDetailActivity, which no opener of this copy starts: started by its intent with the
 * room's params after the program started): its anchor with his heat, polled by the broadcast's record, and the rooms' notice;
 * a room none of whose details can be loaded shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class EventDetailActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void thePortraitRoomShowsItsAnchorAndTheNotice() throws Exception {
        Activity room = openRoom();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("文明观赛，理性发言，请勿轻信站外交易"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).containsAll(List.of("主播甲", "1200", "文明观赛，理性发言，请勿轻信站外交易")));
        MobileLiveInfoVM info = new ViewModelProvider(((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag(MobileLiveInfoFragment.class.getName())).get(MobileLiveInfoVM.class);
        MainLooper.idleUntil(() -> info.hotNumResult.getValue() != null, 30);
        assertNotNull("the heat of the room's broadcast (its roomRecordId)", info.hotNumResult.getValue());
    }

    @Test
    public void aRoomWhoseDetailsAllFailShowsTheError() throws Exception {
        for (String part : List.of("/anonymous/v1/room/basic/info", "/anonymous/v1/room/pull/info", "/anonymous/v2/room/recommend/info")) {
            server.get().fail(part, 500, "down");
        }
        Activity room = openRoom();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> room.isFinishing() || App.texts(root).contains("网络开了小差~"), 100);
        assertTrue(App.texts(root).toString(), !room.isFinishing() && App.texts(root).contains("网络开了小差~"));
    }

    /** Anchor 501's portrait room, started after the program started. */
    private static Activity openRoom() throws InterruptedException {
        Activity main = App.mainScreen();
        LiveParams params = new LiveParams();
        params.setAnchorId("501");
        main.startActivity(new Intent(main, EventDetailActivity.class).putExtra(ParamsUtil.KEY_PARAMS, params));
        return App.nextScreen();
    }
}
