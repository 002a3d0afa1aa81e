package resource;

import java.awt.image.BufferedImage;

import opengl.GLImage;

import com.github.sarxos.webcam.Webcam;

/**
 * The camera's picture as a texture. load opens the camera and does no GL work (the C key calls it
 * on the AWT thread); bind and getID upload the newest frame, on the GL thread.
 */
public class resource_qtcam extends resource_texture {
	Webcam cam;

	public void load() {
		// the capture driver can be named by the setting vsys.camdriver, else the package picks one
		if (System.getProperty("vsys.camdriver") != null)
			Webcam.registerDriver(System.getProperty("vsys.camdriver"));
		cam = Webcam.getDefault();
		// asynchronous: the package fetches frames in its own thread, so the GL thread never waits
		if (cam != null)
			cam.open(true);
		isloaded = true;
	}

	public void bind() {
		getID();
		super.bind();
	}

	public int getID() {
		if (cam != null && cam.isImageNew()) {
			BufferedImage im = cam.getImage();
			if (im != null) {
				GLImage gli = new GLImage();
				gli.loadFromImage(im);
				upload(gli);
			}
		}
		return id;
	}
}
