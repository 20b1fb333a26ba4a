package com.valritia.videoplayerallformat.service;

import android.content.Context;
import android.content.Intent;

public class Run_FloatingScreenServicesExtra {

    Context context;

    public Run_FloatingScreenServicesExtra(Context context) {
        this.context = context;
    }

    /** Stops the mini screen; nothing happens when it is not running. */
    public void stopifservicesrunning() {
        context.stopService(new Intent(context, Run_FloatingScreenService.class));
    }
}
