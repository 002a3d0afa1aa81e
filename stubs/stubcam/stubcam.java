package stubcam;

// Stand-in for a camera: a webcam-capture driver with one device whose frames are a moving
// pattern drawn with Java2D (bars scrolling over a colour ramp, and the frame's time).

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

import com.github.sarxos.webcam.WebcamDevice;
import com.github.sarxos.webcam.WebcamDriver;

public class stubcam implements WebcamDriver {
	public List<WebcamDevice> getDevices() {
		return Collections.singletonList((WebcamDevice) new device());
	}

	public boolean isThreadSafe() {
		return true;
	}

	public static class device implements WebcamDevice {
		Dimension size = new Dimension(320, 240);
		boolean open = false;
		long start = System.currentTimeMillis();

		public String getName() {
			return "stand-in camera";
		}

		public Dimension[] getResolutions() {
			return new Dimension[] { size };
		}

		public Dimension getResolution() {
			return size;
		}

		public void setResolution(Dimension d) {
			size = d;
		}

		/** a new frame: the pattern moves with the time since the device was made */
		public BufferedImage getImage() {
			long t = System.currentTimeMillis() - start;
			BufferedImage im = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = im.createGraphics();
			for (int x = 0; x < size.width; x++) {
				g.setColor(Color.getHSBColor((x + t / 10) % size.width / (float) size.width, 0.8f, 1.0f));
				g.drawLine(x, 0, x, size.height);
			}
			g.setColor(Color.black);
			for (int y = (int) (t / 20 % 40) - 40; y < size.height; y += 40)
				g.fillRect(0, y, size.width, 12);
			g.setColor(Color.white);
			g.drawString("cam " + t / 1000.0f, 10, 20);
			g.dispose();
			return im;
		}

		public void open() {
			open = true;
		}

		public void close() {
			open = false;
		}

		public void dispose() {
		}

		public boolean isOpen() {
			return open;
		}
	}
}
