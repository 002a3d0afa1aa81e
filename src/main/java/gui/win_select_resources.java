/*
 * Resource picker: lists the manager's resources of the given type, then looks the chosen title up
 * as a file name and sets it on the guiResource.
 */
package gui;

import javax.swing.JFrame;

import opengl.common;

import resource.resourceIF;

public class win_select_resources extends win_select0r {

	guiResource whichguiresource;
	resourceIF newresource;

	public win_select_resources(JFrame f, guiResource guiRes, String type) {
		super(f, "resources", type);
		whichguiresource = guiRes;
	}

	public void set(String s) {
		// Without a target guiResource the choice is dropped.
		if (whichguiresource == null)
			return;

		whichguiresource.setResource(common.resman.getResourceByFileName(s));
		whichguiresource.repaint();
	}

	public Object[][] getList(String type) {
		return common.resman.getAllResourcesList(type);
	}

}
