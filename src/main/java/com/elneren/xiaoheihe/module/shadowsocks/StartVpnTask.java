package com.elneren.xiaoheihe.module.shadowsocks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.vm.shadowsocks.core.LocalVpnService;

/** Starts the local VPN service for the start dialog; the service reports back to the dialog's status listener. */
class StartVpnTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    StartVpnTask(VpnServiceStartDiglogFragment fragment) {
        this.context = fragment.requireContext().getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        context.startService(new Intent(context, LocalVpnService.class));
    }
}
