/*
 * Saves a draft through PublishVideoVM, reads its title back, and checks that the shared external
 * storage root has no draft file of that name.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video news publisher's draft (PublishVideoVM): saved, read back, kept where only this app can write. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoVMTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aSavedDraftComesBackFromTheAppsOwnFolder() {
        PublishVideoVM vm = new PublishVideoVM(RuntimeEnvironment.getApplication());
        // Only the title and a second text are given values; the empty strings, the empty list and
        // null fill the remaining parameters.
        vm.saveDraft("周末竞猜", "前瞻", "", "", new ArrayList<>(), null);
        assertEquals("周末竞猜", vm.getDraft().getTitle());
        // The test passes only if no file with this name exists in the external storage root after
        // the save.
        assertFalse("the draft is in shared storage",
                new File(Environment.getExternalStorageDirectory(), "info_publish_video_draft").exists());
    }
}
