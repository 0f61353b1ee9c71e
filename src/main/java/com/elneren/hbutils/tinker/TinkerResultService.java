/*
 * Receives the outcome of a Tinker patch attempt, stops the patch process, and reports success and
 * duration to the hot-fix finish endpoint for every non-null result. On success it deletes the raw
 * patch file. When the inherited check asks for a restart, it kills the app's own process at once
 * if TinkerUtils.isBackground reports true, and otherwise waits for the screen to turn off.
 */
package com.elneren.hbutils.tinker;

import com.google.gson.JsonObject;
import com.elneren.hbcommon.routerservice.RouterServiceManager;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    /**
     * Kills the current process by its own pid, so the patched code is loaded only when the app
     * next starts.
     */
    private void killAppProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        // 首先，我们想要结束恢复进程
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        // Sent for failed and successful patches alike, as a JSON body such as
        // {"success":true,"duration":850}.
        JsonObject patchInfo = new JsonObject();
        patchInfo.addProperty("success", result.isSuccess);
        patchInfo.addProperty("duration", result.costTime);
        RouterServiceManager.INSTANCE.getApiService().sendRequest("1", "/hot_fix/patch/finish", null,
                null, patchInfo.toString(), true);

        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            // When the inherited check asks for no restart, the patch is only logged as already
            // installed.
            if (checkIfNeedKill(result)) {
                if (TinkerUtils.isBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    killAppProcess();
                } else {
                    // restart once the screen turns off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    // Killing is deferred to the screen-off callback so the process is not ended
                    // while the app is in the foreground.
                    new TinkerUtils.ScreenState(getApplicationContext(), new TinkerUtils.ScreenState.OnScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killAppProcess();
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }
}
