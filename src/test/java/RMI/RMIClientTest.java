package RMI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import opengl.common;

import org.junit.Test;

import scene.layerIF;
import scene.scene;

/**
 * The editor's client against the player's server on the loopback: the queued calls, applied as
 * the render thread does between frames, change the player's scenes as they changed the editor's.
 */
public class RMIClientTest {
	static List ids(int scene) {
		Vector ids = new Vector();
		for (Object l : common.scenes[scene].getLayers())
			ids.add(((layerIF) l).getID());
		return ids;
	}

	@Test
	public void editorCallsChangeThePlayersScenes() throws Exception {
		String loopback = InetAddress.getLoopbackAddress().getHostAddress();
		// the stub the client gets from the registry points at the loopback too
		System.setProperty("java.rmi.server.hostname", loopback);
		for (int i = 0; i < common.scenes.length; i++)
			common.scenes[i] = new scene();
		RMIServer server = RMIServer.start();
		RMIClient c = new RMIClient();
		c.connect(loopback);

		// each new layer goes to index 0: the scene holds D,C,B,A
		int a = c.addLayer("playscene"), b = c.addLayer("playscene");
		int d = c.addLayer("playscene"), e = c.addLayer("playscene");
		assertEquals(4, new HashSet(Arrays.asList(a, b, d, e)).size());
		assertEquals(0, common.scenes[0].getLayers().size());
		server.applyCalls();
		assertEquals(Arrays.asList(e, d, b, a), ids(0));

		// moving 0 to 2 gives C,B,D,A; then B goes, and a layer is added to scene 3
		c.moveLayer(0, 2);
		c.removeLayerID(b);
		c.setScene(3);
		int f = c.addLayer("playscene");
		server.applyCalls();
		assertEquals(Arrays.asList(d, e, a), ids(0));
		assertEquals(3, common.currentscene);
		assertEquals(Arrays.asList(f), ids(3));

		// unconnected, the ids stay unique
		RMIClient u = new RMIClient();
		assertNotEquals(u.addLayer("playscene"), u.addLayer("playscene"));
	}
}
