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
		SocketRequestThread clientSocketRequestThread;
		String model = Build.MANUFACTURER;
		if (TvDeviceInfo.XIAOMI.equals(model)) {
			Logger.debug(TAG, "Client --->> XiaoMi");
			clientSocketRequestThread = new XiaomiClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.Tmall.equals(model)) {
			Logger.debug(TAG, "Client --->> Tmall");
			clientSocketRequestThread = new TmallSkyworthClient(clientSocket,
					service, handler);
		} else if (TvDeviceInfo.LETV.equals(model)) {
			Logger.debug(TAG, "Client --->> Letv");
			clientSocketRequestThread = new LetvClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.LEBOX.equals(model)) {
			Logger.debug(TAG, "Client --->> LEBOX");
			clientSocketRequestThread = new LeboxClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.LENOVO.equals(model)) {
			Logger.debug(TAG, "Client --->> LENOVO");
			clientSocketRequestThread = new LenovoClient(clientSocket, service,
					handler);
		} else if (TvDeviceInfo.Skyworth.equals(model)) {
			Logger.debug(TAG, "Client --->> Skyworth");
			clientSocketRequestThread = new TmallSkyworthClient(clientSocket,
					service, handler);
		} else {
			Logger.debug(TAG, "Client --->> Other");
			clientSocketRequestThread = new DefaultClient(clientSocket, service,
					handler);
		}
		return clientSocketRequestThread;
	}
}
