/*
 * Runs SettingVm against a LocalServer started from the sample data, with the saved domain pointed
 * at it. Checks what ScoreSettingHelper.getFootballSettingMap returns after a save.
 * saveStartAndRedCardOn takes the stored football map, turns on two switches, saves it for sport 1
 * and waits for settingResult. The tests then read the map again, as the settings screen does.
 */
package com.velvirex.android.ltty.ui.s.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.collection.SimpleArrayMap;

import com.velvirex.android.baselib.data.SettingData;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.utils.ScoreSettingHelper;

import java.nio.file.Paths;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Football push settings: saved on the server, then kept on the device, where the settings screen
 * reads them back; a refused save keeps the old settings and reports the fixed text when the
 * server gives no message.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingVmTest {

    private LocalServer server;
    private SettingVm vm;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
        vm = new SettingVm(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LiveDataResult<SimpleArrayMap<String, SettingData>> saveStartAndRedCardOn() throws InterruptedException {
        // Starts from the stored map so the other switches are sent with their current values.
        SimpleArrayMap<String, SettingData> settings = ScoreSettingHelper.getFootballSettingMap();
        // The second argument 1 turns the switch on; getIsSelect later reads it back as the string
        // "1".
        settings.put("f_attPushStart", new SettingData(2, 1));
        settings.put("f_attPushRedcard", new SettingData(5, 1));
        vm.saveSetting(1, settings, false);
        // The wait is capped at 60; the assertion after it fails clearly if no result was posted.
        MainLooper.idleUntil(() -> vm.settingResult.getValue() != null, 60);
        assertNotNull("no answer", vm.settingResult.getValue());
        return vm.settingResult.getValue();
    }

    @Test
    public void savedSwitchesAreReadBackBySettingsScreen() throws Exception {
        assertTrue(saveStartAndRedCardOn().isSuccessed());
        SimpleArrayMap<String, SettingData> read = ScoreSettingHelper.getFootballSettingMap();
        assertEquals("1", read.get("f_attPushStart").getIsSelect());
        assertEquals("1", read.get("f_attPushRedcard").getIsSelect());
        // A switch left untouched keeps its stored "0".
        assertEquals("0", read.get("f_attPushFinish").getIsSelect());
    }

    @Test
    public void aRefusedSaveKeepsTheOldSwitchesAndSaysSo() throws Exception {
        // Status 500 with an empty message, so the error text comes from the view model as 保存失败.
        server.fail("/v1/set/match/push", 500, "");
        LiveDataResult<SimpleArrayMap<String, SettingData>> r = saveStartAndRedCardOn();
        assertFalse(r.isSuccessed());
        assertEquals("保存失败", r.getErrorMsg());
        // The stored f_attPushStart is still "0", so a refused save changes nothing on the device.
        assertEquals("0", ScoreSettingHelper.getFootballSettingMap().get("f_attPushStart").getIsSelect());
    }
}
