/*
 * Shows a full-screen, non-cancelable dialog with a progress ring while the local VPN service
 * starts, and closes it once startup succeeds or fails. onViewCreated registers the fragment as a
 * LocalVpnService status listener. If the service is not yet running, it starts the ring and a
 * StartVpnTask; if it already runs, the dialog closes at once. onStatusChanged then completes the
 * ring and posts VpnStartedRunnable after a delay, or shows the failure text as a toast and
 * closes. The listener is removed both in finishStartup and in onDestroy, and the optional dismiss
 * callback fires from onDismiss.
 */
package com.elneren.xiaoheihe.module.shadowsocks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.util.DialogCallbacks;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.CircleBarView;
import com.vm.shadowsocks.core.LocalVpnService;

public class VpnServiceStartDiglogFragment extends BaseDialogFragment implements LocalVpnService.onStatusChangedListener {

    @Override
    public void onDestroy() {
        // Removing the listener again here covers a fragment destroyed before any status arrived,
        // so the service never calls back into a dead fragment.
        LocalVpnService.removeOnStatusChangedListener(this);
        super.onDestroy();
    }

    /**
     * Set only by newInstance and not kept in the arguments bundle, so a fragment recreated by the
     * system has it null.
     */
    private DialogCallbacks.DismissCallback dismissCallback;

    TextView statusText;

    private CircleBarView circleBar;


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    public static VpnServiceStartDiglogFragment newInstance(DialogCallbacks.DismissCallback callback) {
        VpnServiceStartDiglogFragment fragment = new VpnServiceStartDiglogFragment();
        fragment.dismissCallback = callback;
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        return inflater.inflate(R.layout.fragment_vpn_start_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On restore from saved state, setup is skipped and the dialog closes: no listener is
        // added and no start task runs again.
        if (savedInstanceState != null) {
            finishStartup();
            return;
        }

        setCancelable(false);

        // The listener is registered before StartVpnTask is launched so that the status change
        // caused by the start reaches this fragment.
        LocalVpnService.addOnStatusChangedListener(this);

        statusText = (TextView) view.findViewById(R.id.tv_vpn_status);
        // 进度圆环
        circleBar = (CircleBarView) view.findViewById(R.id.circle_view);
        circleBar.setOnProgressChangedListener(new CircleProgressListener(this));

        // If the service is already running there is nothing to wait for, so the ring is never
        // started and the dialog closes.
        if (!LocalVpnService.IsRunning) {
            circleBar.startProgress();
            new StartVpnTask(this).execute();
        } else {
            finishStartup();
        }
    }

    @Override
    public void onStatusChanged(String status, Boolean isRunning) {

        LogUtils.printLog("zzzzpbtest", "status==" + status + "isRunning=" + isRunning);

        if (isRunning) {
            // LocalVpnService.StartedForCallback is set only when the fragment was created with a dismiss callback.
            if (dismissCallback != null) {
                LocalVpnService.StartedForCallback = true;
            }
            circleBar.finishProgress();
            // let the ring fill up before continuing
            circleBar.postDelayed(new VpnStartedRunnable(this, status),
                    (long) ((10000.0F - circleBar.getProgressNum()) / 10.0F) + 500L);
            // The logged delay leaves out the extra 500 ms that was actually posted.
            LogUtils.printLog("zzzzpbtest", "delay==" + (long) ((10000.0F - circleBar.getProgressNum()) / 10.0F));

        } else {
            // Any not-running status counts as a failure: its text is shown to the user and the
            // dialog closes.
            ToastUtils.show(status);
            finishStartup();
        }

    }

    @Override
    public void onLogReceived(String logString) {
        LogUtils.printLog("zzzzsspb", "logString==" + logString);
    }

    /** The start is over (the VPN runs, or it could not start): the dialog closes. */
    void finishStartup() {
        LocalVpnService.removeOnStatusChangedListener(this);
        // Allowing state loss lets the dialog close from a status callback that arrives after the
        // fragment saved its state, where a plain dismiss() would throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
