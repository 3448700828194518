package com.rendara.tvservice.device;

import android.content.Context;
import android.content.Intent;

import com.rendara.tvservice.service.ServerService;

/**
 * Starts the phone service; a service that already runs only gets the start command again.
 */
public class ServiceStarter {

    public void start(Context context) {
        context.startService(new Intent(context, ServerService.class));
    }
}
