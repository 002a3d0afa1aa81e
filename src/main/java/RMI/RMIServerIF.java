package RMI;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What the editor tells the player: the same calls gui_scene makes on its own scene.
 */
public interface RMIServerIF extends Remote {
	/** the remote side puts the layer at index 0 of its current scene and returns its id */
	public int addLayer(String plugin) throws RemoteException;
	/** remove, then insert at newpos of the shortened list */
	public void moveLayer(int from, int to) throws RemoteException;
	public void removeLayerID(int id) throws RemoteException;
	public void setScene(int s) throws RemoteException;
}
