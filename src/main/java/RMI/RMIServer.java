package RMI;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import opengl.common;

import scene.layer;

/**
 * The player's side. The calls arrive on RMI threads and are only queued; applyCalls runs them on
 * the render thread between frames, so GL and the scenes are touched by that thread alone.
 */
public class RMIServer extends UnicastRemoteObject implements RMIServerIF {
	public static int port = Registry.REGISTRY_PORT;
	public static String name = "vsys";

	Vector calls = new Vector();
	int nextid = 0;

	public RMIServer() throws RemoteException {
	}

	/** exports a server in a new registry on port */
	public static RMIServer start() throws Exception {
		RMIServer s = new RMIServer();
		LocateRegistry.createRegistry(port).rebind(name, s);
		return s;
	}

	/** The id is handed out now; the layer is made when the call is applied. */
	public synchronized int addLayer(String plugin) {
		int id = nextid++;
		calls.add(new Object[] { "add", plugin, Integer.valueOf(id) });
		return id;
	}

	public synchronized void moveLayer(int from, int to) {
		calls.add(new Object[] { "move", Integer.valueOf(from), Integer.valueOf(to) });
	}

	public synchronized void removeLayerID(int id) {
		calls.add(new Object[] { "remove", Integer.valueOf(id) });
	}

	public synchronized void setScene(int s) {
		calls.add(new Object[] { "scene", Integer.valueOf(s) });
	}

	/** render thread: applies the queued calls in order, to the scene current at that point */
	public void applyCalls() {
		while (true) {
			Object[] c;
			synchronized (this) {
				if (calls.isEmpty())
					return;
				c = (Object[]) calls.remove(0);
			}
			System.out.println("remote: " + c[0] + " " + c[1]);
			if (c[0].equals("scene")) {
				common.currentscene = ((Integer) c[1]).intValue();
				continue;
			}
			Vector layers = common.scenes[common.currentscene].getLayers();
			if (c[0].equals("add")) {
				layer l = new layer((String) c[1]);
				l.setID(((Integer) c[2]).intValue());
				layers.insertElementAt(l, 0);
			} else if (c[0].equals("move"))
				common.scenes[common.currentscene].moveLayer(((Integer) c[1]).intValue(), ((Integer) c[2]).intValue());
			else
				common.scenes[common.currentscene].removeLayerID(((Integer) c[1]).intValue());
		}
	}
}
