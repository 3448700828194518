/*
 * Chooses the SocketRequestThread subclass for an accepted socket by comparing Build.MANUFACTURER
 * with TvDeviceInfo constants. It logs the choice and returns the new thread unstarted, and
 * ServerAcceptLoop then starts it. Because the manufacturer value is fixed for a device, every
 * client accepted on one device gets the same subclass.
 */
package com.rendara.tvservice.service.clients;

import android.os.Build;
import android.os.Handler;

import com.rendara.tvservice.device.Logger;
import com.rendara.tvservice.entity.TvDeviceInfo;
import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.service.SocketRequestThread;

import java.net.Socket;

/** Mints new clients based on {@link Build#MANUFACTURER}. */
public class ClientFactory {
	private static final String TAG = ClientFactory.class.getSimpleName();

	public static SocketRequestThread createClient(Socket clientSocket,
			ServerService service, Handler handler) {
		SocketRequestThread client;
		String manufacturer = Build.MANUFACTURER;
		// The checks run in order, so the first matching constant decides the subclass. A null
		// manufacturer matches none of them and ends at DefaultClient.
		if (TvDeviceInfo.XIAOMI.equals(manufacturer)) {
			Logger.debug(TAG, "Client --->> XiaoMi");
			client = new XiaomiClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.Tmall.equals(manufacturer)) {
			Logger.debug(TAG, "Client --->> Tmall");
			client = new TmallSkyworthClient(clientSocket,
					service, handler);
		} else if (TvDeviceInfo.LETV.equals(manufacturer)) {
			Logger.debug(TAG, "Client --->> Letv");
			client = new LetvClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.LEBOX.equals(manufacturer)) {
			Logger.debug(TAG, "Client --->> LEBOX");
			client = new LeboxClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.LENOVO.equals(manufacturer)) {
			Logger.debug(TAG, "Client --->> LENOVO");
			client = new LenovoClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.Skyworth.equals(manufacturer)) {
			Logger.debug(TAG, "Client --->> Skyworth");
			client = new TmallSkyworthClient(clientSocket,
					service, handler);
		} else {
			// Any manufacturer not matched above gets the default handler.
			Logger.debug(TAG, "Client --->> Other");
			client = new DefaultClient(clientSocket, service,
					handler);
		}
		return client;
	}
}
