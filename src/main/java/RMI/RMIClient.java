package RMI;

// SKELETON: compile-only, to be written for real.
public class RMIClient {
	int nextid = 0;

	public int addLayer(String plugin) {
		return nextid++;
	}

	public void moveLayer(int from, int to) {
	}

	public void removeLayerID(int id) {
	}

	public void setScene(int s) {
	}

	public String getMyNet() {
		return "127.0.0.1";
	}

	public void connect(String ip) {
	}

	public void disconnect() {
	}
}
