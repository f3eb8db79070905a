/*
 * Package-private callback through which the mission list passes a selected entry to its host.
 */
package com.velvirex.android.mission;

interface MissionListDelegate {

    void onMissionSelected(MissionAdapterUseDataBean bean);
}
