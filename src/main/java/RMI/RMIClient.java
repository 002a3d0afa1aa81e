package RMI;

import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;

/**
 * The editor's side. Unconnected, the calls change nothing remote and addLayer hands out ids of
 * its own; a failed call drops the connection, and the editor goes on unconnected.
 */
public class RMIClient {
	RMIServerIF server = null;
	int nextid = 0;

	public int addLayer(String plugin) {
		if (server != null) {
			try {
				return server.addLayer(plugin);
			} catch (Exception e) {
				lost(e);
			}
		}
		return nextid++;
	}

	public void moveLayer(int from, int to) {
		try {
			if (server != null)
				server.moveLayer(from, to);
		} catch (Exception e) {
			lost(e);
		}
	}

	public void removeLayerID(int id) {
		try {
			if (server != null)
				server.removeLayerID(id);
		} catch (Exception e) {
			lost(e);
		}
	}

	public void setScene(int s) {
		try {
			if (server != null)
				server.setScene(s);
		} catch (Exception e) {
			lost(e);
		}
	}

	void lost(Exception e) {
		System.out.println("remote player lost: " + e);
		server = null;
	}

	/** this machine's address, as its name resolves */
	public String getMyNet() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}

	/** ip is null when the dialog was cancelled */
	public void connect(String ip) {
		if (ip == null)
			return;
		try {
			server = (RMIServerIF) LocateRegistry.getRegistry(ip, RMIServer.port).lookup(RMIServer.name);
			System.out.println("connected to the player at " + ip);
		} catch (Exception e) {
			System.out.println("no player at " + ip + ": " + e);
		}
	}

	public void disconnect() {
		server = null;
	}
}
